// Stand-in for the ad SDK's interstitial ad (shortened name b.b.b.a.a.i): every request loads an
// empty ad at once. Showing it (a_5.c()) reports opened (e()) then closed (a()) to the listener and
// leaves it not loaded until the next request.
package b.b.b.a.a;

import android.content.Context;

public class i {

    // shows the ad through c()
    public final Presenter a_5 = new Presenter();

    private b_2 listener;
    private boolean loaded;

    public i(Context context) {
    }

    // ad unit id; the stand-in serves no real ads
    public void a(String adUnitId) {
    }

    // listener
    public void a(b_2 listener) {
        this.listener = listener;
    }

    // loads the request
    public void a(d request) {
        loaded = true;
    }

    // is loaded
    public boolean a() {
        return loaded;
    }

    public final class Presenter {

        private Presenter() {
        }

        /**
         * Shows the loaded ad; without one it does nothing. loaded is cleared before the listener
         * is told, since the closed event may request the next ad.
         */
        public void c() {
            if (!loaded) {
                return;
            }
            loaded = false;
            if (listener != null) {
                listener.e();
                listener.a();
            }
        }
    }
}
