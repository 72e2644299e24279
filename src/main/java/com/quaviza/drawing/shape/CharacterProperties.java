/*
 * Reads run-level text formatting from an XML node: five attributes come back as raw strings,
 * three child elements come back untyped, and four typeface names are read from the typeface
 * attribute of named child elements.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

/**
 * All values are raw attribute strings as written, not parsed; null means absent, not false or
 * zero.
 */
public class CharacterProperties extends XmlNode {

    public String getFontSize () {
        return getAttribute("sz");
    }

    public String getUnderline () {
        return getAttribute("u");
    }

    public String getItalic () {
        return getAttribute("i");
    }

    public String getBold () {
        return getAttribute("b");
    }

    public String getStrike () {
        return getAttribute("strike");
    }

    /**
     * The fill and hyperlink children are returned as plain XmlNode without any cast.
     */
    public XmlNode getSolidFill () {
        return getChild("solidFill");
    }

    public XmlNode getGradientFill () {
        return getChild("gradFill");
    }

    public XmlNode getHyperlink () {
        return getChild("hlinkClick");
    }

    public String getLatinTypeface () {
        return getTypeface("latin");
    }

    public String getEastAsiaTypeface () {
        return getTypeface("ea");
    }

    public String getComplexScriptTypeface () {
        return getTypeface("cs");
    }

    public String getSymbolTypeface () {
        return getTypeface("sym");
    }

    /**
     * A missing child yields null without reading any attribute; otherwise the result is whatever
     * getAttribute gives for typeface.
     */
    private String getTypeface (String key) {
        XmlNode font = getChild(key);
        return font != null ? font.getAttribute("typeface") : null;
    }
}
