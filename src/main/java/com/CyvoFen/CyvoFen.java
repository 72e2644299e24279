/*
 * openBook resets the position and hands loading to a ChmLoadTask. doAction then moves through the
 * page list of chmParser and records each page it shows with setFilePath. mListener is static, so
 * every instance shares it: the latest setListener wins, and toFinish on any instance silences
 * reports from all of them. The view setters and addPlugin do nothing.
 */
package com.CyvoFen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;

/**
 * The CHM reader. It extracts pages into the cache folder and reports their paths; the host shows
 * them, so the reader keeps no views.
 */
public class CyvoFen implements IReader {

    static IReaderCallbackListener mListener = null;

    DefaultPageFinder chmParser = new DefaultPageFinder();

    // the place in the page list of the page shown; openBook shows the first
    int page = 0;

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
        // Back to the first page, so the first 306 tries index 1.
        page = 0;
        new ChmLoadTask(this, filePath).execute();
    }

    /**
     * 305 and 306 show the page before and after the one shown, from the page list: the page is
     * reported as the first one is (event 19) and its place, from 1, goes into arg2's "page". A
     * page that cannot be extracted is passed over; before the first and past the last page
     * nothing happens.
     */
    @Override
    public void doAction(int actionId, Object arg1, Object arg2) {
        if ((actionId != 305) && (actionId != 306)) {
            return;
        }
        ArrayList pages = chmParser.getPageList();
        // Example: with page 2, action 305 tries 1 and then 0, and action 306 tries 3, 4 and so on
        // until one extracts or the list ends.
        int step = (actionId == 305) ? -1 : 1;
        for (int next = page + step; (next >= 0) && (next < pages.size()); next += step) {
            String path = chmParser.extractEntry((String) pages.get(next));
            if (path != null) {
                // page moves only on success, so when no page extracts the position stays where it
                // was.
                page = next;
                chmParser.setFilePath((String) pages.get(next));
                if (arg2 instanceof Bundle) {
                    ((Bundle) arg2).putInt("page", next + 1);
                }
                // After toFinish the listener is null and the page change goes unreported, though
                // page has already moved.
                if (mListener != null) {
                    mListener.callbackAction(19, path, 0);
                }
                return;
            }
        }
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
