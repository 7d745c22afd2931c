// Stand-in for the ad SDK's RewardItem: carries nothing.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
