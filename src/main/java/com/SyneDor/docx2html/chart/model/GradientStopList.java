/*
 * Model for a gradient stop list, whose stops GradientStopListReader adds without keys.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

public class GradientStopList extends XmlNode {
}
