package com.quaviza.openxml.model.fill;

/**
 * Fill choice as built by FillChoiceHandler.
 */
public class FillSettings extends FillProperties {
}
