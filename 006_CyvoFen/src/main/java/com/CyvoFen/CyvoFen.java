package com.CyvoFen;

import android.app.Activity;
import android.view.View;

import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import dalvik.system.DexClassLoader;

/**
 * The CHM reader. It extracts pages into the cache folder and reports their paths; the host shows
 * them, so the reader keeps no views.
 */
public class CyvoFen implements IReader {

    static IReaderCallbackListener mListener = null;

    DefaultPageFinder chmParser = new DefaultPageFinder();

    public CyvoFen() {
    }

    @Override
    public void setLibsPath(String libsPath, String extraPath) {
        // Entry paths start with "/", so the cache folder is given without a trailing one.
        chmParser.setCachePath(extraPath);
    }

    @Override
    public void setActivity(Activity activity) {
    }

    @Override
    public void setRootView(View rootView) {
    }

    @Override
    public void setMainView(View mainView) {
    }

    @Override
    public void setListener(IReaderCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void addPlugin(DexClassLoader loader, String path) {
    }

    /**
     * Event 19 reports the cache path of the first page, or StatusCode.ERROR.
     */
    @Override
    public void openBook(String filePath, String param) {
        new ChmLoadTask(this, filePath).execute();
    }

    @Override
    public void doAction(int actionId, Object arg1, Object arg2) {
    }

    @Override
    public boolean isDocumentTop() {
        return true;
    }

    @Override
    public void setNightMode(boolean isNightMode) {
    }

    @Override
    public void toFinish() {
        mListener = null;
    }
}
