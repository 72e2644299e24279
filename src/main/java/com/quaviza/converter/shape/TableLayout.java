/*
 * Turns Word binary table rows into a layout table model that is filled in step by step.
 * buildTableModel is the entry point: on the first call it creates the model and sets table
 * placement from the last row. On every call it gathers column edges from rows not seen before and
 * rebuilds the column widths. If the column count changed, it recomputes spans for rows already
 * built, then builds cell boxes only for rows past those already in the model. RowSet.pending (the
 * edge list) and RowSet.index (the next row to scan) carry state between calls, so the same RowSet
 * must be passed each time.
 */
package com.quaviza.converter.shape;

import android.graphics.Color;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.layout.BlockBox;
import com.SyneDor.layout.BorderSet;
import com.SyneDor.layout.BorderSpec;
import com.SyneDor.layout.DashPattern;
import com.SyneDor.layout.ElementProps;
import com.SyneDor.layout.FillStyle;
import com.SyneDor.layout.LayoutNode;
import com.SyneDor.layout.LineEdge;
import com.SyneDor.layout.LineStyle;
import com.SyneDor.layout.Offsets;
import com.SyneDor.layout.ParagraphStyle;
import com.SyneDor.layout.StyleSet;
import com.SyneDor.layout.TableCellProps;
import com.SyneDor.layout.TextBlock;
import com.quaviza.canvas.CellStyle;
import com.quaviza.reader.word.binary.converter.util.ColorUtils;
import com.quaviza.h.layout.CellItem;
import com.quaviza.h.layout.LayoutContext;
import com.quaviza.h.layout.RowItem;
import com.quaviza.h.layout.RowSet;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.TableCellDescriptor;
import org.apache.poi.hwpf.usermodel.TableProperties;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.model.Colorref;
import org.apache.poi.hwpf.model.DocumentProperties;

public class TableLayout {

    /**
     * Recomputes gridSpan for rows already in the model after the column grid changed. Only rows
     * counted by rowProps are visited. Cell models and cell items are paired by position up to the
     * shorter list, and a running column index means each span starts where the previous one
     * ended.
     */
    public static void assignCellSpans(com.SyneDor.layout.TableLayout tableModel, List<RowItem> rows) {
        for (int i = 0; i < tableModel.rowProps.size(); i++) {
            RowItem rowItem = rows.get(i);
            List cellModels = (List) tableModel.cellRows.get(i);
            int columnIndex = 0;
            int j = 0;
            while (j < cellModels.size() && j < rowItem.cells.size()) {
                CellItem cellItem = rowItem.cells.get(j);
                BlockBox cellModel = (BlockBox) cellModels.get(j);
                cellModel.gridSpan = countSpannedColumns(tableModel.columnWidths, columnIndex, cellItem);
                columnIndex += cellModel.gridSpan;
                j++;
            }
        }
    }

    /**
     * Rows below rowProps.size() are already built and are skipped. A row that yields no cell
     * models is not added, so cellRows and rowProps stay the same length.
     */
    public static com.SyneDor.layout.TableLayout buildTableModel(HWPFDocument document, TextBlock paragraphModel, com.SyneDor.layout.TableLayout tableModel, RowSet rows, DocumentRenderer renderer) {
        if (tableModel == null) {
            tableModel = new com.SyneDor.layout.TableLayout();
            applyTableBorders(tableModel, rows);
        }
        // A changed column count makes the spans stored on earlier rows stale, so they are
        // recomputed before new rows are built against the new widths.
        if (extendGridWidths(rows, tableModel)) {
            assignCellSpans(tableModel, rows.getRows());
        }
        int n = rows.getRows().size();
        for (int i = tableModel.rowProps.size(); i < n; i++) {
            RowItem rowItem = rows.getRows().get(i);
            List cellModels = new ArrayList();
            ParagraphStyle rowStyle = buildRowCells(document.getDocProperties(), rowItem, tableModel, i, n, cellModels, renderer);
            if (cellModels != null && cellModels.size() > 0) {
                tableModel.cellRows.add(cellModels);
                tableModel.rowProps.add(rowStyle);
                // The table-level style set is created once, from the borders of the first cell of
                // the first row that is added.
                if (tableModel.tableProps.styles == null) {
                    StyleSet styleSet = new StyleSet();
                    styleSet.borders = ((BlockBox) cellModels.get(0)).style.borders;
                    tableModel.tableProps.styles = styleSet;
                }
            }
        }
        paragraphModel.bindContent(tableModel);
        return tableModel;
    }

    /**
     * Column widths are the gaps between consecutive edges, each converted with
     * scaleTwipsToPixels. For example, edges [0, 40, 100] give the widths scale(40) and scale(60).
     * Fewer than two edges cannot form a column, so the existing widths are kept. Otherwise the
     * widths are always rebuilt, but true is returned only when the number of columns differs from
     * before.
     */
    public static boolean extendGridWidths(RowSet rowSet, com.SyneDor.layout.TableLayout tableModel) {
        List<Float> breakpoints = collectGridEdges(rowSet);
        if (breakpoints.size() <= 1) {
            return false;
        }

        int oldCount = tableModel.columnWidths.size();
        tableModel.columnWidths.clear();
        float start = breakpoints.get(0);
        for (int i = 1; i < breakpoints.size(); i++) {
            float end = breakpoints.get(i);
            tableModel.columnWidths.add(DocxStyleUtils.scaleTwipsToPixels(end - start));
            start = end;
        }
        if (oldCount == tableModel.columnWidths.size()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps a sorted edge list shared across calls. It is seeded with the RowSet's min and max
     * width when empty. Only rows from rows.index onward are scanned.
     */
    public static List<Float> collectGridEdges(RowSet rows) {
        if (rows.pending.size() == 0) {
            rows.pending.add(Float.valueOf(rows.getMinWidth()));
            rows.pending.add(Float.valueOf(rows.getMaxWidth()));
        }

        List<RowItem> rowList = rows.getRows();
        for (int i = rows.index; i < rowList.size(); i++) {
            RowItem row = rowList.get(i);
            int cursor = 0;
            // For each cell, the first edge at or beyond its getTotalWidth value is found,
            // searching from the cursor left by the previous cell. The value is inserted before
            // that edge unless it is equal to it. Example: edges [0, 100] and cells at 40 and 100
            // give [0, 40, 100], with the cursor at 2 and then 3. A value beyond every edge adds
            // nothing.
            for (int j = 0; j < row.cells.size(); j++) {
                CellItem cell = row.cells.get(j);
                for (int k = cursor; k < rows.pending.size(); k++) {
                    Float boundary = rows.pending.get(k);
                    if ((cell.getTotalWidth() <= boundary )) {
                        int index = rows.pending.indexOf(boundary);
                        if (cell.getTotalWidth() < boundary) {
                            rows.pending.add(index, cell.getTotalWidth());
                        }
                        cursor = index + 1;
                        break;
                    }
                }
            }
        }

        // Marks all current rows as scanned, so a later call only adds edges for newly appended
        // rows.
        rows.index = rowList.size();

        return rows.pending;
    }

    /**
     * Sets table alignment and floating placement from the last row. The ElementProps is created
     * even when there are no rows, so later code can rely on tableProps being non-null.
     */
    private static void applyTableBorders(com.SyneDor.layout.TableLayout tableModel, RowSet rows) {
        if (tableModel.tableProps == null) {
            tableModel.tableProps = new ElementProps();
        }

        ElementProps tableProps = tableModel.tableProps;
        if (rows.isEmpty()) {
            return;
        }

        RowItem row = rows.getRows().get(rows.getRows().size() - 1);
        if (row == null) {
            return;
        }

        // Only justification codes 0, 1 and 2 set outlineLevel; any other code leaves it
        // unchanged.
        short JC = (short) row.row.getRowJustification();
        if (JC == 0) {
            tableProps.outlineLevel = CellStyle.KIND_ONE;
        } else if (JC == 1) {
            tableProps.outlineLevel = CellStyle.KIND_THREE;
        } else if (JC == 2) {
            tableProps.outlineLevel = CellStyle.KIND_TWO;
        }

        tableProps.indent = DocxStyleUtils.twipsToPixels(row.getCellCount());
        int xAlign = row.getBottomBorderType();
        int yAlign = row.getTopBorderType();
        // When either anchor code is 3, no spacing object is created and the table keeps no
        // floating placement.
        if (xAlign == 3 || yAlign == 3) {
            return;
        }

        tableProps.spacing = new Offsets();
        switch (xAlign) {
            case 1:
                tableProps.spacing.xAnchor = "margin";
                break;
            case 2:
                tableProps.spacing.xAnchor = "page";
                break;
        }

        switch (yAlign) {
            case 0:
                tableProps.spacing.yAnchor = "margin";
                break;
            case 1:
                tableProps.spacing.yAnchor = "page";
                break;
            case 2:
                tableProps.spacing.yAnchor = "text";
                break;
        }

        // Negative position codes select a relative alignment; any other value is an absolute offset
        switch (row.getLeftMargin() & 0xFFFF) {
            case 0:
                tableProps.spacing.xPositionSpec = "left";
                break;
            case 0xFFF0:
                tableProps.spacing.xPositionSpec = "outside";
                break;
            case 0xFFF4:
                tableProps.spacing.xPositionSpec = "inside";
                break;
            case 0xFFF8:
                tableProps.spacing.xPositionSpec = "right";
                break;
            case 0xFFFC:
                tableProps.spacing.xPositionSpec = "center";
                break;
            default:
                tableProps.spacing.xOffset = DocxStyleUtils.twipsToPixels(row.getLeftMargin());
                break;
        }

        // The value is masked to 16 bits so negative codes match the cases. For example, -4 masks
        // to 0xFFFC and selects "top". The default branch converts the unmasked value, so a plain
        // negative offset keeps its sign.
        switch (row.getRightMargin() & 0xFFFF) {
            case 0:
                tableProps.spacing.yPositionSpec = "inline";
                break;
            case 0xFFEC:
                tableProps.spacing.yPositionSpec = "outside";
                break;
            case 0xFFF0:
                tableProps.spacing.yPositionSpec = "inside";
                break;
            case 0xFFF4:
                tableProps.spacing.yPositionSpec = "bottom";
                break;
            case 0xFFF8:
                tableProps.spacing.yPositionSpec = "center";
                break;
            case 0xFFFC:
                tableProps.spacing.yPositionSpec = "top";
                break;
            default:
                tableProps.spacing.yOffset = DocxStyleUtils.twipsToPixels(row.getRightMargin());
                break;
        }
        // The four sides are filled from these row getters as written, each converted from twips
        // to pixels.
        tableProps.spacing.right = DocxStyleUtils.twipsToPixels(row.getTopMargin());
        tableProps.spacing.bottom = DocxStyleUtils.twipsToPixels(row.getBorderSpacing());
        tableProps.spacing.left = DocxStyleUtils.twipsToPixels(row.getBottomMargin());
        tableProps.spacing.top = DocxStyleUtils.twipsToPixels(row.getShadingType());
    }

    /**
     * Adds column widths from startColumn until the sum reaches the cell width, converted to whole
     * pixels. With columns [20, 30, 50], start 0 and a width of 45, the sums are 20 and then 50,
     * so the result is 2. It returns 0 when startColumn is past the last column, and the count
     * stops at the columns remaining.
     */
    protected static int countSpannedColumns(List<Float> columns, int startColumn, CellItem cell) {
        int width = (int)DocxStyleUtils.scaleTwipsToPixels(cell.getWidth());

        int count = 0;
        float accumulated = 0;
        for(int i = startColumn; i < columns.size(); i++) {
            accumulated += columns.get(i);
            count++;
            if (accumulated >= width) {
                break;
            }
        }

        return count;
    }

    /**
     * Builds one box per cell, left to right. The running column index makes each cell's span
     * start after the columns used by the cells before it. The returned style carries only the row
     * height.
     */
    private static ParagraphStyle buildRowCells(DocumentProperties doc, RowItem row, com.SyneDor.layout.TableLayout tableModel, int rowIndex, int rowCount, List<BlockBox> cells, DocumentRenderer renderer) {
        int columnIndex;
        int n = row.cells.size();
        columnIndex = 0;
        for (int i = 0; i < n; i++) {
            CellItem cell = row.cells.get(i);
            BlockBox cellModel = buildCell(doc, row, cell, rowIndex, rowCount, i, n, renderer);
            // keepTogether ends up true only for a vertically merged cell that does not start the merge.
            if (cell.cell.isVerticallyMerged()) {
                cellModel.keepTogether = true;
                if (cell.cell.isFirstVerticallyMerged()) {
                    cellModel.keepTogether = false;
                }
            }

            cellModel.gridSpan = countSpannedColumns(tableModel.columnWidths, columnIndex, cell);
            columnIndex += cellModel.gridSpan;

            if (cellModel != null) {
                cells.add(cellModel);
            }
        }

        return buildRowHeight(row);
    }

    /**
     * The sign of the row height selects the rule: 0 gives "auto", a positive value gives
     * "atLease" and a negative value gives "exact". The magnitude is scaled, so -300 becomes
     * "exact" with scale(300). Any throwable is printed, and the partly set style is still
     * returned.
     */
    private static ParagraphStyle buildRowHeight(RowItem row) {
        ParagraphStyle style = new ParagraphStyle();
        try {
            if (row != null) {
                float dyaRowHeight = row.getHeight();
                if (dyaRowHeight == 0) {
                    style.setLineRule("auto");
                } else if (dyaRowHeight > 0) {
                    style.setLineRule("atLease");
                } else {
                    style.setLineRule("exact");
                }
                style.lineSpacing = DocxStyleUtils.scaleTwipsToPixels(Math.abs(dyaRowHeight));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return style;
    }

    public static BlockBox buildCell(DocumentProperties doc, RowItem row, CellItem cell, int rowIndex, int rowCount, int columnIndex, int columnCount, DocumentRenderer renderer) {
        BlockBox cellModel = new BlockBox();
        // The first, last, left and right flags tell buildCellProperties whether to fall back to
        // the row's outer borders or its inner borders.
        cellModel.style = buildCellProperties(row, cell, columnIndex, rowIndex == 0, rowIndex == rowCount - 1, columnIndex == 0, columnIndex == columnCount - 1);

        if (!cell.contexts.isEmpty()) {
            LayoutNode blockModel;
            // The resolved cell fill is kept as the fallback color for every converted child.
            Integer fallbackFill = null;
            if (cellModel.style != null && cellModel.style.fill != null) {
                fallbackFill = cellModel.style.fill.resolveColor();
            }
            for (LayoutContext context : cell.contexts) {
                // Each context gets the cell fill color before conversion. A missing fill or an
                // unparsable color throws, the exception is swallowed, and the context keeps its
                // previous currentIndex.
                try {
                    if (cellModel.style.fill.color != null) {
                        context.currentIndex = (Color.parseColor("#" + cellModel.style.fill.color));
                    }
                } catch (Exception ex) {}

                blockModel = ShapeParagraphConverter.convertShapes(context.layout, context.root, context, cellModel, renderer);
                if (blockModel != null) {
                    blockModel.setParent(cellModel, false);
                    // Wrapping is turned off for cell content when a renderer is present and its
                    // first page is not empty.
                    if (renderer != null && !renderer.isFirstPageEmpty()) {
                        blockModel.getStyleInfo().wrap = (false);
                    }

                    if (fallbackFill != null) {
                        blockModel.getStyleInfo().fallbackColor = (fallbackFill);
                    }
                    cellModel.children.add(blockModel);
                }
            }
        }

        // Clears the right indent on the first child if it is justified, and the first-line indent
        // on the last child if it has keepNext. The size() == 1 test is already covered by the
        // last-child test.
        for (int i = 0; i< cellModel.children.size(); i++) {
            LayoutNode child = (LayoutNode) cellModel.children.get(i);
            CellStyle style = child.getStyleInfo();
            if (style != null) {
                if (style.justified && i == 0) {
                    style.indentRight = 0;
                }

                if (style.keepNext && (cellModel.children.size() == 1 || i == cellModel.children.size() - 1)) {
                    style.indentFirst = 0; 
                }
            }
        }

        return cellModel;
    }

    private static TableCellProps buildCellProperties(RowItem row, CellItem cell, int column, boolean first, boolean last, boolean left, boolean right) {
        TableCellProps cellProps = new TableCellProps();
        // A cell's own border wins. Otherwise the row's outer or inner border is used, depending
        // on where the cell sits. The sides go top, right, bottom, left, each into the renderer
        // that BlockBox.applyBorders draws on that edge: bottomBorderRenderer on the top edge,
        // leftBorderRenderer on the bottom and topBorderRenderer on the left.
        BorderCode border = cell.getTopBorder();
        if (border == null) {
            if (first) {
                border = row.getTopBorder();
            } else {
                border = row.getCellTopBorder();
            }
        }
        cellProps.bottomBorderRenderer = buildBorder(border, null);

        border = cell.getRightBorder();
        if (border == null) {
            if (right) {
                border = row.getRightBorder();
            } else {
                border = row.getCellBottomBorder();
            }
        }
        cellProps.rightBorderRenderer = buildBorder(border, null);

        border = cell.getBottomBorder();
        if (border == null) {
            if (last) {
                border = row.getBottomBorder();
            } else {
                border = row.getCellTopBorder();
            }
        }
        cellProps.leftBorderRenderer = buildBorder(border, null);

        border = cell.getLeftBorder();
        if (border == null) {
            if (left) {
                border = row.getLeftBorder();
            } else {
                border = row.getCellBottomBorder();
            }
        }
        cellProps.topBorderRenderer = buildBorder(border, null);

        if (cellProps.fill == null) {
            cellProps.fill = new FillStyle();
        }

        // Row shading for this column is applied first and the cell descriptor's own shading
        // second, on the same FillStyle.
        ShapeParagraphConverter.applyShading(cellProps.fill, row.getCell(column));
        ShapeParagraphConverter.applyShading(cellProps.fill, cell.cell.getDescriptor().getShd());

        TableCellDescriptor borders = cell.cell.getDescriptor();
        if (borders != null) {
            if (cellProps.borders == null) {
                cellProps.borders = new BorderSet();
            }
            BorderSet borderSet = cellProps.borders;
            // Each padding side uses the cell's own value, or the row default when the cell value
            // is -1.
            TableProperties rowShading = row.getShading();
            borderSet.bottomBorder = buildWidth(borders.getWCellPaddingBottom(), rowShading.getWCellPaddingDefaultBottom());
            borderSet.rightBorder = buildWidth(borders.getWCellPaddingRight(), rowShading.getWCellPaddingDefaultRight());
            borderSet.leftBorder = buildWidth(borders.getWCellPaddingLeft(), rowShading.getWCellPaddingDefaultLeft());
            borderSet.topBorder = buildWidth(borders.getWCellPaddingTop(), rowShading.getWCellPaddingDefaultTop());
        }
        cellProps.verticalAlignment = (cell.getVerticalAlignment());

        return cellProps;
    }

    /**
     * A bt of -1 means "not set", so ct is used. For example, bt = -1 and ct = 108 give
     * twipsToPixels(108).
     */
    private static LineEdge buildWidth(short bt, short ct) {
        LineEdge inset = new LineEdge();
        if (bt == -1) {
            inset.width = DocxStyleUtils.twipsToPixels(ct);
        } else {
            inset.width = DocxStyleUtils.twipsToPixels(bt);
        }
        return inset;
    }

    /**
     * Returns null for a missing or empty code. The width is the line width divided by 8 and
     * rounded, so 12 becomes 2. Border types outside 0, 6, 8, 9, 22 and 23 leave dashType at its
     * default. Every call in this class passes a null colorInfo, so the color always comes from
     * the code's color index here.
     */
    private static LineStyle buildBorder(BorderCode code, Colorref colorInfo) {
        LineStyle borderStyle = null;
        if (code != null && !code.isEmpty()) {
            borderStyle = new LineStyle();
            borderStyle.width = Math.round(code.getLineWidth() / 8.0D);
            int style = code.getBorderType();
            if (style == 0) {
                borderStyle.dashType = DashPattern.none;
            } else if (style == 6 || style == 9) {
                borderStyle.dashType = DashPattern.dotted;
            } else if (style == 8 || style == 22|| style == 23) {
                borderStyle.dashType = DashPattern.dashSmallGap;
            }
            borderStyle.fill = new BorderSpec();

            // An explicit color wins unless it is empty or opaque black 0xFF000000. Other
            // borders use the indexed color.
            if (colorInfo != null && !colorInfo.isEmpty() && colorInfo.getValue() != 0xFF000000) {
                borderStyle.fill.color = DocxStyleUtils.bgrToRgb(colorInfo.getValue());
            } else {
                borderStyle.fill.color = ColorUtils.fromColorIndex(code.getColor());
            }
        }
        return borderStyle;
    }
}
