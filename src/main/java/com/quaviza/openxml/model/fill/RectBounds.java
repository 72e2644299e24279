package com.quaviza.openxml.model.fill;

/**
 * Rectangle as built by RectHandler.
 */
public class RectBounds extends RelativeRect {
}
