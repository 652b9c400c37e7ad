/*
 * Click listener that passes a fixed three-hour duration, in minutes, to the timer callback.
 */
package app.ui;

import android.view.View;

import com.welneza.neon.ActivityTimerCallback;

import callbacks.DurationCallback;

public final class ChooseThreeHoursListener implements View.OnClickListener {

   private final DurationCallback callback;

   public ChooseThreeHoursListener(ActivityTimerCallback callback){
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
       // Three hours is 3 × 60 = 180 minutes.
       callback.onResult(180);
    }

}
