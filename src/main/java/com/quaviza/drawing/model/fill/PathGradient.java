/*
 * Adds no members to XmlNode; it differs only by its runtime type.
 */
package com.quaviza.drawing.model.fill;

import com.SyneDor.docx2html.model.XmlNode;

public class PathGradient extends XmlNode {
}
