/*
 * Reuses the category screen for favourites: it swaps in its own menu and banner listeners and
 * replaces the network request with a local list.
 */
package com.welneza.neon;

import android.widget.PopupMenu;

import ads.AdEventListener;
import app.ui.FavoriteBannerListener;
import app.ui.FavoriteMenuListener;
import model.Category;
import storage.Favorites;

/**
 * The category screen over a copy of the saved favourites, so shuffling leaves their saved order
 * alone.
 */
public class ActivityFavoriteViewer extends ActivityCategoryViewer {

    @Override
    public PopupMenu.OnMenuItemClickListener createMenuListener() {
        return new FavoriteMenuListener(this);
    }

    @Override
    public AdEventListener createBannerListener() {
        return new FavoriteBannerListener(this);
    }

    @Override
    public void load() {
        final Category favorites = new Category(getString(R.string.favorites));
        favorites.wallpapers.addAll(Favorites.favorites);
        titleView.setText(favorites.getName());
        // No request is made, because showCategory runs at once and hides the loading view
        // straight away.
        showCategory(favorites);
    }
}
