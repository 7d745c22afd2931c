// Stand-in for the ad SDK's ad size (shortened name b.b.b.a.a.e); k is the banner size.
package b.b.b.a.a;

public final class e {

    public static final e k = new e();

    private e() {
    }
}
