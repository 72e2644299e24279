/*
 * Tracks one clean request with two flags, scanning and cleaning, that tell which phase a
 * JunkScanManager onScanFinished belongs to. start either reports nothing to clean, starts a scan,
 * or cleans known junk. A finished scan leads to a clean of the freshly stored junk, and a
 * finished clean removes the task as a listener and reports the cleaned size. cancel stops both
 * without undoing deletions.
 */
package com.tencent.mtt.fileclean.task;

import android.content.Context;

import com.tencent.mtt.fileclean.bean.JunkInfo;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.callback.JunkScanListener;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.scan.JunkScanManager;

/**
 * Cleans the junk of the last scan through JunkScanManager, scanning first when none is known, and
 * tells its listener when it is ready, when the clean starts (with the size to clean) and when it
 * ends (with the size cleaned).
 */
public class JunkCleanTask implements JunkScanListener {

    public interface CleanListener {
        void onCleanReady();

        void onCleanStart(long totalSize);

        void onCleanFinish(long processSize, boolean isDelOther);
    }

    /**
     * The junk being cleaned, known once the clean starts.
     */
    public JunkInfo items = new JunkInfo();

    /**
     * Only whether any entry is true is used here.
     */
    private final boolean[] scanOptions;
    private final Context context;
    private final CleanListener listener;
    private boolean scanning = false;
    private boolean cleaning = false;
    private boolean canceled = false;

    public JunkCleanTask(boolean[] scanOptions, Context context, CleanListener listener) {
        this.scanOptions = scanOptions;
        this.context = context;
        this.listener = listener;
    }

    /**
     * With no scan option set there is nothing to clean, and the clean ends at once with size 0.
     */
    public void start() {
        // onCleanReady always comes first, even when nothing will be cleaned.
        listener.onCleanReady();
        boolean any = false;
        for (boolean option : scanOptions) {
            any |= option;
        }
        if (!any) {
            listener.onCleanFinish(0, false);
            return;
        }
        JunkInfo known = JunkDataManager.getInstance(context).junkInfo;
        // Registered before any start, so the synchronous onScanStart and all later events reach
        // this task.
        JunkScanManager.getInstance().addListener(this);
        if (known == null) {
            scanning = true;
            // A plain scan with no clean; its end arrives in onScanFinished while scanning is set.
            JunkScanManager.getInstance().startScan(null, false, false);
        } else {
            clean(known);
        }
    }

    /**
     * The listener may scan the same junk again when the clean starts; that scan ends before the
     * clean, whose end comes later on the main thread.
     */
    private void clean(JunkInfo junkInfo) {
        items = junkInfo;
        JunkScanManager.getInstance().startScan(junkInfo, true, false);
        listener.onCleanStart(junkInfo.getTotalSize());
        cleaning = true;
    }

    /**
     * Stops listening; a clean under way still deletes what it has begun with.
     */
    public void cancel() {
        canceled = true;
        JunkScanManager.getInstance().removeListener(this);
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onJunkRemoved(JunkItem item) {
    }

    @Override
    public void onScanFinished(long totalSize, boolean refresh) {
        // A snapshot taken before cancel can still deliver this call, so the flag keeps a canceled
        // task from starting a clean or reporting an end.
        if (canceled) {
            return;
        }
        if (scanning) {
            scanning = false;
            // The scan result was stored in JunkDataManager on the main thread before this finish
            // was sent, so it is read from there.
            clean(JunkDataManager.getInstance(context).junkInfo);
        } else if (cleaning) {
            cleaning = false;
            JunkScanManager.getInstance().removeListener(this);
            // isDelOther is always false from this task.
            listener.onCleanFinish(totalSize, false);
        }
    }
}
