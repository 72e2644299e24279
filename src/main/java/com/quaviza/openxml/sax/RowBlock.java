/*
 * Holds the layout bookkeeping of one block of rows: its row range, the cell index range or stream
 * offsets it reads from, its height and y position, and the laidOut and indexed flags. Every field
 * is public and set by the code that uses the block; the class has no logic of its own.
 */
package com.quaviza.openxml.sax;

import java.util.HashMap;
import java.util.Map;

/**
 * A run of rows laid out together. Blocks found through a DBCELL record locate their rows and
 * cells by stream offsets; the others use the sheet's cell list.
 */
public class RowBlock {
    public boolean usesCellList;
    public boolean usesRowInfos;
    public int firstRow;
    public int lastRow;
    public int firstCellIndex;
    public int lastCellIndex;
    public int startOffset;
    public int endOffset;
    public int rowsOffset;
    public int blockOffset;
    public int blockEnd;
    public int rowCount;
    public int height;
    public float y;
    public boolean laidOut;
    public boolean indexed;
    /**
     * First cell of each row: an index into the cell list, or a stream offset.
     */
    public Map cellIndexByRow = new HashMap();
}
