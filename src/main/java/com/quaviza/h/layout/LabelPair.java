package com.quaviza.h.layout;

/**
 * The label of a list paragraph: its bullet text and its list (numId), both "" rather than null
 * by default.
 */
public class LabelPair {
    public String bulletText = "";
    public String numId = "";
}
