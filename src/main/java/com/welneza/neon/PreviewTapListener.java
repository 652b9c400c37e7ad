/*
 * An empty click handler whose only purpose is to consume taps on the view it is set on.
 */
package com.welneza.neon;

import android.view.View;

/**
 * Takes taps on the cropped preview, so they do not reach the background that closes the dialog.
 */
public final class PreviewTapListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
    }
}
