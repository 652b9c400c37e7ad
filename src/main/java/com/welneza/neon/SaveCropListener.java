/*
 * Dismisses the preview dialog first, then builds a toast callback that names path. It either
 * calls that callback at once or passes it to ensureDownloaded.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import callbacks.DurationCallback;

/**
 * Save button: a cropped file is on disk already; otherwise the current wallpaper is downloaded.
 * Either way the user is told where the file is.
 */
public final class SaveCropListener implements View.OnClickListener {
    public final WallpaperListViewer viewer;
    public final Dialog dialog;
    public final boolean fromCrop;
    public final String path;

    public SaveCropListener(final WallpaperListViewer viewer, final Dialog dialog, final boolean fromCrop, final String path) {
        this.viewer = viewer;
        this.dialog = dialog;
        this.fromCrop = fromCrop;
        this.path = path;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        final DurationCallback saved = new DurationCallback() {
            @Override
            public void onResult(final Integer result) {
                Toast.makeText(viewer, "Saved to " + path, Toast.LENGTH_LONG).show();
            }
        };
        // fromCrop tells whether path names a crop result that has already been written.
        if (fromCrop) {
            // No download is needed, so the toast appears at once with the cropped file's path.
            saved.onResult(null);
        } else {
            // Here the toast waits until ensureDownloaded calls back.
            WallpaperListViewer.ensureDownloaded(viewer, WallpaperListViewer.currentWallpaper, saved);
        }
    }
}
