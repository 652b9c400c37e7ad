/*
 * Wraps the private "settings" SharedPreferences, reached through App.context, so every read and
 * write needs that context set first. Wallpaper lists pass through Wallpaper.toJson and fromJson
 * as JSON array strings.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welneza.neon.App;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import model.Wallpaper;

/**
 * The app's settings. Every value is stored as a string; getInt reads 0 for a key never written.
 * Lists of wallpapers are stored as JSON arrays.
 */
public final class Preferences {

    private static SharedPreferences prefs() {
        return App.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void putString(final String key, final String value) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(final String key) {
        // A stored value that is not a number makes parseInt throw.
        return Integer.parseInt(prefs().getString(key, "0"));
    }

    public static List<Wallpaper> getWallpapers(final String key) {
        final List<Wallpaper> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list; if parsing fails midway, the
            // wallpapers read so far are kept.
            final JSONArray array = new JSONArray(prefs().getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(Wallpaper.fromJson(array.getJSONObject(i)));
            }
        } catch (final JSONException e) {
            Log.e("tag1", key + " unreadable " + e.getMessage());
        }
        return list;
    }

    public static void putWallpapers(final String key, final List<Wallpaper> list) {
        final JSONArray array = new JSONArray();
        try {
            for (final Wallpaper wallpaper : list) {
                array.put(wallpaper.toJson());
            }
        } catch (final JSONException ignored) {
            // only numbers that JSON cannot hold make put throw, and an id is an int
        }
        putString(key, array.toString());
    }
}
