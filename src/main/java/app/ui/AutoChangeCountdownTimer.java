/*
 * A one-second countdown that does nothing on its ticks. When the second has passed, it shows a
 * long toast saying the auto changer is deactivated, using the given viewer as the toast's
 * context.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.welneza.neon.WallpaperListViewer;

public final class AutoChangeCountdownTimer extends CountDownTimer {
    final private WallpaperListViewer viewer;

    public AutoChangeCountdownTimer(WallpaperListViewer viewer) {
        // 1 seconds and will call onTick for each 1 seconds
        super(1000, 1000);

        this.viewer = viewer;


    }

    @Override
    public final void onTick(long l) {

    }

    @Override
    public void onFinish() {

        Toast.makeText(viewer, "Auto Wallpaper Changer is deactivated", Toast.LENGTH_LONG).show();
    }
}
