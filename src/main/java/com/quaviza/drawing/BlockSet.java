/*
 * Holds a sheet's row blocks in order and serves rows, y lookups and cell edits from them, parsing
 * blocks lazily from the first block forward. Row lookups go through findBlock, which parses every
 * block it passes, so asking for a far row parses all the blocks before it. Y lookups stop at the
 * first block that is not parsed. onParsed records the last row and bottom it is given, and
 * getRowsInRange uses that last row as a fallback. Access to the block list is synchronized on
 * this object.
 */
package com.quaviza.drawing;

import com.IxraNia.SheetListener;
import com.quaviza.sheet.modify.ModificationTarget;
import com.quaviza.sheet.modify.CellModification;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The row blocks of one sheet, in document order. Blocks are parsed in that order, since each one
 * continues the row numbers and y positions of the one before.
 */
public class BlockSet implements SheetHost, RowStore, ModificationTarget {
    private SheetListener listener;
    private SheetProvider provider = null;
    private WorkBookProvider host = null;
    private final ArrayList<SheetRowBlock> blocks = new ArrayList<SheetRowBlock>();
    /**
     * Set only by onParsed. getRowsInRange uses it as the end row when the bottom of a range lies
     * past the parsed rows.
     */
    private int lastRow = 0;
    /**
     * Set only by onParsed and read through getBottom.
     */
    private float bottom = 0;

    public BlockSet(SheetListener listener) {
        this.listener = listener;
    }

    public void setProvider(SheetProvider provider) {
        this.provider = provider;
    }

    public void setHost(WorkBookProvider host) {
        this.host = host;
    }

    public synchronized void addBlock(SheetRowBlock block) {
        blocks.add(block);
    }

    public synchronized void setNavigator(VTDNav nav) {
        // An empty set ignores the navigator; otherwise only the first block receives it.
        if (!blocks.isEmpty()) {
            blocks.get(0).setNavigator(nav);
        }
    }

    @Override
    public InputStream openStream() {
        // Null when no provider is set, and the same holds for getStyleTable.
        return provider != null ? provider.openSheetStream() : null;
    }

    @Override
    public SharedStrings getStyleTable() {
        return provider != null ? provider.getStyles() : null;
    }

    @Override
    public void onParsed(int lastRow, float bottom) {
        this.lastRow = lastRow;
        this.bottom = bottom;
    }

    /**
     * Bottom of the rows parsed so far, in sheet units.
     */
    public float getBottom() {
        return bottom;
    }

    private boolean ensureParsed(SheetRowBlock block) {
        // A block that is already parsed is not parsed again. The result tells whether the block
        // reached PREPARSEDONE after the attempt, so a failed parse returns false.
        if (block.state != BlockState.PREPARSEDONE) {
            block.parse();
        }
        return block.state == BlockState.PREPARSEDONE;
    }

    /**
     * The block holding rowIndex, parsing blocks up to it.
     */
    private SheetRowBlock findBlock(int rowIndex) {
        // Each block is parsed before its rows are checked, so reaching row n parses every block
        // up to the one that holds it. A block that fails to parse ends the search with null,
        // which hides every row after it.
        for (SheetRowBlock block : blocks) {
            if (!ensureParsed(block)) {
                return null;
            }
            if (block.containsRow(rowIndex)) {
                return block;
            }
        }
        return null;
    }

    @Override
    public synchronized SheetRow getRow(int rowIndex) {
        SheetRowBlock block = findBlock(rowIndex);
        return block != null ? block.getRow(rowIndex) : null;
    }

    /**
     * The row covering y, or -1. Only parsed blocks are searched.
     */
    public synchronized int getRowAt(float y) {
        // A y above the sheet is clamped to 0, so it maps to the first row.
        if (y < 0) {
            y = 0;
        }
        for (SheetRowBlock block : blocks) {
            // Blocks parse in order, so the first unparsed block marks the end of the known y
            // positions; any y below it gives -1.
            if (block.state != BlockState.PREPARSEDONE) {
                break;
            }
            if (block.containsY(y)) {
                return block.findRowIndex(y);
            }
        }
        return -1;
    }

    /**
     * Rows meeting [top, bottom], or null while the first block is not parsed.
     */
    public synchronized ArrayList getRowsInRange(float top, float bottom) {
        int first = getRowAt(top);
        int last = getRowAt(bottom);
        if (first < 0) {
            return null;
        }
        // A bottom past the parsed rows gives -1 here, and the range then runs to the last row
        // reported by onParsed, or only to first if that row is smaller. For example, first 5,
        // last -1 and lastRow 200 give rows 5 to 200.
        if (last < first) {
            last = this.lastRow > first ? this.lastRow : first;
        }
        ArrayList rows = new ArrayList();
        for (int i = first; i <= last; i++) {
            // getRow may parse further blocks, and rows it cannot find are skipped rather than
            // added as null.
            SheetRow row = getRow(i);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Parses the blocks down to the one covering bottom.
     */
    public void loadVisible(float top, float bottom) {
        boolean parsed = false;
        synchronized (this) {
            for (SheetRowBlock block : blocks) {
                // Parsing stops at the first block that fails. The walk also ends once a block's
                // bottomY reaches bottom, so blocks further down stay unparsed.
                if (block.state != BlockState.PREPARSEDONE) {
                    if (!ensureParsed(block)) {
                        break;
                    }
                    parsed = true;
                }
                if (block.bottomY >= bottom) {
                    break;
                }
            }
        }
        // The notification runs after the monitor is released, and only when this call parsed at
        // least one block.
        if (parsed && provider != null) {
            provider.notifyLayoutChanged();
        }
    }

    /**
     * Frees the XML of the parsed blocks outside [top, bottom]; their rows stay.
     */
    public synchronized void releaseExpired(float top, float bottom) {
        // Only HUGE sheets release block XML; in every other mode each block keeps its XML.
        if (provider == null || provider.sheetMode != SizeMode.HUGE) {
            return;
        }
        for (SheetRowBlock block : blocks) {
            // A block is released only if it lies wholly above top or wholly below bottom; a block
            // that overlaps the range at all is kept.
            if (block.state == BlockState.PREPARSEDONE && (block.bottomY < top || block.topY > bottom)) {
                block.recycle();
            }
        }
    }

    public synchronized void recycle() {
        for (SheetRowBlock block : blocks) {
            block.recycle();
        }
    }

    @Override
    public boolean process(CellModification modification) {
        SheetRowBlock block;
        // Only the block lookup holds the monitor; the row lookup and the edit run without it.
        synchronized (this) {
            block = findBlock(modification.rowIndex);
        }
        if (block == null) {
            return false;
        }
        SheetRow row = block.getRow(modification.rowIndex);
        if (row == null) {
            return false;
        }
        // The row is set as the modification's listener before the modification runs, and the
        // modification's own result is returned.
        modification.setListener(row);
        return modification.runModification();
    }

    /**
     * Writes the whole sheet of a NORMAL sheet: modified through its block, else as stored.
     */
    public synchronized boolean saveAll(OutputStream os) throws XPathParseException, XPathEvalException,
            com.ximpleware.ModifyException, NavException, com.ximpleware.TranscodeException, IOException {
        // Only the first block's writer is checked. If it holds edits, that block writes the
        // output; otherwise the stored stream is copied unchanged in 16 KiB chunks.
        if (!blocks.isEmpty() && blocks.get(0).getWriter().isModified()) {
            blocks.get(0).writeTo(os);
            return true;
        }
        InputStream is = openStream();
        if (is == null) {
            return false;
        }
        byte[] buffer = new byte[16 * 1024];
        int read;
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
        is.close();
        return true;
    }

    /**
     * Writes the rows of every block, the content of sheetData of a HUGE sheet.
     */
    public synchronized void writeBlocks(OutputStream os) throws XPathParseException, XPathEvalException,
            com.ximpleware.ModifyException, NavException, com.ximpleware.TranscodeException, IOException {
        for (SheetRowBlock block : blocks) {
            String xml = block.getSheetDataXml();
            if (xml != null) {
                // Each block's XML is written as UTF-8 in block order, and blocks with no XML are
                // skipped.
                os.write(xml.getBytes("UTF-8"));
            }
        }
    }
}
