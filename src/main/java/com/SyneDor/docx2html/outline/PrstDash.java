/*
 * Marker subclass of ColorBase with no members of its own, created as the model by PrstDashParser.
 */
package com.SyneDor.docx2html.outline;

public class PrstDash extends ColorBase{

}
