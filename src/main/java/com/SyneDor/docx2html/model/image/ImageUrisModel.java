/*
 * XmlNode subclass that adds nothing to XmlNode's attributes and children.
 */
package com.SyneDor.docx2html.model.image;

import com.SyneDor.docx2html.model.XmlNode;

public class ImageUrisModel extends XmlNode {
}
