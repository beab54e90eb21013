/*
 * Loads, caches and plays rewarded video ads, and reports the result of each play through
 * AppActivity.watchVideoComplete together with the caller's tag. InitAdmobReward stores the
 * activity and starts a load. hasVideoAd reports whether an ad is cached, and playVideo records
 * the tag and shows the cached ad on the UI thread. After a successful load, show callbacks are
 * attached; when an ad is dismissed or fails to show, it is dropped and a new one is loaded. Code
 * 0 is sent only when the user earns the reward, and code 1 when no ad was cached or showing
 * failed.
 */
package org.cocos2dx.cpp.AdmobSdk.Reward;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.cpp.AppActivity;

public class AdmobReward {
    private final String Reward_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private RewardedAd rewardedAd = null;
    private boolean adIsLoading = false;
    /**
     * Read when a callback fires, so every result carries the tag from the most recent playVideo
     * call.
     */
    private String videoShowTag = "";
    private AppActivity _activity;

    public void InitAdmobReward(AppActivity activity) {
        this._activity = activity;
        if (AppActivity.ad_admob.canRequestAds()) {
            loadRewardAd();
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
     * A false answer also starts a load, so a caller that checks before each playVideo gets an ad
     * ready for a later attempt.
     */
    public boolean hasVideoAd() {
        if (rewardedAd != null) {
            AppActivity.ad_admob.ShowAdmobLog("Reward Ad: hasVideoAd = true");
            return true;
        } else {
            AppActivity.ad_admob.ShowAdmobLog("Reward Ad: hasVideoAd = false");
            if (AppActivity.ad_admob.canRequestAds()) {
                loadRewardAd();
            }
            return false;
        }
    }

    public void playVideo(String tag) {
        // Stored before the null check, so both the immediate failure report below and the later
        // show callbacks carry this tag.
        videoShowTag = tag;
        if (rewardedAd != null) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.show(_activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onUserEarnedReward");
                            // Code 0 is sent only here; if the user closes the ad without earning
                            // the reward, no result is reported, because only
                            // onAdDismissedFullScreenContent runs.
                            AppActivity.watchVideoComplete(0, videoShowTag);
                        }
                    });
                }
            });
        } else {
            AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onUserEarnedReward fail");
            // With no cached ad, failure is reported at once with code 1, and then a load starts
            // so that a later call can succeed.
            AppActivity.watchVideoComplete(1, videoShowTag);
            if (AppActivity.ad_admob.canRequestAds()) {
                loadRewardAd();
            }
        }

    }

    private void loadRewardAd() {
        // Early return keeps one cached ad and one pending request; for example, calling
        // hasVideoAd repeatedly during a load sends no extra requests.
        if (adIsLoading || rewardedAd != null) {
            return;
        }
        // Set before posting the Runnable, so calls that arrive before it runs also return early.
        adIsLoading = true;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(_activity,Reward_UNIT_ID, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onAdFailedToLoad error:" + loadAdError.toString());
                        rewardedAd = null;
                        // A failed load is not retried here; the next hasVideoAd or playVideo call
                        // starts a new one.
                        adIsLoading = false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onAdLoaded");
                        rewardedAd = ad;
                        adIsLoading = false;
                        // Callbacks are attached to each ad object, so every loaded ad needs them
                        // set.
                        setRewardAdShowListener();
                    }
                });
            }
        });

    }

    private void setRewardAdShowListener() {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onAdClicked");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onAdDismissedFullScreenContent");
                // The ad object is single-use, so it is dropped and a replacement is loaded; if a
                // reward was earned, onUserEarnedReward has already reported it.
                rewardedAd = null;
                if (AppActivity.ad_admob.canRequestAds()) {
                    loadRewardAd();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onAdFailedToShowFullScreenContent");
                rewardedAd = null;
                // Sends code 1 so that a caller waiting on playVideo still gets a result, then
                // starts a reload.
                AppActivity.watchVideoComplete(1, videoShowTag);
                if (AppActivity.ad_admob.canRequestAds()) {
                    loadRewardAd();
                }
            }

            @Override
            public void onAdImpression() {
                AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onAdImpression");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AppActivity.ad_admob.ShowAdmobLog("Reward Ad: onAdShowedFullScreenContent");
            }
        });
    }
}
