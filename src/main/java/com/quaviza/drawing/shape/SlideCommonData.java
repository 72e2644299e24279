/*
 * Gives access to the bg child, cast to Background, and to the controls child, which is left
 * uncast.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class SlideCommonData extends XmlNode {

    public Background getBackground () {
        XmlNode bg = getChild("bg");
        return bg != null ? (Background)bg : null;
    }

    public XmlNode getControls () {
        XmlNode controls = getChild("controls");
        return controls != null ? controls : null;
    }
}
