/*
 * Closes the download prompt and tells the waiting callback that the user declined. Dismissing
 * first means onCancel runs with the prompt already gone.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

import callbacks.ConfirmCallback;

/**
 * Cancel button of the download prompt.
 */
public final class CancelDownloadListener implements View.OnClickListener {
    public final ConfirmCallback callback;
    public final Dialog dialog;

    public CancelDownloadListener(final ConfirmCallback callback, final Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        callback.onCancel();
    }
}
