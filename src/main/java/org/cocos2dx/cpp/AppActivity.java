/*
 * Creates a fresh ad manager on each onCreate, publishes it through a static field that the game
 * and the tests read, and starts its SDK initialization.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.cpp.AdmobSdk.AdmobManager;

public class AppActivity extends Activity {
    /** Made anew with each activity, so a new activity starts with no ad held. */
    public static AdmobManager ad_admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad_admob = new AdmobManager();
        ad_admob.InitAdmob(this);
    }

    /**
     * Where the game receives a rewarded ad's result: 0 when the reward is earned, 1 when no ad is
     * loaded or the show fails. The game engine is not part of this project, so the result is logged.
     */
    public static void watchVideoComplete(int result, String tag) {
        // ad_admob is assigned only in onCreate, so a call before any activity is created throws
        // NullPointerException.
        ad_admob.ShowAdmobLog("watchVideoComplete: result=" + result + " tag=" + tag);
    }
}
