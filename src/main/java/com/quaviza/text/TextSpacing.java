/*
 * Reads a spacing node's spcPct and spcPts attributes as raw, unparsed strings.
 */
package com.quaviza.text;

import com.quaviza.ooxml.XmlNode;

public class TextSpacing extends XmlNode {

    public String getSpacePercent(){
        return getAttribute("spcPct");
    }

    /**
     * Spacing given in points.
     */
    public String getSpacePoints(){
        return getAttribute("spcPts");
    }

}
