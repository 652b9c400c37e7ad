package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welneza.neon.App;
import com.welneza.neon.AutoWallpaperReciever;

import storage.Preferences;

public final class AutoWallpaperScheduler {

    /**
     * Schedules one alarm for AutoWallpaperReciever after the saved number of minutes. Example: 60
     * gives now + 3,600,000 ms.
     */
    public static void scheduleWallpaperChange() {

        int minutesAfterWhichToTriggerSlider = Preferences.getInt("minutes");

        long alaramTriggerMillis;
        //current time + minutes which user has set before which alarm should trigger
        alaramTriggerMillis = System.currentTimeMillis() + minutesAfterWhichToTriggerSlider * 60 * 1000;


        //while "changedWhileScreenOff" is 0, trigger after 2 minutes instead
        if (Preferences.getInt("changedWhileScreenOff") == 0) {
            alaramTriggerMillis = System.currentTimeMillis() + 2 * 60 * 1000;
        }


        Intent intent = new Intent(App.context, AutoWallpaperReciever.class);

        // The same request code and intent match the earlier PendingIntent, so rescheduling
        // replaces the pending alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(App.context, 101, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) App.context.getSystemService(Context.ALARM_SERVICE);
        try {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alaramTriggerMillis, pendingIntent);
        } catch (SecurityException e) {
            // exact alarms may not be permitted; nothing is scheduled then
        }

        // This logs even when the alarm could not be set.
        Log.e("tag1", "notification scheduled after " + minutesAfterWhichToTriggerSlider);

    }

}
