/*
 * Records a page, column and line position with coordinates, ascent and descent.
 */
package com.SyneDor.layout;

public class PositionInfo {
    public int pageIndex;
    public int columnIndex;
    public int lineIndex;
    public float x;
    public float y;
    public float ascent;
    public float descent;
}
