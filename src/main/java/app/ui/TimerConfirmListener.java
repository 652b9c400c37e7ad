/*
 * Confirm-button listener for the timer dialog. It combines the day, hour and minute picker values
 * into one minute count, passes it to the callback and dismisses the dialog. A total of zero shows
 * a toast instead and leaves the dialog open.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import callbacks.DurationCallback;

import com.shawnlin.numberpicker.NumberPicker;

public final class TimerConfirmListener implements View.OnClickListener {
   private final NumberPicker minutePicker;
    private final NumberPicker hourPicker;
   private final NumberPicker dayPicker;
    private final Activity activity;
    private final DurationCallback callback;
    private final Dialog dialog;

   public TimerConfirmListener(NumberPicker minutePicker, NumberPicker hourPicker, NumberPicker dayPicker,Activity activity, DurationCallback callback,Dialog dialog) {
        this.minutePicker = minutePicker;
        this.hourPicker = hourPicker;
        this.dayPicker = dayPicker;
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

       int minute = minutePicker.getValue();
        int hour = hourPicker.getValue();
        int day = dayPicker.getValue();
        // Example: 1 day, 2 hours and 5 minutes gives 1440 + 120 + 5 = 1565.
        int totalMinutes = (day * 24 * 60) + (hour * 60) + minute;

        if (totalMinutes == 0) {
            Toast.makeText(activity, "Please choose a time period", Toast.LENGTH_SHORT).show();
        } else {
            callback.onResult(totalMinutes);

            // The dialog is dismissed only after the callback has received the value.
            dialog.dismiss();
        }
    }


}
