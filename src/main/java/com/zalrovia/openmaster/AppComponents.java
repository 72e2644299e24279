/*
 * Holds the app's managers for the whole process, each built lazily and tied to the application
 * context. getInstance keeps one holder and replaces it when called with a different application
 * context. Each static getter resolves that holder, locks it, and builds its component on the
 * first request, so a component is built once per holder. A replaced holder starts with every
 * component unbuilt. init builds three components early, and the others wait for their first
 * getter.
 */
package com.zalrovia.openmaster;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.list.ListStateStore;
import com.zalrovia.openmaster.config.PrefFlags;
import com.zalrovia.openmaster.manager.AppManager;
import com.zalrovia.openmaster.manager.CacheCleaner;
import com.zalrovia.openmaster.base.update.UpdateInfo;
import com.zalrovia.openmaster.manager.DownloadWatcher;
import com.zalrovia.openmaster.manager.FileCategoryManager;
import com.zalrovia.openmaster.manager.GuidManager;
import com.zalrovia.openmaster.manager.PageStateManager;
import com.zalrovia.openmaster.manager.StorageManager;
import com.zalrovia.openmaster.module.update.UpdateManager;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.zalrovia.openmaster.settings.AppSettings;
import com.tencent.mtt.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared parts, one of each, made on first use with the application context.
 */
public class AppComponents {

    /**
     * Guarded by the class lock, since getInstance is static synchronized.
     */
    private static AppComponents instance;

    /**
     * The application context, or the given context when that has none; every component is built
     * with this one rather than with the caller's context.
     */
    private final Context context;
    /**
     * This field and each one below are null until their getter first runs, and they are read and
     * written only under this holder's lock.
     */
    private AppSettings settings;
    private PrefFlags prefFlags;
    private ListStateStore listStateStore;
    private PageStateManager pageStateManager;
    private StorageManager storageManager;
    private AppManager appManager;
    private DownloadWatcher downloadWatcher;
    private CacheCleaner cacheCleaner;
    private UpdateManager updateManager;
    private GuidManager guidManager;
    private FileCategoryManager fileCategoryManager;

    private AppComponents(Context context) {
        // When getApplicationContext returns null, the passed context is kept instead.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The parts of the running application; a new application gets new parts.
     */
    public static synchronized AppComponents getInstance(Context context) {
        // Compares by identity with the caller's application context: a context whose application
        // context is not the held one discards the old holder together with all its built
        // components.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppComponents(context);
        }
        return instance;
    }

    public static AppComponents getInstance() {
        // Uses ContextHolder's application context, which OpenMasterApplication.onCreate sets, so
        // this overload belongs after that point.
        return getInstance(ContextHolder.getAppContext());
    }

    /**
     * Makes the parts that the main screen uses at once.
     */
    public synchronized void init() {
        // These getters go through getInstance with this holder's context, so they normally
        // resolve back to this holder and re-enter its lock, which Java monitors allow.
        getListStateStore(context);
        getPageStateManager(context);
        getStorageManager(context);
    }

    /**
     * The folders that the package keeps on every storage card: its data and obb folders.
     */
    public List<ProtoLogin.AppFolderItem> getAppFolders(String packageName) {
        // Returns a new list on each call; for example "com.example" gives
        // "Android/data/com.example" and "Android/obb/com.example".
        List<ProtoLogin.AppFolderItem> items = new ArrayList<ProtoLogin.AppFolderItem>();
        items.add(ProtoLogin.AppFolderItem.newBuilder().setFolderPath("Android/data/" + packageName).build());
        items.add(ProtoLogin.AppFolderItem.newBuilder().setFolderPath("Android/obb/" + packageName).build());
        return items;
    }

    public static AppSettings getSettings(Context context) {
        AppComponents c = getInstance(context);
        // Locks the holder rather than the class, so two threads that ask for the same component
        // get the same object.
        synchronized (c) {
            if (c.settings == null) {
                // Built with the stored context, not with the context passed to this getter.
                c.settings = new AppSettings(c.context);
            }
            return c.settings;
        }
    }

    public static PrefFlags getPrefFlags(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.prefFlags == null) {
                c.prefFlags = new PrefFlags(c.context);
            }
            return c.prefFlags;
        }
    }

    public static ListStateStore getListStateStore(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.listStateStore == null) {
                c.listStateStore = new ListStateStore(c.context);
            }
            return c.listStateStore;
        }
    }

    public static PageStateManager getPageStateManager(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.pageStateManager == null) {
                // Takes no context, unlike most of the components here.
                c.pageStateManager = new PageStateManager();
            }
            return c.pageStateManager;
        }
    }

    public static StorageManager getStorageManager(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.storageManager == null) {
                c.storageManager = new StorageManager(c.context);
            }
            return c.storageManager;
        }
    }

    public static AppManager getAppManager(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.appManager == null) {
                c.appManager = new AppManager(c.context);
            }
            return c.appManager;
        }
    }

    /**
     * Named getDownloadManager, but it builds and returns the DownloadWatcher field.
     */
    public static DownloadWatcher getDownloadManager(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.downloadWatcher == null) {
                c.downloadWatcher = new DownloadWatcher();
            }
            return c.downloadWatcher;
        }
    }

    public static CacheCleaner getCacheCleaner(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.cacheCleaner == null) {
                c.cacheCleaner = new CacheCleaner();
            }
            return c.cacheCleaner;
        }
    }

    public static UpdateManager getUpdateManager(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.updateManager == null) {
                c.updateManager = new UpdateManager(c.context);
            }
            return c.updateManager;
        }
    }

    public static UpdateInfo getUpdateInfo(Context context) {
        // Not cached: each call wraps the shared UpdateManager in a new UpdateInfo.
        return new UpdateInfo(getUpdateManager(context));
    }

    public static GuidManager getGuidManager(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.guidManager == null) {
                c.guidManager = new GuidManager(c.context);
            }
            return c.guidManager;
        }
    }

    public static FileCategoryManager getFileCategoryManager(Context context) {
        AppComponents c = getInstance(context);
        synchronized (c) {
            if (c.fileCategoryManager == null) {
                c.fileCategoryManager = new FileCategoryManager();
            }
            return c.fileCategoryManager;
        }
    }
}
