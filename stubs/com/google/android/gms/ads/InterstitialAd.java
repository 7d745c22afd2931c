// Stand-in for the ad SDK's InterstitialAd: every request loads an empty ad at once. Showing it
// reports opened (onAdOpened()) then closed (onAdClosed()) to the listener and leaves it not
// loaded until the next request.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    // the stand-in serves no real ads
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad; without one it does nothing. loaded is cleared before the listener is
     * told, since the closed event may request the next ad.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
