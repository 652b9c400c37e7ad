/*
 * Handles the auto change alarm. It returns at once unless the alarmRuning preference is 1.
 * Otherwise it picks a random downloaded wallpaper, decodes it and applies it to the screens
 * chosen by the screen preference. It then records in changedWhileScreenOff whether it changed
 * anything, and schedules the next alarm.
 */
package com.welneza.neon;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gms.internal.ads.bf1;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import app.ui.AutoWallpaperScheduler;
import base.WallpaperApi24;
import model.Wallpaper;
import storage.Preferences;
import storage.WallpaperRepository;

/**
 * The auto change alarm. The wallpaper only changes while the screen is off, so the user never
 * sees it jump; with the screen on it tries again two minutes later.
 */
public class AutoWallpaperReciever extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Preferences.getInt("alarmRuning") != 1) {
            // Returning here also skips the scheduling call at the end, so this call schedules no
            // further change.
            return;
        }
        final PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final List<Wallpaper> downloads = WallpaperRepository.list();
        if (power.isInteractive() || downloads.isEmpty()) {
            Preferences.putString("changedWhileScreenOff", "0");
        } else {
            // nextInt(size) gives a value from 0 to size-1, so with three downloads each has a one
            // in three chance; the empty case was ruled out above.
            final Wallpaper wallpaper = downloads.get(new Random().nextInt(downloads.size()));
            final Bitmap bitmap = BitmapFactory.decodeFile(wallpaper.getPath());
            final WallpaperManager manager = WallpaperManager.getInstance(context);
            final int screen = Preferences.getInt("screen");
            try {
                // 0 is both screens, 1 the home screen, any other value the lock screen
                if (screen != 1) {
                    bf1.b(manager, bitmap);
                }
                // Screen 0 reaches both this call and the one above, while screen 1 reaches only
                // this one.
                if (screen == 0 || screen == 1) {
                    WallpaperApi24.setBitmap(manager, bitmap);
                }
            } catch (final IOException e) {
                Log.e("tag1", "auto change failed " + e.getMessage());
            }
            // Marked even when setting failed with an IOException, because the catch only logs the
            // error.
            Preferences.putString("changedWhileScreenOff", "1");
        }
        AutoWallpaperScheduler.scheduleWallpaperChange();
    }
}
