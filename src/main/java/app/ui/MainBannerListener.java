package app.ui;

import android.util.Log;
import android.view.View;

import ads.AdEventListener;
import ads.AdLoadError;

import com.welneza.neon.MainActivity;

public class MainBannerListener extends AdEventListener
{
    private final MainActivity activity;

    public MainBannerListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(AdLoadError adError) {
    // Code to be executed when the ad request fails.
        Log.e("tag63","banner faild "+adError.message);
    }

    /**
     * The banner stays hidden until a load succeeds. A failed load only logs the error message.
     */
    @Override
    public void onLoaded() {
        // Code to be executed when an ad finishes loading.

     activity.bannerContainer.setVisibility(View.VISIBLE);
        Log.e("tag63","banner loaded " );
    }
}
