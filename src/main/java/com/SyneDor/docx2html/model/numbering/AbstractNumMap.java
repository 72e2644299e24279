/*
 * XmlNode subclass with no members of its own and no type set.
 */
package com.SyneDor.docx2html.model.numbering;

import com.SyneDor.docx2html.model.XmlNode;

public class AbstractNumMap extends XmlNode {
}
