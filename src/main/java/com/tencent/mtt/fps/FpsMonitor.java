/*
 * A main-thread Choreographer callback that re-posts itself every frame. It counts frames in
 * windows of at least one second and logs the rate when each window closes. start posts to the
 * main looper, so the started flag and the counters are only touched on that thread, and a second
 * start is ignored.
 */
package com.tencent.mtt.fps;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.tencent.mtt.log.core.Logger;

/**
 * Counts the frames the main thread draws and logs the frames per second, once a second.
 */
public class FpsMonitor implements Choreographer.FrameCallback {

    private static final long SECOND_NANOS = 1000000000L;

    private static FpsMonitor sInstance = null;

    private boolean mStarted = false;
    private long mWindowStart = 0;
    private int mFrames = 0;

    public static synchronized FpsMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new FpsMonitor();
        }
        return sInstance;
    }

    /**
     * Starts counting on the main thread; a second start does nothing.
     */
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mStarted) {
                    return;
                }
                mStarted = true;
                mWindowStart = 0;
                mFrames = 0;
                Choreographer.getInstance().postFrameCallback(FpsMonitor.this);
            }
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // The first frame only opens the window, because there is no earlier frame time to measure
        // from.
        if (mWindowStart == 0) {
            mWindowStart = frameTimeNanos;
        } else {
            mFrames++;
            long elapsed = frameTimeNanos - mWindowStart;
            if (elapsed >= SECOND_NANOS) {
                // Example: 59 frames over 1000500000 ns gives 59 * 1000000000 / 1000500000 = 58
                // after integer division.
                Logger.log("FpsMonitor", "fps " + (mFrames * SECOND_NANOS / elapsed));
                mWindowStart = frameTimeNanos;
                mFrames = 0;
            }
        }
        // A posted frame callback fires only once, so re-posting here keeps the count going frame
        // after frame.
        Choreographer.getInstance().postFrameCallback(this);
    }
}
