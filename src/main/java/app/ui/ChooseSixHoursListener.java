/*
 * Click listener that passes a fixed six-hour duration, in minutes, to the timer callback.
 */
package app.ui;

import android.view.View;

import com.welneza.neon.ActivityTimerCallback;

import callbacks.DurationCallback;

public final class ChooseSixHoursListener implements View.OnClickListener {
    private final DurationCallback callback;

    public ChooseSixHoursListener(ActivityTimerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
       // Six hours is 6 × 60 = 360 minutes.
       callback.onResult(360);
    }

}
