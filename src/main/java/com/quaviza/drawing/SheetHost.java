/*
 * Lets a row block get its source bytes and styles from its owner and report how far parsing has
 * reached.
 */
package com.quaviza.drawing;

/**
 * The source a row block reads its byte range from. A block's bytes are wrapped in XML_PREFIX and
 * XML_SUFFIX to form a document of their own.
 */
public interface SheetHost {
    /**
     * Opens the worksheet and its sheetData element, so a block's rows parse as the content of
     * that element.
     */
    String XML_PREFIX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\""
            + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
            + " xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\""
            + " xmlns:x14ac=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac\""
            + " xmlns:xr=\"http://schemas.microsoft.com/office/spreadsheetml/2014/revision\"><sheetData>";
    String XML_SUFFIX = "</sheetData></worksheet>";

    java.io.InputStream openStream();

    SharedStrings getStyleTable();

    /**
     * Receives the last row number and the bottom y reached by a parse.
     */
    void onParsed(int lastRow, float bottom);
}
