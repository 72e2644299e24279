/*
 * Produces thumbnail bitmaps for local files and stores them in the shared image caches.
 * decodeFileBitmap, getVideoFrameThumbnail and getFileIcon create bitmaps from images, videos and
 * APKs, and getCachedThumbnail reads stored ones back at a requested size. cacheThumbnail writes a
 * bitmap to the memory cache and a compressed copy to the thumbnail disk cache, under keys such as
 * those from buildThumbnailKey. Separately, loadMediaThumbnailIndex rebuilds a static map from
 * MediaStore image paths to their system thumbnail files, which getThumbnailPath queries. Most
 * decoding failures, including OutOfMemoryError, are swallowed and reported as null.
 */
package com.tencent.ipai.browser.file;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.imagecache.QImage;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.imagepipeline.bitmaps.BitmapTransformer;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.common.utils.bitmap.QImageParams;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.video.facade.IVideoService;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.external.reader.facade.IMttTiffCheckLazyLoadService;
import com.tencent.mtt.image.TiffDecoder;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.IconSize;
import com.tencent.ipai.browser.file.check.SpecialFileChecker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class FileThumbnailLoader {
    /**
     * Scratch buffer of 512000 bytes, allocated on the first cacheThumbnail call and then reused.
     * compressBufferPos counts the bytes written into it during the current call, and both are
     * only touched inside cacheThumbnail's class lock.
     */
    static byte[] compressBuffer = null;
    static int compressBufferPos = 0;
    /**
     * Maps an image path, as returned by buildCacheKey, to the path of its existing MediaStore
     * thumbnail file; loadMediaThumbnailIndex rebuilds it from scratch.
     */
    static HashMap<String, String> thumbnailPathCache = new HashMap<>();

    public static Bitmap decodeFileThumbnail(File file, int width, int height) {
        return decodeFileBitmap(file, width, height, false);
    }

    /**
     * WebP files are read whole into memory and decoded in one pass; other formats are dispatched
     * on BitmapUtils.getImageType. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeFileBitmap(File file, int width, int height, boolean align) {
        if (BitmapUtils.isWebP(file)) {
            Bitmap bitmap = null;
            if (file == null) {
                return null;
            }
            InputStream inputStream = null;
            try {
                InputStream inputStream2 = new FileInputStream(file);
                try {
                    int available = inputStream2.available();
                    // The array is sized by available(), which for a local FileInputStream is the
                    // remaining file length, and is filled by a single read.
                    byte[] data = new byte[available];
                    inputStream2.read(data);
                    Bitmap decoded = BitmapUtils.getBitmaptemp(data);
                    bitmap = BitmapUtils.createScaleBitmap(decoded, width, height, 0);
                    // Scaling may return the same bitmap when no change is needed, so only a
                    // separate intermediate bitmap is recycled.
                    if (bitmap != decoded) {
                        decoded.recycle();
                    }
                    inputStream = inputStream2;
                } catch (Exception ex) {
                    if (inputStream2 != null) {
                        try {
                            inputStream2.close();
                        } catch (IOException ex2) {
                        }
                    }
                    return null;
                } catch (OutOfMemoryError ex) {
                    inputStream = inputStream2;
                } catch (Throwable th) {
                    if (inputStream2 != null) {
                        try {
                            inputStream2.close();
                        } catch (IOException ex3) {
                        }
                    }
                    throw th;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex4) {
                    }
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError ex) {
            }
            return bitmap;
        }
        String absolutePath = file.getAbsolutePath();
        int imageType = BitmapUtils.getImageType(absolutePath);
        Bitmap result = null;
        // Type 5 goes to the TIFF decoder, which first needs its native library loaded through the
        // lazy-load service. Without the service or a successful load, the result is null.
        if (imageType == 5) {
            IMttTiffCheckLazyLoadService lazyLoadService2 = QBContext.getInstance().getService(IMttTiffCheckLazyLoadService.class);
            if (lazyLoadService2 == null || !lazyLoadService2.loadLibraryIfNeed()) {
                return result;
            }
            TiffDecoder tiffDecoder2 = new TiffDecoder(null, absolutePath, null);
            result = tiffDecoder2.decode(width, height);
            tiffDecoder2.destroy();
            return result;
        }
        if (imageType != 0) {
            try {
                int rotation = BitmapUtils.getPicOrientation(absolutePath);
                QImageParams qImageParams;
                // For an orientation of 90 or 270 the target size is swapped before decoding so
                // the bitmap fits the request after rotation. For example, a 200x100 request with
                // rotation 90 decodes toward 100x200, and the rotated result is 200x100.
                if (rotation != 90 && rotation != 270) {
                    qImageParams = new QImageParams(width, height, true, 1);
                } else {
                    qImageParams = new QImageParams(height, width, true, 1);
                }
                qImageParams.mNeedAlign = align;
                result = BitmapUtils.decodeBitmap(file, qImageParams);
                if (!(result == null || rotation == 0)) {
                    result = BitmapTransformer.rotate(rotation, result);
                }
            } catch (OutOfMemoryError e) {
            } catch (Exception ex5) {
            }
        }
        return result;
    }

    public static Bitmap getVideoFrameThumbnail(String path, int width, int height) {
        Bitmap result = null;
        try {
            IVideoService obj = QBContext.getInstance().getService(IVideoService.class);
            // Returns null when the video service is missing or gives no frame; otherwise the
            // frame is cropped and scaled to exactly the requested size.
            result = obj != null ? obj.getFrameAtTime(path) : null;
            if (result != null) {
                result = BitmapUtils.createCropedAndScaledBitmap(result, width, height);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        return result;
    }

    /**
     * memoryOnly limits the lookup to the L1 memory cache; otherwise the fetcher's sized lookup
     * runs and, if it misses, the thumbnail disk cache. Returns null for an empty key, a missing
     * fetcher or an unusable bitmap.
     */
    public static Bitmap getCachedThumbnail(String key, int width, int height, boolean memoryOnly) {
        QImage image;
        Bitmap bmp = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        QImageFetcher imageFetcher = QImageFetcher.getInstance();
        if (imageFetcher == null) {
            return null;
        }
        if (memoryOnly) {
            image = imageFetcher.getFromL1(key);
        } else {
            image = imageFetcher.get(key, width, height);
        }
        if (image == null && !memoryOnly) {
            image = imageFetcher.getThumbnailDisk(key, width, height);
        }
        if (image != null) {
            bmp = image.getBitmap();
        }
        if (!BitmapUtils.isAvailable(bmp)) {
            return null;
        }
        // A bitmap of another size is rescaled only when it is more than 4 pixels short in either
        // dimension. For a 200x200 request, a 198x200 hit is returned as is, while a 150x150 hit
        // is scaled. Larger bitmaps, and any bitmap requested at 0 by 0, come back unscaled.
        if (width == 0 || bmp.getWidth() != width || height == 0 || bmp.getHeight() != height) {
            if (!isBigEnough(bmp, width, height)) {
                bmp = BitmapUtils.createScaleBitmap(bmp, width, height, 0, false);
            }
        }
        return bmp;
    }

    public static Bitmap getFileIcon(String path, IconSize size) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(path) || size == null) {
            return null;
        }
        File file = new File(path);
        // Only images, videos or special files, and APKs get an icon, and any other path returns
        // null. Videos and special files both go through the video frame path.
        if (FileCategoryChecker.isImage(path)) {
            bitmap = decodeFileThumbnail(file, size.width, size.height);
        } else if (FileCategoryChecker.isVideo(path) || SpecialFileChecker.isSpecialFile(path)) {
            bitmap = getThumbnailFromFile(file, size.width, size.height);
        } else if (FileCategoryChecker.isApk(path)) {
            try {
                // For an APK the host file server's download icon is tried first. The package's
                // own icon is the fallback, used only when it is a BitmapDrawable.
                bitmap = QBContext.getInstance().getService(IHostFileServer.class).getDownloadTypeIcon(file.getName(), file.getParent());
                if (bitmap == null) {
                    Drawable aPKIcon = PackageUtils.getAPKIcon(ContextHolder.getAppContext(), path);
                    if (aPKIcon instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) aPKIcon).getBitmap();
                    }
                }
            } catch (OutOfMemoryError e) {
            }
        }
        // Any icon not already at the requested size is scaled to it, unless a requested dimension
        // is zero or negative.
        if (bitmap != null && (bitmap.getWidth() != size.width || bitmap.getHeight() != size.height) && size.width > 0 && size.height > 0) {
            bitmap = BitmapUtils.createScaleBitmap(bitmap, size.width, size.height, 0, true);
        }
        return bitmap;
    }

    public static String getThumbnailPath(String key) {
        return thumbnailPathCache.get(key);
    }

    /**
     * The modified time does not enter the key, so the map is keyed by the image path alone and
     * getThumbnailPath(path) finds the entry.
     */
    public static String buildCacheKey(String path, long modifiedTime) {
        return path;
    }

    /**
     * Clears the path map, then merge-joins MediaStore's image thumbnail rows with its image rows,
     * both ordered by id. An exception leaves the map with whatever was added before it, and both
     * cursors are closed in every case.
     */
    public static void loadMediaThumbnailIndex() {
        Cursor thumbnailCursor = null;
        Cursor mediaCursor = null;
        thumbnailPathCache.clear();
        try {
            ContentResolver contentResolver = ContextHolder.getAppContext().getContentResolver();
            thumbnailCursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_id", "image_id", "_data"}, null, null, "image_id ASC");
            if (thumbnailCursor.moveToFirst()) {
                int imageIdIndex = thumbnailCursor.getColumnIndex("image_id");
                int thumbnailDataIndex = thumbnailCursor.getColumnIndex("_data");
                mediaCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_modified"}, null, null, "_id ASC");
                if (mediaCursor != null && mediaCursor.getCount() > 0 && mediaCursor.moveToFirst()) {
                    int idIndex = mediaCursor.getColumnIndexOrThrow("_id");
                    int mediaDataIndex = mediaCursor.getColumnIndex("_data");
                    int dateModifiedIndex = mediaCursor.getColumnIndex("date_modified");
                    // For example, thumbnail image_ids 3 and 5 against media ids 2, 3, 4, 6: for 3
                    // the cursor passes 2 and matches 3; for 5 it moves through 3 and 4 and stops
                    // at 6 without a match, so only image 3 is mapped.
                    do {
                        int imageId = thumbnailCursor.getInt(imageIdIndex);
                        String thumbnailPath = thumbnailCursor.getString(thumbnailDataIndex);
                        // both cursors are sorted by image id, so the media cursor only moves forward
                        while (true) {
                            if (mediaCursor.getInt(idIndex) == imageId) {
                                String imagePath = mediaCursor.getString(mediaDataIndex);
                                // MediaStore stores date_modified in seconds, so multiplying by
                                // 1000 gives milliseconds, though buildCacheKey does not use the
                                // value.
                                long modifiedTime = mediaCursor.getLong(dateModifiedIndex) * 1000;
                                // Only thumbnails whose file still exists are recorded. A match
                                // does not advance the media cursor, so a repeated image_id
                                // matches the same row again and the later put overwrites the
                                // earlier one.
                                if (new File(thumbnailPath).exists()) {
                                    thumbnailPathCache.put(buildCacheKey(imagePath, modifiedTime), thumbnailPath);
                                }
                                break;
                            }
                            // a higher media id means this thumbnail has no media row; keep the position
                            if (mediaCursor.getInt(idIndex) > imageId) {
                                break;
                            }
                            if (!mediaCursor.moveToNext()) {
                                break;
                            }
                        }
                    } while (thumbnailCursor.moveToNext());
                }
            }
        } catch (Exception e) {
        } finally {
            if (thumbnailCursor != null) {
                thumbnailCursor.close();
            }
            if (mediaCursor != null) {
                mediaCursor.close();
            }
        }
    }

    /**
     * Treats a bitmap as large enough when neither side is more than 4 pixels smaller than
     * requested; any larger size passes.
     */
    private static boolean isBigEnough(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() < width - 4 || bitmap.getHeight() < height - 4) {
            return false;
        }
        return true;
    }

    /**
     * Holds the class lock for the whole call because every call shares compressBuffer and
     * compressBufferPos. Returns true only after both cache writes; an empty key, an unusable
     * bitmap or a missing fetcher returns false.
     */
    public static boolean cacheThumbnail(String key, Bitmap bitmap, Bitmap.CompressFormat compressType) {
        synchronized (FileThumbnailLoader.class) {
            if (!TextUtils.isEmpty(key)) {
                if (BitmapUtils.isAvailable(bitmap)) {
                    QImageFetcher fetcher = QImageFetcher.getInstance();
                    if (fetcher == null) {
                        return false;
                    }

                    try {
                        fetcher.put(key, bitmap);
                        // The memory cache entry is written before compression, so a later failure
                        // still leaves it in place while the method returns false.
                        compressBufferPos = 0;
                        if (compressBuffer == null) {
                            compressBuffer = new byte[512000];
                        }
                        if (compressBuffer == null) {
                            return false;
                        }
                        // Stream that appends into compressBuffer at compressBufferPos and drops
                        // single-byte writes. Output beyond 512000 bytes makes arraycopy throw,
                        // which the catch below turns into a false result.
                        OutputStream outputStream = new OutputStream() {
                            @Override
                            public void write(int oneByte) throws IOException {
                            }

                            @Override
                            public void write(byte[] buffer) throws IOException {
                                System.arraycopy(buffer, 0, compressBuffer, compressBufferPos, buffer.length);
                                compressBufferPos += buffer.length;
                            }

                            @Override
                            public void write(byte[] buffer, int offset, int count) throws IOException {
                                System.arraycopy(buffer, offset, compressBuffer, compressBufferPos, count);
                                compressBufferPos += count;
                            }
                        };
                        bitmap.compress(compressType, 70, outputStream);
                        outputStream.close();
                        // The disk cache receives exactly the compressBufferPos bytes written by
                        // the quality-70 compression above, not the whole buffer.
                        fetcher.putToThumbnailCache(key, new ByteArrayInputStream(compressBuffer, 0, compressBufferPos));
                        return true;
                    } catch (Throwable ex) {
                        Map<String, String> crashJavaExceptionStacks = new HashMap<>();
                        crashJavaExceptionStacks.put("[cacheThumbnail Throwable]", ex.toString());
                        crashJavaExceptionStacks.put("[cacheThumbnail key]", key);
                        if (bitmap != null) {
                            crashJavaExceptionStacks.put("[cacheThumbnail bmp Size]", bitmap.getWidth() + "_" + bitmap.getHeight());
                        }

                    }

                }
            }
            return false;
        }
    }

    /**
     * Builds a disk-cache key from the file's modification time, absolute path, size and the
     * format it would be compressed in: PNG for APKs, JPEG otherwise. For example, lastModified
     * 1000, "/s/a.jpg" and 64 by 64 give "1000/s/a.jpg6464JPEG". A null or missing file yields an
     * empty key, which cacheThumbnail rejects.
     */
    public static String buildThumbnailKey(File file, int width, int height) {
        String resultStr = "";
        if (file == null || !file.exists()) {
            return resultStr;
        }
        String filePath = file.getAbsolutePath();

        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (FileCategoryChecker.isApk(filePath)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        StringBuilder strBuffer = new StringBuilder();
        strBuffer.append(file.lastModified());
        strBuffer.append(filePath);
        strBuffer.append(width);
        strBuffer.append(height);
        strBuffer.append(compressFormat);
        return strBuffer.toString();
    }

    /**
     * Delegates to the video frame extractor whatever the file type. The file must not be null,
     * because its path is read before the try.
     */
    public static Bitmap getThumbnailFromFile(File file, int width, int height) {
        Bitmap bitmap = null;
        String absolutePath = file.getAbsolutePath();
        try {
            bitmap = getVideoFrameThumbnail(absolutePath, width, height);
        } catch (Exception ex) {
        } catch (OutOfMemoryError ex) {
        }
        return bitmap;
    }

    public static class ThumbnailSpec {
        public String path = null;
        public int width = 0;
        public int height = 0;
    }
}
