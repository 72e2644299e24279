/*
 * Parses the idx attribute of a fill-reference element into an int.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

// bgRef element
public class FillReference extends XmlNode {

    public int getIndex () {
        int ret = 0;
        String idx = getAttribute("idx");
        if (idx != null) {
            try {
                // A value such as "abc", or one that overflows, gives 0.
                ret = Integer.valueOf(idx);
            } catch (Exception e) {
            }
        }
        return ret;
    }
}
