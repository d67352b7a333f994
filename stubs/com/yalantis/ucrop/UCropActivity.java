// Stand-in for com.yalantis.ucrop.UCropActivity of the uCrop library: a small replacement written
// from this project's callers. It crops the source image, centred, to the asked ratio, scales it
// within the asked maximum size, writes it as JPEG to the destination and returns at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output, intent);
            // uCrop's screen lets the user leave with RESULT_CANCELED and adds the crop's aspect
            // ratio, size and offset to its result. This stub returns only RESULT_OK or
            // RESULT_ERROR, and its result carries the output Uri alone.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Throwable e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri input, Uri output, Intent intent) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("Cannot decode image " + input);
        }
        // Centred crop of the full image to the ratio; no ratio keeps the whole image.
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int cropW = width;
        int cropH = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) width / height > ratio) {
                cropW = Math.max(1, Math.round(height * ratio));
            } else {
                cropH = Math.max(1, Math.round(width / ratio));
            }
        }
        int maxW = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxH = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxW > 0 && maxH > 0) {
            scale = Math.min(1f, Math.min((float) maxW / cropW, (float) maxH / cropH));
        }
        // Decode at a smaller power-of-two size while that still covers the result.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (scale * options.inSampleSize * 2 <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IOException("Cannot decode image " + input);
        }
        float sampled = (float) source.getWidth() / width;
        int w = Math.min(source.getWidth(), Math.round(cropW * sampled));
        int h = Math.min(source.getHeight(), Math.round(cropH * sampled));
        Matrix matrix = new Matrix();
        float s = Math.min(1f, Math.max(1, Math.round(cropW * scale)) / (float) w);
        matrix.setScale(s, s);
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h, matrix, true);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !result.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write image " + output);
            }
        }
    }
}
