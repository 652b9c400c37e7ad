package app.ui;

import android.util.Log;
import android.view.View;

import ads.AdEventListener;
import ads.AdLoadError;

import com.welneza.neon.WallpaperListViewer;

public final class WallpaperBannerListener extends AdEventListener {

    private final WallpaperListViewer viewer;

    public WallpaperBannerListener(WallpaperListViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onLoadFailed(AdLoadError adError) {
        // Code to be executed when the ad request fails.
        Log.e("tag63", "banner faild " + adError.message);
    }

    /**
     * The banner container is shown only on a successful load. On failure it keeps its current
     * visibility and the message is logged.
     */
    @Override
    public final void onLoaded() {
        // Code to be executed when an ad finishes loading.

        viewer.adContainer.setVisibility(View.VISIBLE);

        Log.e("tag63", "banner loaded ");
    }

}
