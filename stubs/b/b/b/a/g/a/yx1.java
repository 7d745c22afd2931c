// Stand-in for the ad SDK's entry point (shortened name b.b.b.a.g.a.yx1): initializing reports a
// status to the listener at once; a(Context) hands out a new rewarded video ad (ae).
package b.b.b.a.g.a;

import android.content.Context;

import b.b.b.a.a.q.c;

public class yx1 {

    private static yx1 instance;

    private yx1() {
    }

    public static synchronized yx1 a() {
        if (instance == null) {
            instance = new yx1();
        }
        return instance;
    }

    // initializes; the app id may be null
    public void a(Context context, String appId, c listener) {
        if (listener != null) {
            listener.a(new b.b.b.a.a.q.b_2());
        }
    }

    // the rewarded video ad
    public b.b.b.a.a.t.b_2 a(Context context) {
        return new ae();
    }
}
