/*
 * Fronts JunkCleanService for the rest of the app. scan binds the service and, once connected,
 * registers the caller's listener and starts scanning. After that, size queries read the service's
 * running total. needClean and needCleanInScene combine that total with free SD card space through
 * checkCleanCondition.
 */
package com.tencent.mtt.browser.file.fileclean;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.IJunkCleanService;
import com.tencent.mtt.base.account.facade.IJunkScanListener;
import com.tencent.mtt.boot.browser.BootSettings;
import com.tencent.mtt.boot.browser.FeatureGate;
import com.tencent.mtt.browser.format.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds to JunkCleanService on demand. Methods that read the junk size report none until a scan
 * has bound service.
 */
@ServiceImpl(service = IJunkCleanService.class, createMethod = CreateMethod.GET)
public class JunkCleanProxy implements IJunkCleanService
{
    JunkCleanService service;
    ServiceConnection serviceConnection;
    private static class SingletonHolder
    {
        public static JunkCleanProxy instance = new JunkCleanProxy();
    }

    private JunkCleanProxy() {
    }


    public static JunkCleanProxy getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * True when junk reaches 2 GB, or when free space across the available SD card dirs is under 5
     * GB and junk is at least 500 MB, since && binds before ||. Example: 4 GB free with 600 MB of
     * junk gives true; 10 GB free with 1.5 GB of junk gives false.
     */
    private boolean checkCleanCondition() {
        List<File> sdcardDirs = SdCardInfo.Utils.getAvailableSDcardDirs(ContextHolder.getAppContext());

        ArrayList<String> sds = new ArrayList<String>();
        for (File d : sdcardDirs) {
            sds.add(d.getAbsolutePath());
        }
        // The 1024L carries the 5 GB product into long arithmetic, since an all-int product would
        // overflow.
        boolean sdcardSpaceLow = (SdCardInfo.Utils.getSdcardSpace(sds).rest - 5*1024*1024*1024L) < 0;
        boolean junkEnough = getJunkSize() >= 500*1024*1024;
        boolean junkMoreThen2G = getJunkSize() >= 2*1024*1024*1024L;
        return junkMoreThen2G || sdcardSpaceLow && junkEnough;
    }

    @Override
    public synchronized long getJunkSize()
    {
         // Reads the field once into a local, so the null check and the call use the same
         // reference.
         JunkCleanService s = service;
         return s == null ? 0 : s.getJunkSize();
    }

    @Override
    public synchronized void removeListener(final IJunkScanListener listener) {
        if(listener == null)
            return;

        if (service  != null)
            service.removeListener(listener);
    }

    /**
     * 进行扫描
     */
    @Override
    public void scan(final boolean force,  final IJunkScanListener listener) {
        long lastScanTime = BootSettings.getLastJunkScanTime();
        // rescan at most once a day
        boolean shouldScan = (System.currentTimeMillis() - lastScanTime) > 86400000L;
        // When the last scan was within a day, nothing is bound and the listener is never
        // registered, so it receives no callbacks.
        if(shouldScan) {
            //开启service进行扫描
            serviceConnection = new ServiceConnection()
            {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service)
                {
                    JunkCleanService.LocalBinder binder = (JunkCleanService.LocalBinder) service;
                    JunkCleanProxy.this.service = binder.getService();
                    JunkCleanProxy.this.service.addListener(listener);
                    JunkCleanProxy.this.service.startScan();
                }

                @Override
                public void onServiceDisconnected(ComponentName name)
                {
                }
            };
            Intent intent = new Intent(ContextHolder.getAppContext(), JunkCleanService.class);
            ContextHolder.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    @Override
    public String getJunkSizeText() {
        return FileSizeFormatter.formatSize(getJunkSize(), 0);
    }

    @Override
    public boolean needClean() {
        return checkCleanCondition();
    }

    @Override
    public boolean needCleanInScene() {
        // Adds a feature-gate check on top of the same condition needClean uses.
        return checkCleanCondition() && FeatureGate.isEnabled(32);
    }


}
