/*
 * Receives parseSheet's results: bundles keyed by SheetParser's key constants, lists of columns,
 * hyperlinks and merge ranges, error reports with a code and the reader's tag, then
 * onParseComplete.
 */
package com.quaviza.drawing;

import android.os.Bundle;

import com.quaviza.xlsx.drawing.model.ColumnSpec;
import com.quaviza.xlsx.drawing.model.HyperLinkSpec;

import java.util.ArrayList;

public interface SheetSink {
    void onError(int resId, String tag, Exception e);
    void onSheetViews(Bundle zoomSpec);
    void onDimension(Bundle demension);
    void onColumns(ArrayList<ColumnSpec> cols);
    void onSheetFormat(Bundle formatSpec);
    void onHyperLinks(ArrayList<HyperLinkSpec> links);
    void onMergeCells(ArrayList<String> mergeCells);
    void onParseComplete();
}
