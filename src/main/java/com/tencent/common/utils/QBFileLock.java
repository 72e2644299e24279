/*
 * Holds a file lock through java.nio. lock creates the lock file's folder if needed, opens the
 * file, and polls tryLock every 50 ms until it gets the lock or the time-out passes, keeping the
 * open file and the lock in fields. releaseLock frees both. One object covers one lock at a time,
 * and releaseLock should follow lock whatever lock returned, because the file stays open even when
 * no lock was got.
 */
package com.tencent.common.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A lock across processes on a file "name.lock" in dir: lock waits for it up to the time-out and
 * then goes on without it; releaseLock gives it back.
 */
public class QBFileLock {
    private static final long RETRY_INTERVAL_MS = 50;

    private final File mLockFile;
    /**
     * With the default of 0, lock makes a single attempt and returns at once.
     */
    private long mTimeOut = 0;
    private RandomAccessFile mFile = null;
    private FileLock mLock = null;

    public QBFileLock(String dir, String name) {
        mLockFile = new File(dir, name + ".lock");
    }

    public void setTimeOut(long timeOutMillis) {
        mTimeOut = timeOutMillis;
    }

    /**
     * True when the lock is held.
     */
    public boolean lock() {
        long deadline = System.currentTimeMillis() + mTimeOut;
        try {
            File parent = mLockFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            mFile = new RandomAccessFile(mLockFile, "rw");
            FileChannel channel = mFile.getChannel();
            while (true) {
                try {
                    mLock = channel.tryLock();
                } catch (java.nio.channels.OverlappingFileLockException e) {
                    mLock = null;
                }
                if (mLock != null || System.currentTimeMillis() >= deadline) {
                    break;
                }
                Thread.sleep(RETRY_INTERVAL_MS);
            }
        } catch (Exception e) {
            // Also covers a failure to open the file and an interrupted sleep; lock then reports
            // false.
            mLock = null;
        }
        return mLock != null;
    }

    public void releaseLock() {
        try {
            if (mLock != null) {
                mLock.release();
            }
        } catch (Exception e) {
        }
        mLock = null;
        FileUtils.closeQuietly(mFile);
        mFile = null;
    }
}
