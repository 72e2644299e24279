/*
 * Common base for theme style nodes; it adds nothing to XmlNode itself.
 */
package com.quaviza.ooxml.theme;

import com.quaviza.ooxml.XmlNode;

public class ThemeStyle extends XmlNode {
}
