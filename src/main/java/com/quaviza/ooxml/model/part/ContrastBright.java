package com.quaviza.ooxml.model.part;

import com.quaviza.ooxml.XmlNode;

/**
 * lum effect with bright and contrast.
 */
public class ContrastBright extends XmlNode {
}
