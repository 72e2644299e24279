/*
 * XmlNode subclass with no members of its own and no type set.
 */
package com.SyneDor.docx2html.model.table;

import com.SyneDor.docx2html.model.XmlNode;

public class GridModel extends XmlNode {
}
