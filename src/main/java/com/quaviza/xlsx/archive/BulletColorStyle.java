/*
 * Typed XmlNode subclass adding nothing; XmlNode supplies all its behaviour.
 */
package com.quaviza.xlsx.archive;

import com.SyneDor.docx2html.model.XmlNode;

public class BulletColorStyle extends XmlNode {
}
