/*
 * Starts the Mobile Ads SDK for an activity and, only from the completion callback, marks itself
 * ready and hands that activity to both ad holders so they begin loading. Until that callback
 * runs, canRequestAds answers false. ShowAdmobLog writes under the tag whose messages the tests
 * count.
 */
package org.cocos2dx.cpp.AdmobSdk;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.cocos2dx.cpp.AdmobSdk.Interstitial.AdmobInterstitial;
import org.cocos2dx.cpp.AdmobSdk.Reward.AdmobReward;
import org.cocos2dx.cpp.AppActivity;

/**
 * Holds the interstitial and rewarded ad that the game reaches through AppActivity.ad_admob. Ads
 * are requested only after the Mobile Ads SDK has initialized.
 */
public class AdmobManager {
    private static final String TAG = "AdmobSdk";
    public final AdmobInterstitial ad_interstitial = new AdmobInterstitial();
    public final AdmobReward ad_reward = new AdmobReward();
    /**
     * Set by the init callback and never cleared here, so once true it stays true for this
     * manager.
     */
    private boolean isInitialized = false;

    public void InitAdmob(final AppActivity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                isInitialized = true;
                ad_interstitial.InitAdmobInterstitial(activity);
                ad_reward.InitAdmobReward(activity);
            }
        });
    }

    public boolean canRequestAds() {
        return isInitialized;
    }

    public void ShowAdmobLog(String msg) {
        Log.d(TAG, msg);
    }
}
