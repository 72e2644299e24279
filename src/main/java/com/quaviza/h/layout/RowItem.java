/*
 * Wraps one table row with its cells and the table properties decoded from the paragraph data that
 * ends the row. The constructor finds the paragraph-table entry covering the start of the row's
 * last paragraph, uncompresses its sprms into props, and notes whether they carry the positioning
 * sprm. Getters read the TableRow or props. Without a row they return 0, null or 3, and props then
 * stays null.
 */
package com.quaviza.h.layout;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.model.PAPX;
import org.apache.poi.hwpf.sprm.SprmBuffer;
import org.apache.poi.hwpf.sprm.TableSprmUncompressor;
import org.apache.poi.hwpf.usermodel.TableRow;
import org.apache.poi.hwpf.usermodel.TableProperties;
import org.apache.poi.hwpf.usermodel.BorderCode;

/**
 * A table row and the cells created for it.
 */
public class RowItem {
    // Cells of this row
    public List <CellItem> cells = new ArrayList();
    public TableRow row;
    // the row's table properties, and whether the row is placed at a position of its own
    TableProperties props;
    boolean positioned;

    public RowItem(TableRow row, HWPFDocumentCore document) {
        this.row = row;
        if (row != null) {
            // the properties are kept with the paragraph that ends the row
            int end = row.getParagraph(row.numParagraphs() - 1).getStartOffset();
            // If no entry covers end, this empty buffer stays, so props is decoded from no sprms
            // and positioned is false.
            SprmBuffer sprms = new SprmBuffer(0);
            for (PAPX papx : document.getParagraphTable().getParagraphs()) {
                // Entries cover half-open ranges from start up to end, and the first one
                // containing the offset is used.
                if (papx.getStart() <= end && end < papx.getEnd()) {
                    sprms = papx.getSprmBuf();
                    break;
                }
            }
            props = TableSprmUncompressor.uncompressTAP(sprms);
            // sprmTPc places the table
            positioned = sprms.findSprm((short) 0x360D) != null;
        }
    }

    /**
     * Nulls and a cell already listed are skipped. CellItem does not override equals, so this is
     * an identity check.
     */
    public void addCell(CellItem cell) {
        if (cell != null && cells.contains(cell) == false) {
            cells.add(cell);
        }
    }
    public float getHeight() {
        if (row != null) {
            return row.getRowHeight();
        }
        return 0;
    }
    /**
     * rgdxaCenter holds cell boundaries: index itcMac is the one after the last cell and index 0
     * the first. Boundaries {0, 1440, 2880} with itcMac 2 give 2880 here and 0 from getMinWidth.
     */
    public float getMaxWidth() {
        if (row != null) {
            return props.getRgdxaCenter()[props.getItcMac()];
        }
        return 0;
    }
    public float getMinWidth() {
        if (row != null) {
            return props.getRgdxaCenter()[0];
        }
        return 0;
    }
    /**
     * Reads the row's horizontal border, while getCellBottomBorder reads its vertical border.
     */
    public BorderCode getCellTopBorder() {
        if(row != null) {
            return row.getHorizontalBorder();
        }
        return null;
    }
    public BorderCode getCellBottomBorder() {
        if(row != null) {
            return row.getVerticalBorder();
        }
        return null;
    }
    public BorderCode getTopBorder() {
        if(row != null) {
            return row.getTopBorder();
        }
        return null;
    }
    public BorderCode getBottomBorder() {
        if(row != null) {
            return row.getBottomBorder();
        }
        return null;
    }
    public BorderCode getLeftBorder() {
        if(row != null) {
            return row.getLeftBorder();
        }
        return null;
    }
    public BorderCode getRightBorder() {
        if(row != null) {
            return row.getRightBorder();
        }
        return null;
    }
    /**
     * The count comes from the row's cells, while getCell bounds its index by the shading list.
     */
    public int getCellCount() {
        if(row != null) {
            return row.numCells();
        }
        return 0;
    }
    public ShadingDescriptor getCell(int index) {
        // Returns null when index is at or past the end of the shading list.
        if(row != null && index < props.getRgshd().length) {
            return props.getRgshd()[index];
        }
        return null;
    }
    /**
     * Returns pcVert when the row carries the positioning sprm, else 3. getBottomBorderType does
     * the same with pcHorz.
     */
    public int getTopBorderType() {
        if(row != null) {
            return positioned ? props.getPcVert() : 3;
        }
        return 0x00000003;
    }
    public int getBottomBorderType() {
        if(row != null) {
            return positioned ? props.getPcHorz() : 3;
        }
        return 0x00000003;
    }
    /**
     * Each getter from here down returns one raw props value: dxaAbs, dyaAbs, dxaFromTextRight,
     * dyaFromTextBottom, dxaFromText and dyaFromText in order. getShading returns props itself.
     */
    public int getLeftMargin() {
        if(row != null) {
            return props.getDxaAbs();
        }
        return 0;
    }
    public int getRightMargin() {
        if(row != null) {
            return props.getDyaAbs();
        }
        return 0;
    }
    public int getTopMargin() {
        if(row != null) {
            return props.getDxaFromTextRight();
        }
        return 0;
    }
    public int getBorderSpacing() {
        if(row != null) {
            return props.getDyaFromTextBottom();
        }
        return 0;
    }
    public int getBottomMargin() {
        if(row != null) {
            return props.getDxaFromText();
        }
        return 0;
    }
    public int getShadingType() {
        if(row != null) {
            return props.getDyaFromText();
        }
        return 0;
    }
    public TableProperties getShading() {
        if(row != null) {
            return props;
        }
        return null;
    }

}
