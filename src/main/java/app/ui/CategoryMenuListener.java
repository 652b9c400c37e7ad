/*
 * Handles the category screen's popup menu. Shuffle calls the viewer's static shuffle, and slide
 * show hands the adapter's wallpaper list to the list viewer's static fields before opening it.
 * Unknown item ids return false, leaving the click unhandled.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welneza.neon.ActivityCategoryViewer;
import com.welneza.neon.R;
import com.welneza.neon.WallpaperListViewer;

public final class CategoryMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final ActivityCategoryViewer viewer;

    public CategoryMenuListener(ActivityCategoryViewer activityCategoryViewer) {

        viewer = activityCategoryViewer;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shuffle:
                ActivityCategoryViewer.shuffle(viewer);

                return true;

            case R.id.slideShow:

                Intent intent = new Intent(viewer, WallpaperListViewer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // the slideshow starts at the first wallpaper of this category
                WallpaperListViewer.currentWallpaper = (WallpaperListViewer.wallpapers = viewer.wallpaperAdapter.wallpapers).get(0);
                viewer.startActivity(intent);

                return true;

            default:
                return false;
        }
    }
}
