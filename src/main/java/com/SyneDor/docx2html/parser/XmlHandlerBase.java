/*
 * An empty abstract type, with no members or behavior of its own.
 */
package com.SyneDor.docx2html.parser;

public abstract class XmlHandlerBase {
}
