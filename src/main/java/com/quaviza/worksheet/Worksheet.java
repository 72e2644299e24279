/*
 * Holds a parsed worksheet and derives layout facts from it: the row and column extent, the
 * default row height and column width, hidden columns and merged-cell spans. load() runs these
 * steps once in a fixed order, because hidden columns are clamped to the computed maximum column
 * and spans read both the hidden set and maxRow. Row lookups scan sheetData's child list and stop
 * early, so they expect rows in ascending index order. Extents come from the dimension reference,
 * which is parsed lazily into string attributes, and are then refined by scanning the rows.
 * setSheetData swaps in new row data and recomputes extents and spans but keeps the hidden-column
 * set.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.CellReference;
import com.quaviza.opc.ElementNode;
import com.quaviza.drawing.anchor.DrawingRelations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Worksheet extends ElementNode {
    /**
     * Column indices (boxed Integers) whose column definition is hidden; stays null until
     * loadHiddenCols finds a cols child.
     */
    public HashSet hiddenCols = null;
    /**
     * Maps a row number, held as a string, to every Margins span registered on that row; one span
     * object is shared by all the rows it covers.
     */
    public Map spans = null;
    /**
     * Zero until computed; computeMaxCol may store -1, which getMaxCol then reports as 256.
     */
    public int maxCol = 0;
    public int minCol = 1;
    public int minRow = 1;
    public int maxRow = 0;
    public float defaultRowHeight = 13.5F;
    public float defaultColWidth = 8.38F;
    public float fallbackColWidth = 8.0F;
    /**
     * Makes load run its steps once per instance; setSheetData does not check it.
     */
    private boolean loaded = false;
    public Table sheetData = null;
    public ArrayList rowList = null;

    public DrawingRelations getDrawing() {
        ElementNode e = this.getChild("drawing");
        return e != null ? (DrawingRelations)e : null;
    }

    /**
     * minRow comes from the dimension reference, or -1 without one, while maxRow is the index of
     * the last listed row, which assumes ascending order; with no rows, maxRow keeps its previous
     * value.
     */
    private void computeRowRange() {
        this.minRow = this.getRowMin();
        ElementNode root = this.sheetData;
        if (root != null && root.childList != null) {
            int count = root.childList.size();
            if (count > 0) {
                Row r = (Row)root.childList.get(0);
                r = (Row)root.childList.get(count - 1);
                this.maxRow = r.getRowIndex();
            }

        }
    }

    public float getDefaultRowHeight() {
        return this.defaultRowHeight;
    }

    public float getDefaultColWidth() {
        return this.defaultColWidth;
    }

    private void computeColRange() {
        this.minCol = this.getColMin();
        this.maxCol = this.computeMaxCol();
    }

    /**
     * Each value is applied only if it is present and parseable, and a parse failure keeps the
     * default. The row height is taken only when customHeight is "1" or "true" in any case,
     * whereas the column width is taken whenever it is given.
     */
    private void loadSheetFormat() {
        ElementNode elem = this.getChild("sheetFormatPr");
        if (elem != null) {
            String text = elem.getAttribute("defaultColWidth");
            text = elem.getAttribute("defaultColWidth");
            String value = elem.getAttribute("defaultRowHeight");
            String flag = elem.getAttribute("customHeight");
            if (flag != null && (flag.equalsIgnoreCase("1") || flag.equalsIgnoreCase("true")) && value != null) {
                try {
                    this.defaultRowHeight = Float.valueOf(value);
                } catch (Exception e) {
                }
            }

            if (text != null) {
                try {
                    this.defaultColWidth = Float.valueOf(text);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Must run after computeColRange, since each hidden range is cut at getMaxCol: a hidden range
     * 250-300 with maxCol 256 adds 250 through 256. An exception partway through leaves the set
     * partly filled.
     */
    private void loadHiddenCols() {
        Group cols = this.getCols();
        if (cols != null && cols.childList != null) {
            try {
                int maxCol = this.getMaxCol();
                this.hiddenCols = new HashSet();
                for (ElementNode child : (List<ElementNode>)cols.childList) {
                    if (child != null) {
                        Column col = (Column)child;
                        if (col.isHidden()) {
                            int min = col.getMin();
                            int max = col.getMax();
                            if (max > maxCol) {
                                max = maxCol;
                            }

                            for(int index = min; index <= max; ++index) {
                                this.hiddenCols.add(index);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Needs hiddenCols and maxRow set beforehand. A merge range is dropped when its top row or
     * left column is hidden, or when it has no visible row or column. For rows 2-4 and columns
     * 2-4, with rows 2-4 listed and nothing hidden and maxRow 10, one Margins with bottom 2, right
     * 4, top 2, left 4, header 3 and footer 3 is added under keys "2", "3" and "4".
     */
    private void loadSpans() {
        try {
            // The map is rebuilt on every call, so spans from an earlier call are discarded.
            this.spans = new HashMap();
            CellRangeList ranges = this.getMergeCells();
            if (ranges != null && ranges.childList != null) {
                for (ElementNode elem : (List<ElementNode>)ranges.childList) {
                    if (elem != null) {
                        CellRange child = (CellRange)elem;
                        int minRow = child.getRowMin();
                        int maxRow = child.getRowMax();
                        int minCol = child.getColMin();
                        int maxCol = child.getColMax();
                        boolean rowHidden = this.isRowHidden(minRow);
                        boolean colHidden = this.isColHidden(minCol);
                        if (!rowHidden && !colHidden) {
                            int width = this.countVisibleRows(minRow, maxRow);
                            int depth = this.countVisibleCols(minCol, maxCol);
                            if (width > 0 && depth > 0) {
                                Margins m = new Margins();
                                m.bottom = minCol;
                                m.right = maxCol;
                                m.top = minRow;
                                m.left = maxRow;
                                m.footer = depth;
                                m.header = width;

                                // Register the span under every row it covers
                                int lastRow = Math.min(maxRow, this.maxRow);
                                // Rows past the sheet's last listed row are not registered, so
                                // findSpan finds nothing there.
                                for(int row = minRow; row <= lastRow; ++row) {
                                    List list = (List)this.spans.get(String.valueOf(row));
                                    if (list == null) {
                                        list = new ArrayList();
                                        this.spans.put(String.valueOf(row), list);
                                    }

                                    list.add(m);
                                }
                            }
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Hidden columns are not reloaded here, so the existing set is reused when spans are rebuilt.
     */
    public void setSheetData(Table table) {
        this.sheetData = table;
        this.computeRowRange();
        this.computeColRange();
        this.loadSpans();
    }

    /**
     * Calls after the first do nothing, even if the child nodes have changed in the meantime.
     */
    public void load() {
        if (!this.loaded) {
            this.loadSheetFormat();
            this.computeRowRange();
            this.computeColRange();
            this.loadHiddenCols();
            this.loadSpans();
            this.loaded = true;
        }

    }

    /**
     * A negative maxCol means no extent could be derived and falls back to 256, the same cap that
     * computeMaxCol applies.
     */
    public int getMaxCol() {
        return this.maxCol < 0 ? 256 : this.maxCol;
    }

    /**
     * A null or empty set means every column is visible.
     */
    public boolean isColHidden(int colIndex) {
        return this.hiddenCols != null && !this.hiddenCols.isEmpty() && this.hiddenCols.contains(colIndex);
    }

    /**
     * Scans rows in list order and returns false once it passes rowIndex, so a row that is not
     * listed, or is listed after a larger index, counts as visible.
     */
    public boolean isRowHidden(int rowIndex) {
        ElementNode root = this.sheetData;
        if (root != null && root.childList != null) {
            Iterator iterator = root.childList.iterator();

            while(iterator.hasNext()) {
                ElementNode elem = (ElementNode)iterator.next();
                if (elem != null) {
                    Row row = (Row)elem;
                    int index = row.getRowIndex();
                    if (index == rowIndex) {
                        return row.isHidden();
                    }

                    if (index > rowIndex) {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Counts the listed rows inside the range whose hidden text is not "1" or "true", then adds
     * the rows after the last listed one up to rowMax as visible. With rows 2, 3 (hidden) and 5
     * listed and range 1-7: rows 2 and 5 give 2, then 7 - 5 adds 2, for a total of 4.
     */
    public int countVisibleRows(int rowMin, int rowMax) {
        int count = 0;
        ElementNode root = this.sheetData;
        if (root != null && root.childList != null) {
            int lastIndex = 0;
            for (ElementNode elem : (List<ElementNode>)root.childList) {
                if (elem == null) {
                    continue;
                }

                Row row = (Row)elem;
                int index = row.getRowIndex();
                // Stopping here leaves lastIndex at the last listed row not above rowMax.
                if (index > rowMax) {
                    break;
                }

                String overrideAttribute = row.getHiddenText();
                boolean override = false;
                if (overrideAttribute != null && (overrideAttribute.equalsIgnoreCase("1") || overrideAttribute.equalsIgnoreCase("true"))) {
                    override = true;
                }

                if (index >= rowMin && index <= rowMax && !override) {
                    ++count;
                }

                lastIndex = index;
            }

            // Rows past the last listed row are counted as visible
            if (lastIndex < rowMin) {
                // No listed row reaches rowMin, which includes an empty list where lastIndex stays
                // 0, so the whole range counts.
                count += rowMax - rowMin + 1;
            } else if (lastIndex < rowMax) {
                count += rowMax - lastIndex;
            }

            return count;
        } else {
            return count;
        }
    }

    /**
     * The upper bound is cut to getMaxCol, so a range past the sheet's last column counts only up
     * to it, and a colMin above that bound gives 0.
     */
    public int countVisibleCols(int colMin, int colMax) {
        int count = 0;
        if (colMax > this.getMaxCol()) {
            colMax = this.getMaxCol();
        }

        for(int index = colMin; index <= colMax; ++index) {
            if (!this.isColHidden(index)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Returns the first span registered on that row whose bottom..right column range includes
     * colIndex; returns null before spans are loaded or when none matches.
     */
    public Margins findSpan(int rowIndex, int colIndex) {
        if (this.spans == null) {
            return null;
        } else {
            List list = (List)this.spans.get(String.valueOf(rowIndex));
            if (list != null) {
                Iterator iterator = list.iterator();

                while(iterator.hasNext()) {
                    Margins m = (Margins)iterator.next();
                    if (m != null && m.bottom <= colIndex && colIndex <= m.right) {
                        return m;
                    }
                }
            }

            return null;
        }
    }

    /**
     * The dimension child is cast to MergeCell; its ref is what parseDimension reads.
     */
    public MergeCell getDimension() {
        ElementNode e = this.getChild("dimension");
        return e != null ? (MergeCell)e : null;
    }

    public String getDimensionRef() {
        MergeCell e = this.getDimension();
        return e != null ? e.getRef() : null;
    }

    /**
     * Splits the reference at the colon: the part before sets the min keys and the part after sets
     * the max keys. A ref without a colon, or one starting with a colon, is parsed whole as both
     * corners. Each corner is stored only if its row and column are positive, so a corner that
     * does not parse leaves its keys unset.
     */
    public void parseDimension() {
        String ref = this.getDimensionRef();
        if (ref != null) {
            int pos = ref.indexOf(":");
            CellReference firstCell;
            if (pos > 0) {
                String firstRef = ref.substring(0, pos);
                String lastRef = ref.substring(pos + 1, ref.length());
                firstCell = CellReference.parseCellRef(firstRef);
                CellReference lastCell = CellReference.parseCellRef(lastRef);
                if (firstCell != null && firstCell.column > 0 && firstCell.row > 0) {
                    this.putAttribute("KEY_WorkSheet_Row_Min", String.valueOf(firstCell.row));
                    this.putAttribute("KEY_WorkSheet_Col_Min", String.valueOf(firstCell.column));
                }

                if (lastCell != null && lastCell.column > 0 && lastCell.row > 0) {
                    this.putAttribute("KEY_WorkSheet_Row_Max", String.valueOf(lastCell.row));
                    this.putAttribute("KEY_WorkSheet_Col_Max", String.valueOf(lastCell.column));
                }
            } else {
                firstCell = CellReference.parseCellRef(ref);
                CellReference lastCell = CellReference.parseCellRef(ref);
                if (firstCell != null && firstCell.column > 0 && firstCell.row > 0) {
                    this.putAttribute("KEY_WorkSheet_Row_Min", String.valueOf(firstCell.row));
                    this.putAttribute("KEY_WorkSheet_Col_Min", String.valueOf(firstCell.column));
                }

                if (lastCell != null && lastCell.column > 0 && lastCell.row > 0) {
                    this.putAttribute("KEY_WorkSheet_Row_Max", String.valueOf(lastCell.row));
                    this.putAttribute("KEY_WorkSheet_Col_Max", String.valueOf(lastCell.column));
                }
            }
        }

    }

    /**
     * Parses the dimension lazily on first use. Returns -1 when there is no dimension or no valid
     * last corner, and in that case re-parses on every later call.
     */
    public int getRowMax() {
        String row = this.getAttribute("KEY_WorkSheet_Row_Max");
        if (row == null) {
            this.parseDimension();
            row = this.getAttribute("KEY_WorkSheet_Row_Max");
        }

        return row != null ? Integer.parseInt(row) : -1;
    }

    /**
     * Same lazy pattern, reading the first corner's row.
     */
    public int getRowMin() {
        String row = this.getAttribute("KEY_WorkSheet_Row_Min");
        if (row == null) {
            this.parseDimension();
            row = this.getAttribute("KEY_WorkSheet_Row_Min");
        }

        return row != null ? Integer.parseInt(row) : -1;
    }

    /**
     * Linear scan for the first listed row with this index; the cell lookup is left to
     * Row.getCell, and null is returned when no row matches.
     */
    public Cell getCell(int rowIndex, int colIndex) {
        ElementNode root = this.sheetData;
        if (root != null && root.childList != null) {
            Iterator iterator = root.childList.iterator();

            while(true) {
                Row row;
                do {
                    ElementNode elem;
                    do {
                        if (!iterator.hasNext()) {
                            return null;
                        }

                        elem = (ElementNode)iterator.next();
                    } while(elem == null);

                    row = (Row)elem;
                } while(row.getRowIndex() != rowIndex);

                return row.getCell(colIndex);
            }
        } else {
            return null;
        }
    }

    /**
     * Clears the cached value first so a stale result never survives. Each row contributes its
     * rightmost cell's column, widened by any merge starting there: column 5 with merge width 3
     * gives 7. The result is cached under KEY_WorkSheet_Col_Max_InRows only when it is positive.
     */
    public int computeMaxColInRows(ElementNode rows) {
        this.putAttribute("KEY_WorkSheet_Col_Max_InRows", (String)null);
        int max = 0;
        if (rows == null) {
            return max;
        } else if (rows.childList == null) {
            return max;
        } else {
            Iterator iterator = rows.childList.iterator();

            Row row;
            while(true) {
                ElementNode elem;
                do {
                    if (!iterator.hasNext()) {
                        if (max > 0) {
                            this.putAttribute("KEY_WorkSheet_Col_Max_InRows", String.valueOf(max));
                        }

                        return max;
                    }

                    elem = (ElementNode)iterator.next();
                } while(elem == null);

                row = (Row)elem;
                Cell cell = row.getMaxCell();
                if (cell != null) {
                    int rowIndex = row.getRowIndex();
                    int colIndex = cell.getColumn();
                    int span = this.mergeSpan(rowIndex, colIndex);
                    if (span > 0) {
                        colIndex += span - 1;
                    }

                    if (colIndex > max) {
                        max = colIndex;
                    }
                }
            }
        }
    }

    /**
     * The row scan gives a first value, but a positive column maximum from the dimension replaces
     * it, and the result is capped at 256; with neither source it returns -1.
     */
    public int computeMaxCol() {
        int value = -1;
        this.computeMaxColInRows(this.sheetData);
        String maxText = this.getAttribute("KEY_WorkSheet_Col_Max_InRows");
        if (maxText != null && !maxText.isEmpty()) {
            value = Integer.parseInt(maxText);
        }

        int index = this.getColMax();
        if (index > 0) {
            value = index;
        }

        if (value > 256) {
            value = 256;
        }

        return value;
    }

    /**
     * Lazy like getRowMax, reading the last corner's column.
     */
    public int getColMax() {
        String col = this.getAttribute("KEY_WorkSheet_Col_Max");
        if (col == null) {
            this.parseDimension();
            col = this.getAttribute("KEY_WorkSheet_Col_Max");
        }

        return col != null ? Integer.parseInt(col) : -1;
    }

    /**
     * Lazy like getRowMin, reading the first corner's column.
     */
    public int getColMin() {
        String col = this.getAttribute("KEY_WorkSheet_Col_Min");
        if (col == null) {
            this.parseDimension();
            col = this.getAttribute("KEY_WorkSheet_Col_Min");
        }

        return col != null ? Integer.parseInt(col) : -1;
    }

    public Group getCols() {
        ElementNode e = this.getChild("cols");
        return e != null ? (Group)e : null;
    }

    /**
     * Without a mergeCells child every column counts as unmerged: this returns true, mergeCovers
     * returns false and mergeSpan returns -1.
     */
    public boolean mergeAllows(int colIndex) {
        CellRangeList ranges = this.getMergeCells();
        return ranges != null ? ranges.isNotMerged(colIndex) : true;
    }

    public boolean mergeCovers(int colIndex) {
        CellRangeList ranges = this.getMergeCells();
        return ranges != null ? ranges.isMerged(colIndex) : false;
    }

    public int mergeSpan(int rowIndex, int colIndex) {
        CellRangeList ranges = this.getMergeCells();
        return ranges != null ? ranges.getMergeWidth(rowIndex, colIndex) : -1;
    }

    public Part getHyperlinks() {
        ElementNode e = this.getChild("hyperlinks");
        return e != null ? (Part)e : null;
    }

    public CellRangeList getMergeCells() {
        ElementNode e = this.getChild("mergeCells");
        return e != null ? (CellRangeList)e : null;
    }
}
