// Stand-in for the ad SDK's banner view (shortened name b.b.b.a.a.f): an empty FrameLayout whose
// every request loads at once and is reported to the listener as loaded (d()).
package b.b.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class f extends FrameLayout {

    private b_2 listener;

    public f(Context context) {
        super(context);
    }

    /**
     * Called by the screens when they are left; the stand-in has nothing to clean up.
     */
    public static void a() {
    }

    // the stand-in serves no real ads, so the unit and the size change nothing
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e adSize) {
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    // loads the request
    public void a(d request) {
        if (listener != null) {
            listener.d();
        }
    }
}
