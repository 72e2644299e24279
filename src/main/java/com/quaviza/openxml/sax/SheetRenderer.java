/*
 * Parses one worksheet's binary record stream out of a workbook byte array and draws the sheet on
 * an Android Canvas. readRecords walks the records from the public offset and stores sheet
 * settings, column ranges, merge ranges, hyperlinks and drawing records as it goes; rows and cells
 * are kept only as byte positions. On the record that closes the outermost substream, readRecords
 * groups rows into RowBlocks and gives each block a vertical pixel position, and every draw later
 * rereads rows and cells from the array. drawCells, drawGridLines and drawHeaders turn a view
 * rectangle in sheet pixels into visible rows and columns through visibleRows and visibleColumns.
 * computeBounds and drawMergedCells repeat the same walk over rows and columns to turn indices
 * into pixels, so all of them need readRecords to have finished first, and pendingCells carries
 * overflowing text from one drawCells call to the next.
 */
package com.quaviza.openxml.sax;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.quaviza.e.chart.PaintPalette;
import com.quaviza.ooxml.RecordReader;
import com.quaviza.drawing.sax.BoolErrCell;
import com.quaviza.drawing.sax.FormulaCell;
import com.quaviza.drawing.sax.LabelCell;
import com.quaviza.drawing.sax.LabelSstCell;
import com.quaviza.drawing.sax.CellRecord;
import com.quaviza.drawing.sax.NumberCell;
import com.quaviza.drawing.sax.BlankCell;
import com.quaviza.drawing.sax.MulRkCell;
import com.quaviza.drawing.sax.RkCell;
import com.quaviza.drawing.sax.MulBlankCell;
import com.quaviza.openxml.sax.style.Style;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The draw methods read what readRecords built and change only pendingCells, the per-block row
 * indexes that indexBlock builds lazily, and the RowInfo entries that readRowInfo refills in
 * place.
 */
public class SheetRenderer {

    /**
     * Kept sorted ascending by ColumnRange.first by the insertion in readRecords; visibleColumns,
     * computeBounds and drawMergedCells walk it from column 0 and depend on that order.
     */
    public List columnRanges = new ArrayList();
    /**
     * Holds either blocks made from 215 records, whose body points back to their row records, or
     * up to three blocks made by addRowBlocks; after assignRowOffsets each block has its row span,
     * row count, y and height, and every walk assumes the blocks come in ascending row order.
     */
    public List rowBlocks = new ArrayList();
    /**
     * twipsToRowHeight(256) = round(1024 / 60) = 17; a 549 record replaces it. It is used for rows
     * with no record, for rows whose 0x8000 height bit is set, and for gaps between blocks.
     */
    public int defaultRowHeight = twipsToRowHeight(256);
    /**
     * charsToPixels(8) = 72; an 85 record replaces it, and it is used for every column that no
     * ColumnRange covers.
     */
    public int defaultColWidth = charsToPixels(8);
    /**
     * Set from bit 0x2 of the first body byte of a 574 record; when false, drawEmptyCell and
     * drawGridLines draw nothing, and the flag is also passed to each cell's draw.
     */
    public boolean gridVisible = true;
    public int minRow = 0;
    public int maxRow = 0;
    public int minCol = 0;
    public int maxCol = 0;
    /**
     * Filled from 229 records, eight bytes per range; drawMergedCells paints each range that meets
     * the visible area.
     */
    public List mergeRanges = new ArrayList();

    public List shapes = new ArrayList();

    public List drawings = new ArrayList();

    /**
     * Filled by SheetHyperlink.read from 440 records.
     */
    public Map hyperlinks = new HashMap();
    /**
     * Keyed by Point(row, col), so the Point's x holds the row and its y the column; holds a cell
     * whose text ran past the right edge in an earlier drawCells call, so that a later view
     * starting right of that cell can finish drawing the overflow.
     */
    public Map pendingCells = new HashMap();
    /**
     * Byte position in the workbook data; the caller sets it to the first record, readRecords
     * moves it forward record by record, and when readRecords returns on the closing record it is
     * left at that record's start.
     */
    public int offset;
    public String name;

    /**
     * Number of open substreams: a 2057 record raises it, a 10 record lowers it, and records are
     * skipped while it is above 1.
     */
    private int nestingDepth = 0;
    /**
     * Stays true until a 215 record yields a block; while it is true, addRowBlocks builds the
     * blocks from the collected cell and row lists instead.
     */
    private boolean useDefaultLayout = true;
    /**
     * Byte range of the cell records seen, from the start of the first to the end of the last;
     * addRowBlocks builds its data block only when both are above zero.
     */
    private int dataStart = 0;
    private int dataEnd = 0;
    private int anchorRow = 0;
    private int anchorCol = 0;
    /**
     * Rows of the first and latest row records met, in record order; -1 until one is met.
     */
    private int firstRowIndex = -1;
    private int lastRowIndex = -1;
    /**
     * Cell and row record positions in record order, filled at the closing record;
     * block.firstCellIndex to lastCellIndex, and rowInfos[i] for data blocks, index into these
     * arrays.
     */
    private CellEntry[] cells = null;
    private RowInfo[] rowInfos = null;

    /**
     * Created on the first 236 record, shared by every later one, and drawn last by drawCells.
     */
    private DrawingOverlay overlay;

    /**
     * Returns the shape at that list position, or null for a negative id or an id at or past the
     * list size.
     */
    public SheetShape getShape(int shapeId) {
        SheetShape shape = null;
        if ((shapeId >= 0) && (shapeId < shapes.size())) {
            shape = (SheetShape)shapes.get(shapeId);
        }
        return shape;
    }

    /**
     * Example: 300 gives round(1200 / 60) = 20. twips * 4 is computed as an int before the float
     * division, so the result is rounded, not truncated.
     */
    private int twipsToRowHeight(int twips) {
        float pointsPerRow = 60.0F;
        return Math.round(twips * 4 / pointsPerRow);
    }

    /**
     * Runs only when no 215 record produced a block. Splits the cells into up to three row blocks:
     * cells on rows before the first row record, the span from the first to the last row record,
     * which takes its heights from rowInfos, and cells on rows after the last row record, which
     * get default heights like the first block. Example: cells on rows 0 to 50 with row records
     * for rows 3 to 20 give blocks 0–2, 3–20 and 21–50.
     */
    private void addRowBlocks(CellEntryList cellOffsets, RowInfoList rowInfos) {
        if (useDefaultLayout) {
            int dataFirstRow = 0;
            int dataLastRow = 0;
            // cellOffsets is in record order, so its first and last entries give the rows of the
            // first and last cell records, not necessarily the smallest and largest rows.
            if (cellOffsets.size() > 0) {
                dataFirstRow = cellOffsets.get(0).row;
                dataLastRow = cellOffsets.get(cellOffsets.size() - 1).row;
            } else {
                // -1 marks a sheet with no cells and suppresses both outer blocks.
                dataFirstRow = dataLastRow = -1;
            }

            if ((dataStart > 0) && (dataEnd > 0)) {
                if ((dataFirstRow != -1) && (dataFirstRow < firstRowIndex)) {
                    RowBlock preBlock = new RowBlock();
                    preBlock.usesCellList = true;
                    preBlock.firstRow = dataFirstRow;
                    preBlock.lastRow = firstRowIndex - 1;
                    preBlock.firstCellIndex = 0;
                    // The cell range ends one before the list position that indexOfRow gives for
                    // firstRowIndex; startOffset and endOffset stay 0 because these cells are
                    // reached through the cell list, not by byte range.
                    preBlock.lastCellIndex = (cellOffsets.indexOfRow(firstRowIndex) - 1);
                    preBlock.startOffset = 0;
                    preBlock.endOffset = 0;
                    preBlock.usesRowInfos = false;
                    rowBlocks.add(preBlock);
                }

                RowBlock dataBlock = new RowBlock();
                dataBlock.usesCellList = true;
                dataBlock.firstRow = firstRowIndex;
                dataBlock.lastRow = lastRowIndex;
                dataBlock.firstCellIndex = cellOffsets.indexOfRow(firstRowIndex);
                // The last cell index is one before the position that indexOfRow gives for the row
                // after lastRowIndex.
                dataBlock.lastCellIndex = (cellOffsets.indexOfRow(lastRowIndex + 1) - 1);
                dataBlock.startOffset = dataStart;
                dataBlock.endOffset = dataEnd;
                dataBlock.usesRowInfos = true;
                rowBlocks.add(dataBlock);
            }

            // Runs even when the data block was not built; with no row records lastRowIndex is -1,
            // so this block then starts at row 0 and takes every cell.
            if ((dataLastRow != -1) && (lastRowIndex < dataLastRow)) {
                RowBlock postBlock = new RowBlock();
                postBlock.usesCellList = true;
                postBlock.firstRow = (lastRowIndex + 1);
                postBlock.lastRow = dataLastRow;
                postBlock.firstCellIndex = cellOffsets.indexOfRow(lastRowIndex + 1);
                postBlock.lastCellIndex = (cellOffsets.size() - 1);
                postBlock.startOffset = 0;
                postBlock.endOffset = 0;
                postBlock.usesRowInfos = false;
                rowBlocks.add(postBlock);
            }
        }
    }

    /**
     * Each record is a 2-byte code, a 2-byte body length and the body. Settings are stored on
     * fields as they are met, while row and cell records are only remembered by position. On the
     * 10 record that closes the outermost substream, the method builds and lays out the row blocks
     * and fills cells and rowInfos, which computeBounds and every draw method need. If the loop
     * stops at recordsEnd or on a truncated record instead, that step is not taken.
     */
    public void readRecords(Workbook workbook, int recordsEnd, DrawingReader recordOverlayParser) {
        nestingDepth = 0;

        CellEntryList cellOffsets = new CellEntryList();
        RowInfoList rowInfos = new RowInfoList();

        byte[] data = workbook.data;

        while (offset < recordsEnd) {
            // A header, or a body, that would run past the end of the array ends the walk.
            if (offset + 4 > data.length)
                break;
            short recordId = RecordReader.readShortAt(data, offset);
            int recordSize = RecordReader.readUnsignedShort(data, offset + 2);
            if (offset + 4 + recordSize > data.length)
                break;
            // prepareRecord receives the body position and length of each non-empty record before
            // any case below reads it.
            if (recordSize > 0)
                workbook.prepareRecord(offset + 4, recordSize, 0);
            if (recordId == 10) {
                // EOF of a substream
                nestingDepth -= 1;
                // Only the closing record of the outermost substream ends the walk; a nested one
                // just lowers the depth and falls through to the switch, where no case matches it.
                if (nestingDepth <= 0) {
                    addRowBlocks(cellOffsets, rowInfos);
                    assignRowOffsets(data, cellOffsets, rowInfos);
                    cells = cellOffsets.getCells();
                    this.rowInfos = rowInfos.getRowInfos();
                    return;
                }
            } else if (recordId == 2057) {
                // BOF of a substream
                nestingDepth += 1;
                // The opening record's body is not used, so it is stepped over.
                offset += recordSize + 4;
                continue;
            } else if (nestingDepth > 1) {
                // records of nested substreams are skipped
                offset += recordSize + 4;
                // Records inside nested substreams are skipped whole, so they add no rows, cells
                // or settings.
                continue;
            }
            switch (recordId) {
                case 85:
                    // Example: a body value of 10 gives 90 pixels.
                    defaultColWidth = charsToPixels(RecordReader.readUnsignedShort(data, offset + 4));
                    break;
                case 549: {
                    // The height comes from the second 16-bit value of the body; the first value
                    // is not read.
                    int charWidth = RecordReader.readUnsignedShort(data, offset + 4 + 2);
                    defaultRowHeight = twipsToRowHeight(charWidth);
                    break;
                }
                case 215: {
                	//DbCell
                    int count = (recordSize - 4) / 2;
                    if ((count <= 32) && (recordSize >= 4)) {
                        int curpos = offset + 4;
                        int blockHead = RecordReader.readInt(data, curpos);
                        curpos += 4;
                        // blockHead is the distance back from this record to its first row record,
                        // so rowsOffset = offset - blockHead. Example: a record at 5000 with
                        // blockHead 400 gives rowsOffset 4600. A value that points forward or
                        // before the array start is ignored.
                        if ((blockHead >= 0) && (blockHead <= offset)) {
                            RowBlock block = new RowBlock();
                            block.rowsOffset = (offset - blockHead);
                            block.blockOffset = offset;
                            block.blockEnd = (offset + 4 + recordSize);
                            rowBlocks.add(block);
                            // A single accepted block turns addRowBlocks off for the whole sheet.
                            useDefaultLayout = false;
                        }
                    }
                    break;
                }
                case 440: {
                    RecordReader reader = new RecordReader(data, recordsEnd);
                    // offset + 2 is passed, so the hyperlink reader starts at the length field
                    // rather than at the body.
                    new SheetHyperlink().read(reader, offset + 2, hyperlinks);
                    break;
                }
                case 574:
                	//Window2
                    try {
                        // If the read throws, gridVisible keeps its previous value and parsing
                        // goes on.
                        RecordReader reader = new RecordReader(data, recordsEnd);
                        reader.seek(offset + 4);
                        gridVisible = ((reader.readByte() & 0x2) > 0);
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 125: {
                    int tempoffset = offset + 4;
                    ColumnRange r = new ColumnRange();
                    r.first = RecordReader.readUnsignedShort(data, tempoffset);
                    tempoffset += 2;
                    r.last = RecordReader.readUnsignedShort(data, tempoffset);
                    tempoffset += 2;
                    // Example: 2048 gives 64 pixels.
                    r.width = eighthsToPixels(RecordReader.readUnsignedShort(data, tempoffset));
                    tempoffset += 2;
                    r.styleIndex = RecordReader.readUnsignedShort(data, tempoffset);
                    tempoffset += 2;
                    int options = RecordReader.readUnsignedShort(data, tempoffset);
                    tempoffset += 2;
                    // Only bit 0 of the options is used; it hides every column in the range.
                    if ((options & 0x1) == 1) {
                        r.hidden = true;
                    }

                    // keep the column ranges sorted by their first column
                    int insertAt = columnRanges.size();
                    // Steps back from the end past ranges whose first column is larger, so ranges
                    // with an equal first column keep their arrival order. Example: firsts [0, 5,
                    // 9] and a new range starting at 6 put the new range at position 2.
                    while ((insertAt >= 1) && (((ColumnRange)columnRanges.get(insertAt - 1)).first > r.first))
                        insertAt--;
                    columnRanges.add(insertAt, r);
                    break;
                }
                case 229: {
                	//MergeCells
                    int tempoffset = offset + 4;
                    int refrecords = RecordReader.readUnsignedShort(data, tempoffset);
                    tempoffset += 2;
                    // Stops at the declared count or as soon as the position passes offset +
                    // recordSize - 2, whichever comes first.
                    for (int i = 0; (i < refrecords) && (tempoffset <= offset + recordSize - 2); i++) {
                        MergeRange range = new MergeRange();
                        range.firstRow = RecordReader.readUnsignedShort(data, tempoffset);
                        tempoffset += 2;
                        range.lastRow = RecordReader.readUnsignedShort(data, tempoffset);
                        tempoffset += 2;
                        range.firstCol = RecordReader.readUnsignedShort(data, tempoffset);
                        tempoffset += 2;
                        range.lastCol = RecordReader.readUnsignedShort(data, tempoffset);
                        tempoffset += 2;
                        mergeRanges.add(range);
                    }
                    break;
                }
                case 236: {
                    RecordReader reader = new RecordReader(data, recordsEnd);
                    reader.seek(offset + 4);
                    reader.setLimit(offset + 4 + recordSize);
                    // One overlay serves every drawing record of the sheet, and it is handed this
                    // renderer and the workbook.
                    if (overlay == null) {
                        overlay = new DrawingOverlay(this, workbook, recordOverlayParser);
                    }

                    // readAt returns the position to resume at, which may lie past several
                    // records; the continue skips the usual advance and the row and cell checks
                    // below.
                    offset = overlay.readAt(offset);
                    continue;
                }
                default:
                    break;
            }

            // Row records are only remembered by position here; readRowInfo and assignRowOffsets
            // reread their height and flags later.
            if ((recordId == 520) && (offset + 10 <= data.length)) {
                int rownum = RecordReader.readUnsignedShort(data, offset + 4);
                int heightAndOptions = RecordReader.readUnsignedShort(data, offset + 6);
                int extraAndLevels = RecordReader.readUnsignedShort(data, offset + 8);
                rowInfos.add(new RowInfo(rownum, offset));
                // firstRowIndex is set by the first row record seen and lastRowIndex by the latest
                // one, so both follow record order rather than the smallest and largest row.
                if (firstRowIndex == -1) firstRowIndex = rownum;
                lastRowIndex = rownum;
            } else if (isCellRecord(recordId) && (offset + 8 <= data.length)) {
                int rowNum = RecordReader.readUnsignedShort(data, offset + 4);
                int colNum = RecordReader.readUnsignedShort(data, offset + 6);
                cellOffsets.add(new CellEntry(rowNum, colNum, offset));
                if (dataStart == 0) dataStart = offset;
                dataEnd = offset + 4 + recordSize;
            }
            // Any record not left by continue or return is stepped over by its header plus body
            // length.
            offset += recordSize + 4;
        }
    }

    /**
     * Builds block.cellIndexByRow once, on first use. For cell-list blocks it maps each row to the
     * first index in cells on that row; for 215 blocks it maps each row to the byte position of a
     * cell record. drawCells and drawMergedCells use the map to start reading a row.
     */
    private void indexBlock(byte[] data, RowBlock block) {
        if (!block.indexed)
        {
            block.indexed = true;
            if (block.usesCellList) {
                // Needs cells to be set, so readRecords must have reached its closing record.
                for (int i = block.firstCellIndex; i <= block.lastCellIndex; i++) {
                    int rownum = cells[i].row;

                    // Keeping only the first index per row lets the walk in drawCells begin at the
                    // row's first cell in record order.
                    if (!block.cellIndexByRow.containsKey(rownum)) {
                        block.cellIndexByRow.put(rownum, i);
                    }
                }
            } else {
                int blockStart = block.blockOffset;
                // cur skips the 4-byte header and the 4-byte back offset and points at the first
                // 2-byte offset.
                int cur = block.blockOffset + 8;
                int blockEnd = block.blockEnd;
                // Positions build up from the end of the first row record, taken as 20 bytes long
                // as elsewhere here, and each 2-byte value is the step to the next cell. Example:
                // rowsOffset 4600 with steps 120 and 30 gives cells at 4740 and 4770.
                int curpos = block.rowsOffset + 20;
                while (cur + 2 <= blockEnd) {
                    int cellOffsetRel = RecordReader.readUnsignedShort(data, cur);
                    if (cellOffsetRel >= 0) {
                        // Only positions before this 215 record are read; a record there that is
                        // not a cell gives null and is left out.
                        if (curpos + cellOffsetRel < blockStart) {
                            CellEntry cellInfo = readCellAt(data, curpos + cellOffsetRel);
                            if (cellInfo != null) {
                                int rownum = cellInfo.row;
                                // put overwrites, so when two steps land on the same row the later
                                // position is kept.
                                block.cellIndexByRow.put(rownum, curpos + cellOffsetRel);
                            }
                        }
                    }
                    curpos += cellOffsetRel;
                    cur += 2;
                }
            }
        }
    }

    /**
     * These ten codes are the ones readCellRecord turns into cell objects; 214 reaches its default
     * branch.
     */
    private boolean isCellRecord(short recordId) {
        boolean isCell = false;
        switch (recordId)
        {
            case 6:
            case 189:
            case 190:
            case 214:
            case 253:
            case 513:
            case 515:
            case 516:
            case 517:
            case 638:
                isCell = true;
        }
        return isCell;
    }

    /**
     * Reads only the 4-byte header and the row and column after it; returns null when the code is
     * not a cell record.
     */
    private CellEntry readCellAt(byte[] data, int offset) {
        CellEntry result = null;
        short recordId = RecordReader.readShortAt(data, offset);
        int recordSize = RecordReader.readUnsignedShort(data, offset + 2);
        int curpos = offset + 4;
        if (isCellRecord(recordId)) {
            int rownum = RecordReader.readUnsignedShort(data, curpos);
            curpos += 2;
            int colnum = RecordReader.readUnsignedShort(data, curpos);
            curpos += 2;
            result = new CellEntry(rownum, colnum, offset);
        }
        return result;
    }

    /**
     * Converts the anchor to sheet pixels. It walks columns and rows from zero with
     * the same width and height rules as visibleColumns and visibleRows.
     */
    public void computeBounds(byte[] data, org.apache.poi.b.ClientAnchor anchor) {
        // The column pass walks columns from 0 to anchor.lastColumn while stepping through the
        // sorted ranges; a range is dropped once its last column is passed, and any column before
        // the current range's first gets the default width.
        ColumnRange cRange = null;
        Iterator xit = columnRanges.iterator();
        // leftFixed and rightFixed become the left edges of the first and last anchor columns,
        // leftScaled and rightScaled their widths; -1 means that column has not been reached.
        float leftFixed = 0.0F;
        float rightFixed = 0.0F;
        float leftScaled = -1.0F;
        float rightScaled = -1.0F;
        int col = 0;
        float curLeft = 0.0F;
        while (true) {
            if ((cRange == null) && (xit.hasNext()))
                cRange = (ColumnRange)xit.next();
            // Columns before anchor.firstColumn only add to curLeft. From there up to
            // anchor.lastColumn, each column's width is also checked against the two end columns.
            if (col < anchor.firstColumn)
            {
                if (cRange != null)
                {
                    int first = cRange.first;
                    int last = cRange.last;
                    boolean hidden = cRange.hidden;
                    int width = cRange.width;
                    if (col < first) {
                        curLeft += defaultColWidth;
                    } else if (col < last) {
                        if (!hidden) {
                            curLeft += width;
                        }
                    } else if (col == last) {
                        if (!hidden) {
                            curLeft += width;
                        }
                        cRange = null;
                    }
                } else {
                    curLeft += defaultColWidth;
                }
            }
            else {
                if (col > anchor.lastColumn)
                    break;
                float width = 0.0F;
                if (cRange != null) {
                    int first = cRange.first;
                    int last = cRange.last;
                    boolean hidden = cRange.hidden;
                    if (col < first) {
                        width = defaultColWidth;
                    } else if (col < last) {
                        if (!hidden) {
                            width = cRange.width;
                        }
                    } else if (col == last) {
                        // A hidden column counts as 0 wide but is still marked as reached, so an
                        // anchor on it keeps its offset at the column's edge.
                        width = !hidden ? cRange.width : 0.0F;
                        cRange = null;
                    }
                } else {
                    width = defaultColWidth;
                }
                if (col == anchor.firstColumn) {
                    leftScaled = width;
                    leftFixed = curLeft;
                }
                if (col == anchor.lastColumn) {
                    rightScaled = width;
                    rightFixed = curLeft;
                }
                curLeft += width;
            }
            col++;
        }

        // The row pass walks rows from 0 to anchor.lastRow: rows in a gap before a block get the
        // default height, rows after the last block take their height from rowInfos when a record
        // names them, and rows inside a block are measured according to the block's kind.
        Iterator yit = rowBlocks.iterator();
        int curRowNum = 0;
        int rIndexTop = 0;
        float topFixed = 0.0F;
        float bottomFixed = 0.0F;
        float topScaled = -1.0F;
        float bottomScaled = -1.0F;
        float curTop = 0.0F;
        RowBlock requestRowBlock = null;

        RowInfo requestRowInfo = null;

        while (true) {
            if ((requestRowBlock == null) && (yit.hasNext()))
                requestRowBlock = (RowBlock)yit.next();
            // Blocks ending above anchor.firstRow are skipped whole using their laid-out y and
            // height, so assignRowOffsets must have run first.
            if ((requestRowBlock != null) && (requestRowBlock.lastRow < anchor.firstRow)) {
                curTop = requestRowBlock.y + requestRowBlock.height;
                curRowNum = requestRowBlock.lastRow + 1;
                requestRowBlock = null;
                continue;
            }
            if (requestRowBlock == null)
            {
                int rowHeight = defaultRowHeight;
                // rowInfos is read forward at most one entry per row and an entry is kept while
                // its row is still ahead; when rowInfos is null, every row here gets the default
                // height.
                if (((requestRowInfo == null) || (requestRowInfo.row < curRowNum)) && (rowInfos != null) && (rIndexTop < rowInfos.length)) {
                    requestRowInfo = readRowInfo(data, rowInfos[rIndexTop]);
                    rIndexTop++;
                }
                if ((requestRowInfo != null) && (requestRowInfo.row == curRowNum))
                {
                    // A hidden row adds 0 height but can still be the anchor's first or last row.
                    if (requestRowInfo.hidden)
                        rowHeight = 0;
                    else {
                        rowHeight = requestRowInfo.height;
                    }
                }

                if (curRowNum < anchor.firstRow) {
                    curTop += rowHeight;
                } else {
                    if (curRowNum > anchor.lastRow) {
                        break;
                    }
                    if (curRowNum == anchor.firstRow) {
                        topScaled = rowHeight;
                        topFixed = curTop;
                    }
                    if (curRowNum == anchor.lastRow) {
                        bottomScaled = rowHeight;
                        bottomFixed = curTop;
                    }
                    curTop = rowHeight + curTop;
                }

                curRowNum++;
                continue;
            }
            // Rows in the gap before this block's first row take the default height.
            if (curRowNum < requestRowBlock.firstRow) {
                if (curRowNum < anchor.firstRow) {
                    curTop += defaultRowHeight;
                } else {
                    if (curRowNum > anchor.lastRow) {
                        break;
                    }
                    if (curRowNum == anchor.firstRow) {
                        topScaled = defaultRowHeight;
                        topFixed = curTop;
                    }
                    if (curRowNum == anchor.lastRow) {
                        bottomScaled = defaultRowHeight;
                        bottomFixed = curTop;
                    }
                    curTop = defaultRowHeight + curTop;
                }

                curRowNum++;
                continue;
            }
            // A block that ends before curRowNum ends the walk.
            if (curRowNum > requestRowBlock.lastRow) {
                break;
            }

            if (requestRowBlock.usesCellList)
            {
                int cur = 0;
                // A data block reads heights from rowInfos in list order; cur is both the index
                // into that array and the count of rows used from the block.
                if (requestRowBlock.usesRowInfos) {
                    nextRowInfo:
                    while (cur < requestRowBlock.rowCount) {
                        // readRowInfo rewrites the shared RowInfo entry in place and returns it,
                        // or null for a bad position, which ends the block.
                        RowInfo rowInfo = readRowInfo(data, rowInfos[cur]);
                        if (rowInfo == null) {
                            break;
                        }

                        while (true) {
                            // Rows missing between records take the default height; once curRowNum
                            // is past anchor.lastRow, control falls to the check below, which
                            // breaks out.
                            if (rowInfo.row > curRowNum) {
                                if (curRowNum < anchor.firstRow) {
                                    curTop += defaultRowHeight;
                                    curRowNum++;
                                    continue;
                                }
                                if (curRowNum <= anchor.lastRow) {
                                    if (curRowNum == anchor.firstRow) {
                                        topScaled = defaultRowHeight;
                                        topFixed = curTop;
                                    }
                                    if (curRowNum == anchor.lastRow) {
                                        bottomScaled = defaultRowHeight;
                                        bottomFixed = curTop;
                                    }
                                    curTop += defaultRowHeight;
                                    curRowNum++;
                                    continue;
                                }
                            }
                            if (curRowNum < anchor.firstRow) {
                                if (!rowInfo.hidden) curTop += rowInfo.height;
                            } else {
                                if (curRowNum > anchor.lastRow) {
                                    break;
                                }
                                if (!rowInfo.hidden) {
                                    if (curRowNum == anchor.firstRow) {
                                        topScaled = rowInfo.height;
                                        topFixed = curTop;
                                    }
                                    if (curRowNum == anchor.lastRow) {
                                        bottomScaled = rowInfo.height;
                                        bottomFixed = curTop;
                                    }
                                    curTop += rowInfo.height;
                                }
                                else {
                                    if (curRowNum == anchor.firstRow) {
                                        topScaled = 0.0F;
                                        topFixed = curTop;
                                    }
                                    if (curRowNum == anchor.lastRow) {
                                        bottomScaled = 0.0F;
                                        bottomFixed = curTop;
                                    }
                                }
                            }
                            curRowNum++;
                            cur++;
                            continue nextRowInfo;
                        }
                        break;
                    }
                } else {
                    // Outer cell-list blocks have no row records, so every row from firstRow is
                    // counted at the default height.
                    nextRow:
                    while (cur < requestRowBlock.rowCount) {
                        int rowNum = requestRowBlock.firstRow + cur;
                        while (true) {
                            if (rowNum > curRowNum) {
                                if (curRowNum < anchor.firstRow) {
                                    curTop += defaultRowHeight;
                                    curRowNum++;
                                    continue;
                                }
                                if (curRowNum <= anchor.lastRow) {
                                    if (curRowNum == anchor.firstRow) {
                                        topScaled = defaultRowHeight;
                                        topFixed = curTop;
                                    }
                                    if (curRowNum == anchor.lastRow) {
                                        bottomScaled = defaultRowHeight;
                                        bottomFixed = curTop;
                                    }
                                    curTop += defaultRowHeight;
                                    curRowNum++;
                                    continue;
                                }
                            }
                            if (curRowNum < anchor.firstRow) {
                                curTop += defaultRowHeight;
                            } else {
                                if (curRowNum > anchor.lastRow) {
                                    break;
                                }
                                if (curRowNum == anchor.firstRow) {
                                    topScaled = defaultRowHeight;
                                    topFixed = curTop;
                                }
                                if (curRowNum == anchor.lastRow) {
                                    bottomScaled = defaultRowHeight;
                                    bottomFixed = curTop;
                                }
                                curTop += defaultRowHeight;
                            }
                            curRowNum++;
                            cur++;
                            continue nextRow;
                        }
                        break;
                    }
                }
            } else {
                // 215 blocks reread their row records at a fixed 20-byte stride from rowsOffset; a
                // position that does not hold a row record is skipped.
                for (int cur = 0; cur < requestRowBlock.rowCount; cur++) {
                    RowInfo rowInfo = readRowInfo(data, new RowInfo(-1, requestRowBlock.rowsOffset + cur * 20));
                    if (rowInfo == null) continue;
                    while (rowInfo.row > curRowNum)
                    {
                        if (curRowNum < anchor.firstRow) {
                            curTop += defaultRowHeight;
                        } else {
                            if (curRowNum > anchor.lastRow) {
                                // This break only leaves the gap loop; the check below then ends
                                // the block.
                                break;
                            }
                            if (curRowNum == anchor.firstRow) {
                                topScaled = defaultRowHeight;
                                topFixed = curTop;
                            }
                            if (curRowNum == anchor.lastRow) {
                                bottomScaled = defaultRowHeight;
                                bottomFixed = curTop;
                            }
                            curTop += defaultRowHeight;
                        }
                        curRowNum++;
                    }

                    if (curRowNum < anchor.firstRow) {
                        if (!rowInfo.hidden) curTop += rowInfo.height;
                    } else {
                        if (curRowNum > anchor.lastRow) {
                            break;
                        }
                        if (!rowInfo.hidden) {
                            if (curRowNum == anchor.firstRow) {
                                topScaled = rowInfo.height;
                                topFixed = curTop;
                            }
                            if (curRowNum == anchor.lastRow) {
                                bottomScaled = rowInfo.height;
                                bottomFixed = curTop;
                            }
                            curTop += rowInfo.height;
                        } else {
                            if (curRowNum == anchor.firstRow) {
                                topScaled = 0.0F;
                                topFixed = curTop;
                            }
                            if (curRowNum == anchor.lastRow) {
                                bottomScaled = 0.0F;
                                bottomFixed = curTop;
                            }
                        }
                    }
                    curRowNum++;
                }
            }
            // After each block the position is reset from the block's laid-out y and height, so a
            // walk that stopped partway through the block does not shift the rows after it.
            curRowNum = requestRowBlock.lastRow + 1;
            curTop = requestRowBlock.y + requestRowBlock.height;
            requestRowBlock = null;
        }

        // Pixels are written only when all four end cells were reached; otherwise anchor is left
        // as it was and boundsSet is not set.
        if ((leftScaled >= 0.0F) && (rightScaled >= 0.0F) && (topScaled >= 0.0F) && (bottomScaled >= 0.0F))
        {
            // anchor offsets are in 1/1024 of a column width and 1/256 of a row height
            anchor.left = anchor.firstColumnOffset * leftScaled / 1024.0F + leftFixed;
            // Example: anchor.lastColumnOffset 512 in a column 64 wide whose left edge is 72 gives
            // 512 * 64 / 1024 + 72 = 104.
            anchor.right = anchor.lastColumnOffset * rightScaled / 1024.0F + rightFixed;
            // Example: anchor.firstRowOffset 128 in a row 17 high starting at 34 gives
            // 128 * 17 / 256 + 34 = 42.5.
            anchor.top = anchor.firstRowOffset * topScaled / 256.0F + topFixed;
            anchor.bottom = anchor.lastRowOffset * bottomScaled / 256.0F + bottomFixed;
            anchor.boundsSet = true;
        }
    }

    /**
     * Gives each block, in list order, its row count, first and last row, height and y. yOffset
     * runs down the sheet: a gap before a block adds the default height per missing row, and then
     * the block adds its own height. Example with the default of 17: a first block on rows 3 to 5
     * at default heights gets y 51 and height 51, and the next block counts on from row 6 at 102.
     */
    private void assignRowOffsets(byte[] data, CellEntryList cellOffsets, RowInfoList rowInfos) {
        int prevRow = 0;
        long yOffset = 0L;

        for (int blockctr = 0; blockctr < rowBlocks.size(); blockctr++) {
            RowBlock block = (RowBlock)rowBlocks.get(blockctr);
            // 215 blocks take the row records from rowsOffset up to the 215 record itself.
            if (!block.usesCellList) {
                int curpos = block.rowsOffset;
                int blockEnd = block.blockOffset;
                int totalHeight = 0;
                int firstRow = -1;
                int rowCount = 0;
                int lastRow = -1;
                int rownum = 0;
                // Stops at the 215 record, at the first record that is not a row record, once
                // rowCount passes 32, or when 20 bytes no longer fit in the array.
                while ((curpos < blockEnd) && (rowCount <= 32) && (curpos >= 0) && (curpos + 20 <= data.length)) {
                    short recordId = RecordReader.readShortAt(data, curpos);
                    int recordSize = RecordReader.readUnsignedShort(data, curpos + 2);
                    if (recordId != 520) {
                        break;
                    }
                    // Each row record is read at fixed places and taken as 20 bytes long whatever
                    // its declared length: the row at +4, the height word at +10 and the flags at
                    // +16.
                    curpos += 4;
                    rownum = RecordReader.readUnsignedShort(data, curpos);
                    curpos += 2;

                    short heightAndOptions = RecordReader.readShortAt(data, curpos + 4);
                    int optionFlags = RecordReader.readInt(data, curpos + 10);
                    curpos += 14;

                    if (firstRow == -1) firstRow = rownum;
                    // Rows missing inside the block are added at the default height. Example: rows
                    // 4 then 7 add 2 * 17 for rows 5 and 6.
                    if ((lastRow > -1) && (rownum - lastRow > 1)) {
                        totalHeight += (rownum - lastRow - 1) * defaultRowHeight;
                    }
                    // Flag bit 0x20 hides a row, which then adds nothing; otherwise a set 0x8000
                    // bit in the height word selects the default height, and a clear bit converts
                    // the low 15 bits.
                    boolean isHidden = (optionFlags & 0x20) == 32;
                    if (!isHidden) {
                        int height = defaultRowHeight;
                        if ((heightAndOptions & 0x8000) == 0) {
                            height = twipsToRowHeight(heightAndOptions & 0x7FFF);
                        }
                        totalHeight += height;
                    }

                    rowCount++;

                    lastRow = rownum;
                }

                block.rowCount = rowCount;
                block.firstRow = firstRow;
                block.lastRow = lastRow;
                block.height = totalHeight;
                // Each row between the previous block and this one adds the default height.
                if (block.firstRow > prevRow) {
                    yOffset += (block.firstRow - prevRow) * defaultRowHeight;
                }
                block.y += yOffset;
                block.laidOut = true;
                yOffset += block.height;
                // prevRow becomes the row after this block; when no row record was found, lastRow
                // is -1 and prevRow falls back to 0.
                prevRow = lastRow + 1;
            } else if (block.usesRowInfos)
            {
                int rowCount = 0;
                int totalHeight = 0;
                int firstRow = -1; int lastRow = -1;
                // The data block measures every row record collected, not only those between its
                // firstRow and lastRow, and then replaces firstRow and lastRow with the first and
                // last rows it read.
                for (int rowOffsetctr = 0; rowOffsetctr < rowInfos.size(); rowOffsetctr++) {
                    int rowInfoOffsetr = rowInfos.get(rowOffsetctr).offset;
                    // Positions outside the array are skipped, as is any entry whose code is not
                    // 520.
                    if ((rowInfoOffsetr < 0) || (rowInfoOffsetr + 20 > data.length)) {
                        continue;
                    }

                    short recordId = RecordReader.readShortAt(data, rowInfoOffsetr);

                    int recordSize = RecordReader.readUnsignedShort(data, rowInfoOffsetr + 2);

                    if (recordId == 520) {
                        rowInfoOffsetr += 4;
                        int rowNum = RecordReader.readUnsignedShort(data, rowInfoOffsetr);
                        rowInfoOffsetr += 2;
                        short heightAndOptions = RecordReader.readShortAt(data, rowInfoOffsetr + 4);
                        int optionFlags = RecordReader.readInt(data, rowInfoOffsetr + 6 + 4);
                        rowInfoOffsetr += 14;

                        if (firstRow == -1) firstRow = rowNum;
                        if ((lastRow > -1) && (rowNum - lastRow > 1)) {
                            totalHeight += (rowNum - lastRow - 1) * defaultRowHeight;
                        }
                        boolean isHidden = (optionFlags & 0x20) == 32;
                        if (!isHidden) {
                            int height = defaultRowHeight;
                            if ((heightAndOptions & 0x8000) == 0) {
                                height = twipsToRowHeight(heightAndOptions & 0x7FFF);
                            }
                            totalHeight += height;
                        }

                        rowCount++;

                        lastRow = rowNum;
                    }
                }
                block.rowCount = rowCount;
                block.firstRow = firstRow;
                block.lastRow = lastRow;
                block.height = totalHeight;
                if (block.firstRow > prevRow) {
                    yOffset += (block.firstRow - prevRow) * defaultRowHeight;
                }
                block.y += yOffset;
                block.laidOut = true;
                yOffset += block.height;
                prevRow = lastRow + 1;
            } else {
                // Outer cell-list blocks have no row records, so every row gets the default
                // height. Example: rows 21 to 50 give 30 rows and 510 pixels.
                block.rowCount = (block.lastRow - block.firstRow + 1);
                block.height = (block.rowCount * defaultRowHeight);
                if (block.firstRow > prevRow) {
                    yOffset += (block.firstRow - prevRow) * defaultRowHeight;
                }
                block.y = yOffset;
                block.laidOut = true;
                yOffset += block.height;
                prevRow = block.lastRow + 1;
            }
        }
    }

    /**
     * Nine pixels per character: 8 gives 72.
     */
    public static int charsToPixels(int chars) {
        return chars * 9;
    }

    /**
     * Amounts to dividing by 32 and rounding: 2048 gives 64, and 16 gives 1 because 0.5 rounds up.
     */
    public static int eighthsToPixels(int eighths) {
        float eighthsPerPixel = 256.0F;
        return Math.round(eighths * 8 / eighthsPerPixel);
    }

    /**
     * Clips the canvas to r without restoring it, so callers wrap the call in save and restore.
     * Only r's width and height are used, so r is assumed to sit at the current origin. The
     * baseline lies half the spare height down minus the negative ascent: a cell 17 high with text
     * from ascent -11 to descent 3 gives (17 - 14) / 2 + 11 = 12.5.
     */
    private void drawCenteredText(Canvas destination, RectF r, String text) {
        destination.clipRect(r);
        Paint voffsetPaint = PaintPalette.getHeaderTextPaint();
        float width = voffsetPaint.measureText(text);
        float height = voffsetPaint.descent() - voffsetPaint.ascent();
        destination.drawText(text, (r.width() - width) / 2.0F, (r.height() - height) / 2.0F - voffsetPaint.ascent(), voffsetPaint);
    }

    /**
     * Reads the record at the reader's position. A cell record becomes an object of its class,
     * read up to the record end, and the reader is left just past it, so repeated calls walk
     * consecutive records. A non-cell record with a body is skipped by a recursive call; an empty
     * non-cell record, or any exception such as running off the data, gives null.
     */
    private CellRecord readCellRecord(RecordReader reader) {
        try {
            int curOffset = reader.getPosition();
            short recordId = reader.readShort();
            int recordSize = reader.readLength();
            if (isCellRecord(recordId)) {
                int endOffset = curOffset + 4 + recordSize;
                CellRecord cell = null;
                switch (recordId)
                {
                    case 6:
                        cell = new FormulaCell();
                        cell.read(reader, endOffset);
                        // Seeking to endOffset after read keeps the walk aligned even when a class
                        // reads less than the whole body.
                        reader.seek(endOffset);
                        break;
                    case 189:
                        cell = new MulRkCell();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                        break;
                    case 190:
                        cell = new MulBlankCell();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                        break;
                    case 253:
                        cell = new LabelSstCell();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                        break;
                    case 513:
                        cell = new BlankCell();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                        break;
                    case 515:
                        cell = new NumberCell();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                        break;
                    case 516:
                        cell = new LabelCell();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                        break;
                    case 517:
                        cell = new BoolErrCell();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                        break;
                    case 638:
                        cell = new RkCell();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                        break;
                    // Among the codes isCellRecord accepts, only 214 reaches here.
                    default:
                        cell = new CellRecord();
                        cell.read(reader, endOffset);
                        reader.seek(endOffset);
                }

                return cell;
            }
            // not a cell record: skip it and try the next one
            if (recordSize > 0) {
                reader.skip(recordSize);
                return readCellRecord(reader);
            }
        }
        catch (Exception e) {
        }
        return null;
    }

    /**
     * In drawCells blank cells are treated as empty: they do not cut off overflowing text from a
     * cell on their left, and they draw no text of their own.
     */
    private boolean isRangeCell(CellRecord cell) {
        return ((cell instanceof BlankCell)) || (cell.kind == 2);
    }

    /**
     * Draws every visible cell of the view whose sheet-pixel bounds are left, top, right and
     * bottom, with the canvas origin at the view's top-left corner. For each row it finds the
     * row's first cell record and walks the visible columns and the row's cells side by side, like
     * merging two sorted lists, and draws an empty grid cell wherever no record exists. Merged
     * areas and the drawing overlay are painted over the cells afterwards.
     */
    public void drawCells(Canvas destination, Workbook workbook, float left, float top, float right, float bottom) {
        destination.save();

        List columns = visibleColumns(left, right);
        List rows = visibleRows(workbook.data, top, bottom);
        try {
            for (RowItem row : (List<RowItem>) rows) {
                int rowBlock = row.blockIndex;
                int rowInBlock = row.rowInBlock;
                // Rows outside any block (blockIndex -1) are drawn as empty cells.
                if ((rowBlock >= 0) && (rowInBlock >= 0) && (rowBlock < rowBlocks.size())) {
                    RowBlock block = (RowBlock)rowBlocks.get(rowBlock);

                    // The block's row index is built on first use and reused by later draws.
                    indexBlock(workbook.data, block);

                    if (!block.cellIndexByRow.containsKey(row.index)) {
                        for (ColumnItem column : (List<ColumnItem>) columns) {
                            drawEmptyCell(destination, column, row, left, top);
                        }
                    } else {
                        RecordReader reader = null;
                        int cellIndex;
                        // A cell-list block maps the row to an index into cells, and its reader
                        // can span the whole array; a 215 block maps the row to a byte position,
                        // and its reader is created with the 215 record's position as its end.
                        if (block.usesCellList) {
                            cellIndex = ((Integer)block.cellIndexByRow.get(row.index)).intValue();
                            reader = new RecordReader(workbook.data, workbook.data.length);
                            reader.seek(cells[cellIndex].getOffset());
                        } else {
                            cellIndex = ((Integer)block.cellIndexByRow.get(row.index)).intValue();
                            reader = new RecordReader(workbook.data, block.blockOffset);

                            reader.seek(cellIndex);
                        }

                        CellRecord cell = readCellRecord(reader);

                        // a cell whose text overflows into the following columns
                        CellRecord pendingCell = null;

                        Iterator coliter = columns.iterator();
                        ColumnItem column = null;

                        if (coliter.hasNext()) {
                            column = (ColumnItem)coliter.next();
                        }
                        while (column != null) {
                            boolean advanceToNextColumn = false;
                            boolean advanceToNextCell = false;
                            // A null cell, or a cell on a later row, means this row has no more
                            // records, so each remaining column is drawn empty.
                            if ((cell != null) && (cell.getRow() == row.index)) {
                                // A cell of non-zero kind covers columns getCol to getEndCol; each
                                // column in that span draws the sub-cell that getCellAt returns,
                                // and the next cell is read only after the span's last column.
                                if (cell.kind != 0) {
                                    int cellCol = cell.getCol();
                                    int cellEndCol = cell.getEndCol();
                                    if (column.index < cellCol) {
                                        advanceToNextColumn = true;
                                        advanceToNextCell = false;
                                        drawEmptyCell(destination, column, row, left, top);
                                    }
                                    else if (column.index < cellEndCol) {
                                        advanceToNextColumn = true;
                                        advanceToNextCell = false;
                                        CellRecord cellClipAt = cell.getCellAt(column.index);
                                        if (cellClipAt != null) {
                                            cellClipAt.draw(destination, workbook, column.x - left, row.y - top, column.width, row.height, this.gridVisible);
                                            cellClipAt.drawClipped(destination, workbook, column.x - left, row.y - top, column.width, row.height, column.width);
                                        }
                                        else {
                                            drawEmptyCell(destination, column, row, left, top);
                                        }
                                    }
                                    else if (column.index == cellEndCol) {
                                        advanceToNextColumn = true;
                                        advanceToNextCell = true;
                                        CellRecord cellClipAt = cell.getCellAt(column.index);
                                        if (cellClipAt != null) {
                                            cellClipAt.draw(destination, workbook, column.x - left, row.y - top, column.width, row.height, this.gridVisible);
                                            cellClipAt.drawClipped(destination, workbook, column.x - left, row.y - top, column.width, row.height, column.width);
                                        } else {
                                            drawEmptyCell(destination, column, row, left, top);
                                        }
                                    }
                                    else {
                                        // The column is past this cell, so the column is kept and
                                        // the next cell is read.
                                        advanceToNextColumn = false;
                                        advanceToNextCell = true;
                                    }
                                }
                                else {
                                    int cellCol = cell.getCol();
                                    if (cellCol > column.index) {
                                        advanceToNextColumn = true;
                                        advanceToNextCell = false;
                                        drawEmptyCell(destination, column, row, left, top);
                                    }
                                    else if (cellCol == column.index) {
                                        advanceToNextColumn = true;
                                        advanceToNextCell = true;
                                        // The style decides below whether this cell's text is
                                        // clipped to its column or may flow into the next ones.
                                        Style style = workbook.getStyleAt(cell.getStyleIndex());

                                        boolean isRangeCell = isRangeCell(cell);

                                        // A non-blank cell ends any text flowing in from the left,
                                        // so the pending cell is drawn clipped at this column's
                                        // left edge. Example: pending x 100 and this column at 244
                                        // leave 144 pixels for its text.
                                        if (!isRangeCell && (pendingCell != null)) {
                                            float x = pendingCell.getX();
                                            float clipWidth = column.x - x;
                                            pendingCell.clipAt(column.index);
                                            pendingCell.drawClipped(destination, workbook, x - left, row.y - top, pendingCell.getDrawWidth(), row.height, clipWidth);
                                            pendingCell = null;
                                        }

                                        // draw paints the cell's own box; the text is drawn
                                        // separately by drawClipped so that it can run past the
                                        // column.
                                        cell.draw(destination, workbook, column.x - left, row.y - top, column.width, row.height, this.gridVisible);
                                        if (!isRangeCell) {
                                            if (style.clipText) {
                                                cell.drawClipped(destination, workbook, column.x - left, row.y - top, column.width, row.height, column.width);
                                            } else {
                                                // Unclipped text wider than its column is held back
                                                // as pendingCell, with its column's x and width, and
                                                // is drawn once the next non-blank cell or the end
                                                // of the row sets how far it may run.
                                                cell.measure(workbook);
                                                if (cell.getTotalWidth() > column.width) {
                                                    cell.setX(column.x);
                                                    cell.setDrawWidth(column.width);
                                                    pendingCell = cell;
                                                } else {
                                                    cell.drawClipped(destination, workbook, column.x - left, row.y - top, column.width, row.height, column.width);
                                                }

                                            }

                                        }
                                    }
                                    else
                                    {
                                        // the cell lies left of the visible area; its overflow may still reach into view
                                        if (!workbook.getStyleAt(cell.getStyleIndex()).clipText) {
                                            // Takes the overflow an earlier call stored for this
                                            // row and column, replacing any current pending cell
                                            // with it, or with null if nothing was stored.
                                            Point point = new Point(cell.getRow(), cell.getCol());

                                            pendingCell = (CellRecord)pendingCells.get(point);
                                            pendingCells.remove(point);
                                        }
                                        advanceToNextColumn = false;
                                        advanceToNextCell = true;
                                    }

                                }

                            }
                            else {
                                drawEmptyCell(destination, column, row, left, top);
                                advanceToNextColumn = true;
                                advanceToNextCell = false;
                            }

                            if (advanceToNextColumn) {
                                if (coliter.hasNext()) {
                                    column = (ColumnItem)coliter.next();
                                } else {
                                    column = null;
                                }
                                // When the last visible column is done, the pending text of this
                                // row is drawn up to the view's right edge; if it needs more room
                                // than that, it is stored in pendingCells for a later view further
                                // right.
                                if ((column == null) && (pendingCell != null)) {
                                    // A pending cell from an earlier row is dropped without
                                    // drawing.
                                    if (pendingCell.getRow() != row.index) {
                                        if (pendingCell.getRow() < row.index) {
                                            pendingCell = null;
                                        }
                                    }
                                    else {
                                        float x = pendingCell.getX();
                                        // Example: right 800 with x 700 leaves 100 pixels, so text
                                        // 150 wide is cut here and also stored.
                                        float clipWidth = right - x;
                                        pendingCell.clipAt(Integer.MAX_VALUE);
                                        pendingCell.drawClipped(destination, workbook, x - left, row.y - top, pendingCell.getDrawWidth(), row.height, clipWidth);
                                        if (clipWidth < pendingCell.getTotalWidth()) {
                                            // remember the overflow for the next visible area
                                            pendingCells.put(new Point(pendingCell.getRow(), pendingCell.getCol()), pendingCell);
                                        }
                                        pendingCell = null;
                                    }
                                }
                            }
                            if (advanceToNextCell) {
                                // Cell-list blocks jump to the next entry of cells, in record
                                // order, and past the end of that array no seek happens and the
                                // reader goes on from where it is; 215 blocks simply read on from
                                // the end of the previous record.
                                if (block.usesCellList) {
                                    cellIndex++;
                                    if ((cellIndex >= 0) && (cellIndex < cells.length)) {
                                        reader.seek(cells[cellIndex].getOffset());
                                    }
                                }
                                cell = readCellRecord(reader);
                            }
                        }
                    }
                }
                else {
                    for (ColumnItem column : (List<ColumnItem>) columns) {
                        drawEmptyCell(destination, column, row, left, top);
                    }
                }
            }
            // Merged areas are drawn last, over the cells, and only those meeting the index range
            // of the visible rows and columns.
            if ((rows.size() > 0) && (columns.size() > 0)) {
                int topRow = ((RowItem)rows.get(0)).index;
                int bottomRow = ((RowItem)rows.get(rows.size() - 1)).index;
                int leftColumn = ((ColumnItem)columns.get(0)).index;
                int rightColumn = ((ColumnItem)columns.get(columns.size() - 1)).index;
                drawMergedCells(destination, workbook, left, top, topRow, bottomRow, leftColumn, rightColumn);
            }

            if (overlay != null) {
                destination.save();
                // The overlay draws in sheet pixels, so the canvas is shifted by the view's corner
                // and the overlay is given the view bounds.
                destination.translate(-left, -top);
                RectF drawBounds = new RectF(left, top, right, bottom);
                overlay.draw(destination, drawBounds);
                destination.restore();
            }
        }
        catch (Exception t) {
            // Any failure stops the drawing and the exception is only printed; the pool releases
            // and the final canvas restore below still run.
            t.printStackTrace();
        }

        ColumnItemPool.release(columns);
        RowItemPool.release(rows);

        destination.restore();
    }

    /**
     * For each merge range that meets the given index rectangle, works out the pixel position and
     * size of its columns and rows with the same walks as computeBounds, looks up the cell at its
     * top-left corner, and paints the whole area as that one cell. left and top are the view's
     * corner in sheet pixels and are subtracted so the drawing lands in view coordinates.
     */
    public void drawMergedCells(Canvas destination, Workbook workbook, float left, float top, int topRow, int bottomRow, int leftColumn, int rightColumn) {
        for (MergeRange range : (List<MergeRange>) mergeRanges) {
            // A range lying wholly outside the index rectangle on either axis is skipped.
            if ((range.lastRow < topRow) || (range.firstRow > bottomRow) || (range.lastCol < leftColumn) || (range.firstCol > rightColumn)) {
                continue;
            }
            // colLeft becomes the x of range.firstCol, and colWidth the summed widths of columns
            // range.firstCol to range.lastCol, with hidden columns counting 0.
            float colWidth = 0.0F;
            ColumnRange columnRange = null;
            Iterator colIterator = columnRanges.iterator();
            float colLeft = 0.0F;
            int col = 0;

            while (true) {
                if ((columnRange == null) && (colIterator.hasNext())) {
                    columnRange = (ColumnRange)colIterator.next();
                }
                if (col < range.firstCol)
                {
                    if (columnRange != null) {
                        int first = columnRange.first;
                        int last = columnRange.last;
                        boolean hidden = columnRange.hidden;
                        int width = columnRange.width;
                        if (col < first) {
                            colLeft += defaultColWidth;
                        } else if (col < last) {
                            if (!hidden) colLeft += width;
                        } else if (col == last) {
                            if (!hidden) colLeft += width;
                            columnRange = null;
                        }
                    } else {
                        colLeft += defaultColWidth;
                    }
                } else {
                    if (col > range.lastCol)
                        break;
                    if (columnRange != null) {
                        int first = columnRange.first;
                        int last = columnRange.last;
                        boolean hidden = columnRange.hidden;
                        int width = columnRange.width;
                        if (col < first) {
                            colWidth += defaultColWidth;
                        } else if (col < last) {
                            if (!hidden) colWidth += width;
                        } else if (col == last) {
                            if (!hidden) colWidth += width;
                            columnRange = null;
                        }
                    }
                    else {
                        colWidth += defaultColWidth;
                    }
                }
                col++;
            }

            // rowTop becomes the y of range.firstRow and rowHeight the total height down to
            // range.lastRow; unlike computeBounds, rows after the last block always take the
            // default height here.
            float rowTop = 0.0F;
            float rowHeight = 0.0F;
            // Set to the block holding range.firstRow only when that row is matched inside a block
            // and, in blocks with row records, is not hidden; otherwise no cell is looked up and
            // the area is drawn with a plain border.
            RowBlock firstRowBlock = null;
            int rowNum = 0;
            Iterator iterator = rowBlocks.iterator();
            RowBlock rowBlock = null;

            while (true)
            {
                if ((rowBlock == null) && (iterator.hasNext())) {
                    rowBlock = (RowBlock)iterator.next();
                }
                if ((rowBlock != null) && (rowBlock.lastRow < range.firstRow)) {
                    rowTop = rowBlock.y + rowBlock.height;
                    rowNum = rowBlock.lastRow + 1;
                    rowBlock = null;
                    continue;
                }
                if (rowBlock == null)
                {
                    if (rowNum < range.firstRow) {
                        rowTop += defaultRowHeight;
                    }
                    else
                    {
                        if (rowNum > range.lastRow) {
                            break;
                        }
                        rowHeight += defaultRowHeight;
                    }
                    rowNum++;
                    continue;
                }
                if (rowNum < rowBlock.firstRow) {
                    if (rowNum < range.firstRow) {
                        rowTop += defaultRowHeight;
                    }
                    else
                    {
                        if (rowNum > range.lastRow) {
                            break;
                        }
                        rowHeight += defaultRowHeight;
                    }
                    rowNum++;
                    continue;
                }
                if (rowNum > rowBlock.lastRow) {
                    break;
                }
                if (rowBlock.usesCellList) {
                    int cur = 0;
                    if (rowBlock.usesRowInfos) {
                        nextRowInfo:
                        while (cur < rowBlock.rowCount) {
                            RowInfo rowInfo = readRowInfo(workbook.data, rowInfos[cur]);
                            if (rowInfo == null)
                            {
                                break;
                            }
                            while (true) {
                                if (rowInfo.row > rowNum) {
                                    if (rowNum < range.firstRow) {
                                        rowTop += defaultRowHeight;
                                        rowNum++;
                                        continue;
                                    }
                                    if (rowNum <= range.lastRow) {
                                        rowHeight += defaultRowHeight;
                                        rowNum++;
                                        continue;
                                    }
                                }

                                if (rowNum < range.firstRow) {
                                    if (!rowInfo.hidden) rowTop += rowInfo.height;
                                }
                                else if (rowNum == range.firstRow) {
                                    if (!rowInfo.hidden) {
                                        rowHeight += rowInfo.height;
                                        firstRowBlock = rowBlock;
                                    }
                                }
                                else {
                                    if (rowNum > range.lastRow) {
                                        break;
                                    }
                                    if (!rowInfo.hidden) rowHeight += rowInfo.height;
                                }
                                rowNum++;
                                cur++;
                                continue nextRowInfo;
                            }
                            break;
                        }
                    } else {
                        nextRow:
                        while (cur < rowBlock.rowCount) {
                            int curcount = rowBlock.firstRow + cur;
                            while (true) {
                                if (curcount > rowNum) {
                                    if (rowNum < range.firstRow) {
                                        rowTop += defaultRowHeight;
                                        rowNum++;
                                        continue;
                                    }
                                    if (rowNum <= range.lastRow) {
                                        rowHeight += defaultRowHeight;
                                        rowNum++;
                                        continue;
                                    }
                                }

                                if (rowNum < range.firstRow) {
                                    rowTop += defaultRowHeight;
                                }
                                else if (rowNum == range.firstRow) {
                                    rowHeight += defaultRowHeight;
                                    firstRowBlock = rowBlock;
                                }
                                else {
                                    if (rowNum > range.lastRow) {
                                        break;
                                    }
                                    rowHeight += defaultRowHeight;
                                }
                                rowNum++;
                                cur++;
                                continue nextRow;
                            }
                            break;
                        }
                    }
                } else {
                    // 215 blocks: row records at the same fixed 20-byte stride as in
                    // computeBounds.
                    for (int cur = 0; cur < rowBlock.rowCount; cur++) {
                        RowInfo rowInfo = readRowInfo(workbook.data, new RowInfo(-1, rowBlock.rowsOffset + cur * 20));
                        if (rowInfo == null) continue;
                        // A break here only ends the gap loop; the check below then ends the
                        // block.
                        while (rowInfo.row > rowNum)
                        {
                            if (rowNum < range.firstRow) {
                                rowTop += defaultRowHeight;
                            } else {
                                if (rowNum > range.lastRow) {
                                    break;
                                }
                                rowHeight += defaultRowHeight;
                            }
                            rowNum++;
                        }
                        if (rowNum < range.firstRow) {
                            if (!rowInfo.hidden) rowTop += rowInfo.height;
                        }
                        else if (rowNum == range.firstRow) {
                            if (!rowInfo.hidden) {
                                rowHeight += rowInfo.height;
                                firstRowBlock = rowBlock;
                            }
                        }
                        else {
                            if (rowNum > range.lastRow) {
                                break;
                            }
                            if (!rowInfo.hidden) rowHeight += rowInfo.height;
                        }
                        rowNum++;
                    }
                }
                rowNum = rowBlock.lastRow + 1;
                rowBlock = null;
            }

            // The block's row index is needed to find the first cell of range.firstRow.
            if (firstRowBlock != null) {
                indexBlock(workbook.data, firstRowBlock);
            }

            // find the cell at the top left corner of the merged range
            CellRecord cell;
            findCell:
            {
                if ((firstRowBlock != null) && (firstRowBlock.cellIndexByRow.containsKey(range.firstRow))) {
                    RecordReader reader = null;
                    int currentCellIndex;
                    if (firstRowBlock.usesCellList) {
                        currentCellIndex = ((Integer)firstRowBlock.cellIndexByRow.get(range.firstRow)).intValue();
                        reader = new RecordReader(workbook.data, workbook.data.length);
                        reader.seek(cells[currentCellIndex].getOffset());
                    } else {
                        currentCellIndex = ((Integer)firstRowBlock.cellIndexByRow.get(range.firstRow)).intValue();
                        reader = new RecordReader(workbook.data, firstRowBlock.blockOffset);

                        reader.seek(currentCellIndex);
                    }
                    // Cells are read in record order from the first cell of range.firstRow while
                    // their row is not past it; the first cell found right of range.firstCol means
                    // the corner has no cell of its own.
                    for (cell = readCellRecord(reader); (cell != null) && (cell.getRow() <= range.firstRow); cell = readCellRecord(reader)) {
                        if (cell.getCol() > range.firstCol) {
                            cell = null;
                            break findCell;
                        }
                        if ((cell.getRow() == range.firstRow) && (cell.getCol() == range.firstCol)) break findCell;
                        // Every cell with kind 1 must be a MulRkCell for this cast; a
                        // ClassCastException here is caught by drawCells.
                        if ((cell.kind == 1) && (cell.getRow() == range.firstRow) && (cell.getCol() <= range.firstCol) && (cell.getEndCol() >= range.firstCol))
                        {
                            cell = ((MulRkCell)cell).getCellAt(range.firstCol);
                            break findCell;
                        }
                        if (firstRowBlock.usesCellList) {
                            currentCellIndex++;
                            if ((currentCellIndex >= 0) && (currentCellIndex < cells.length)) {
                                reader.seek(cells[currentCellIndex].getOffset());
                            }
                        }
                    }
                }
                // Reaching the end of the block without a break means the corner cell was not
                // found.
                cell = null;
            }

            destination.save();

            // The canvas moves to the area's top-left in view coordinates, so the cell draws at
            // the origin.
            destination.translate(colLeft - left, rowTop - top);

            RectF r = new RectF(0.0F, 0.0F, colWidth, rowHeight);

            // The fill goes first and covers the grid lines and cell contents already drawn under
            // the merged area.
            destination.drawRect(r, PaintPalette.getCellFillPaint());
            if (cell != null) {
                cell.draw(destination, workbook, 0.0F, 0.0F, colWidth, rowHeight, this.gridVisible);
                // The text is clipped to the full merged width rather than to one column.
                cell.drawClipped(destination, workbook, 0.0F, 0.0F, colWidth, rowHeight, colWidth);
            } else {
                destination.drawRect(r, PaintPalette.getGridPaint());
            }
            destination.restore();
        }
    }

    /**
     * Outlines every visible cell with the grid paint, one rectangle per pair of row and column;
     * nothing is drawn when gridVisible is false.
     */
    public void drawGridLines(Canvas destination, byte[] data, float left, float top, float right, float bottom) {
        if (gridVisible) {
            destination.save();
            List columns = visibleColumns(left, right);
            List rows = visibleRows(data, top, bottom);
            try {
                Paint linePaint = PaintPalette.getGridPaint();
                // The shared rectangle is set again before every use, so whatever it held before
                // does not matter.
                RectF r = PaintPalette.getSharedRect();
                for (RowItem rowinfo : (List<RowItem>) rows) {
                    for (ColumnItem colinfo : (List<ColumnItem>) columns) {
                        destination.save();
                        destination.translate(colinfo.x - left, rowinfo.y - top);
                        r.set(0.0F, 0.0F, colinfo.width, rowinfo.height);
                        destination.drawRect(r, linePaint);
                        destination.restore();
                    }
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
            }

            ColumnItemPool.release(columns);
            RowItemPool.release(rows);

            destination.restore();
        }
    }

    /**
     * Draws only the grid outline of one cell, after shifting the canvas from sheet pixels to view
     * coordinates; with gridVisible false an empty cell draws nothing at all.
     */
    public void drawEmptyCell(Canvas destination, ColumnItem column, RowItem row, float left, float top) {
        if (gridVisible) {
            destination.save();
            destination.translate(column.x - left, row.y - top);
            destination.drawRect(new RectF(0.0F, 0.0F, column.width, row.height), PaintPalette.getGridPaint());
            destination.restore();
        }
    }

    /**
     * Example: 28 gives letter index 27 % 26 = 1, which is 'B', and leaves 1, which gives 'A', so
     * the result is AB; 0 or below gives an empty string.
     */
    private String columnName(int colnum) {
        StringBuffer result = new StringBuffer();
        int colnum0 = colnum;
        int letterIndex = 0;
        // bijective base 26: 1 -> A, 26 -> Z, 27 -> AA
        while (colnum0 > 0) {
            letterIndex = (colnum0 - 1) % 26;
            colnum0 = (colnum0 - 1) / 26;
            Character letter = Character.valueOf((char)(65 + letterIndex));
            result.insert(0, letter);
        }
        return result.toString();
    }

    /**
     * Draws the column header strip, height tall, to the right of the row header strip, width
     * wide, then the row header strip below it, and last the corner box at the origin. Column
     * labels come from columnName(index + 1), and row labels are the index plus one.
     */
    public void drawHeaders(Canvas destination, byte[] data, float left, float top, float right, float bottom, int width, int height) {
        List columns = visibleColumns(left, right);
        List rows = visibleRows(data, top, bottom);
        try {
            RectF r = PaintPalette.getSharedRect();
            Paint fillPaint = PaintPalette.getHeaderFillPaint();
            Paint linePaint = PaintPalette.getHeaderBorderPaint();

            destination.save();
            // Shifting by width keeps the column headers clear of the row header strip; only their
            // x follows the view.
            destination.translate(width, 0.0F);
            for (ColumnItem info : (List<ColumnItem>) columns) {
                destination.save();
                destination.translate(info.x - left, 0.0F);
                r.set(0.0F, 0.0F, info.width, height);
                destination.drawRect(r, fillPaint);
                destination.drawRect(r, linePaint);
                drawCenteredText(destination, r, columnName(info.index + 1));
                destination.restore();
            }
            destination.restore();

            destination.save();
            destination.translate(0.0F, height);
            for (RowItem info : (List<RowItem>) rows) {
                destination.save();
                destination.translate(0.0F, info.y - top);
                r.set(0.0F, 0.0F, width, info.height);
                destination.drawRect(r, fillPaint);
                destination.drawRect(r, linePaint);
                // Row labels are one-based, so index 0 is shown as 1.
                drawCenteredText(destination, r, info.index + 1 + "");
                destination.restore();
            }
            destination.restore();
            r.set(0.0F, 0.0F, width, height);
            destination.drawRect(r, fillPaint);
            destination.drawRect(r, linePaint);
        }
        catch (Exception t) {
            t.printStackTrace();
        }

        ColumnItemPool.release(columns);
        RowItemPool.release(rows);
    }

    /**
     * Lists a RowItem for each row overlapping the vertical range top to bottom, in sheet pixels,
     * with its y, height and index. Rows inside a block carry the block's list position and their
     * place in it, which drawCells uses to find their cells; every other row carries -1 for both.
     * Whole blocks above top are skipped by their laid-out y and height, so assignRowOffsets must
     * have run.
     */
    private List visibleRows(byte[] data, float top, float bottom) {
        float curTop = 0.0F;
        List rows = new ArrayList();
        int rowNum = 0;
        try {
            Iterator iterator = rowBlocks.iterator();
            int rowBlockNum = 0;
            while (iterator.hasNext()) {
                RowBlock rowBlock = (RowBlock)iterator.next();
                if (rowBlock.y + rowBlock.height < top) {
                    curTop = rowBlock.y + rowBlock.height;
                    rowNum = rowBlock.lastRow + 1;
                    rowBlockNum++;
                    continue;
                }
                while (rowBlock.firstRow > rowNum) {
                    if (curTop > bottom) {
                        return rows;
                    }
                    // A row is kept when it starts at or below top or reaches past it. Example:
                    // with top 100 and height 17, a row at 85 is kept because it ends at 102, and
                    // a row at 68 is not because it ends at 85.
                    if ((curTop >= top) || (curTop + defaultRowHeight > top)) {
                        RowItem rowItem = RowItemPool.obtain();
                        rowItem.blockIndex = -1;
                        rowItem.rowInBlock = -1;
                        rowItem.y = curTop;
                        rowItem.height = defaultRowHeight;
                        rowItem.index = rowNum;
                        rows.add(rowItem);
                    }
                    curTop += defaultRowHeight;
                    rowNum++;
                }
                for (int i = 0; i < rowBlock.rowCount; i++) {
                    if (!rowBlock.usesCellList) {
                        // 215 blocks: row records at a 20-byte stride from rowsOffset.
                        RowInfo rowInfo0 = readRowInfo(data, new RowInfo(-1, rowBlock.rowsOffset + i * 20));
                        if (rowInfo0 == null) {
                            break;
                        }
                        while (rowInfo0.row > rowNum) {
                            if (curTop > bottom) {
                                return rows;
                            }

                            if ((curTop >= top) || (curTop + defaultRowHeight > top)) {
                                RowItem rowItem = RowItemPool.obtain();
                                rowItem.blockIndex = -1;
                                rowItem.rowInBlock = -1;
                                rowItem.y = curTop;
                                rowItem.height = defaultRowHeight;
                                rowItem.index = rowNum;
                                rows.add(rowItem);
                            }
                            curTop += defaultRowHeight;
                            rowNum++;
                        }
                        if (curTop > bottom) {
                            return rows;
                        }

                        if ((curTop >= top) || (curTop + rowInfo0.height > top)) {
                            // Hidden rows in a block are not listed, but they still advance curTop
                            // by their height of 0.
                            if (!rowInfo0.hidden) {
                                RowItem rowItem = RowItemPool.obtain();
                                rowItem.blockIndex = rowBlockNum;
                                rowItem.rowInBlock = i;
                                rowItem.y = curTop;
                                rowItem.height = rowInfo0.height;
                                rowItem.index = rowNum;
                                rows.add(rowItem);
                            }
                        }
                        curTop += rowInfo0.height;
                        // rowNum resumes after the record's own row, so any gap before the next
                        // record is filled with default rows on the next pass.
                        rowNum = rowInfo0.row + 1;
                    }
                    else if (rowBlock.usesRowInfos) {
                        // Data blocks take rowInfos in list order, with i as the array index.
                        RowInfo rowInfo0 = readRowInfo(data, rowInfos[i]);
                        if (rowInfo0 == null) {
                            break;
                        }
                        while (rowInfo0.row > rowNum) {
                            if (curTop > bottom) {
                                return rows;
                            }

                            if ((curTop >= top) || (curTop + defaultRowHeight > top)) {
                                RowItem rowItem = RowItemPool.obtain();
                                rowItem.blockIndex = -1;
                                rowItem.rowInBlock = -1;
                                rowItem.y = curTop;
                                rowItem.height = defaultRowHeight;
                                rowItem.index = rowNum;
                                rows.add(rowItem);
                            }
                            curTop += defaultRowHeight;
                            rowNum++;
                        }
                        if (curTop > bottom) {
                            return rows;
                        }

                        if ((curTop >= top) || (curTop + rowInfo0.height > top)) {
                            if (!rowInfo0.hidden) {
                                RowItem rowItem = RowItemPool.obtain();
                                rowItem.blockIndex = rowBlockNum;
                                rowItem.rowInBlock = i;
                                rowItem.y = curTop;
                                rowItem.height = rowInfo0.height;
                                rowItem.index = rowNum;
                                rows.add(rowItem);
                            }
                        }
                        curTop += rowInfo0.height;
                        rowNum = rowInfo0.row + 1;
                    } else {
                        // Outer cell-list blocks list every row from firstRow at the default
                        // height.
                        int rowIndexi = rowBlock.firstRow + i;
                        while (rowIndexi > rowNum) {
                            if (curTop > bottom) {
                                return rows;
                            }

                            if ((curTop >= top) || (curTop + defaultRowHeight > top)) {
                                RowItem rowItem = RowItemPool.obtain();
                                rowItem.blockIndex = -1;
                                rowItem.rowInBlock = -1;
                                rowItem.y = curTop;
                                rowItem.height = defaultRowHeight;
                                rowItem.index = rowNum;
                                rows.add(rowItem);
                            }
                            curTop += defaultRowHeight;
                            rowNum++;
                        }
                        if (curTop > bottom) {
                            return rows;
                        }
                        if ((curTop >= top) || (curTop + defaultRowHeight > top)) {
                            RowItem rowItem = RowItemPool.obtain();
                            rowItem.blockIndex = rowBlockNum;
                            rowItem.rowInBlock = i;
                            rowItem.y = curTop;
                            rowItem.height = defaultRowHeight;
                            rowItem.index = rowNum;
                            rows.add(rowItem);
                        }
                        curTop += defaultRowHeight;
                        rowNum = rowIndexi + 1;
                    }
                }
                rowBlockNum++;
            }
            int rowHeight = defaultRowHeight;
            int rowOffset = 0;

            RowInfo requestRowInfo = null;

            // rows below the last row block
            while (curTop < bottom) {
                rowHeight = defaultRowHeight;
                // rowInfos is read forward at most one entry per row, and an entry is kept while
                // its row is still ahead; a hidden row here is still listed, with height 0.
                if ((requestRowInfo == null) || (requestRowInfo.row < rowNum)) {
                    if ((rowInfos != null) && (rowOffset < rowInfos.length)) {
                        requestRowInfo = readRowInfo(data, rowInfos[(rowOffset++)]);
                    }
                }
                if ((requestRowInfo == null) || (requestRowInfo.row != rowNum))
                {
                    rowHeight = defaultRowHeight;
                } else {
                    if (requestRowInfo.hidden)
                        rowHeight = 0;
                    else {
                        rowHeight = requestRowInfo.height;
                    }
                }

                if ((curTop >= top) || (curTop + rowHeight > top)) {
                    RowItem rowItem = RowItemPool.obtain();
                    rowItem.blockIndex = -1;
                    rowItem.rowInBlock = -1;
                    rowItem.y = curTop;
                    rowItem.height = rowHeight;
                    rowItem.index = rowNum;
                    rows.add(rowItem);
                }
                rowNum++;
                curTop += rowHeight;
            }
        } catch (Exception e) {
            // On any exception, the rows gathered so far are returned.
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Rereads the row record at info.offset and fills info in place with its row, hidden flag and
     * height, then returns the same object; it returns null when fewer than 20 bytes remain there
     * or the code is not 520. Example: a height word of 300 with bit 0x8000 clear gives 20; with
     * that bit set the default height is used, and a hidden row gets height 0.
     */
    private RowInfo readRowInfo(byte[] data, RowInfo info) {
        int rowOffsetr = info.offset;
        if ((rowOffsetr < 0) || (rowOffsetr + 20 > data.length)) {
            return null;
        }
        short recordId = RecordReader.readShortAt(data, rowOffsetr);
        int recordSize = RecordReader.readUnsignedShort(data, rowOffsetr + 2);

        if (recordId != 520) {
            info = null;
        } else {
            rowOffsetr += 4;
            int rowNum = RecordReader.readUnsignedShort(data, rowOffsetr);
            rowOffsetr += 2;
            short heightAndOptions = RecordReader.readShortAt(data, rowOffsetr + 4);
            int optionFlags = RecordReader.readInt(data, rowOffsetr + 6 + 4);
            rowOffsetr += 14;
            boolean isHidden = (optionFlags & 0x20) == 32;
            info.row = rowNum;
            if (!isHidden) {
                int defaultHeight = defaultRowHeight;
                int height = defaultHeight;
                if ((heightAndOptions & 0x8000) == 0) {
                    height = twipsToRowHeight(heightAndOptions & 0x7FFF);
                }
                info.hidden = false;
                info.height = height;
            } else {
                info.hidden = true;
                info.height = 0;
            }
        }

        return info;
    }

    /**
     * Lists a ColumnItem with x, index and width for each column overlapping left to right,
     * walking the sorted ranges from column 0. Columns that no range covers get the default width,
     * and a hidden range adds no columns and no width, though its indices are still passed over.
     * After the ranges, default-width columns fill the view up to right.
     */
    private List visibleColumns(float left, float right) {
        float curLeft = 0.0F;
        int columnNum = 0;
        List columns = new ArrayList();
        for (ColumnRange range : (List<ColumnRange>) columnRanges) {
            int first = range.first;
            int last = range.last;
            boolean hidden = range.hidden;
            int width = range.width;
            while (first > columnNum) {
                if (curLeft > right) {
                    return columns;
                }
                // Same overlap test as in visibleRows: a column is kept if it starts at or right
                // of left, or crosses it.
                if ((curLeft >= left) || (curLeft + defaultColWidth > left)) {
                    ColumnItem colItem = ColumnItemPool.obtain();
                    colItem.x = curLeft;
                    colItem.index = columnNum;
                    colItem.width = defaultColWidth;
                    columns.add(colItem);
                }
                curLeft += defaultColWidth;
                columnNum++;
            }
            if (!hidden) {
                for (int i = first; i <= last; i++) {
                    if (curLeft > right) {
                        return columns;
                    }
                    if ((curLeft >= left) || (curLeft + range.width > left)) {
                        ColumnItem colinfo = ColumnItemPool.obtain();
                        colinfo.x = curLeft;
                        colinfo.index = columnNum;
                        colinfo.width = width;
                        columns.add(colinfo);
                    }
                    curLeft += range.width;
                    columnNum++;
                }
            }
            // Jumping to last + 1 keeps the indices right after a hidden range.
            columnNum = last + 1;
        }
        while (curLeft < right) {
            if ((curLeft >= left) || (curLeft + defaultColWidth > left)) {
                ColumnItem colItem = ColumnItemPool.obtain();
                colItem.x = curLeft;
                colItem.index = columnNum;
                colItem.width = defaultColWidth;
                columns.add(colItem);
            }
            curLeft += defaultColWidth;
            columnNum++;
        }

        return columns;
    }

    /**
     * Clears the parsed lists and hyperlinks; pendingCells, cells and rowInfos are left as they are.
     */
    public void toFinish() {
        // Afterwards visibleColumns gives every column the default width and visibleRows finds no
        // blocks, so only the rowInfos left in place can still change row heights.
        if (this.columnRanges != null) this.columnRanges.clear();
        if (this.rowBlocks != null) this.rowBlocks.clear();
        if (this.mergeRanges != null) this.mergeRanges.clear();
        if (this.shapes != null) this.shapes.clear();
        if (this.hyperlinks != null) this.hyperlinks.clear();
    }
}
