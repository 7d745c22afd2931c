package app.ads;

import b.b.b.a.g.a.td;

/**
 * Receives the loaded td when AdManager reports one.
 */
public interface AdLoadListener {
    void onAdLoaded(td rewardedVideoAd);
}
