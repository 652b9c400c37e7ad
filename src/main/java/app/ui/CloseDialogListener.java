package app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog when its view is clicked, for any view.
 */
public final class CloseDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * @param dialog the dialog to dismiss on click
     */
    public CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
