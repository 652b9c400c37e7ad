package interstitial;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's interstitial: it shows nothing, and showing it ends at once in
 * onAdDismissed.
 */
public class InterstitialAd {
    private FullScreenCallback callback;

    public void setFullScreenCallback(final FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(final Activity activity) {
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
