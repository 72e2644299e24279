package com.quaviza.h.layout;

/**
 * Font family and color, both defaulting to "" rather than null.
 */
public class LabelPair {
    public String fontFamily = "";
    public String fontColor = "";
}
