/*
 * Holds font attributes. Paragraph reads only family, for the marker text.
 */
package com.quaviza.layout;

public class FontInfo {

    public String family;
    public int sizeSp;
    public int styleFlags;
    public int charset;
    public int pitchFamily;

}
