// Stand-in for the ad SDK's AdListener: every event does nothing unless overridden. The
// stand-in's banner reports onAdLoaded(), and its interstitial onAdOpened() then onAdClosed().
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
