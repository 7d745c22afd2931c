// Stand-in for the ad SDK's MobileAds: initializing reports a status to the listener at once;
// getRewardedVideoAdInstance hands out a new rewarded video ad whose every request loads an empty
// video at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new EmptyRewardedVideoAd();
    }

    private static final class EmptyRewardedVideoAd implements RewardedVideoAd {

        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        // reports loaded at once
        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            loaded = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        }

        /**
         * Shows the loaded video; without one it does nothing. loaded is cleared before the
         * listener is told, since the reward and closed events may request the next video.
         */
        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            if (listener != null) {
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoAdClosed();
            }
        }
    }
}
