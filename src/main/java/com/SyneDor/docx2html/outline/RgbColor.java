/*
 * Marker subclass of ColorBase with no members of its own, created as the model by RgbColorParser.
 */
package com.SyneDor.docx2html.outline;

public class RgbColor extends ColorBase{

}
