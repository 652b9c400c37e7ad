/*
 * Tests the screen that loads one category's wallpapers from the stub server into a grid. Each
 * viewer is built directly after setting the static currentCategory, then waited on until loading
 * ends; the list it shows is compared with the same stub JSON read from disk. Besides loading and
 * its error cases, it covers the overflow menu's shuffle and slide show, and the favourites
 * screen, which shows a copy of the saved favourites.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import model.Category;
import model.Wallpaper;
import storage.Favorites;

public class CategoryViewerTest extends AppTestBase {

    private static ActivityCategoryViewer open(final String name) throws Exception {
        ActivityCategoryViewer.currentCategory = new Category(name);
        final ActivityCategoryViewer viewer = Robolectric.buildActivity(ActivityCategoryViewer.class).setup().get();
        // Loading ends on success and on failure alike, so callers check which view became
        // visible.
        waitFor(() -> viewer.loadingView.getVisibility() == View.GONE);
        return viewer;
    }

    private static Intent clickMenu(final Activity screen, final int item) {
        screen.findViewById(R.id.more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        // Null when the menu item started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aTapOnACategoryLoadsItsWallpapersAndATapOnOneOpensTheViewer() throws Exception {
        final MainActivity main = (MainActivity) launch();
        final ListView categories = (ListView) main.viewPager.getChildAt(0);
        // Position 1 of the category list is the Space category, as the assertion below shows.
        categories.performItemClick(null, 1, 0);
        final Intent started = shadowOf(main).getNextStartedActivity();
        final ActivityCategoryViewer viewer = Robolectric.buildActivity(ActivityCategoryViewer.class, started).setup().get();
        waitFor(() -> viewer.contentView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, viewer.errorView.getVisibility());
        // Lists compare with Wallpaper.equals, since these are separately parsed objects.
        assertEquals(category("Space"), viewer.wallpaperAdapter.wallpapers);

        viewer.grid.performItemClick(null, 0, 0);
        assertEquals(WallpaperListViewer.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        // The chosen wallpaper is handed over in the static currentWallpaper.
        assertEquals(category("Space").get(0), WallpaperListViewer.currentWallpaper);
    }

    @Test
    public void badJsonAnEmptyListAMissingFileOrNoServerShowTheErrorView() throws Exception {
        // These contexts override the file handler for just these paths; Missing has no stub and
        // gets a 404.
        serve("/Bad.json", "{not json");
        serve("/Empty.json", "{\"name\": \"Empty\", \"wallpapers\": []}");
        for (final String name : new String[]{"Bad", "Empty", "Missing"}) {
            final ActivityCategoryViewer viewer = open(name);
            assertEquals(name, View.VISIBLE, viewer.errorView.getVisibility());
            assertEquals(name, View.GONE, viewer.contentView.getVisibility());
        }
        // With the server stopped the request cannot connect, which must also show the error view.
        server.stop(0);
        assertEquals(View.VISIBLE, open("Neon").errorView.getVisibility());
        // Restarted so stopServer after the test has a running server to stop.
        server = serve();
    }

    @Test
    public void shuffleReordersTheGridAndSlideShowStartsAtTheFirst() throws Exception {
        final ActivityCategoryViewer viewer = open("Neon");
        final List<Wallpaper> before = new ArrayList<>(viewer.wallpaperAdapter.wallpapers);
        boolean reordered = false;
        // A shuffle may keep the order; with the two Neon wallpapers a random order matches half
        // the time, so 30 tries fail by chance about once in 2^30.
        for (int i = 0; i < 30 && !reordered; i++) {
            clickMenu(viewer, R.id.shuffle);
            reordered = !before.equals(viewer.wallpaperAdapter.wallpapers);
        }
        assertTrue(reordered);
        assertTrue(viewer.wallpaperAdapter.wallpapers.containsAll(before));

        final Intent slideShow = clickMenu(viewer, R.id.slideShow);
        assertEquals(WallpaperListViewer.class.getName(), slideShow.getComponent().getClassName());
        // Slide show starts at whatever is first after the shuffle.
        assertEquals(viewer.wallpaperAdapter.wallpapers.get(0), WallpaperListViewer.currentWallpaper);
    }

    @Test
    public void theFavoritesScreenListsACopyOfTheSavedFavorites() throws Exception {
        Favorites.favorites.addAll(category("Neon"));
        Favorites.save();
        final MainActivity main = (MainActivity) launch();
        main.findViewById(R.id.favorites).performClick();
        final ActivityFavoriteViewer viewer = Robolectric.buildActivity(ActivityFavoriteViewer.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(category("Neon"), viewer.wallpaperAdapter.wallpapers);
        // Clearing the screen's list leaves the saved favourites at their two entries, so the
        // adapter holds a copy.
        viewer.wallpaperAdapter.wallpapers.clear();
        assertEquals(2, Favorites.favorites.size());
        Favorites.favorites.remove(0);
        final ActivityFavoriteViewer again = Robolectric.buildActivity(ActivityFavoriteViewer.class).setup().get();
        assertEquals(Favorites.favorites, again.wallpaperAdapter.wallpapers);
        assertEquals(WallpaperListViewer.class.getName(), clickMenu(again, R.id.slideShow).getComponent().getClassName());
        Favorites.favorites.clear();
        // With no favourites slide show starts nothing.
        assertNull(clickMenu(Robolectric.buildActivity(ActivityFavoriteViewer.class).setup().get(), R.id.slideShow));
    }
}
