/*
 * Volley success handler for a category request. It parses the response text as JSON into a
 * Category. When that category has at least one wallpaper, it becomes the static current category
 * and the viewer shows it. A parse exception or an empty wallpaper list instead shows a short
 * toast and switches the viewer to its error view.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.welneza.neon.ActivityCategoryViewer;

import model.Category;

import org.json.JSONObject;

public final class CategoryResponseListener implements Response.Listener<String> {

           private final ActivityCategoryViewer viewer;

 public  CategoryResponseListener(ActivityCategoryViewer viewer){
        this.viewer = viewer;
    }

    @Override
    public final void onResponse(String response) {
        Log.e("tag3", "category result :   " + ActivityCategoryViewer.currentCategory.getName() + "   -    " + response);
        Category category = null;
        try {
            category = Category.fromJson(new JSONObject(response));
        } catch (Exception e) {
            // On a parse error category stays null, so the error view below is shown.
            Log.e("tag1", "error while parseText " + "Ucategory" + " " + e.getMessage());
            e.printStackTrace();
        }
        if (category != null && category.wallpapers.size() > 0) {

            // The static category is replaced only after a good parse, so a failed or empty
            // response leaves the previous one in place.
            ActivityCategoryViewer.currentCategory = category;

            viewer.showCategory(category);

        } else {

            Toast.makeText(viewer, "failed to parse data", Toast.LENGTH_SHORT).show();

            viewer.loadingView.setVisibility(View.GONE);
            viewer.errorView.setVisibility(View.VISIBLE);

            viewer.contentView.setVisibility(View.GONE);
        }
    }
}
