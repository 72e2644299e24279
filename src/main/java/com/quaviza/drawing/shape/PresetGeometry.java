/*
 * Reads a preset geometry's prst name and casts its avLst child to PresetAdjustList, returning
 * null when it is absent.
 */
package com.quaviza.drawing.shape;

import com.quaviza.openxml.ooxml.geometry.PresetAdjustList;
import com.quaviza.ooxml.XmlNode;

public class PresetGeometry extends XmlNode {
    public String getPresetName () {
        return getAttribute("prst");
    }

    public PresetAdjustList getAdjustList () {
        XmlNode avLst = getChild("avLst");
        return avLst != null ? (PresetAdjustList)avLst : null;
    }
}
