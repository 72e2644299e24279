package com.tencent.mtt.browser.file;

import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.external.imagefileinfo.model.ImageClassifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The image classes found in the file store and how many images each holds.
 */
public class FileCategory {

    public interface Listener {
        void onDataChanged(boolean visible);
    }

    private static FileCategory instance;

    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized FileCategory getInstance() {
        if (instance == null) {
            instance = new FileCategory();
        }
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners that the categories' files may have changed, so that they load them
     * again when next shown.
     */
    public void refresh() {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onDataChanged(true);
        }
    }

    public static class Category {
        public final String name;
        public final int count;

        public Category(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    public static List<Category> getCategoryStats() {
        List<Category> stats = new ArrayList<>();
        for (ImageClassifyInfo info : FileStoreDBHelper.getInstance().getClassifyCounts()) {
            stats.add(new Category("CLASSIFY_" + info.classifyId, info.count));
        }
        return stats;
    }
}
