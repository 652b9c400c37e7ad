package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Stand-in for the ads SDK's screen measure: G and H are the screen's width and height in pixels.
 */
public class s7_2 {
    public static int G;
    public static int H;

    public static void c(final Activity activity) {
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        G = metrics.widthPixels;
        H = metrics.heightPixels;
    }
}
