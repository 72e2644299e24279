/*
 * Marker subclass of ColorBase with no members of its own, created as the model by
 * PresetColorParser.
 */
package com.SyneDor.docx2html.outline;

public class PresetColor extends ColorBase{

}
