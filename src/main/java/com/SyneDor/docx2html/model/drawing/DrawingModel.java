/*
 * XmlNode subclass that adds nothing to XmlNode's attributes and children.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.XmlNode;

public class DrawingModel extends XmlNode {
}
