// Stand-in for the ad SDK's ad request (shortened name b.b.b.a.a.d), made by its builder d.a_2.
// It carries nothing: the stand-in fills every request with an empty ad.
package b.b.b.a.a;

public final class d {

    private d() {
    }

    // the builder
    public static final class a_2 {

        // builds the request
        public d a() {
            return new d();
        }
    }
}
