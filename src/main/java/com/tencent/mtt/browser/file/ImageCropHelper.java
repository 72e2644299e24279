/*
 * Decodes the image, cuts out its centre at the output ratio and draws that into a new bitmap of
 * outputX by outputY. It then writes the bitmap as JPEG to the caller's uri and sets the
 * activity's result before finishing it. Any failure gives RESULT_CANCELED, including an image
 * that cannot be decoded and a size that is not positive.
 */
package com.tencent.mtt.browser.file;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.OutputStream;

/**
 * Crops a picked image for a caller that asked for one: the middle of the image in the asked
 * width to height ratio, scaled to that size, is written as JPEG to the caller's output uri, and
 * the picking activity answers with that uri and finishes.
 */
public class ImageCropHelper {

    public static void crop(File image, Uri outputUri, int outputX, int outputY, Activity activity) {
        boolean written = false;
        Bitmap source = BitmapFactory.decodeFile(image.getAbsolutePath());
        if (source != null && outputX > 0 && outputY > 0) {
            // the widest (or tallest) middle part of the image that has the output's ratio
            int width = source.getWidth();
            int height = source.getHeight();
            int cropWidth = width;
            // The long cast keeps width * outputY from overflowing int. Example: a 4000x3000 image
            // at 300x300 first gets cropHeight 4000, which is too tall, so it becomes 3000 by 3000
            // with left 500 and top 0.
            int cropHeight = (int) ((long) width * outputY / outputX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * outputX / outputY);
            }
            int left = (width - cropWidth) / 2;
            int top = (height - cropHeight) / 2;
            Bitmap cropped = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
            // FILTER_BITMAP_FLAG smooths the scaling from the crop rectangle to the output size.
            new Canvas(cropped).drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                    new Rect(0, 0, outputX, outputY), new Paint(Paint.FILTER_BITMAP_FLAG));
            OutputStream out = null;
            try {
                out = activity.getContentResolver().openOutputStream(outputUri);
                // compress returns false when it could not write, and a null stream also counts as
                // not written.
                written = out != null && cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                written = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Both bitmaps are freed on every path that made them, because stream errors are
            // caught above.
            cropped.recycle();
            source.recycle();
        }
        if (written) {
            activity.setResult(Activity.RESULT_OK, new Intent().setData(outputUri));
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        // The activity finishes in every case, so the picker never stays open after a crop
        // attempt.
        activity.finish();
    }
}
