package com.SyneDor.layout;

//
// subclass of FillStyle for shapes whose fill is inherited.
//
public class InheritedFill extends FillStyle {

    /**
     * inherit = true makes ShapeGroup.getFill return the parent's fill.
     */
    public InheritedFill() {
        super();
        this.inherit = true;
    }
}
