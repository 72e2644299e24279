/*
 * Enum of the kinds a split sheet stream can be, holding a single constant.
 */
package com.quaviza.drawing;

/**
 * The parts of a split sheet stream. SHEET_DATA is the sheet without the rows inside sheetData.
 */
public enum StreamKind {
    SHEET_DATA
}
