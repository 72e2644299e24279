package com.quaviza.h.layout;

import com.quaviza.embed.DocumentConverter;

import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableRow;

public class TableHandler {
    /**
     * Creates the row and cell structure of a table
     *
     * @param document the document
     * @param table contents
     * @param layoutContext context that receives the row set
     * @param rowSet new row set for new table
     */
    public void handleTable(HWPFDocumentCore document, Table table,
                            LayoutContext layoutContext, RowSet rowSet) {
        // Starting at Integer.MAX_VALUE lets the first row set the minimum. With zero rows the
        // minimum stays at that value and the maximum at 0.
        int rowCount = table.numRows();
        float tableMinWidth = Integer.MAX_VALUE;
        float tableMaxWidth = 0;
        for (int i = 0; i < rowCount; i++) {
            TableRow row = table.getRow(i);
            RowItem rowItem = new RowItem(row, document);
            rowSet.addRow(rowItem);

            tableMinWidth = Math.min(tableMinWidth, rowItem.getMinWidth());
            tableMaxWidth = Math.max(tableMaxWidth, rowItem.getMaxWidth());

            // Each cell item is added to its row before conversion, so the callback fills an item
            // that is already in the row.
            for (int j = 0; j < row.numCells(); j++) {
                TableCell cell = row.getCell(j);
                CellItem cellItem = new CellItem(cell);
                rowItem.addCell(cellItem);
                DocumentConverter converter = DocumentConverter.getInstance();
                converter.processCell(document, cell, table.getTableLevel(),
                    new CellCallback(this, cellItem));
            }
        }
        rowSet.setMinWidth(tableMinWidth);
        rowSet.setMaxWidth(tableMaxWidth);
        layoutContext.addItem(rowSet);
    }

}
