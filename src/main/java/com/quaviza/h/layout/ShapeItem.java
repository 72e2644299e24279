/*
 * Layout item pairing a built drawn shape with the run it was found in.
 */
package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.model.Shape.DrawnShape;

public class ShapeItem extends LayoutItem {
    public DrawnShape shape = null;
    public CharacterRun context = null;
    public ShapeItem(CharacterRun context, DrawnShape shape) {
        this.context = context;
        this.shape = shape;
    }
}
