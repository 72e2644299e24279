package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Arc element ("arcTo") added by GeometryPath.
 * Has wR, hR, stAng, swAng radius/angle attributes.
 */
public class ArcAdjust extends ElementNode {

    /** Arc adjust */
    public ArcAdjust() {
    }

    /**
    * Returns the W radius adjustment.
    */
    public String getWidthRadius() { return getAttribute("wR"); }

    /**
    * Returns the H radius adjustment.
    */
    public String getHeightRadius() { return getAttribute("hR"); }

    /**
    * Returns the start angle adjustment.
    */
    public String getStartAngle() { return getAttribute("stAng"); }

    /**
    * Returns the sweep angle adjustment.
    */
    public String getSwingAngle() { return getAttribute("swAng"); }
}
