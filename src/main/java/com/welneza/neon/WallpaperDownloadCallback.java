/*
 * Called with the outcome of a download. The loading dialog is hidden on both paths, before the
 * follow-up runs or the error toast appears.
 */
package com.welneza.neon;

import android.widget.Toast;

import callbacks.DurationCallback;

/**
 * End of a download started under the viewer's loading dialog: hides the dialog, then runs the
 * callback, or says that it failed.
 */
public final class WallpaperDownloadCallback {
    public final WallpaperListViewer viewer;
    public final DurationCallback callback;

    public WallpaperDownloadCallback(final WallpaperListViewer viewer, final DurationCallback callback) {
        this.viewer = viewer;
        this.callback = callback;
    }

    public void onDownloaded(final boolean success) {
        viewer.hideLoadingDialog();
        if (success) {
            // The follow-up gets null because no duration applies.
            callback.onResult(null);
        } else {
            // On failure the callback never runs, so its follow-up action is dropped.
            Toast.makeText(viewer, viewer.getString(R.string.setWlp_somethingwrong), Toast.LENGTH_LONG).show();
        }
    }
}
