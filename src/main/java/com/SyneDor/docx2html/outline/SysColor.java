/*
 * Marker subclass of ColorBase with no members of its own, created as the model by SysColorParser.
 */
package com.SyneDor.docx2html.outline;

public class SysColor extends ColorBase{

}
