package com.quaviza.ooxml.theme;

/**
 * Empty ThemeStyle subclass that only carries a distinct type.
 */
public class SolidFill extends ThemeStyle {

}
