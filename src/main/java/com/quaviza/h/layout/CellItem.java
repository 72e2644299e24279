package com.quaviza.h.layout;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.BorderCode;

/**
 * A table cell and the layout contexts converted from it.
 */
public class CellItem {
    // Group of contexts that form 'cell'
    public List <LayoutContext> contexts = new ArrayList();
    public TableCell cell;

    public CellItem(TableCell cell) {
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
     * Total width is the cell width plus its left edge. It is 0 when there is no cell.
     */
    public float getTotalWidth() {
        if (cell != null) {
            return cell.getWidth() + cell.getLeftEdge();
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
     * Border getters return null when there is no cell, no border, or the border's type is 0.
     * Callers only need a null check.
     */
    public BorderCode getTopBorder() {
        if (cell == null || cell.getBrcTop() == null || cell.getBrcTop().getBorderType() == 0) {
            return null;
        }
        return cell.getBrcTop();
    }
    public BorderCode getBottomBorder() {
        if (cell == null || cell.getBrcBottom() == null || cell.getBrcBottom().getBorderType() == 0) {
            return null;
        }
        return cell.getBrcBottom();
    }
    public BorderCode getLeftBorder() {
        if (cell == null || cell.getBrcLeft() == null || cell.getBrcLeft().getBorderType() == 0) {
            return null;
        }
        return cell.getBrcLeft();
    }
    public BorderCode getRightBorder() {
        if (cell == null || cell.getBrcRight() == null || cell.getBrcRight().getBorderType() == 0) {
            return null;
        }
        return cell.getBrcRight();
    }
    /**
     * Vertical alignment 1 maps to "center" and 2 to "bottom". Any other value, or no cell, gives "top".
     */
    public String getVerticalAlignment() {
        String type = "top";
        if (cell != null) {
            switch(cell.getVertAlign()) {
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
