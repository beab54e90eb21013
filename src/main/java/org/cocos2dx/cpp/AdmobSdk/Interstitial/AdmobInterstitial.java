/*
 * Loads and shows full-screen interstitial ads, keeping at most one ad cached for the app
 * activity. InitAdmobInterstitial stores the activity and starts a load. loadInterstitialAd posts
 * the request to the UI thread, and on success it keeps the ad in mInterstitialAd and attaches
 * show callbacks. showInterstitialAd shows the cached ad on the UI thread, or only starts a load
 * when no ad is cached. InitAdmobInterstitial must run first, because loading and showing both use
 * _activity.
 */
package org.cocos2dx.cpp.AdmobSdk.Interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.cpp.AppActivity;

public class AdmobInterstitial {
    private final String Interstitial_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Null before the first load, after a failed load, and after a shown ad is dismissed or fails
     * to show; otherwise it holds an ad that is ready to show.
     */
    private InterstitialAd mInterstitialAd = null;
    /**
     * True from the moment a load is requested until its success or failure callback runs.
     */
    private boolean adIsLoading = false;

    private AppActivity _activity;

    /**
     * Loading starts only when AppActivity.ad_admob.canRequestAds() allows it; otherwise the first
     * load waits for a later showInterstitialAd call.
     */
    public void InitAdmobInterstitial(AppActivity activity) {
        this._activity = activity;
        if (AppActivity.ad_admob.canRequestAds()) {
            loadInterstitialAd();
        }
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    /**
     * With no cached ad, this call shows nothing and only starts a load, so only a later call can
     * show an ad.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show(_activity);
                }
            });
        } else {
            if (AppActivity.ad_admob.canRequestAds()) {
                loadInterstitialAd();
            }
        }
    }

    private void loadInterstitialAd() {
        // Early return stops duplicate requests: calling showInterstitialAd three times during one
        // load still sends only one request.
        if (adIsLoading || mInterstitialAd != null) {
            return;
        }

        // Set before posting the Runnable, so calls made before the Runnable runs also return
        // early.
        adIsLoading = true;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(_activity,Interstitial_UNIT_ID, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                adIsLoading = false;
                                // Callbacks are attached to each ad object, so every newly loaded
                                // ad needs them set here.
                                setInterstitialAdShowListener();
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                mInterstitialAd = null;
                                // A failed load is not retried here; the next showInterstitialAd
                                // call starts a new one.
                                adIsLoading = false;
                            }
                        });
            }
        });
    }

    private void setInterstitialAdShowListener() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                AppActivity.ad_admob.ShowAdmobLog("interstitialAd: onAdClicked");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AppActivity.ad_admob.ShowAdmobLog("interstitialAd: onAdDismissedFullScreenContent");
                // A shown interstitial cannot be shown again, so the reference is dropped and a
                // fresh load begins at once.
                mInterstitialAd = null;
                if (AppActivity.ad_admob.canRequestAds()) {
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                AppActivity.ad_admob.ShowAdmobLog("interstitialAd: onAdFailedToShowFullScreenContent error:" + adError);
                // Unlike dismissal, this path does not reload; the next showInterstitialAd call
                // starts the load.
                mInterstitialAd = null;
            }

            @Override
            public void onAdImpression() {
                AppActivity.ad_admob.ShowAdmobLog("interstitialAd: onAdImpression");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AppActivity.ad_admob.ShowAdmobLog("interstitialAd: onAdShowedFullScreenContent");
            }
        });
    }
}
