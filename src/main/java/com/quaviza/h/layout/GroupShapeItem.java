/*
 * Layout item for a group shape, keeping the run it sits in, the built shape and the office
 * drawing it came from.
 */
package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.OfficeDrawing;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.model.Shape.DrawnShape;

public class GroupShapeItem extends LayoutItem {
    public DrawnShape shape = null;
    public OfficeDrawing node = null;
    public CharacterRun context = null;
    public GroupShapeItem(CharacterRun context, DrawnShape shape, OfficeDrawing node) {
        this.context = context;
        this.shape = shape;
        this.node = node;
    }
}
