/*
 * Click listener that reports the list viewer's static saved timer minutes to the callback, then
 * dismisses its dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.welneza.neon.WallpaperListViewer;

import callbacks.DurationCallback;

public final class DurationPickedListener implements View.OnClickListener {
    private final DurationCallback callback;
    private final Dialog dialog;

   public DurationPickedListener(DurationCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        callback.onResult(WallpaperListViewer.savedTimerMinutes);
        // The callback runs first, while the dialog is still showing.
        dialog.dismiss();
    }

}
