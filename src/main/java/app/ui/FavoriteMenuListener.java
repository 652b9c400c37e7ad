/*
 * Handles the favorites screen's popup menu. Shuffle calls the viewer's static shuffle. Slide show
 * puts the adapter's favorite list and its first entry into the list viewer's static fields, then
 * starts that activity. Unknown item ids return false, leaving the click unhandled.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welneza.neon.ActivityFavoriteViewer;
import com.welneza.neon.R;
import com.welneza.neon.WallpaperListViewer;

public final class FavoriteMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final ActivityFavoriteViewer viewer;

   public FavoriteMenuListener(ActivityFavoriteViewer activityFavoriteViewer) {

        viewer = activityFavoriteViewer;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shuffle:

                ActivityFavoriteViewer.shuffle(viewer);

                return true;

            case R.id.slideShow:

                // The static list now refers to the adapter's own list. With no favorites there
                // is nothing to show.
                if (viewer.wallpaperAdapter.wallpapers.isEmpty()) {
                    // Returning true still marks the menu click as handled, even though no
                    // activity is opened.
                    return true;
                }
                Intent intent = new Intent(viewer, WallpaperListViewer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // the slideshow starts at the first favorite wallpaper
                WallpaperListViewer.currentWallpaper = (WallpaperListViewer.wallpapers = viewer.wallpaperAdapter.wallpapers).get(0);
                viewer.startActivity(intent);

                return true;

            default:
                return false;
        }
    }
}
