/*
 * Typed XmlNode with no members; it adds nothing to its parent class.
 */
package com.quaviza.ooxml.theme;

import com.quaviza.ooxml.XmlNode;

public class FontScheme extends XmlNode {
}
