/*
 * Wraps only a reference to its owner and has no methods.
 */
package com.welneza.neon;

/**
 * Handed to a BitmapHolder by the Glide listener that loaded its bitmap.
 */
public final class ReleaseCallback {
    public final Object owner;

    public ReleaseCallback(final Object owner) {
        this.owner = owner;
    }
}
