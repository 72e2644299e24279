/*
 * Node for arcTo. Its getters return the raw attribute text, which is either a guide name or a
 * number. Resolving guides and converting angle units is left to the caller.
 */
package com.quaviza.core2.model.geometry;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * arcTo: radii and angles as guide names or numbers.
 */
public class ArcTo extends XmlNode {
    public ArcTo() {
        this.name = "arcTo";
    }

    public String getWidthRadius() {
        return getAttribute("wR");
    }

    public String getHeightRadius() {
        return getAttribute("hR");
    }

    public String getStartAngle() {
        return getAttribute("stAng");
    }

    public String getSweepAngle() {
        return getAttribute("swAng");
    }
}
