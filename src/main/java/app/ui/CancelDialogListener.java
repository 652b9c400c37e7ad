package app.ui;

import android.app.Dialog;
import android.view.View;

import com.welneza.neon.WallpaperListViewer;

import model.Wallpaper;

import java.util.List;

public final class CancelDialogListener implements View.OnClickListener {

   private final Dialog dialog;

    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the dialog without passing any duration to a callback.
     */
    @Override
    public final void onClick(View view) {
        List<Wallpaper> wallpapers = WallpaperListViewer.wallpapers;
     dialog.dismiss();
    }
}
