package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen: with no user to drag the frame, it crops the input image at
 * its centre to the X:Y ratio, writes the output file and returns its Uri.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            final Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            final Bitmap source = BitmapFactory.decodeFile(input.getPath());
            if (source == null) {
                throw new IOException("cannot read " + input);
            }
            final float ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
            int width = source.getWidth();
            int height = source.getHeight();
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            final Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // uCrop's own result also carries the crop's ratio, size and offsets; this stub
            // returns only the output Uri.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (final IOException e) {
            // uCrop attaches the Throwable for UCrop.getError here; this stub sets no error extra.
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }
}
