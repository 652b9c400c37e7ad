/*
 * Shows one category as a thumbnail grid with a banner and an overflow menu. The caller sets the
 * static currentCategory before starting this activity. onCreate binds the views, and load then
 * builds the URL and sends a Volley GET whose listeners receive this activity. showCategory swaps
 * the loading and error views for the grid. Fields are public because the listeners and the
 * favourites subclass reach them directly.
 */
package com.welneza.neon;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Collections;

import ads.AdEventListener;
import adapters.WallpaperGridAdapter;
import app.ui.CategoryBannerListener;
import app.ui.CategoryErrorListener;
import app.ui.CategoryMenuListener;
import app.ui.CategoryResponseListener;
import base.BaseActivity;
import model.Category;

/**
 * The wallpapers of currentCategory, loaded from <server_url><name>.json.
 */
public class ActivityCategoryViewer extends BaseActivity {
    /**
     * Must be set before the activity starts. load reads only its name, so a Category built from a
     * name alone is enough.
     */
    public static Category currentCategory;

    public View loadingView;
    public View errorView;
    public View contentView;
    public FrameLayout bannerContainer;
    public TextView titleView;
    public GridView grid;
    /**
     * Stays null until showCategory runs, so shuffle can only be called after it.
     */
    public WallpaperGridAdapter wallpaperAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_viewer);
        loadingView = findViewById(R.id.loading);
        errorView = findViewById(R.id.error);
        contentView = findViewById(R.id.content);
        bannerContainer = findViewById(R.id.bannerContainer);
        titleView = findViewById(R.id.title);
        grid = findViewById(R.id.grid);
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final PopupMenu popup = new PopupMenu(ActivityCategoryViewer.this, v);
                popup.getMenuInflater().inflate(R.menu.grid_menu, popup.getMenu());
                // A new listener is made for each popup. Subclasses replace it by overriding
                // createMenuListener.
                popup.setOnMenuItemClickListener(createMenuListener());
                popup.show();
            }
        });
        MainActivity.loadBanner(this, bannerContainer, createBannerListener());
        load();
    }

    public PopupMenu.OnMenuItemClickListener createMenuListener() {
        return new CategoryMenuListener(this);
    }

    public AdEventListener createBannerListener() {
        return new CategoryBannerListener(this);
    }

    public void load() {
        titleView.setText(currentCategory.getName());
        // Uri.encode keeps spaces and special characters valid in the URL; for example, a name
        // Dark Sky becomes Dark%20Sky.json after the server URL.
        final String url = getString(R.string.server_url) + Uri.encode(currentCategory.getName()) + ".json";
        // Both listeners get this activity, so they can update its views when the request ends.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new CategoryResponseListener(this), new CategoryErrorListener(this)));
    }

    public void showCategory(final Category category) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // The grid gets the category's own list, so a shuffle reorders that list in place.
        wallpaperAdapter = new WallpaperGridAdapter(this, category.wallpapers);
        grid.setAdapter(wallpaperAdapter);
        grid.setOnItemClickListener(wallpaperAdapter);
    }

    public static void shuffle(final ActivityCategoryViewer viewer) {
        // Shuffles the list shared with the adapter, then notifies the grid so it redraws in the
        // new order.
        Collections.shuffle(viewer.wallpaperAdapter.wallpapers);
        viewer.wallpaperAdapter.notifyDataSetChanged();
    }
}
