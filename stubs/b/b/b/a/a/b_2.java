// Stand-in for the ad SDK's ad listener base (shortened name b.b.b.a.a.b_2): every event does
// nothing unless overridden. The stand-in's banner reports d(), and its interstitial e() then a().
package b.b.b.a.a;

public abstract class b_2 {

    // closed
    public void a() {
    }

    // failed to load, with an error code
    public void a(int errorCode) {
    }

    // loaded
    public void d() {
    }

    // opened
    public void e() {
    }

    // left the application
    public void c() {
    }
}
