/*
 * Volley error handler for a category request. It logs the error, then hides the viewer's loading
 * and content views and shows its error view.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welneza.neon.ActivityCategoryViewer;

public final class CategoryErrorListener implements Response.ErrorListener {

    private final ActivityCategoryViewer viewer;

    public  CategoryErrorListener(ActivityCategoryViewer viewer){
        this.viewer = viewer;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Reads the static current category's name, so that category must already be set when a
        // request fails.
        Log.e("tag3", "category result error :   " + ActivityCategoryViewer.currentCategory.getName() + "   -    " + error.getMessage());
        error.printStackTrace();

        viewer.loadingView.setVisibility(View.GONE);
        viewer.errorView.setVisibility(View.VISIBLE);

        viewer.contentView.setVisibility(View.GONE);
    }
}
