/*
 * Bound in-process service that runs JunkScanner and passes its scan events on to registered
 * listeners. onBind sets up the scanner and the listener list once and returns a LocalBinder whose
 * getService hands back this instance. Callers then add listeners and call startScan. The service
 * also keeps a running junk total, reset when each scan starts and summed from found folders, and
 * it can launch a JunkDeleteTask.
 */
package com.tencent.mtt.browser.file.fileclean;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.IJunkScanListener;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkCleanItem;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkFolder;
import com.tencent.mtt.browser.file.fileclean.widget.JunkDeleteTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描垃圾文件首先需要开启服务，外部通过绑定服务扫描垃圾文件
 */
public class JunkCleanService extends Service implements IJunkScanListener
{
    JunkScanner cleaner;
    /**
     * Created in onBind, so addListener and the dispatch methods need the service bound first.
     * CopyOnWriteArrayList iterates over a snapshot, so a listener can remove itself during a
     * callback without breaking the loop.
     */
    CopyOnWriteArrayList<IJunkScanListener> listeners;
    volatile boolean initialized = false;
    private final IBinder binder = new LocalBinder();
    /**
     * volatile so that reads from the proxy on other threads see the latest total.
     */
    volatile long junkSize=0;

    public class LocalBinder extends Binder {
        public JunkCleanService getService() {
            return JunkCleanService.this;
        }
    }

    public void addListener(IJunkScanListener listener)
    {
        if(listener != null)
            this.listeners.add(listener);
    }

    public void removeListener(IJunkScanListener listener)
    {
        if(listener!=null)
            this.listeners.remove(listener);
    }

    public void clearListeners()
    {
        if(this.listeners != null && listeners.size() > 0)
           listeners.clear();
    }


    public void startScan()
    {
        // state 1: a scan is already running
        if ( cleaner != null && cleaner.getState() != 1) {
            // Zeroed before the start, so onFolderFound sums only this scan's folders.
            junkSize = 0;
            cleaner.start();
        }
    }

    public void cancelScan()
    {
        if(cleaner != null)
            cleaner.cancel();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Guarded so that binding again keeps the same scanner and listeners.
        if (!initialized){
            initialized = true;
            cleaner = JunkScanner.getInstance(ContextHolder.getAppContext());
            // The service is the scanner's only listener and relays each event to its own list.
            cleaner.setListener((IJunkScanListener) this);
            listeners = new CopyOnWriteArrayList<>();
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScanStarted() {
        for (IJunkScanListener l : listeners) {
            if (l != null)
                l.onScanStarted();
        }
    }

    @Override
    public void onScanProgress(int progress) {
        for (IJunkScanListener l : listeners) {
            if (l != null)
                l.onScanProgress(progress);
        }
    }

    @Override
    public void onScanResult(Object result) {
        for (IJunkScanListener l : listeners) {
            if (l != null)
                l.onScanResult(result);
        }
    }

    @Override
    public void onItemProgress(Object folder, int progress) {
        for (IJunkScanListener l : listeners) {
            if (l != null)
                l.onItemProgress(folder, progress);
        }
    }

    @Override
    public void onJunkSizeChanged(long size)
    {
        for (IJunkScanListener l : listeners) {
            if (l != null)
                l.onJunkSizeChanged(size);
        }
    }

    @Override
    public void onFolderFound(Object folder) {
        // Casts each folder to JunkFolder, and its size is added to the running total before
        // listeners hear of the folder.
        junkSize += ((JunkFolder) folder).getSize();
        for (IJunkScanListener l : listeners) {
            if (l != null)
                l.onFolderFound(folder);
        }
    }

    /**
     * 清理文件
     */
    public void startDeleteTask(List<JunkCleanItem> jcs) {
        // Runs the deletion with this service passed to the task along with the items.
        new JunkDeleteTask(ContextHolder.getAppContext(), JunkCleanService.this, jcs).execute();
    }

    public long getJunkSize() {
        return junkSize;
    }
}
