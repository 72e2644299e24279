/*
 * Marker subclass of ColorBase with no members of its own, created as the model by
 * SchemeColorParser.
 */
package com.SyneDor.docx2html.outline;

public class SchemeColor extends ColorBase {

}
