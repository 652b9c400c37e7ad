/*
 * Closes the preview dialog before handing the cropped file's path to the viewer's share routine.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

/**
 * Share button of the cropped preview: shares the cropped file.
 */
public final class ShareCropListener implements View.OnClickListener {
    public final Dialog dialog;
    public final WallpaperListViewer viewer;
    public final String path;

    /**
     * The path is fixed when the listener is made, so the file shared is the one cropped for this
     * dialog.
     */
    public ShareCropListener(final Dialog dialog, final WallpaperListViewer viewer, final String path) {
        this.dialog = dialog;
        this.viewer = viewer;
        this.path = path;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        viewer.shareImage(path);
    }
}
