/*
 * Creates the app's worker pools lazily, one static pool per kind of work, and never shuts them
 * down. Every pool has a fixed number of daemon threads and an unbounded queue, and its threads
 * end after 30 idle seconds. Dedicated HandlerThread loopers cover handler-based work, and an
 * executor targets the main thread. All lazy getters synchronize on the class, so each resource is
 * built at most once, on first request. The singleton's instance methods only forward to these
 * static getters.
 */
package com.tencent.common.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's thread pools, one per kind of work, and the main thread as an executor.
 */
public class BrowserExecutorSupplier {

    /**
     * Runnable whose run is final and only calls doRun, so subclasses put their work in doRun and
     * cannot change run itself.
     */
    public static abstract class BackgroundRunable implements Runnable {
        @Override
        public final void run() {
            doRun();
        }

        public abstract void doRun();
    }

    /**
     * Created on the first getInstance call; it holds no state of its own, and its instance
     * methods forward to the static pools.
     */
    private static BrowserExecutorSupplier sInstance = null;

    /**
     * Each pool and looper stays null until its getter first runs, and every read and write
     * happens inside a class-synchronized getter; once created it is kept for the life of the
     * process.
     */
    private static ThreadPoolExecutor sBackgroundExecutor = null;
    private static ThreadPoolExecutor sIoExecutor = null;
    private static ThreadPoolExecutor sDbExecutor = null;
    private static ThreadPoolExecutor sTimeoutExecutor = null;
    private static ThreadPoolExecutor sCoreExecutor = null;
    private static ThreadPoolExecutor sPictureExecutor = null;
    private static ThreadPoolExecutor sCpuExecutor = null;
    private static Executor sMainThreadExecutor = null;
    private static Looper sShortTimeLooper = null;
    private static Looper sLongTimeLooper = null;
    private static Looper sStreamConnLooper = null;

    public static synchronized BrowserExecutorSupplier getInstance() {
        if (sInstance == null) {
            sInstance = new BrowserExecutorSupplier();
        }
        return sInstance;
    }

    private static ThreadPoolExecutor newPool(final String name, int threads) {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past threads workers and extra tasks wait in order; for example, a third task posted to
        // the two-thread IO pool waits until one of the first two finishes.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable r) {
                        // Thread names run name-1, name-2 and so on within each pool, and the
                        // count keeps rising as timed-out threads are replaced.
                        Thread t = new Thread(r, name + "-" + mCount.incrementAndGet());
                        // Daemon threads do not keep the process alive when it exits.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Lets even core threads end after 30 idle seconds, so an unused pool holds no threads;
        // the next execute starts a fresh one.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static Looper newLooper(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, so the caller gets
        // one ready for handlers; the looper is never quit, and its thread lives as long as the
        // process.
        return thread.getLooper();
    }

    public static synchronized ThreadPoolExecutor forBackgroundTasks() {
        if (sBackgroundExecutor == null) {
            sBackgroundExecutor = newPool("qb-background", 4);
        }
        return sBackgroundExecutor;
    }

    public static ThreadPoolExecutor backgroundTaskExecutor() {
        return forBackgroundTasks();
    }

    public static synchronized ThreadPoolExecutor forIoTasks() {
        if (sIoExecutor == null) {
            sIoExecutor = newPool("qb-io", 2);
        }
        return sIoExecutor;
    }

    public static synchronized ThreadPoolExecutor forDbTasks() {
        if (sDbExecutor == null) {
            // One worker, so database tasks run one at a time in the order they were posted.
            sDbExecutor = newPool("qb-db", 1);
        }
        return sDbExecutor;
    }

    public static synchronized ThreadPoolExecutor forTimeoutTasks() {
        if (sTimeoutExecutor == null) {
            sTimeoutExecutor = newPool("qb-timeout", 4);
        }
        return sTimeoutExecutor;
    }

    public static synchronized ThreadPoolExecutor coreTaskExecutor() {
        if (sCoreExecutor == null) {
            sCoreExecutor = newPool("qb-core", 2);
        }
        return sCoreExecutor;
    }

    public static synchronized ThreadPoolExecutor pictureTaskExecutor() {
        if (sPictureExecutor == null) {
            sPictureExecutor = newPool("qb-picture", 2);
        }
        return sPictureExecutor;
    }

    private static synchronized ThreadPoolExecutor forCpuBoundTasks() {
        if (sCpuExecutor == null) {
            // One thread per available processor, and at least one if the runtime reports none.
            sCpuExecutor = newPool("qb-cpu", Math.max(1, Runtime.getRuntime().availableProcessors()));
        }
        return sCpuExecutor;
    }

    public static synchronized Executor forMainThreadTasks() {
        if (sMainThreadExecutor == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            sMainThreadExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    // On the main thread the command runs at once, before execute returns and
                    // ahead of anything already posted; from any other thread it goes to the end
                    // of the main message queue.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        command.run();
                    } else {
                        handler.post(command);
                    }
                }
            };
        }
        return sMainThreadExecutor;
    }

    /**
     * Each looper has a single thread, so messages posted to it run one after another; the
     * short-time and long-time loopers have separate threads, so work on one never delays the
     * other.
     */
    public static synchronized Looper getLooperForRunShortTime() {
        if (sShortTimeLooper == null) {
            sShortTimeLooper = newLooper("qb-short-looper");
        }
        return sShortTimeLooper;
    }

    public static synchronized Looper getLooperForRunLongTime() {
        if (sLongTimeLooper == null) {
            sLongTimeLooper = newLooper("qb-long-looper");
        }
        return sLongTimeLooper;
    }

    public static synchronized Looper getStreamConnLooper() {
        if (sStreamConnLooper == null) {
            sStreamConnLooper = newLooper("qb-stream-conn");
        }
        return sStreamConnLooper;
    }

    public static void postForBackgroundTasks(Runnable task) {
        forBackgroundTasks().execute(task);
    }

    public static void postForIoTasks(Runnable task) {
        forIoTasks().execute(task);
    }

    public static void postForDbTasks(Runnable task) {
        forDbTasks().execute(task);
    }

    public static void postForTimeoutTasks(Runnable task) {
        forTimeoutTasks().execute(task);
    }

    public Executor getMainThreadExecutor() {
        return forMainThreadTasks();
    }

    public ThreadPoolExecutor getIoExecutor() {
        return forIoTasks();
    }

    /**
     * Returns the timeout pool, not a pool of its own.
     */
    public ThreadPoolExecutor getShortTimeExecutor() {
        return forTimeoutTasks();
    }

    public ThreadPoolExecutor getCpuBoundExecutor() {
        return forCpuBoundTasks();
    }

    /**
     * Boot work is done: start the background threads now rather than on the first post.
     */
    public void onBootComplete() {
        // Starts all four background threads now; because core threads may time out, they still
        // end after 30 idle seconds if nothing is posted.
        forBackgroundTasks().prestartAllCoreThreads();
    }
}
