/*
 * XmlNode subclass that adds nothing to XmlNode's attributes and children.
 */
package com.SyneDor.docx2html.model.table;

import com.SyneDor.docx2html.model.XmlNode;

public class MarginModel extends XmlNode {
}
