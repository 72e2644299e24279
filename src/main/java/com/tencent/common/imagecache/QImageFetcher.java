/*
 * Loads pictures by url through three tiers: a bitmap cache filled only by put(url, Bitmap), the
 * inherited byte cache, and one file per url under the app cache folder, with an HTTP download
 * when all of them miss. fetchPicture merges concurrent requests for one url into a pending list
 * and runs one background task that fills the byte and disk caches. That task posts the decoded
 * bitmap, or the error, to every waiting listener on the main thread. The synchronous get methods
 * read the same caches and can decode down to a requested size. Thumbnails live in a separate
 * sibling folder that rmCache and clearAllCachesL2 leave alone.
 */
package com.tencent.common.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches pictures by url. The bytes are kept in the memory cache and in a disk cache under the
 * program's cache folder (the second level); the listener hears on the main thread. A request
 * released before it ends is not answered.
 */
public class QImageFetcher extends QImageManagerBase {

    /**
     * Lazily made by getInstance under the class lock.
     */
    private static QImageFetcher sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Capped at 8 MB of pixel memory, because sizeOf counts getByteCount rather than entries.
     */
    private final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Maps a url to the listeners waiting on its one running task. The entry is created by the
     * first fetch and removed by answer or onReleaseRequestPicture, and every access holds this
     * map's monitor.
     */
    private final Map<String, List<RequestPicListener>> pending = new HashMap<String, List<RequestPicListener>>();

    public static synchronized QImageFetcher getInstance() {
        if (sInstance == null) {
            sInstance = new QImageFetcher();
        }
        return sInstance;
    }

    public void fetchPicture(String url, Context context, RequestPicListener listener) {
        fetchPicture(url, null, context, listener);
    }

    public void fetchPicture(final String url, final Object requestParam, Context context, RequestPicListener listener) {
        // An empty or null url fails at once on the calling thread instead of being posted to the
        // main thread.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onRequestFail(new IllegalArgumentException("empty url"), url);
            }
            return;
        }
        // The context is used only to find the disk folder when the downloaded bytes are written.
        final Context ctx = context != null ? context : ContextHolder.getAppContext();
        // Checking and inserting under one lock means two concurrent fetches of the same url start
        // only one task; the second finds the list and only appends its listener.
        synchronized (pending) {
            List<RequestPicListener> listeners = pending.get(url);
            if (listeners != null) {
                if (listener != null) {
                    listeners.add(listener);
                }
                return;
            }
            listeners = new ArrayList<RequestPicListener>();
            // A null listener still creates the entry, so the download runs and fills the caches
            // with no one to tell.
            if (listener != null) {
                listeners.add(listener);
            }
            pending.put(url, listeners);
        }
        BrowserExecutorSupplier.pictureTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    // Only a cache miss downloads, and the downloaded bytes go to memory and disk
                    // before decoding is tried.
                    byte[] data = getRawData(url);
                    if (data == null) {
                        data = download(url);
                        memoryCache.put(url, data);
                        writeDiskCache(ctx, url, data);
                    }
                    // Decodes at full size. A null result means the bytes are not a picture, and
                    // that is reported as an IOException.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        error = new IOException("not a picture: " + url);
                    }
                } catch (Throwable t) {
                    error = t;
                }
                answer(url, requestParam, bitmap, error);
            }
        });
    }

    /**
     * Runs on the main thread and takes the list out under the lock, so each listener is answered
     * at most once, and no one is answered if onReleaseRequestPicture removed the list first. A
     * fetch of the same url made after a release creates a new list, and an older task still
     * running answers that list with its own result.
     */
    private void answer(final String url, final Object requestParam, final Bitmap bitmap, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RequestPicListener> listeners;
                synchronized (pending) {
                    listeners = pending.remove(url);
                }
                if (listeners == null) {
                    return;
                }
                for (RequestPicListener listener : listeners) {
                    // When bitmap is null, error was set by the task, so a failure always carries
                    // a cause.
                    if (bitmap != null) {
                        listener.onRequestSuccess(bitmap, url, requestParam);
                    } else {
                        listener.onRequestFail(error, url);
                    }
                }
            }
        });
    }

    /**
     * Drops every listener waiting on the url, not only the caller's. The download still runs and
     * fills the caches, but answer finds no list.
     */
    public void onReleaseRequestPicture(String url, Context context) {
        synchronized (pending) {
            pending.remove(url);
        }
    }

    /**
     * The cached bytes of a picture, from memory or else from the disk cache, or null.
     */
    public byte[] getRawData(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Memory is checked first, then the disk file. A disk hit is copied into memory so the
        // next lookup skips the disk. This runs on the calling thread, and read errors give null.
        byte[] data = memoryCache.get(url);
        if (data != null) {
            return data;
        }
        File file = cacheFile(ContextHolder.getAppContext(), url);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            data = readAll(new FileInputStream(file));
            memoryCache.put(url, data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The picture: its bitmap kept in memory, else its bytes (from memory, or from the disk cache
     * unless only the memory is asked) decoded down to about the asked size (0 keeps the full
     * size); null where none is kept.
     */
    public QImage get(String url) {
        return get(url, 0, 0, false);
    }

    public QImage get(String url, int width, int height) {
        return get(url, width, height, false);
    }

    /**
     * A bitmap cache hit is returned whatever width and height ask for, since only decode scales,
     * and its QImage carries the memory bytes or null.
     */
    public QImage get(String url, int width, int height, boolean memoryOnly) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = bitmapCache.get(url);
        // A recycled bitmap counts as a miss and is decoded again from the bytes.
        if (bitmap != null && !bitmap.isRecycled()) {
            return new QImage(bitmap, memoryCache.get(url));
        }
        // memoryOnly skips the disk read, so it never touches the file system.
        return decode(memoryOnly ? memoryCache.get(url) : getRawData(url), width, height);
    }

    /**
     * Reads the memory tiers only, at full size.
     */
    public QImage getFromL1(String url) {
        return get(url, 0, 0, true);
    }

    /**
     * Reads the thumbnail folder, not the main disk cache, and keeps nothing in memory, so every
     * call decodes the file again.
     */
    public QImage getThumbnailDisk(String url, int width, int height) {
        File file = thumbnailFile(ContextHolder.getAppContext(), url);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return decode(readAll(new FileInputStream(file)), width, height);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean hasCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Checks the cheapest tier first. LruCache.get also marks the entry as recently used.
        if (bitmapCache.get(url) != null || memoryCache.get(url) != null) {
            return true;
        }
        File file = cacheFile(ContextHolder.getAppContext(), url);
        return file != null && file.isFile();
    }

    /**
     * Goes to the bitmap cache only, never to the bytes or the disk.
     */
    public void put(String url, Bitmap bitmap) {
        if (!TextUtils.isEmpty(url) && bitmap != null) {
            bitmapCache.put(url, bitmap);
        }
    }

    /**
     * A failed disk write is silent, so the picture may end up in memory only.
     */
    public void put(String url, byte[] data) {
        if (!TextUtils.isEmpty(url) && data != null) {
            memoryCache.put(url, data);
            writeDiskCache(ContextHolder.getAppContext(), url, data);
        }
    }

    /**
     * Drops the picture from the memory and disk caches.
     */
    public void rmCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        bitmapCache.remove(url);
        memoryCache.remove(url);
        // Only the main cache file is deleted. delete on a missing file does nothing.
        File file = cacheFile(ContextHolder.getAppContext(), url);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * The stream is closed on every path: directly on the early return, and inside readAll
     * otherwise.
     */
    public void putToThumbnailCache(String url, InputStream in) throws IOException {
        File file = thumbnailFile(ContextHolder.getAppContext(), url);
        if (file == null) {
            in.close();
            return;
        }
        writeFile(file, readAll(in));
    }

    private static QImage decode(byte[] data, int width, int height) {
        // No bytes means no picture, so a cache miss stays null.
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With a positive width and height, only the bounds are read first. Then the largest
        // power-of-two sample that keeps both sides at least the asked size is picked. For
        // example, a 4000x3000 picture asked at 500x500 goes to sample 2, then 4, and stops
        // because 3000/8 = 375 < 500, giving a 1000x750 bitmap.
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            // This must be reset, or the real decode would again return only bounds and no bitmap.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bitmap == null ? null : new QImage(bitmap, data);
    }

    private static File thumbnailFile(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Uses the same naming as cacheFile, so a url's thumbnail and its full file share one name
        // in sibling folders.
        return new File(new File(context.getCacheDir(), "qimage_thumb"), Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /**
     * Empties the disk cache.
     */
    public void clearAllCachesL2() {
        // Deletes only the files directly inside the disk folder. The memory caches and the
        // thumbnail folder stay as they are, so get may still return a picture afterwards.
        File dir = cacheDir(ContextHolder.getAppContext());
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static File cacheDir(Context context) {
        if (context == null) {
            return null;
        }
        return new File(context.getCacheDir(), "qimage");
    }

    private static File cacheFile(Context context, String url) {
        File dir = cacheDir(context);
        // The name is the url's hashCode in hex, '_', and the url's length; a 20-character url
        // gives '<hex>_20'. The url must be non-null because hashCode is called on it.
        return dir == null ? null : new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    private static void writeDiskCache(Context context, String url, byte[] data) {
        File file = cacheFile(context, url);
        if (file == null) {
            return;
        }
        // writeFile has already deleted any partial file, so a failure here leaves only the memory
        // copy.
        try {
            writeFile(file, data);
        } catch (IOException e) {
            // the picture stays in memory only
        }
    }

    private static void writeFile(File file, byte[] data) throws IOException {
        // Creates the folder on the first write.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    /**
     * Blocks on the network, so it runs off the main thread, as in fetchPicture's task. Both
     * timeouts are 15000 ms, and any status other than 200 becomes an IOException carrying the
     * code.
     */
    private static byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            return readAll(conn.getInputStream());
        } finally {
            // Disconnects whether reading succeeded or threw.
            conn.disconnect();
        }
    }

    /**
     * Takes ownership of the stream: it is closed whether reading succeeds or fails. Data is
     * copied in 8 KB chunks until read reports the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
