/*
 * Receives parseSheetData output: a range of absent row numbers, then the next present row.
 */
package com.quaviza.drawing;

import com.quaviza.xlsx.drawing.model.RowSpec;

public interface RowSink {
    void onRowGap(int firstNew, int lastNew);
    void onRow(RowSpec row);
}
