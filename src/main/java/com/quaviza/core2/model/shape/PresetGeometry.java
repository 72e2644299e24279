package com.quaviza.core2.model.shape;

import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.core2.model.geometry.AdjustValues;

/**
 * prstGeom: the preset name (prst) and the shape's own adjust values (avLst).
 */
public class PresetGeometry extends XmlNode {

    public String getPreset() {
        return getAttribute("prst");
    }

    public AdjustValues getAdjustValues() {
        XmlNode list = getChild("avLst");
        return list instanceof AdjustValues ? (AdjustValues) list : null;
    }
}
