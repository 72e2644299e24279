package com.quaviza.ooxml.model.effect;

import com.quaviza.ooxml.XmlNode;

/**
 * grayscl effect of a blip.
 */
public class GrayscaleEffect extends XmlNode {
}
