package com.quaviza.ooxml.model.theme;

import com.quaviza.ooxml.XmlNode;

/**
 * Theme colour slot holding one colour element.
 */
public class ColorChoice extends XmlNode {
}
