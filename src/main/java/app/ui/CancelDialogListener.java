/*
 * Click listener that dismisses the dialog passed to its constructor, whatever view it is attached
 * to.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogListener implements View.OnClickListener {

   private final Dialog dialog;

    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
     dialog.dismiss();
    }
}
