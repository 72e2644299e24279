package com.quaviza.h.layout;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.c.as;
import org.apache.poi.hwpf.c.f;

/**
 * A table cell and the layout contexts converted from it.
 */
public class CellItem {
    // Group of contexts that form 'cell'
    public List <LayoutContext> contexts = new ArrayList();
    public as cell;

    public CellItem(as cell) {
        this.cell = cell;
    }

    /**
     * Adds a context converted from the cell
     *
     * @param context the context
     */
    public void addContext(LayoutContext context) {
        // Null and already present contexts are ignored.
        if (context != null && contexts.contains(context) == false) {
            contexts.add(context);
        }
    }
    /**
     * Total width is the cell width plus GB(). It is 0 when there is no cell.
     */
    public float getTotalWidth() {
        if (cell != null) {
            return cell.getWidth() + cell.GB();
        }
        return 0;
    }
    public float getWidth() {
        if (cell != null) {
            return cell.getWidth();
        }
        return 0;
    }
    /**
     * Border getters return null when there is no cell, no border, or the border's Ez() is 0.
     * Callers only need a null check.
     */
    public f getTopBorder() {
        if (cell == null || cell.zb() == null || cell.zb().Ez() == 0) {
            return null;
        }
        return cell.zb();
    }
    public f getBottomBorder() {
        if (cell == null || cell.ze() == null || cell.ze().Ez() == 0) {
            return null;
        }
        return cell.ze();
    }
    public f getLeftBorder() {
        if (cell == null || cell.zd() == null || cell.zd().Ez() == 0) {
            return null;
        }
        return cell.zd();
    }
    public f getRightBorder() {
        if (cell == null || cell.zc() == null || cell.zc().Ez() == 0) {
            return null;
        }
        return cell.zc();
    }
    /**
     * Ef() 1 maps to "center" and 2 to "bottom". Any other value, or no cell, gives "top".
     */
    public String getVerticalAlignment() {
        String type = "top";
        if (cell != null) {
            switch(cell.Ef()) {
                case 1:
                    type = "center";
                    break;
                case 2:
                    type = "bottom";
                    break;
                default:
                    break;
            }
        }
        return type;
    }

}
