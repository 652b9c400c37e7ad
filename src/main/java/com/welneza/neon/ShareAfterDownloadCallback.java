/*
 * Ties the download prompt to sharing. On go, it downloads the captured wallpaper through
 * WallpaperRepository, and WallpaperDownloadCallback hides the loading dialog before the inner
 * callback shares the file.
 */
package com.welneza.neon;

import callbacks.ConfirmCallback;
import callbacks.DurationCallback;
import model.Wallpaper;
import storage.WallpaperRepository;

/**
 * Share for a wallpaper not yet downloaded. shareWallpaper shows the loading dialog before the
 * prompt, so the download runs under that dialog, and a cancelled prompt only hides it.
 */
public final class ShareAfterDownloadCallback implements ConfirmCallback {
    public final WallpaperListViewer viewer;

    public ShareAfterDownloadCallback(final WallpaperListViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onResult(final Object result) {
        // The wallpaper is kept here, because a swipe during the download moves currentWallpaper.
        final Wallpaper wallpaper = WallpaperListViewer.currentWallpaper;
        WallpaperRepository.download(wallpaper, new WallpaperDownloadCallback(viewer, new DurationCallback() {
            @Override
            public void onResult(final Integer result) {
                // Uses the captured wallpaper's path, which is the place its download is written
                // to.
                viewer.shareImage(wallpaper.getPath());
            }
        }));
    }

    @Override
    public void onCancel() {
        viewer.hideLoadingDialog();
    }
}
