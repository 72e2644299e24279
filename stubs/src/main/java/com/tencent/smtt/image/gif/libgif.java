// Stands in for the browser kernel's native GIF decoder: frames drawn by android.graphics.Movie (the first frame by BitmapFactory where Movie can't decode), frame delays read from the GIF blocks.
package com.tencent.smtt.image.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class libgif {
    private static libgif sInstance;

    private final Map<Long, GifInfo> mGifs = new HashMap<Long, GifInfo>();
    private long mNextPtr = 1;

    private static class GifInfo {
        Movie movie;
        Bitmap still;
        int[] delays;
        int index;
        boolean rendered;
        long frameStart;
    }

    public static synchronized libgif getInstance() {
        if (sInstance == null) {
            sInstance = new libgif();
        }
        return sInstance;
    }

    public long openFile(String filename, int[] bitmapInfo) {
        File file = new File(filename);
        if (!file.isFile()) {
            return 0;
        }
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return openArray(bytes, bitmapInfo);
    }

    /**
     * The native decoder pulled stream bytes through the drawable's JNI callbacks, which nothing
     * here calls, so a stream source opens nothing.
     */
    public long openStream(int[] bitmapInfo) {
        return 0;
    }

    public long openArray(byte[] bytes, int[] bitmapInfo) {
        int[] delays = readFrameDelays(bytes);
        if (delays == null) {
            return 0;
        }
        GifInfo info = new GifInfo();
        info.delays = delays;
        info.movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        if (info.movie != null && info.movie.width() > 0 && info.movie.height() > 0) {
            bitmapInfo[0] = info.movie.width();
            bitmapInfo[1] = info.movie.height();
            bitmapInfo[2] = info.movie.isOpaque() ? 0 : 1;
        } else {
            info.movie = null;
            info.still = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (info.still == null) {
                return 0;
            }
            bitmapInfo[0] = info.still.getWidth();
            bitmapInfo[1] = info.still.getHeight();
            bitmapInfo[2] = info.still.hasAlpha() ? 1 : 0;
        }
        synchronized (mGifs) {
            long ptr = mNextPtr++;
            mGifs.put(ptr, info);
            return ptr;
        }
    }

    private GifInfo get(long ptr) {
        synchronized (mGifs) {
            return mGifs.get(ptr);
        }
    }

    public void free(long ptr) {
        synchronized (mGifs) {
            mGifs.remove(ptr);
        }
    }

    public int getCurrentIndex(long ptr) {
        GifInfo info = get(ptr);
        return info != null ? info.index : -1;
    }

    /**
     * Renders the next frame into the bitmap; without force only once the current frame's delay
     * has passed. The first call renders frame 0.
     */
    public boolean renderFrame(Bitmap bitmap, long ptr, boolean force) {
        GifInfo info = get(ptr);
        if (info == null || bitmap == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (info.rendered) {
            if (!force && now - info.frameStart < info.delays[info.index] * 10L) {
                return false;
            }
            info.index = (info.index + 1) % info.delays.length;
        }
        info.rendered = true;
        info.frameStart = now;
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        if (info.movie != null) {
            int time = 0;
            for (int i = 0; i < info.index; i++) {
                time += info.delays[i] * 10;
            }
            info.movie.setTime(time);
            info.movie.draw(canvas, 0, 0);
        } else {
            canvas.drawBitmap(info.still, 0, 0, null);
        }
        return true;
    }

    /**
     * The delay of the current frame in milliseconds.
     */
    public long getDurtion(long ptr) {
        GifInfo info = get(ptr);
        return info != null ? info.delays[info.index] * 10L : -1;
    }

    /**
     * One loop of all frames in milliseconds.
     */
    public long getGIFDuration(long ptr) {
        GifInfo info = get(ptr);
        if (info == null) {
            return 0;
        }
        long duration = 0;
        for (int delay : info.delays) {
            duration += delay * 10L;
        }
        return duration;
    }

    /**
     * Walks the GIF blocks and returns each image's delay (hundredths of a second, from the graphic
     * control extension before it), or null when the data is no GIF or holds no image.
     */
    static int[] readFrameDelays(byte[] data) {
        if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return null;
        }
        int[] delays = new int[16];
        int count = 0;
        int delay = 0;
        int pos = 13;
        int screenFlags = data[10] & 0xff;
        if ((screenFlags & 0x80) != 0) {
            pos += 3 * (1 << ((screenFlags & 7) + 1));
        }
        while (pos < data.length) {
            int block = data[pos++] & 0xff;
            if (block == 0x21) {
                if (pos >= data.length) {
                    break;
                }
                int label = data[pos++] & 0xff;
                if (label == 0xf9 && pos + 4 < data.length) {
                    delay = (data[pos + 2] & 0xff) | ((data[pos + 3] & 0xff) << 8);
                }
                pos = skipSubBlocks(data, pos);
            } else if (block == 0x2c) {
                if (pos + 9 > data.length) {
                    break;
                }
                int imageFlags = data[pos + 8] & 0xff;
                pos += 9;
                if ((imageFlags & 0x80) != 0) {
                    pos += 3 * (1 << ((imageFlags & 7) + 1));
                }
                pos = skipSubBlocks(data, pos + 1);
                if (count == delays.length) {
                    int[] grown = new int[count * 2];
                    System.arraycopy(delays, 0, grown, 0, count);
                    delays = grown;
                }
                delays[count++] = delay;
                delay = 0;
            } else {
                break;
            }
        }
        if (count == 0) {
            return null;
        }
        int[] result = new int[count];
        System.arraycopy(delays, 0, result, 0, count);
        return result;
    }

    private static int skipSubBlocks(byte[] data, int pos) {
        while (pos < data.length) {
            int size = data[pos++] & 0xff;
            if (size == 0) {
                break;
            }
            pos += size;
        }
        return pos;
    }
}
