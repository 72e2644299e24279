/*
 * Model for one gradient stop, returning the pos attribute copied by GradientStopReader.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

public class GradientStop extends XmlNode {
    public String getPos() {
	return this.getAttribute("pos");
    }
}
