/*
 * Pairs a column index with its width for the owning sheet.
 */
package com.quaviza.sheet;

public class ColumnSpec {
    final Sheet sheet;
    float width;
    int index;
    
    public ColumnSpec(Sheet sheet, float width, int index){
        this.sheet = sheet;
        this.width = width;
        this.index = index;
    }
}
