/*
 * Typed XmlNode with no members; other getters cast found children to it.
 */
package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.XmlNode;

public class ColorMap extends XmlNode {
}
