/*
 * Writes picture bytes from a document into an images folder and returns the path of the file to
 * show. setImageDirectory fixes that folder, and saveImage writes into it and checks each target
 * path against it. A PNG already present under the name is reused; large JPEGs are decoded, scaled
 * down and stored as PNG, and TIFFs are copied as they are. The remaining cases return null.
 */
package com.quaviza.embed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.SyneDor.layout.PictureRenderer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hwpf.usermodel.PictureType;

public class ImageSaver
{

    private static ImageSaver instance = null;
    private String imageDirectory = "";

    public static ImageSaver getInstance()
    {
        if(instance == null)
            instance = new ImageSaver();
        return instance;
    }

    /**
     * Appends images/ and adds a slash if one is missing, so "/data/doc" and "/data/doc/" both
     * give "/data/doc/images/"; the folder is then created with mkdirs.
     */
    public void setImageDirectory(String imagedirectory)
    {
        if(imagedirectory != null && imagedirectory.endsWith("/"))
            imageDirectory = (new StringBuilder()).append(imagedirectory).append("images/").toString();
        else
            imageDirectory = (new StringBuilder()).append(imagedirectory).append("/images/").toString();
        new File(imageDirectory).mkdirs();
    }

    /**
     * fileName must contain a dot, because the text after the last one is replaced by .png:
     * "img1.jpeg" maps to "img1.png" in the images folder. maxWidth and maxHeight limit the
     * decoded size only when both are positive.
     */
    public String saveImage(byte data[], PictureType pictype, String fileName, float maxWidth, float maxHeight)
    {
        Object result = null;
        String pngPath = (new StringBuilder()).append(imageDirectory).append(fileName.substring(0, fileName.lastIndexOf("."))).append(".png").toString();
        File pngFile = new File(pngPath);
        if(!isInsideDirectory(imageDirectory, pngFile))
            return null;
        // An existing PNG is returned whatever pictype is, so each name is converted once.
        if(pngFile.exists())
            result = pngFile.getAbsolutePath();
        else
        if(pictype == PictureType.JPEG)
        {
            // A JPEG of 1599 by 1200 pixels is neither written nor returned: result stays null.
            InputStream is = new ByteArrayInputStream(data);
            OutputStream os = null;
            if(is != null)
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This first pass fills in only the dimensions in options and decodes no bitmap.
                BitmapFactory.decodeStream(is, null, options);
                // only large JPEGs are downsampled and stored as PNG
                if(options.outWidth >= 1600 || options.outHeight >= 1600)
                {
                    options.inJustDecodeBounds = false;
                    if(maxWidth > 0.0F && maxHeight > 0.0F)
                        options.inSampleSize = PictureRenderer.calculateSampleSize(options, (int)maxWidth, (int)maxHeight);
                    try
                    {
                        // Rewinds the byte stream to its start so the second decode reads the same
                        // bytes again.
                        is.reset();
                        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                        is.close();
                        // A failed decode returns the still-null result and writes nothing.
                        if(bitmap == null)
                            return ((String) (result));
                        os = new FileOutputStream(pngFile);
                        if(os != null)
                        {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                            os.close();
                        }
                        result = pngFile.getAbsolutePath();
                    }
                    catch(Exception exception)
                    {
                        // Any exception or out-of-memory error deletes the partly written PNG and
                        // leaves result null.
                        exception.printStackTrace();
                        pngFile.delete();
                    }
                    catch(OutOfMemoryError oomerror)
                    {
                        oomerror.printStackTrace();
                        pngFile.delete();
                    }
                }
            }
        } else
        if(pictype == PictureType.TIFF) {
            try {
                OutputStream os2 = null;
                // The TIFF keeps its own name and is written only when no file of that name exists
                // yet; null or empty data gives an empty file.
                File file = new File(imageDirectory, fileName);
                if(!isInsideDirectory(imageDirectory, file))
                    return null;
                if(!file.exists())
                {
                    os2 = new FileOutputStream(file);
                    if(os2 != null)
                    {
                        if(data != null && data.length > 0)
                        {
                            os2.write(data, 0, data.length);
                            os2.flush();
                        }
                        os2.close();
                    }
                }
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            // The path is built from the folder and name rather than made absolute, and it is
            // returned even when writing threw.
            result = (new StringBuilder()).append(imageDirectory).append(fileName).toString();
        }
        return ((String) (result));
    }

    /**
     * Canonical paths resolve ".." parts and symbolic links before the prefix test. The separator
     * added to the base makes "/x/images2/a.png" fail against "/x/images", which a bare prefix
     * test would pass. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(String directory, File file)
    {
        try
        {
            String basePath = new File(directory).getCanonicalPath();
            if(!basePath.endsWith(File.separator))
                basePath = basePath + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        }
        catch(IOException e)
        {
            return false;
        }
    }
}
