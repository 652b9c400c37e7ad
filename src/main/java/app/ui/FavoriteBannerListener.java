package app.ui;

import android.util.Log;
import android.view.View;

import ads.AdEventListener;
import ads.AdLoadError;

import com.welneza.neon.ActivityFavoriteViewer;

public final class FavoriteBannerListener extends AdEventListener {

    private final ActivityFavoriteViewer viewer;

    public FavoriteBannerListener(ActivityFavoriteViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onLoadFailed(AdLoadError adError) {
        // Code to be executed when the ad request fails.
        Log.e("tag63", "banner faild " + adError.message);
    }

    /**
     * The banner container becomes visible only once an ad has loaded; failures change nothing on
     * screen.
     */
    @Override
    public final void onLoaded() {
        // Code to be executed when an ad finishes loading.

        viewer.bannerContainer.setVisibility(View.VISIBLE);
        Log.e("tag63", "banner loaded ");
    }

}
