/*
 * Wraps showing a dialog as a Runnable that background work can post, tied to the
 * WallpaperListViewer whose UI thread shows it.
 */
package app.ui;

import android.app.Dialog;

import com.welneza.neon.WallpaperListViewer;

public final class ShowDialogRunnable implements Runnable {
    private final WallpaperListViewer viewer;
    private final Dialog dialog;

    public ShowDialogRunnable(WallpaperListViewer viewer, Dialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }

    /**
     * Shows the dialog on the viewer's UI thread, so run may be called from any thread.
     * Errors while posting are ignored.
     */
    @Override
    public final void run() {
        try {
            // If run is already on the UI thread, runOnUiThread shows the dialog at once;
            // otherwise the call is queued.
            viewer.runOnUiThread(dialog::show);
        } catch (Exception e) {
        }
    }
}
