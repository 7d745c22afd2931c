package app.ads;

import b.b.b.a.g.a.td;

/**
 * Receives the reward td when AdManager reports that the user has earned it.
 */
public interface AdLoadListener {
    void onRewarded(td rewardedVideoAd);
}
