// Stand-in for the ad SDK's rewarded video ad (shortened name b.b.b.a.g.a.ae): every request
// loads an empty video at once. Showing it (b()) reports the reward (a(td)) then closed (M()) to
// the listener and leaves it not loaded until the next request.
package b.b.b.a.g.a;

import b.b.b.a.a.d;
import b.b.b.a.a.t.b_2;
import b.b.b.a.a.t.c;

public class ae implements b_2 {

    private c listener;
    private boolean loaded;

    // listener
    public void a(c listener) {
        this.listener = listener;
    }

    // is loaded
    public boolean a() {
        return loaded;
    }

    // loads the request for the ad unit, then reports loaded (n())
    public void a(String adUnitId, d request) {
        loaded = true;
        if (listener != null) {
            listener.n();
        }
    }

    /**
     * Shows the loaded video; without one it does nothing. loaded is cleared before the listener
     * is told, since the reward and closed events may request the next video.
     */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a(new td());
            listener.M();
        }
    }
}
