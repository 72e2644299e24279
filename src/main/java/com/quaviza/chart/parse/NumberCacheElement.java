/*
 * Reads cached chart points by child position, treating each child as a StrValueElement. It can
 * also format a point's value with the cache's formatCode child through NumberUtil.
 */
package com.quaviza.chart.parse;

import com.quaviza.format.NumberUtil;
import com.quaviza.ooxml.XmlNode;

public class NumberCacheElement extends XmlNode {
    public String getPointIndex(int idx) {
        String index = null;
        // idx is a child position, not the point's idx attribute; a null child yields null.
        XmlNode pN = getChildAt(idx);
        if (pN != null) {
            index = ((StrValueElement) pN).getAttribute("idx");

        }
        return index;
    }

    /**
     * Returns the cached value of the point, formatted with the cache's format code when requested.
     */
    public String getFormattedPoint(int idx, boolean formatted) {
        String text = null;
        XmlNode pN = getChildAt(idx);
        if (pN != null) {
            text = ((StrValueElement) pN).getStringValue();
            if (formatted) {
                String formatCode = getFormatCode();
                // Without a formatCode child, the raw cached text is returned unchanged.
                if (formatCode != null) {
                    text = NumberUtil.formatWithSuffix(text, formatCode);
                }
            }
        }
        return text;
    }

    public String getFormatCode() {
        XmlNode fcN = getChild("formatCode");
        return fcN != null ? fcN.value : null;
    }

}
