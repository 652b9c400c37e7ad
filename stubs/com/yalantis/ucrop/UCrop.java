package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for uCrop's request and result keys (uCrop is not served here); UCropActivity does the
 * crop.
 */
public class UCrop {
    public static final String EXTRA_INPUT_URI = "ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "ucrop.AspectRatioY";
    /**
     * uCrop itself uses 69 for this request code and 96 for RESULT_ERROR, so this stub's codes
     * differ.
     */
    public static final int REQUEST_CROP = 70;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static Uri getOutput(final Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
