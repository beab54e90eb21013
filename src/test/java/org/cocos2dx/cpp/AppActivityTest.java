package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity as Android does; results are read from the ads' log. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** Runs the activity's start, the Mobile Ads initialization and the first loads. */
    private static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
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
        AppActivity.ad_admob.ad_interstitial.showInterstitialAd();
        assertEquals(1, logged("interstitialAd: onAdShowedFullScreenContent"));
    }
}
