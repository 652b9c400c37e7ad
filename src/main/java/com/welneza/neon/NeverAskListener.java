/*
 * Handles the download prompt's checkbox. It stores "1" under NeverAskToDownload, which
 * showDownloadPrompt reads back as 1 so that it calls its callback directly from then on. It then
 * runs the callback with null and closes the prompt.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

import callbacks.ConfirmCallback;
import storage.Preferences;

public final class NeverAskListener implements View.OnClickListener {
    public final ConfirmCallback callback;
    public final Dialog dialog;

    public NeverAskListener(final ConfirmCallback callback, final Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        Preferences.putString("NeverAskToDownload", "1");
        callback.onResult(null);
        dialog.dismiss();
    }
}
