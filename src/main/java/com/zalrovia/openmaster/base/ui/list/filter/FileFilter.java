/*
 * Base adapter for one filter tab: it loads the page's category files once on a worker thread and
 * filters them by the tab's name into the shown rows. Data comes in either through load, which
 * only the host's current filter runs, or through setAllData. A call to applyFilter before any
 * data has arrived only stores the name for later. The host is shared by all tabs: load gives it
 * the files, takes back its allData, and tells it when the first fill is done.
 */
package com.zalrovia.openmaster.base.ui.list.filter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;

/**
 * The files of one filter tab: the host's files that the tab's filter name takes. The filter of
 * the host's first tab reads the page's category off the main thread and hands the files to the
 * host, which passes them to the other tabs.
 */
public abstract class FileFilter extends FileListAdapter {

    protected final Context context;
    protected final FilePageParam pageParam;
    protected final FileFilterTabHostAdapter host;
    /**
     * Bound to the main looper so the loaded files are applied on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<FSFileInfo> allData;
    private String filterName;
    private boolean loading;
    private volatile boolean destroyed;

    public FileFilter(Context context, FilePageParam pageParam, FileFilterTabHostAdapter host) {
        this.context = context;
        this.pageParam = pageParam;
        this.host = host;
    }

    /**
     * Whether the file belongs to the tab of the given name (never the all or empty tab).
     */
    protected abstract boolean accept(FSFileInfo info, String name);

    public void applyFilter(String name) {
        filterName = name;
        if (allData == null) {
            // Only the host's current tab starts a load, and never twice; the other tabs wait for
            // setAllData.
            if (host.currentFilter == this && !loading) {
                load();
            }
            return;
        }
        refreshData();
    }

    void load() {
        loading = true;
        final byte tile = tileOf(pageParam.category);
        new Thread("FileFilter") {
            @Override
            public void run() {
                // Read off the main thread; the result is handed to the UI thread below.
                final ArrayList<FSFileInfo> files = host.dataStore.getCategoryFiles(tile);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A tab destroyed during the load drops its result and does not touch the
                        // host.
                        if (destroyed) {
                            return;
                        }
                        host.setData(files);
                        // Takes back the host's allData rather than the raw list, so this tab
                        // filters what the host keeps.
                        setAllData(host.allData);
                        refreshData();
                        host.onDataInitComplete();
                    }
                });
            }
        }.start();
    }

    /**
     * Maps a page category back to the first tile whose page category matches it, or to 0 when
     * none does.
     */
    private static byte tileOf(byte pageCategory) {
        for (byte tile : CategoryModel.TILES) {
            if (CategoryModel.pageCategory(tile) == pageCategory) {
                return tile;
            }
        }
        return 0;
    }

    public void setAllData(ArrayList<FSFileInfo> data) {
        allData = data;
    }

    /**
     * Shows the files that the current filter name takes.
     */
    public void refreshData() {
        shown.clear();
        // With no data or no name the rows end up empty, but observers are still told.
        if (allData != null && filterName != null) {
            for (FSFileInfo info : allData) {
                // The ALL_LABEL name, in any case, takes every file; any other name goes to
                // accept.
                if (filterName.equalsIgnoreCase(FileFilterTabHostAdapter.ALL_LABEL) || accept(info, filterName)) {
                    shown.add(info);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void notifyDataInitComplete() {
        // loading stays true from load until this point, so isLoading covers the whole first fill.
        loading = false;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    public void destroy() {
        destroyed = true;
        dismissPopup();
    }
}
