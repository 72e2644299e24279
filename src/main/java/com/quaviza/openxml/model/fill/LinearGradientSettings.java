package com.quaviza.openxml.model.fill;

/**
 * lin as built by LinearGradientHandler.
 */
public class LinearGradientSettings extends LinearGradient {
}
