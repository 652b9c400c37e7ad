/*
 * Links the download prompt to the crop dialog through ensureDownloaded. The shared
 * currentWallpaper is read both when the download starts and when it ends.
 */
package com.welneza.neon;

import callbacks.ConfirmCallback;
import callbacks.DurationCallback;

/**
 * Crop from the menu for a wallpaper not yet downloaded: once the prompt says go, downloads it and
 * opens the action sheet on the file.
 */
public final class CropAfterDownloadCallback implements ConfirmCallback {
    public final WallpaperListViewer viewer;

    public CropAfterDownloadCallback(final WallpaperListViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onResult(final Object result) {
        WallpaperListViewer.ensureDownloaded(viewer, WallpaperListViewer.currentWallpaper, new DurationCallback() {
            @Override
            public void onResult(final Integer result) {
                // currentWallpaper is read again here, after the download, so it must still point
                // at the wallpaper that was fetched.
                viewer.showCropDialog(WallpaperListViewer.currentWallpaper.getPath(), false);
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
