package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * noFill.
 */
public class NoFillProperties extends XmlNode {
}
