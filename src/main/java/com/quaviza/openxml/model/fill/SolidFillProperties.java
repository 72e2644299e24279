package com.quaviza.openxml.model.fill;

/**
 * solidFill as built by SolidFillHandler.
 */
public class SolidFillProperties extends SolidFill {
}
