/*
 * An adapter that lists large files. loadCachedData first shows the paths saved under a key in the
 * "large_files" preferences that still name files. A background thread then walks the page's
 * folder or external storage, keeps files of at least LARGE_FILE_SIZE, sorts them largest first,
 * saves their paths under the key and posts the new list to the main thread. Both lists are
 * reported as a count and a total size: the cached one to the caller's listener, the scanned one
 * to the listener set through setListener.
 */
package com.zalrovia.openmaster.base.ui.filecategory.largefile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrovia.openmaster.base.ui.filecategory.CategoryFileListView;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListView;
import com.tencent.mtt.uifw2.base.ui.viewpager.ViewPagerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The files of 10 MB and more on the SD card (or under the page's folder), largest first. The list found last is kept under a
 * cache key and shown at once on the next visit while the card is read again.
 */
public class LargeFileDataManager extends BaseAdapter {

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; the long suffix keeps the product in long arithmetic.
     */
    static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    private final Context context;
    private final FilePageParam pageParam;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Backs the adapter and is read by getView on the main thread; it is replaced only through
     * show.
     */
    private final List<File> files = new ArrayList<File>();

    private LargeFileListener listener;
    private ViewPagerListener pagerListener;
    private View toolBar;

    public LargeFileDataManager(Context context, FilePageParam pageParam) {
        this.context = context;
        this.pageParam = pageParam;
    }

    public void setListener(LargeFileListener listener) {
        this.listener = listener;
    }

    public void setPagerListener(ViewPagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    public void setToolBar(View toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Shows the files cached under the key that still exist, then reads the card off the main
     * thread, shows what it found and caches it under the key.
     */
    public void loadCachedData(final String key, final LargeFileListener cacheListener) {
        final SharedPreferences prefs = context.getSharedPreferences("large_files", Context.MODE_PRIVATE);
        // Paths are stored one per line, and entries that no longer name a file are dropped before
        // showing.
        String cached = prefs.getString(key, "");
        List<File> found = new ArrayList<File>();
        if (!TextUtils.isEmpty(cached)) {
            for (String path : cached.split("\n")) {
                File f = new File(path);
                if (f.isFile()) {
                    found.add(f);
                }
            }
        }
        // The cached list shows at once, before the scan starts.
        show(found);
        report(cacheListener, found);
        new Thread("LargeFiles") {
            @Override
            public void run() {
                final List<File> scanned = new ArrayList<File>();
                // A page param with a path limits the walk to that folder; otherwise the external
                // storage root is walked.
                collect(pageParam != null && pageParam.path != null ? new File(pageParam.path)
                        : Environment.getExternalStorageDirectory(), scanned);
                Collections.sort(scanned, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Putting b before a gives descending size, so a 50 MB file comes before a
                        // 12 MB one; Long.compare avoids narrowing a long difference to int.
                        return Long.compare(b.length(), a.length());
                    }
                });
                // Joined with newlines to match the split in the cached read.
                StringBuilder paths = new StringBuilder();
                for (File f : scanned) {
                    if (paths.length() > 0) {
                        paths.append('\n');
                    }
                    paths.append(f.getAbsolutePath());
                }
                // Saved before the list is posted, so the next call starts from this scan.
                prefs.edit().putString(key, paths.toString()).apply();
                // Called on the scan thread, not the main thread; a null listener is skipped.
                report(listener, scanned);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(scanned);
                    }
                });
            }
        }.start();
    }

    /**
     * Depth-first walk; listFiles returns null for a folder it cannot list, and that folder is
     * skipped.
     */
    private static void collect(File folder, List<File> out) {
        File[] list = folder.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.length() >= LARGE_FILE_SIZE) {
                out.add(f);
            }
        }
    }

    private void show(List<File> found) {
        files.clear();
        files.addAll(found);
        notifyDataSetChanged();
    }

    /**
     * Lengths are read from disk again, so a file that changed since listing counts at its new
     * size. For example, files of 12 MB and 30 MB report a count of 2 and 42 MB in bytes.
     */
    private static void report(LargeFileListener to, List<File> found) {
        if (to == null) {
            return;
        }
        long size = 0;
        for (File f : found) {
            size += f.length();
        }
        to.onSizeCalculated(found.size(), size);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from CategoryFileListView.fileRow and goes through
        // FileListView.showChecked with its position.
        return FileListView.showChecked(CategoryFileListView.fileRow(context, convertView, files.get(position)), parent, position);
    }
}
