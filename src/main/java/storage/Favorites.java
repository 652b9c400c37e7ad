/*
 * Keeps the favourites in one static list that load replaces from Preferences and save writes
 * back; callers change the list in between.
 */
package storage;

import java.util.ArrayList;
import java.util.List;

import model.Wallpaper;

/**
 * The favourite wallpapers, saved in Preferences and loaded when the app starts.
 */
public final class Favorites {
    public static List<Wallpaper> favorites = new ArrayList<>();

    public static void load() {
        favorites = Preferences.getWallpapers("favorites");
    }

    public static void save() {
        Preferences.putWallpapers("favorites", favorites);
    }

    /**
     * The saved favourite with the wallpaper's id, or null.
     */
    public static Wallpaper find(final Wallpaper wallpaper) {
        // Matched by Wallpaper.equals; returns the stored instance, not the argument.
        final int index = favorites.indexOf(wallpaper);
        return index < 0 ? null : favorites.get(index);
    }
}
