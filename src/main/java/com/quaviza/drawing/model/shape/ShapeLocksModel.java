/*
 * An empty subclass of XmlNode, distinguished only by its type.
 */
package com.quaviza.drawing.model.shape;

import com.SyneDor.docx2html.model.XmlNode;

public class ShapeLocksModel extends XmlNode {
}
