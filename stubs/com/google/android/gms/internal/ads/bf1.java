package com.google.android.gms.internal.ads;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Stand-in for the ads SDK's helper that sets the lock screen wallpaper.
 */
public class bf1 {
    public static void b(final WallpaperManager manager, final Bitmap bitmap) throws IOException {
        manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
    }
}
