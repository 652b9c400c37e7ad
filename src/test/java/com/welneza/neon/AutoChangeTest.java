/*
 * Tests the auto wallpaper change, driven from the page action on the downloads page of the main
 * screen. The dialog it opens starts and stops an exact alarm, picks an interval from presets or
 * custom pickers, and chooses which screen to change; all of these are read back from Preferences
 * and Robolectric's alarm shadow. The last test fires the scheduled PendingIntent itself with the
 * device screen off or on and checks which wallpaper bitmaps changed and when the next alarm is
 * due.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AutoWallpaperScheduler;
import storage.Preferences;

public class AutoChangeTest extends AppTestBase {
    /**
     * Set by each open(), so it points to the activity launched last.
     */
    public MainActivity main;

    /**
     * The page action of the downloads page.
     */
    private Dialog open() throws Exception {
        // Launches a fresh main activity on every call, so each dialog reads the stored settings
        // again.
        main = (MainActivity) launch();
        main.viewPager.setCurrentItem(1);
        main.pageActionView.performClick();
        // Null when the click showed no dialog at all.
        return ShadowDialog.getLatestDialog();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static void assertNextAlarmIn(final int minutes) {
        // Allows 1 s either way, e.g. 2 minutes expects now plus 120000 ms; the long constant
        // keeps the product in long arithmetic.
        assertEquals(System.currentTimeMillis() + minutes * 60000L, alarms().peekNextScheduledAlarm().triggerAtTime, 1000);
    }

    private static String text(final Dialog dialog, final int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog pickCustom(final Dialog autoDialog, final int day, final int hour, final int minute) {
        // Opens the preset dialog from the timer field, then the custom dialog from it; the custom
        // dialog is returned so callers can see whether done closed it.
        autoDialog.findViewById(R.id.timer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom).performClick();
        final Dialog custom = ShadowDialog.getLatestDialog();
        ((NumberPicker) custom.findViewById(R.id.day)).setValue(day);
        ((NumberPicker) custom.findViewById(R.id.hour)).setValue(hour);
        ((NumberPicker) custom.findViewById(R.id.minute)).setValue(minute);
        custom.findViewById(R.id.done).performClick();
        return custom;
    }

    @Test
    public void theDialogRefusesWithoutDownloads() throws Exception {
        // No wallpaper was marked downloaded in this test.
        assertNull(open());
        assertEquals("Download some Wallpaper first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activateSchedulesTheAlarmTwoMinutesAheadAndStopCancelsIt() throws Exception {
        // Needed so the dialog opens at all.
        downloaded(category("Neon").get(0));
        open().findViewById(R.id.activate).performClick();
        // Without exact-alarm permission activate sends the user to the system setting and leaves
        // the alarm off.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(0, Preferences.getInt("alarmRuning"));

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        open().findViewById(R.id.activate).performClick();
        assertEquals(1, Preferences.getInt("alarmRuning"));
        assertNextAlarmIn(2);

        // A running alarm turns the activate button into stop.
        final Dialog running = open();
        assertEquals(main.getString(R.string.stop), text(running, R.id.activate));
        running.findViewById(R.id.activate).performClick();
        assertEquals(0, Preferences.getInt("alarmRuning"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void theIntervalComesFromAPresetOrTheCustomPickersAndZeroIsRefused() throws Exception {
        downloaded(category("Neon").get(0));
        final Dialog dialog = open();
        // The label shown before any interval has been chosen.
        assertEquals("24m", text(dialog, R.id.timer));

        dialog.findViewById(R.id.timer).performClick();
        final Dialog presets = ShadowDialog.getLatestDialog();
        presets.findViewById(R.id.h3).performClick();
        // The tapped preset takes the active colour and custom the inactive one.
        assertEquals(main.getColor(R.color.set_for_active), ((TextView) presets.findViewById(R.id.h3)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.set_for_inactive), ((TextView) presets.findViewById(R.id.custom)).getCurrentTextColor());
        presets.findViewById(R.id.done).performClick();
        assertEquals(180, Preferences.getInt("minutes"));
        assertEquals("3h", text(dialog, R.id.timer));

        pickCustom(dialog, 1, 1, 30);
        // 1 day, 1 hour and 30 minutes: 1440 + 60 + 30 = 1530 minutes.
        assertEquals(1530, Preferences.getInt("minutes"));
        assertEquals("1d 1h 30m", text(dialog, R.id.timer));

        // A zero interval keeps the custom dialog open and leaves the stored minutes unchanged.
        assertTrue(pickCustom(dialog, 0, 0, 0).isShowing());
        assertEquals("Please choose a time period", ShadowToast.getTextOfLatestToast());
        assertEquals(1530, Preferences.getInt("minutes"));
    }

    @Test
    public void theTargetIsSavedAndApplyShowsAfterAChangeWhileRunning() throws Exception {
        downloaded(category("Neon").get(0));
        final Dialog stopped = open();
        stopped.findViewById(R.id.home).performClick();
        // Home is stored as 1 and lock, below, as 2.
        assertEquals(1, Preferences.getInt("screen"));
        assertEquals("Home", text(stopped, R.id.setForPlaceholder));
        assertEquals(View.GONE, stopped.findViewById(R.id.apply).getVisibility());

        Preferences.putString("alarmRuning", "1");
        final Dialog running = open();
        // Apply stays hidden until the choice differs from the target the dialog opened with;
        // switching back to home hides it again.
        assertEquals(View.GONE, running.findViewById(R.id.apply).getVisibility());
        running.findViewById(R.id.lock).performClick();
        assertEquals(2, Preferences.getInt("screen"));
        assertEquals(View.VISIBLE, running.findViewById(R.id.apply).getVisibility());
        running.findViewById(R.id.home).performClick();
        assertEquals(View.GONE, running.findViewById(R.id.apply).getVisibility());
    }

    @Test
    public void theAlarmChangesTheWallpaperOnlyWithTheScreenOffAndReschedules() throws Exception {
        downloaded(category("Neon").get(0));
        Preferences.putString("alarmRuning", "1");
        Preferences.putString("screen", "2");
        Preferences.putString("minutes", "60");
        Preferences.putString("changedWhileScreenOff", "1");
        final PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        final WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());

        // Screen off: the alarm changes only the lock wallpaper, which is the target 2 stored
        // above, and schedules the next change after the full 60 minutes.
        shadowOf(power).setIsInteractive(false);
        AutoWallpaperScheduler.scheduleWallpaperChange();
        // Fires the alarm's PendingIntent directly; idling the main looper lets its receiver run.
        alarms().getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        final Bitmap lock = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK);
        assertTrue(lock != null);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(1, Preferences.getInt("changedWhileScreenOff"));
        assertNextAlarmIn(60);

        // Screen on: nothing changes, the flag is cleared and the change is retried after 2
        // minutes instead of 60.
        shadowOf(power).setIsInteractive(true);
        alarms().getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(lock, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(0, Preferences.getInt("changedWhileScreenOff"));
        assertNextAlarmIn(2);

        // Target 0 changes both the home and the lock wallpaper.
        Preferences.putString("screen", "0");
        shadowOf(power).setIsInteractive(false);
        alarms().getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(lock, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertTrue(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }
}
