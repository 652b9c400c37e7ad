/*
 * Click listener that dismisses its dialog; the timer dialog uses it for its dismiss button.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

   public DismissDialogListener(Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

       dialog.dismiss();
    }
}
