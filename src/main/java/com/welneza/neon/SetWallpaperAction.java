/*
 * Keeps the WallpaperSetListener rather than copying its fields, so viewer and path are read when
 * onResult runs.
 */
package com.welneza.neon;

import callbacks.DurationCallback;

/**
 * Runs after the interstitial: crops the listener's file and sets it on the home screen (target 1).
 */
public final class SetWallpaperAction extends DurationCallback {
    public final WallpaperSetListener listener;

    public SetWallpaperAction(final WallpaperSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(final Integer result) {
        // The Integer result is ignored.
        WallpaperListViewer.applyWallpaperAsync(listener.viewer, listener.path, 1);
    }
}
