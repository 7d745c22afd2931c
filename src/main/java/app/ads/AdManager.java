/*
 * Loads and listens for three AdMob ad kinds: a banner shown in a caller's AdView, an
 * interstitial, and a rewarded video. This one object is the AdListener for both the banner and
 * the interstitial, and it is also the rewarded-video listener, so every callback comes back here.
 * The callbacks then show or hide the banner, forward events to adCallback or loadListener, and
 * start the next load. Each kind must be started once: loadBannerAd, initInterstitial or
 * initAdService.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdManager extends AdListener implements RewardedVideoAdListener {
    public AdView bannerView;
    public InterstitialAd interstitialAd;
    /**
     * Holds only the latest request, because every load builds a new one and overwrites it.
     */
    public AdRequest adRequest;
    public RewardedVideoAd adService;
    public static Context appContext;

    /**
     * Receives rewards; while it is null, onRewarded neither forwards the reward nor reloads.
     */
    public AdLoadListener loadListener;
    /**
     * Gets interstitial open and close events; both handlers skip it while it is null.
     */
    public AdCallback adCallback;

    public String interstitialAdUnitId;
    public String bannerAdUnitId;
    public String rewardedAdUnitId;

    /**
     * Must run before loadRewardedAd, which would throw on a null adService.
     */
    public void initAdService() {
        adService = MobileAds.getRewardedVideoAdInstance(appContext);
        // The listener is attached before the first load so that the load callbacks reach this
        // object.
        adService.setRewardedVideoAdListener(this);
        loadRewardedAd();
    }

    public AdManager(Context context) {
        this.appContext=context;
        bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
        interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    }

    public void loadBannerAd(AdView virtualBannerView, int width) {
        bannerView = virtualBannerView;
        // Stays hidden until onAdLoaded reports a loaded ad, and onAdFailedToLoad hides it again.
        bannerView.setVisibility(View.GONE);
        bannerView.setAdUnitId(bannerAdUnitId);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdListener(this);

        adRequest = new AdRequest.Builder()
                .build();
        bannerView.loadAd(adRequest);
    }

    /**
     * Reloads the same banner with a fresh request; bannerView must already be set by
     * loadBannerAd.
     */
    public void refreshBanner(){
        adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    /**
     * Must run before loadInterstitialAd, onAdClosed or onAdLeftApplication can reload, since they
     * all call into interstitialAd.
     */
    public void initInterstitial() {
        interstitialAd = new InterstitialAd(appContext);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.setAdListener(this);
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {

        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void loadRewardedAd() {
        // A new request is sent only while no video is loaded.
        if(!adService.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            adService.loadAd(rewardedAdUnitId,
                    adRequest);
        }
    }

    // Shows the banner once an ad is loaded.
    public void onAdLoaded(){
        // Interstitial loads also arrive here, because both ads share this listener; the null
        // check covers the case where only the interstitial was set up.
        if(bannerView!=null) {
            bannerView.setVisibility(View.VISIBLE);
            Log.e("AdView","is Loaded...");
        }
        // A loaded interstitial is only logged here; it is not shown.
        if(interstitialAd != null){
            if (interstitialAd.isLoaded()) {
                Log.e("Interstitial Ad","is Loaded...");
            }
        }
    }
    // Hides the banner.
    public void onAdFailedToLoad(int i) {
        if(bannerView!=null) {
            bannerView.setVisibility(View.GONE);
        }
    }
    public void C(){

    }
    public void m(){

    }
    public void J(){

    }
    public void B(){

    }

    @Override
    public void onRewardedVideoAdFailedToLoad (int err) {

    }
    @Override
    public void onAdLeftApplication() {
        // When the user leaves the app through an ad, the next interstitial starts loading.
        loadInterstitialAd();
    }
    @Override
    public void onAdClosed() {
        // The dismissal is forwarded and the next interstitial requested only when both are set;
        // otherwise no reload happens here.
        if(adCallback != null && interstitialAd != null) {
            adCallback.onAdDismissed();

            loadInterstitialAd();
        }

    }

    @Override
    public void onAdOpened() {
        if(interstitialAd != null && adCallback != null) {
            adCallback.onAdShown();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Preload the next video ad.
        loadRewardedAd();
    }


    @Override
    public void onRewarded(RewardItem reward) {
        // The next video is requested only after the listener has the reward.
        if(loadListener != null) {
            loadListener.onRewarded(reward);

            loadRewardedAd();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }
}
