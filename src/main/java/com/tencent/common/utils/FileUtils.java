/*
 * Static file helpers for reading, writing, copying, deleting, naming and locating files on
 * internal and external storage. Writers go through openOutputStream, which creates missing parent
 * folders and truncates existing files. The singleton instance exists only to own a small pool of
 * reusable ByteBuffers. read takes buffers from that pool, and callers give them back with
 * releaseByteBuffer. Failures mostly come back as false, null or FAILED rather than exceptions.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.mtt.ContextHolder;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * Result codes of the int form of saveImage.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
    public static final String DIR_EXT_MAIN = "OpenMaster";
    /**
     * At most this many released buffers are kept; any more are dropped for the garbage collector.
     */
    private static final int MAX_POOLED_BUFFERS = 4;

    private static FileUtils sInstance = null;

    private final List<ByteBuffer> mBufferPool = new ArrayList<ByteBuffer>();

    public static synchronized FileUtils getInstance() {
        if (sInstance == null) {
            sInstance = new FileUtils();
        }
        return sInstance;
    }

    /**
     * First fit, not best fit: a large pooled buffer can serve a small request. clear resets
     * position and limit to the full capacity; a new buffer is heap-allocated, so array() works on
     * it.
     */
    private synchronized ByteBuffer obtainByteBuffer(int size) {
        for (int i = 0; i < mBufferPool.size(); i++) {
            ByteBuffer buffer = mBufferPool.get(i);
            if (buffer.capacity() >= size) {
                mBufferPool.remove(i);
                buffer.clear();
                return buffer;
            }
        }
        return ByteBuffer.allocate(size);
    }

    /**
     * Gives a buffer returned by {@link #read} back for reuse.
     */
    public synchronized void releaseByteBuffer(ByteBuffer buffer) {
        // contains uses ByteBuffer.equals, which compares the remaining bytes, so a second buffer
        // whose remaining contents equal a pooled one's is not added.
        if (buffer != null && mBufferPool.size() < MAX_POOLED_BUFFERS && !mBufferPool.contains(buffer)) {
            mBufferPool.add(buffer);
        }
    }

    /**
     * The returned buffer comes from the pool and may be larger than length; its limit marks the
     * bytes actually read, and the stream is left open.
     */
    public static ByteBuffer read(InputStream in, int length) throws IOException {
        ByteBuffer buffer = getInstance().obtainByteBuffer(length);
        byte[] data = buffer.array();
        int offset = 0;
        while (offset < length) {
            // One read may return fewer bytes than asked for, so the loop goes on until length
            // bytes arrive or the stream ends; for example, asking for 100 from a 60-byte stream
            // gives limit 60.
            int n = in.read(data, offset, length - offset);
            if (n < 0) {
                break;
            }
            offset += n;
        }
        buffer.position(0);
        buffer.limit(offset);
        return buffer;
    }

    /**
     * Null for a missing path, a folder or any read error; the stream is always closed, and the
     * buffer should go back through releaseByteBuffer.
     */
    public static ByteBuffer read(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return read(in, (int) file.length());
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Replaces any existing content, creates missing parent folders and returns false on any write
     * error.
     */
    public static boolean save(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = openOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean saveStringToFile(File file, String content, String charset) {
        try {
            // An unknown charset throws UnsupportedEncodingException, an IOException, so it also
            // gives false; a null content gives false without writing.
            return content != null && save(file, content.getBytes(charset));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Always PNG; returns SUCCESS (0) or FAILED (-1).
     */
    public static int saveImage(File file, Bitmap bitmap) {
        return saveImage(file, bitmap, Bitmap.CompressFormat.PNG) ? SUCCESS : FAILED;
    }

    public static boolean saveImage(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        // Compressing a recycled bitmap fails, so it is rejected up front.
        if (file == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(openOutputStream(file));
            // The result reports whether compress succeeded; flush runs even after a failed
            // compress.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Null when the file is missing or cannot be decoded, and also when decoding runs out of
     * memory, which is caught.
     */
    public static Bitmap getImage(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static FileInputStream openInputStream(File file) throws IOException {
        // Rejects a folder with a clear message before FileInputStream fails on it.
        if (file.isDirectory()) {
            throw new IOException("File '" + file + "' is a directory");
        }
        return new FileInputStream(file);
    }

    /**
     * Creates missing parent folders; an existing file is truncated, not appended to.
     */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            forceMkdir(parent);
        }
        return new FileOutputStream(file);
    }

    public static InputStream openAssetsInput(String name) throws IOException {
        return ContextHolder.getAppContext().getAssets().open(name);
    }

    /**
     * Errors from close are swallowed, and null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Throws if a non-folder holds the name; a failed mkdirs still counts as success if the folder
     * exists by then, for example when another thread has just made it.
     */
    public static void forceMkdir(File dir) throws IOException {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IOException("File '" + dir + "' exists and is not a directory");
            }
        } else if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Unable to create directory " + dir);
        }
    }

    /**
     * Null for null arguments, for a folder that cannot be made, or when a plain file already
     * holds the name.
     */
    public static File createDir(File parent, String name) {
        if (parent == null || name == null) {
            return null;
        }
        File dir = new File(parent, name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.isDirectory() ? dir : null;
    }

    /**
     * Depth first: children are deleted before their folder, and their results are ignored. The
     * return value tells only whether the given file itself went away, so a folder with an
     * undeletable child gives false; listFiles returns null for an unreadable folder.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies in 8 KB chunks and replaces any existing destination; on failure a partly written
     * destination is left behind.
     */
    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = openInputStream(new File(from));
            out = openOutputStream(new File(to));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * The name under which a file can be put in dir without replacing one: "a.txt", else
     * "a(1).txt", "a(2).txt", ...
     */
    public static String renameFileIfExist(String dir, String fileName) {
        if (!new File(dir, fileName).exists()) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        // Only a dot after the first character starts an extension: ".bashrc" becomes
        // ".bashrc(1)", and "a.tar.gz" becomes "a.tar(1).gz".
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        int i = 1;
        String name;
        // Counts up from 1 until a free name is found; the loop ends because only a finite number
        // of files can exist.
        do {
            name = base + "(" + i + ")" + ext;
            i++;
        } while (new File(dir, name).exists());
        return name;
    }

    /**
     * Splits on '/' only: "/x/y.txt" gives "y.txt", and a path without a slash comes back whole.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public static String getFileExt(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // A trailing dot or no dot gives null: "a." gives null, "b.tar.gz" gives "gz", and
        // ".bashrc" gives "bashrc".
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : null;
    }

    public static boolean checkFileName(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return false;
        }
        for (int i = 0; i < fileName.length(); i++) {
            // Rejects the characters \ / : * ? " < > | and all control characters below space.
            if ("\\/:*?\"<>|".indexOf(fileName.charAt(i)) >= 0 || fileName.charAt(i) < ' ') {
                return false;
            }
        }
        return true;
    }

    public static boolean isLocalFile(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file://"));
    }

    public static boolean hasSDcard() {
        // Only read-write mounts count; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getSDcardDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Bytes available to the app on the volume that holds path; StatFs fails for a missing path,
     * and the catch then reports 0.
     */
    public static long getSdcardFreeSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static File getDataDir() {
        return ContextHolder.getAppContext().getFilesDir();
    }

    public static File getDataDir(Context context) {
        return context.getFilesDir();
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Folder the platform unpacked the app's native libraries into.
     */
    public static String getNativeLibraryDir(Context context) {
        return context.getApplicationInfo().nativeLibraryDir;
    }

    /**
     * The path that native libraries of the app and its modules load from.
     */
    public static String getQBNativeLibPath(Context context) {
        return getNativeLibraryDir(context);
    }

    /**
     * Copies the asset assetName to dest; true once every byte is written.
     */
    public static boolean copyAssetsFileTo(Context context, String assetName, File dest) throws IOException {
        // Unlike copyFile, errors propagate to the caller, so a normal return is always true;
        // streams are still closed either way.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = openOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static File getDatabaseBase(Context context, String name) {
        return context.getDatabasePath(name);
    }

    public static File getPublicFilesDir() {
        Context context = ContextHolder.getAppContext();
        // getExternalFilesDir returns null when external storage is unavailable, so internal files
        // storage is used instead.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getQQBrowserDir() {
        // Makes the main folder under the external root without checking the mount state first,
        // and returns null if it cannot be created.
        return createDir(getSDcardDir(), DIR_EXT_MAIN);
    }

    public static File getExternalAvailableQQBrowserDirForDownload() {
        if (!hasSDcard()) {
            return null;
        }
        File main = getQQBrowserDir();
        // Null when external storage is not mounted or when either the main folder or the Download
        // subfolder cannot be created.
        return main != null ? createDir(main, "Download") : null;
    }
}
