package com.quaviza.openxml.model.fill;

/**
 * stretch as built by FillRectHandler.
 */
public class FillRectSettings extends StretchInfo {
}
