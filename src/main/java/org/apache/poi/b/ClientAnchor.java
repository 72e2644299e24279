package org.apache.poi.b;

import android.graphics.RectF;

/**
 * A drawing object's client anchor on a sheet: first column and row with their offsets and last
 * column and row with theirs. Column offsets are in 1/1024 of the column width, row offsets in
 * 1/256 of the row height. The rectangle holds the anchor in sheet pixels once boundsSet is set.
 */
public class ClientAnchor extends RectF {
    public int firstColumn;
    public int firstColumnOffset;
    public int firstRow;
    public int firstRowOffset;
    public int lastColumn;
    public int lastColumnOffset;
    public int lastRow;
    public int lastRowOffset;
    public boolean boundsSet;
}
