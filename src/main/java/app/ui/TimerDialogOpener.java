/*
 * Click listener that replaces the dialog it was given with the custom timer dialog. It sets the
 * background view's width to 0.8 of s7_2.G and fills three pickers with the saved "minutes"
 * preference split into days, hours and minutes. It then wires the dismiss and done buttons. The
 * done button's TimerConfirmListener later sends the chosen total to the same callback.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import callbacks.DurationCallback;

import com.google.android.gms.internal.ads.s7_2;
import com.shawnlin.numberpicker.NumberPicker;
import com.welneza.neon.R;

import storage.Preferences;

public final class TimerDialogOpener implements View.OnClickListener {
    private final Activity activity;
    private final DurationCallback callback;
    private final Dialog dialog;

   public TimerDialogOpener(Activity activity, DurationCallback callback, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog timerDialog = new Dialog(activity);

        timerDialog.setContentView(R.layout.custom_timer);

        // The transparent window background leaves only the layout's own views drawn.
        timerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        timerDialog.findViewById(R.id.bg).getLayoutParams().width = (int) (s7_2.G * 0.8);

        final NumberPicker minutePicker = timerDialog.findViewById(R.id.minute);
        final NumberPicker  hourPicker = timerDialog.findViewById(R.id.hour);
        final NumberPicker  dayPicker = timerDialog.findViewById(R.id.day);

        //set initial minutes to picker
        int savedMinutes = Preferences.getInt("minutes");


        // Example: 1565 saved minutes gives 1 day with 125 left over, which becomes 2 hours and 5
        // minutes.
        int savedDay = savedMinutes / 1440, remainMinute = savedMinutes % 1440;
        int savedHour = remainMinute / 60;

        remainMinute = remainMinute % 60;
        int savedMinute = remainMinute;


        minutePicker.setValue(savedMinute);
        hourPicker.setValue(savedHour);
        dayPicker.setValue(savedDay);

        timerDialog.findViewById(R.id.dismiss).setOnClickListener(new DismissDialogListener(timerDialog));

        timerDialog.findViewById(R.id.done).setOnClickListener(new TimerConfirmListener(minutePicker,hourPicker,dayPicker,activity,callback,timerDialog));

        timerDialog.show();

        timerDialog.setCancelable(true);
        // The first dialog is dismissed only after the timer dialog has been shown.
        dialog.dismiss();
    }

}
