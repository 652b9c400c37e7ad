/*
 * Handles the crop sheet's "both" button. Once ensureDownloaded confirms the current wallpaper is
 * on disk, it passes MainActivity.showInterstitial a SetBothAction built around this listener.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

import callbacks.DurationCallback;

public final class BothSetListener implements View.OnClickListener {
    public final WallpaperListViewer viewer;
    public final Dialog dialog;
    public final String path;

    public BothSetListener(final Dialog dialog, final WallpaperListViewer viewer, final String path) {
        this.viewer = viewer;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(final View v) {
        // Dismissing runs the dismiss listener from showCropDialog, which clears actionsOpen and
        // turns the main button back.
        dialog.dismiss();
        WallpaperListViewer.ensureDownloaded(viewer, WallpaperListViewer.currentWallpaper, new DurationCallback() {
            @Override
            public void onResult(final Integer result) {
                MainActivity.showInterstitial(new SetBothAction(BothSetListener.this));
            }
        });
    }
}
