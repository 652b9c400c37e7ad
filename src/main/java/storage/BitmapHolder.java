/*
 * Bundles a bitmap with its loader's ReleaseCallback and a mutable released flag that starts
 * false.
 */
package storage;

import android.graphics.Bitmap;

import com.welneza.neon.ReleaseCallback;

/**
 * Keeps the bitmap of the wallpaper on screen; the viewer marks it released when a newer one
 * replaces it.
 */
public final class BitmapHolder {
    public final Bitmap bitmap;
    public final ReleaseCallback callback;
    /**
     * The only mutable field; setting it does not by itself recycle the bitmap.
     */
    public boolean released;

    public BitmapHolder(final Bitmap bitmap, final ReleaseCallback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }
}
