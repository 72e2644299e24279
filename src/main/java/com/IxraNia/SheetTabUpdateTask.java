package com.IxraNia;

import android.widget.FrameLayout;
import android.view.Gravity;

import java.util.Map;

class SheetTabUpdateTask implements Runnable {
    final XLSXReader reader;
    final SheetSelectionListener sheetListener;
    final Map pageMap;
    final int sheetIndex;

    SheetTabUpdateTask(XLSXReader readerInstance, SheetSelectionListener listener, Map map, int index) {
        reader = readerInstance;
        sheetListener = listener;
        pageMap = map;
        sheetIndex = index;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (reader.activity != null) {
                // The tab strip is built once, on the first update, from this page map.
                if (reader.sheetTabView == null) {
                    reader.sheetTabView = new XLSXSheetTabView(reader.activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // The strip sits along the bottom edge at full width and wrapped height.
                    params.gravity = Gravity.BOTTOM;
                    reader.rootView.addView(reader.sheetTabView, params);
                    reader.sheetTabView.bringToFront();
                    reader.sheetTabView.setSelectionListener(sheetListener);
                    reader.sheetTabView.addSheets(pageMap);
                }
                // The tab of each sheet whose pages are generated can be tapped. Sheet indices are
                // 1-based and tab positions 0-based, so sheet 1 enables tab 0.
                reader.sheetTabView.setTabEnabled(sheetIndex - 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
