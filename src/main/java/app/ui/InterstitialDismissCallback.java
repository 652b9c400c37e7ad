package app.ui;

import com.welneza.neon.MainActivity;

import callbacks.DurationCallback;

import interstitial.FullScreenCallback;

public class InterstitialDismissCallback extends FullScreenCallback {
    private MainActivity activity;
    private final DurationCallback callback;

    /**
     * @param activity to initiate global variable
     * @param callback variable to call once ad dismissed
     */
    public InterstitialDismissCallback(MainActivity activity, DurationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The used ad is cleared and the counter reset before the next load starts. The callback is
     * optional and receives null, not a duration.
     */
    @Override
    public void onAdDismissed() {

        //Called when fullscreen content is dismissed
        activity.interstitialAd = null;
        activity.adCounter = 0;

        if (callback != null)
            callback.onResult(null);

        activity.loadInterstitialAd();
    }
}
