package com.quaviza.openxml.model.fill;

/**
 * path as built by PathGradientHandler.
 */
public class PathSettings extends PathGradient {
}
