/*
 * Builds a category either from a name alone or from a JSON object holding a name and a wallpapers
 * array, parsed entry by entry through Wallpaper.fromJson.
 */
package model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A category is made from its name to be loaded; the server's JSON then fills its wallpapers.
 */
public class Category {
    private final String name;
    /**
     * Public and mutable: the favourites screen adds to this list, and the grid adapter shuffles
     * it in place.
     */
    public List<Wallpaper> wallpapers = new ArrayList<>();

    public Category(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Category fromJson(final JSONObject json) throws JSONException {
        final Category category = new Category(json.getString("name"));
        final JSONArray array = json.getJSONArray("wallpapers");
        for (int i = 0; i < array.length(); i++) {
            // A malformed entry throws JSONException, so no partial category is returned.
            category.wallpapers.add(Wallpaper.fromJson(array.getJSONObject(i)));
        }
        return category;
    }
}
