/*
 * Holds the first and last row and column of one merged cell range.
 */
package com.quaviza.openxml.sax;

public class MergeRange {
    public int firstRow;
    public int lastRow;
    public int firstCol;
    public int lastCol;
}
