/*
 * XmlNode subclass that adds nothing to XmlNode's attributes and children.
 */
package com.SyneDor.docx2html.model;

public class StylesCollection extends XmlNode {
}
