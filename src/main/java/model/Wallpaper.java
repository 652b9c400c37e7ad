/*
 * Holds a wallpaper's id, title and URL, converts them to and from JSON, and derives the
 * wallpaper's local file path. equals and hashCode agree because both use the id alone.
 */
package model;

import android.os.Environment;

import com.welneza.neon.App;
import com.welneza.neon.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One wallpaper of the server's JSON. Two wallpapers with the same id are the same wallpaper.
 */
public class Wallpaper {
    public int id;
    public String title;
    public String url;

    public static Wallpaper fromJson(final JSONObject json) throws JSONException {
        final Wallpaper wallpaper = new Wallpaper();
        // getInt and getString throw JSONException when a key is missing, so every entry needs all
        // three keys.
        wallpaper.id = json.getInt("id");
        wallpaper.title = json.getString("title");
        wallpaper.url = json.getString("url");
        return wallpaper;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("url", url);
    }

    /**
     * The download's place: Pictures/<save_folder_name>/<title><id>.jpg, the folder that the crop
     * output goes to as well.
     */
    public String getPath() {
        // Needs App.instance to be set, so it works only after the application's onCreate.
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), App.instance.getString(R.string.save_folder_name));
        // The title is used as is: title Sky with id 42 gives a file named Sky42.jpg in that
        // folder.
        return folder.getPath() + "/" + title + id + ".jpg";
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Wallpaper && ((Wallpaper) o).id == id;
    }

    @Override
    public int hashCode() {
        // The id is its own hash, which matches equals.
        return id;
    }
}
