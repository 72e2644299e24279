package com.quaviza.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageLoader {

    public String path = null;
    public Bitmap bitmap = null;

    public void loadBitmap()
    {
        try
        {

            // Exceptions and out-of-memory errors are swallowed. A null bitmap makes Paragraph
            // skip drawing the image.
            bitmap = BitmapFactory.decodeFile(path.replace("file://", ""));

        }
        catch (Exception error) {
        } catch (OutOfMemoryError memerror) {
        }

    }

}
