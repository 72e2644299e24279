/*
 * Reads body-properties attributes as raw strings, with no parsing, defaults or checks; each
 * getter returns the result of getAttribute unchanged.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class BodyProperties extends XmlNode {

    /**
     * Rotation comes back as unconverted attribute text, so callers must parse it and handle null
     * when it is absent.
     */
    public String getRotation () {
        return getAttribute("rot");
    }

    public String getAnchorCenter () {
        return getAttribute("anchorCtr");
    }

    public String getAnchor () {
        return getAttribute("anchor");
    }

    public String getLeftInset () {
        return getAttribute("lIns");
    }

    public String getRightInset () {
        return getAttribute("rIns");
    }

    public String getTopInset () {
        return getAttribute("tIns");
    }

    public String getBottomInset () {
        return getAttribute("bIns");
    }

    /**
     * noAutofit and spAutoFit are read here as attributes, not as child elements.
     */
    public String getNoAutofit () {
        return getAttribute("noAutofit");
    }

    public String getSpAutoFit () {
        return getAttribute("spAutoFit");
    }

    public String getFontScale () {
        return getAttribute("fontScale");
    }

    public String getLineSpacingReduction () {
        return getAttribute("lnSpcReduction");
    }

    public String getWrap () {
        return getAttribute("wrap");
    }
}
