package com.quaviza.h.layout;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.c.an;
import org.apache.poi.hwpf.c.au;
import org.apache.poi.hwpf.c.aw;
import org.apache.poi.hwpf.c.ay;
import org.apache.poi.hwpf.c.f;

/**
 * A table row and the cells created for it.
 */
public class RowItem {
    // Cells of this row
    public List <CellItem> cells = new ArrayList();
    /**
     * Without a row, the getters return 0 for numbers and null for objects.
     */
    public aw row;

    public RowItem(aw row) {
        this.row = row;
    }

    public void addCell(CellItem cell) {
        if (cell != null && cells.contains(cell) == false) {
            cells.add(cell);
        }
    }
    public float getHeight() {
        if (row != null) {
            return row.GF();
        }
        return 0;
    }
    public float getMaxWidth() {
        if (row != null) {
            return row.GD();
        }
        return 0;
    }
    public float getMinWidth() {
        if (row != null) {
            return row.GE();
        }
        return 0;
    }
    /**
     * The cell border getters read different row fields from the row border getters below.
     */
    public f getCellTopBorder() {
        if(row != null) {
            return row.jj();
        }
        return null;
    }
    public f getCellBottomBorder() {
        if(row != null) {
            return row.jk();
        }
        return null;
    }
    public f getTopBorder() {
        if(row != null) {
            return row.je();
        }
        return null;
    }
    public f getBottomBorder() {
        if(row != null) {
            return row.jf();
        }
        return null;
    }
    public f getLeftBorder() {
        if(row != null) {
            return row.jg();
        }
        return null;
    }
    public f getRightBorder() {
        if(row != null) {
            return row.jh();
        }
        return null;
    }
    /**
     * The count comes from GJ(), while getCell bounds its index by De().length.
     */
    public int getCellCount() {
        if(row != null) {
            return row.GJ();
        }
        return 0;
    }
    public an getCell(int index) {
        // Returns null when index is at or past the end of De().
        if(row != null && index < row.De().length) {
            return row.De()[index];
        }
        return null;
    }
    /**
     * Unlike the other getters, the border types fall back to 3 rather than 0 when there is no
     * row.
     */
    public int getTopBorderType() {
        if(row != null) {
            return row.jm();
        }
        return 0x00000003;
    }
    public int getBottomBorderType() {
        if(row != null) {
            return row.jn();
        }
        return 0x00000003;
    }
    public int getLeftMargin() {
        if(row != null) {
            return row.yi();
        }
        return 0;
    }
    public int getRightMargin() {
        if(row != null) {
            return row.yj();
        }
        return 0;
    }
    public int getTopMargin() {
        if(row != null) {
            return row.yt();
        }
        return 0;
    }
    public int getBorderSpacing() {
        if(row != null) {
            return row.jr();
        }
        return 0;
    }
    public int getBottomMargin() {
        if(row != null) {
            return row.yu();
        }
        return 0;
    }
    public int getShadingType() {
        if(row != null) {
            return row.jt();
        }
        return 0;
    }
    public ay getTopBorderInfo() {
        if(row != null) {
            return row.ju();
        }
        return null;
    }
    public ay getBottomBorderInfo() {
        if(row != null) {
            return row.jv();
        }
        return null;
    }
    public ay getLeftBorderInfo() {
        if(row != null) {
            return row.jw();
        }
        return null;
    }
    public ay getRightBorderInfo() {
        if(row != null) {
            return row.jx();
        }
        return null;
    }
    public au getShading() {
        if(row != null) {
            return row.jy();
        }
        return null;
    }

}
