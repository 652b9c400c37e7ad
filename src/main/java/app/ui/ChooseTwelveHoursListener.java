/*
 * Click listener that passes a fixed twelve-hour duration, in minutes, to the timer callback.
 */
package app.ui;

import android.view.View;

import com.welneza.neon.ActivityTimerCallback;

import callbacks.DurationCallback;

public final class ChooseTwelveHoursListener implements View.OnClickListener {
    private final DurationCallback callback;

   public ChooseTwelveHoursListener(ActivityTimerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
       // Twelve hours is 12 × 60 = 720 minutes.
       callback.onResult(720);
    }

}
