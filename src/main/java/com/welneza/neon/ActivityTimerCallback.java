/*
 * onResult stores each pick and calls highlight. highlight walks presets and presetMinutes side by
 * side, so the two arrays must keep the same order.
 */
package com.welneza.neon;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import callbacks.DurationCallback;

/**
 * The interval picker's presets: a pick is kept in savedTimerMinutes until Done, and the matching
 * preset is marked, or Custom for any other value.
 */
public final class ActivityTimerCallback extends DurationCallback {
    public final TextView[] presets;
    /**
     * Index i pairs with presets[i], so 60 minutes is h1 and 1440 is h24.
     */
    public final int[] presetMinutes = {60, 180, 360, 720, 1440};
    public final TextView custom;

    public ActivityTimerCallback(final TextView h1, final TextView h3, final TextView h6, final TextView h12, final TextView h24, final TextView custom) {
        this.presets = new TextView[]{h1, h3, h6, h12, h24};
        this.custom = custom;
    }

    @Override
    public void onResult(final Integer result) {
        WallpaperListViewer.savedTimerMinutes = result;
        highlight(result);
    }

    public void highlight(final int minutes) {
        final int active = ContextCompat.getColor(custom.getContext(), R.color.set_for_active);
        final int inactive = ContextCompat.getColor(custom.getContext(), R.color.set_for_inactive);
        boolean preset = false;
        for (int i = 0; i < presets.length; i++) {
            presets[i].setTextColor(presetMinutes[i] == minutes ? active : inactive);
            // Records whether any preset matched. For example, 180 matches index 1, while 90
            // matches none and leaves preset false.
            preset |= presetMinutes[i] == minutes;
        }
        // Custom takes the active colour only when no preset matched, so exactly one label is
        // active.
        custom.setTextColor(preset ? inactive : active);
    }
}
