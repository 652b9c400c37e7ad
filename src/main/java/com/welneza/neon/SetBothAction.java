/*
 * Holds the BothSetListener, so its viewer and path are read only when this action runs after the
 * ad.
 */
package com.welneza.neon;

import callbacks.DurationCallback;

/**
 * Runs after the interstitial: crops the listener's file and sets it on the home and lock screens (target 2).
 */
public final class SetBothAction extends DurationCallback {
    public final BothSetListener listener;

    public SetBothAction(final BothSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(final Integer result) {
        WallpaperListViewer.applyWallpaperAsync(listener.viewer, listener.path, 2);
    }
}
