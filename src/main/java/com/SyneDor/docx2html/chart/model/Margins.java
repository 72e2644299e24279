/*
 * Model for a rectangle's l, t, r and b attributes, which the four getters return as raw strings.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

public class Margins extends XmlNode {
    public String getLeft() {
	return this.getAttribute("l");
    }
    
    public String getTop() {
	return this.getAttribute("t");
    }
    
    public String getRight() {
	return this.getAttribute("r");
    }
    
    public String getBottom() {
	return this.getAttribute("b");
    }
}
