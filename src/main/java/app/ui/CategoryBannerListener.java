package app.ui;

import android.util.Log;
import android.view.View;

import ads.AdEventListener;
import ads.AdLoadError;

import com.welneza.neon.ActivityCategoryViewer;

public final class CategoryBannerListener extends AdEventListener {
    private final ActivityCategoryViewer viewer;


    public  CategoryBannerListener(ActivityCategoryViewer viewer){
        this.viewer = viewer;
    }

    @Override
    public final void onLoadFailed(AdLoadError adError) {
        // Code to be executed when the ad request fails.
        Log.e("tag63", "banner faild " + adError.message);
    }

    /**
     * The banner container is shown only after a load succeeds. A failed load only logs and leaves
     * visibility unchanged.
     */
    @Override
    public final void onLoaded() {
        // Code to be executed when an ad finishes loading.

        viewer.bannerContainer.setVisibility(View.VISIBLE);
        Log.e("tag63", "banner loaded ");
    }

}
