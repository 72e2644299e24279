/*
 * Lets callers fetch a row without knowing how rows are stored or parsed.
 */
package com.quaviza.drawing;

/**
 * Rows by their 1-based number.
 */
public interface RowStore {
    SheetRow getRow(int rowIndex);
}
