/*
 * Click handler for sheet tab labels that reads the clicked label's sheet index. Only when the
 * index differs from the current selection and a listener is set does it notify, record the index
 * and select the tab.
 */
package com.IxraNia;

import android.view.View;

class SheetTabClickListener implements View.OnClickListener {
    final XLSXSheetTabView tabView;

    SheetTabClickListener(XLSXSheetTabView view) {
        tabView = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int sheetIndex = ((SheetTabLabel)v).getIndex();
        if (tabView.initialSelection != sheetIndex && tabView.selectionListener != null) {
            tabView.selectionListener.onSheetSelected(sheetIndex);
            tabView.initialSelection = sheetIndex;
            // Tab positions are 0-based, so clicking sheet 3 selects tab 2.
            tabView.selectTab(tabView.initialSelection - 1);
        }
    }
}
