package com.tencent.mtt.browser.download.business;

import android.text.TextUtils;

import com.tencent.mtt.browser.download.engine.DownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The downloads asked for that wait for the user to confirm them.
 */
public class PendingDownloadList {

    private static PendingDownloadList sInstance = null;

    private final List<DownloadInfo> mInfos = new ArrayList<DownloadInfo>();

    public static synchronized PendingDownloadList getInstance() {
        if (sInstance == null) {
            sInstance = new PendingDownloadList();
        }
        return sInstance;
    }

    public synchronized void add(DownloadInfo info) {
        if (info != null) {
            mInfos.add(info);
        }
    }

    public synchronized void removeByUrl(String url) {
        Iterator<DownloadInfo> iter = mInfos.iterator();
        while (iter.hasNext()) {
            if (TextUtils.equals(iter.next().url, url)) {
                iter.remove();
            }
        }
    }
}
