/*
 * Handles the crop sheet's adjust button. Once the current wallpaper is downloaded, it reduces the
 * s7_2.G by s7_2.H ratio with gcd and launches UCropActivity on path with that aspect ratio and a
 * fixed output file. The crop result returns to WallpaperListViewer.onActivityResult under
 * UCrop.REQUEST_CROP.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.google.android.gms.internal.ads.s7_2;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import callbacks.DurationCallback;
import model.Wallpaper;

public final class CropAdjustListener implements View.OnClickListener {
    public final WallpaperListViewer viewer;
    public final Dialog dialog;
    public final String path;

    public CropAdjustListener(final Dialog dialog, final WallpaperListViewer viewer, final String path) {
        this.viewer = viewer;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        WallpaperListViewer.ensureDownloaded(viewer, WallpaperListViewer.currentWallpaper, new DurationCallback() {
            @Override
            public void onResult(final Integer result) {
                final int screenWidth = s7_2.G;
                final int screenHeight = s7_2.H;
                // Example: s7_2.G 1080 and s7_2.H 2400 give gcd 120, so the string is "20:9". The
                // larger part always comes first, whichever value is bigger.
                final int gcd = WallpaperListViewer.gcd(screenWidth, screenHeight);
                final StringBuilder sb = new StringBuilder();
                if (screenWidth > screenHeight) {
                    sb.append(screenWidth / gcd).append(":").append(screenHeight / gcd);
                } else {
                    sb.append(screenHeight / gcd).append(":").append(screenWidth / gcd);
                }

                final String ratio = sb.toString();
                final String[] temp = ratio.split(":");
                // The parts are swapped on read, so X gets the smaller part and Y the larger: 9
                // and 20 for "20:9". The ratio is taller than wide in both orientations.
                final float num1 = Integer.parseInt(temp[1]);
                final float num2 = Integer.parseInt(temp[0]);

                final Uri uri = Uri.fromFile(new File(path));
                final Wallpaper w = WallpaperListViewer.currentWallpaper;
                // getClass() throws NullPointerException when there is no current wallpaper, so
                // nothing below runs without one.
                w.getClass();
                final String folderPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), App.instance.getString(R.string.save_folder_name)).getPath() + "/" + w.title;
                // No separator follows the title, so the output sits directly in the save folder
                // under Pictures, named from the title, then the id, then "_croped.jpg".
                final Uri dest = Uri.fromFile(new File(folderPath + w.id + "_croped.jpg"));

                Intent i = new Intent();
                final Bundle data = new Bundle();
                data.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
                data.putParcelable(UCrop.EXTRA_OUTPUT_URI, dest);
                data.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, num1);
                data.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, num2);
                i.setClass(viewer, UCropActivity.class);
                i.putExtras(data);
                // Starting from viewer sends the result to WallpaperListViewer.onActivityResult,
                // which opens the crop dialog in fromCrop mode on the output file.
                viewer.startActivityForResult(i, UCrop.REQUEST_CROP);
            }
        });
    }
}
