/*
 * XmlNode subclass with no members of its own and no type set.
 */
package com.SyneDor.docx2html.model;

public class Relationship extends XmlNode {
}
