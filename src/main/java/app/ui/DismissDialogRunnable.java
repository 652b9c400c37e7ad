package app.ui;

import android.app.Dialog;

import com.welneza.neon.WallpaperListViewer;

public final class DismissDialogRunnable implements Runnable {
    private final WallpaperListViewer viewer;
    private final Dialog dialog;

    public DismissDialogRunnable(WallpaperListViewer viewer, Dialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }

    /**
     * Posts the dialog work to the viewer's UI thread, so run may be called from any thread.
     * Errors while posting are ignored.
     */
    @Override
    public final void run() {
               final Dialog dialog = this.dialog;

        try {
            viewer.runOnUiThread(dialog::show);
        } catch (Exception e) {
        }
    }
}
