package app.ads;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * Receives the reward when AdManager reports that the user has earned it.
 */
public interface AdLoadListener {
    void onRewarded(RewardItem reward);
}
