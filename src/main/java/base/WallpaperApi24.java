/*
 * Sets a bitmap on the home screen only, through the flagged WallpaperManager call.
 */
package base;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * The home screen only variant of setBitmap, which needs API 24.
 */
public final class WallpaperApi24 {

    public static void setBitmap(final WallpaperManager manager, final Bitmap bitmap) throws IOException {
        // A null visible crop uses the whole bitmap, and true allows a backup of it.
        manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
    }
}
