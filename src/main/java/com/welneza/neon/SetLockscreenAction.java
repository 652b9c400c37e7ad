/*
 * Defers reading the LockscreenSetListener's viewer and path until this runs, so the values
 * current at that moment are used.
 */
package com.welneza.neon;

import callbacks.DurationCallback;

/**
 * Runs after the interstitial: crops the listener's file and sets it on the lock screen (target 0).
 */
public final class SetLockscreenAction extends DurationCallback {
    public final LockscreenSetListener listener;

    public SetLockscreenAction(final LockscreenSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(final Integer result) {
        WallpaperListViewer.applyWallpaperAsync(listener.viewer, listener.path, 0);
    }
}
