// Stand-in for the ad SDK's banner AdView: an empty FrameLayout whose every request loads at once
// and is reported to the listener as loaded (onAdLoaded()).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context) {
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

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
