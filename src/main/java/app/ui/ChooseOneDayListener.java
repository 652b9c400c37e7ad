/*
 * Click listener that passes a fixed one-day duration, in minutes, to the timer callback.
 */
package app.ui;

import android.view.View;

import com.welneza.neon.ActivityTimerCallback;

import callbacks.DurationCallback;

public final class ChooseOneDayListener implements View.OnClickListener {
    private final DurationCallback callback;

   public ChooseOneDayListener(ActivityTimerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // One day is 24 × 60 = 1440 minutes.
        callback.onResult(1440);
    }

}
