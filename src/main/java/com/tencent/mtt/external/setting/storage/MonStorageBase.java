/*
 * Holds the user's check per storage category in memory, seeded from the settings at construction.
 * Clearing and size scans run on the I/O pool, and their results are posted back to the main
 * thread through one handler. Clearers are looked up again from AppManifest by category key on
 * every pass. A category counts only while at least one of its clearers says it is available.
 * Checks are read and written from both threads, so every access to mChecked locks it.
 */
package com.tencent.mtt.external.setting.storage;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.view.toast.MttToaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qb.basebusiness.R;

/**
 * The storage categories the user can clear, each handled by the IStorageClear extensions
 * registered for its key. A category's check is kept in the settings under its key when it is
 * cleared, and is restored from there.
 */
public class MonStorageBase implements IMonStorage {

    /**
     * Categories in the order given to the constructor, matched to ids through their serial field.
     */
    private final StorageCategory[] mCategories;
    /**
     * Keyed by category serial; a missing entry reads as unchecked.
     */
    private final Map<Integer, Boolean> mChecked = new HashMap<Integer, Boolean>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MonStorageBase(StorageCategory... categories) {
        mCategories = categories;
        // Without this, every category would read as unchecked until a caller restored them.
        checkRestore();
    }

    private static IStorageClear[] clearersOf(String key) {
        return AppManifest.getInstance().queryExtensions(IStorageClear.class, key);
    }

    private static boolean available(StorageCategory category) {
        // Returns at the first available clearer. A category with no registered clearers is never
        // offered.
        for (IStorageClear clearer : clearersOf(category.key)) {
            if (clearer.available(category.key)) {
                return true;
            }
        }
        return false;
    }

    private StorageCategory find(int categoryId) {
        for (StorageCategory category : mCategories) {
            // If two categories share a serial, the first match wins.
            if (category.serial == categoryId) {
                return category;
            }
        }
        return null;
    }

    /**
     * The categories that some clearer can clear here, in their order.
     */
    @Override
    public StorageCategory[] categories() {
        List<StorageCategory> result = new ArrayList<StorageCategory>();
        for (StorageCategory category : mCategories) {
            // Availability is checked again on every call, so a category can appear or vanish as
            // its clearers' availability changes.
            if (available(category)) {
                result.add(category);
            }
        }
        return result.toArray(new StorageCategory[result.size()]);
    }

    @Override
    public boolean checked(int categoryId) {
        synchronized (mChecked) {
            Boolean checked = mChecked.get(categoryId);
            return checked != null && checked;
        }
    }

    @Override
    public void check(int categoryId, boolean checked) {
        // Ids of unknown categories are ignored rather than stored.
        if (find(categoryId) == null) {
            return;
        }
        synchronized (mChecked) {
            mChecked.put(categoryId, checked);
        }
    }

    @Override
    public boolean anyChecked() {
        // Only available categories count, so a checked category whose clearers have all become
        // unavailable does not enable clearing.
        for (StorageCategory category : categories()) {
            if (checked(category.serial)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkRestore() {
        synchronized (mChecked) {
            for (StorageCategory category : mCategories) {
                // A category that was never saved falls back to its defaultChecked value.
                mChecked.put(category.serial, AppSettings.getInstance().getBoolean(category.key,
                        category.defaultChecked));
            }
        }
    }

    /**
     * Clears the checked categories in the background, keeps their checks, and then runs
     * onFinish on the main thread; unless quite, tells the user how much was freed.
     */
    @Override
    public void startClear(final boolean quite, final Runnable onFinish) {
        // Snapshot taken on the calling thread; categories that become available later are not
        // cleared in this run.
        final StorageCategory[] categories = categories();
        BrowserExecutorSupplier.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                long freed = 0;
                for (StorageCategory category : categories) {
                    boolean checked = checked(category.serial);
                    // Every category in the snapshot saves its check, unchecked ones included, so
                    // the next restore reads false for them.
                    AppSettings.getInstance().setBoolean(category.key, checked);
                    if (!checked) {
                        continue;
                    }
                    for (IStorageClear clearer : clearersOf(category.key)) {
                        if (clearer.available(category.key)) {
                            // Freed sizes are summed over categories and clearers: two checked
                            // categories freeing 300 and 500 bytes report 800.
                            freed += clearer.clearStorage(category.key);
                        }
                    }
                    // Set after the clearers have run, whatever they freed.
                    category.lastClearTime = System.currentTimeMillis();
                }
                // Copied into a final local so the main-thread runnable can capture it.
                final long freedSize = freed;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!quite) {
                            MttToaster.show(ContextHolder.getAppContext().getString(R.string.setting_cleared,
                                    StringUtils.getSizeString(freedSize)), 0);
                        }
                        if (onFinish != null) {
                            onFinish.run();
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds up in the background what the category's clearers would free, and tells the callback
     * on the main thread.
     */
    @Override
    public void scanFileSize(final int callbackId, final SizeCallback callback) {
        // The callback id doubles as the category serial and is handed back unchanged with the
        // total.
        final StorageCategory category = find(callbackId);
        if (category == null || callback == null) {
            return;
        }
        BrowserExecutorSupplier.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                long size = 0;
                for (IStorageClear clearer : clearersOf(category.key)) {
                    if (clearer.available(category.key)) {
                        // Clearers based on StorageClearBase add 0 here.
                        size += clearer.promising(category.key);
                    }
                }
                final long total = size;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSizeScanned(callbackId, total);
                    }
                });
            }
        });
    }
}
