package com.quaviza.openxml.model.fill;

/**
 * gradFill as built by GradientFillHandler.
 */
public class GradientFillProperties extends GradientFillNode {
}
