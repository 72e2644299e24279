package com.quaviza.openxml.model.fill;

/**
 * Colour holder as built by ColorChoiceHandler.
 */
public class ColorChoiceSettings extends ColorChoice {
}
