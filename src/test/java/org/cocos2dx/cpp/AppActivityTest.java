/*
 * Robolectric tests that drive the ad flow through the real manager and judge each case by how
 * many times an exact message was logged under the AdmobSdk tag. The network is toggled through
 * the shadowed ConnectivityManager. The main looper is idled by hand so that posted load results
 * run at chosen points.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity as Android does; results are read from the ads' log. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
            .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Kept so setOnline(true) can restore the default network after a test has cleared it.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();

    /** Runs the activity's start, the Mobile Ads initialization and the first loads. */
    private static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setOnline(boolean online) {
        // With null, FullScreenAd.load sees no connection. Load reads connectivity when it is
        // called, so only loads started after this change are affected.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private static int logged(String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdmobSdk")) {
            if (item.msg.equals(msg)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startPreloadsBothAds() {
        launch();
        assertTrue(AppActivity.ad_admob.ad_reward.hasVideoAd());
        // The stub show runs its callbacks before returning, so the log can be checked without
        // idling.
        AppActivity.ad_admob.ad_interstitial.showInterstitialAd();
        assertEquals(1, logged("interstitialAd: onAdShowedFullScreenContent"));
    }

    @Test
    public void interstitialReloadsAfterDismissal() {
        launch();
        AppActivity.ad_admob.ad_interstitial.showInterstitialAd();
        // Expects dismissal to have started a new load, which this idle delivers; a stub ad that
        // has already been shown refuses a second show.
        idle();
        AppActivity.ad_admob.ad_interstitial.showInterstitialAd();
        assertEquals(2, logged("interstitialAd: onAdShowedFullScreenContent"));
    }

    @Test
    public void interstitialLoadsAgainAfterFailedLoad() {
        setOnline(false);
        launch();
        AppActivity.ad_admob.ad_interstitial.showInterstitialAd();
        idle();
        assertEquals(0, logged("interstitialAd: onAdShowedFullScreenContent"));
        setOnline(true);
        // Finds no ad; the ad shown later must come from a load begun after going online, by this
        // call or during the next idle.
        AppActivity.ad_admob.ad_interstitial.showInterstitialAd();
        idle();
        AppActivity.ad_admob.ad_interstitial.showInterstitialAd();
        assertEquals(1, logged("interstitialAd: onAdShowedFullScreenContent"));
    }

    @Test
    public void rewardReportedWithEachTag() {
        launch();
        AppActivity.ad_admob.ad_reward.playVideo("coins");
        assertEquals(1, logged("watchVideoComplete: result=0 tag=coins"));
        // Lets the replacement ad load so that the second tag gets a fresh showing.
        idle();
        AppActivity.ad_admob.ad_reward.playVideo("gems");
        assertEquals(1, logged("watchVideoComplete: result=0 tag=gems"));
    }

    @Test
    public void noRewardedAdReportsFailureUntilPollingLoadsOne() {
        setOnline(false);
        launch();
        assertFalse(AppActivity.ad_admob.ad_reward.hasVideoAd());
        AppActivity.ad_admob.ad_reward.playVideo("life");
        idle();
        assertEquals(1, logged("watchVideoComplete: result=1 tag=life"));
        assertEquals(0, logged("watchVideoComplete: result=0 tag=life"));
        setOnline(true);
        // Still false: coming online loads nothing until idle runs a queued load attempt.
        assertFalse(AppActivity.ad_admob.ad_reward.hasVideoAd());
        idle();
        assertTrue(AppActivity.ad_admob.ad_reward.hasVideoAd());
    }

    @Test
    public void failedRewardedShowReportsFailureAndLoadsAnotherAd() {
        // Finishing makes the stub refuse to show, reporting onAdFailedToShowFullScreenContent
        // instead.
        launch().finish();
        AppActivity.ad_admob.ad_reward.playVideo("bonus");
        idle();
        assertEquals(1, logged("watchVideoComplete: result=1 tag=bonus"));
        assertEquals(0, logged("watchVideoComplete: result=0 tag=bonus"));
        // Two loads: the preload at launch and the replacement expected after the failed show,
        // delivered by the idle above.
        assertEquals(2, logged("Reward Ad: onAdLoaded"));
    }
}
