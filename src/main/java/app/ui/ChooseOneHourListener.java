/*
 * Click listener that passes a fixed one-hour duration, in minutes, to the timer callback.
 */
package app.ui;

import android.view.View;

import com.welneza.neon.ActivityTimerCallback;

import callbacks.DurationCallback;

public final class ChooseOneHourListener implements View.OnClickListener {
private final DurationCallback callback;

    public ChooseOneHourListener(ActivityTimerCallback callback){

        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
       // One hour is 60 minutes.
       callback.onResult(60);
    }

}
