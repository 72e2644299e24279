package com.quaviza.openxml.model.fill;

/**
 * gs as built by GradientStopHandler.
 */
public class GradientStopItem extends GradientStopNode {
}
