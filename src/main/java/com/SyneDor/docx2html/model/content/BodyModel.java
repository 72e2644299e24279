/*
 * XmlNode subclass with no members of its own and no type set.
 */
package com.SyneDor.docx2html.model.content;

import com.SyneDor.docx2html.model.XmlNode;

public class BodyModel extends XmlNode {
}
