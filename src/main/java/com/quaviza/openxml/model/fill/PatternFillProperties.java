package com.quaviza.openxml.model.fill;

/**
 * pattFill as built by PatternFillHandler.
 */
public class PatternFillProperties extends PatternFillNode {
}
