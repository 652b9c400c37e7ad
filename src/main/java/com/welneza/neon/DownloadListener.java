/*
 * Confirms the download prompt: the callback runs first with a null result, and only then is the
 * prompt dismissed.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

import callbacks.ConfirmCallback;

/**
 * Download button of the download prompt.
 */
public final class DownloadListener implements View.OnClickListener {
    public final ConfirmCallback callback;
    public final Dialog dialog;

    public DownloadListener(final ConfirmCallback callback, final Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The result carries nothing, so callbacks act on the go-ahead alone.
        callback.onResult(null);
        dialog.dismiss();
    }
}
