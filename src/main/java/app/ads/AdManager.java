package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import b.b.b.a.g.a.ae;
import b.b.b.a.g.a.td;
import b.b.b.a.g.a.yx1;

public class AdManager extends b.b.b.a.a.b_2 implements b.b.b.a.a.t.c {
    public f bannerView;
    public i interstitialAd;
    public b.b.b.a.a.d adRequest;
    public b.b.b.a.a.t.b_2 adService;
    /**
     * Static, so every AdManager shares it and the most recently constructed instance decides the
     * context.
     */
    public static Context appContext;

    public AdLoadListener loadListener;
    public AdCallback adCallback;

    public String interstitialAdUnitId;
    public String bannerAdUnitId;
    public String rewardedAdUnitId;

    /**
     * Must run before loadRewardedAd, which casts adService and would throw on null.
     */
    public void initAdService() {
        adService = yx1.a().a(appContext);
        ((ae) adService).a(this);
        loadRewardedAd();
    }

    public AdManager(Context context) {
        this.appContext=context;
        bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
        interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    }

    public void loadBannerAd(f virtualBannerView, int width) {
        bannerView = virtualBannerView;
        // Stays hidden until d() reports a loaded ad, and a(int) hides it again.
        bannerView.setVisibility(View.GONE);
        bannerView.setAdUnitId(bannerAdUnitId);
        bannerView.setAdSize(e.k);
        bannerView.setAdListener(this);

        adRequest = new b.b.b.a.a.d.a_2()
                .a();
        bannerView.a(adRequest);
    }

    /**
     * Requires loadBannerAd first, since bannerView is dereferenced without a check.
     */
    public void refreshBanner(){
        adRequest = new b.b.b.a.a.d.a_2().a();
        bannerView.a(adRequest);
    }

    public void initInterstitial() {
        interstitialAd = new i(appContext);
        interstitialAd.a(interstitialAdUnitId);
        interstitialAd.a(this);
        loadInterstitialAd();
    }

    /**
     * Requires initInterstitial first, since interstitialAd is dereferenced without a check.
     */
    public void loadInterstitialAd() {

        adRequest = new b.b.b.a.a.d.a_2().a();
        interstitialAd.a(adRequest);
    }

    public void loadRewardedAd() {
        // A new request is sent only while ((ae) adService).a() returns false.
        if(!((ae) adService).a()) {
            adRequest = new b.b.b.a.a.d.a_2().a();
            ((ae) adService).a(rewardedAdUnitId,
                    adRequest);
        }
    }

    // Shows the banner once an ad is loaded.
    public void d(){
        if(bannerView!=null) {
            bannerView.setVisibility(View.VISIBLE);
            Log.e("AdView","is Loaded...");
        }
        if(interstitialAd != null){
            if (interstitialAd.a()) {
                Log.e("Interstitial Ad","is Loaded...");
            }
        }
    }
    // Hides the banner.
    public void a(int i) {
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
    public void b (int err) {

    }
    @Override
    public void c() {
        // Requests a new interstitial straight away so one is ready for the next show.
        loadInterstitialAd();
    }
    @Override
    public void a() {
        // The reload only happens when a callback is set; without one the dismissed interstitial
        // is not replaced.
        if(adCallback != null && interstitialAd != null) {
            adCallback.onAdDismissed();

            loadInterstitialAd();
        }

    }

    @Override
    public void e() {
        if(interstitialAd != null && adCallback != null) {
            adCallback.onAdShown();
        }
    }

    @Override
    public void M() {
        // Preload the next video ad.
        loadRewardedAd();
    }


    @Override
    public void a(td rewardedVideoAd) {
        if(loadListener != null) {
            loadListener.onRewarded(rewardedVideoAd);

            // The next rewarded ad is requested only when a listener is set.
            loadRewardedAd();
        }
    }

    @Override
    public void n() {
    }
}
