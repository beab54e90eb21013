/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project calls. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/** The load and show plumbing that InterstitialAd and RewardedAd share. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Answers on the main thread: a network error when no network is connected, else the ad. */
    protected static <AdT> void load(Context context, final AdT ad, final AdLoadCallback<AdT> callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Succeeds on any connected network; the SDK fetches from its servers and can also fail
        // with no fill.
        final boolean connected = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(new LoadAdError(2, "Network error: no connected network"));
                }
            }
        });
    }

    /**
     * Plays the ad as a viewer who watches it to the end, earns the reward if there is one, and
     * closes it. An ad shows once, and not over a finishing or destroyed activity.
     */
    protected void show(Activity activity, Runnable reward) {
        if (shown || activity.isFinishing() || activity.isDestroyed()) {
            callback.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 3,
                    shown ? "The ad has already been shown" : "The activity is finishing or destroyed"));
            return;
        }
        shown = true;
        // All callbacks and the reward run before show returns; the SDK sends them later, as the
        // user watches and closes the ad.
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        if (reward != null) {
            reward.run();
        }
        callback.onAdDismissedFullScreenContent();
    }
}
