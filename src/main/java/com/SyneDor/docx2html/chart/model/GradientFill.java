/*
 * Model for a gradient fill, with typed access to its lin and path children.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.drawing.model.fill.PathGradient;

public class GradientFill extends XmlNode {
    public GradientAngle getLinear() {
	XmlNode node = this.getChild("lin");
	
	if(node != null) {
	    // The cast needs the node stored under lin to be a GradientAngle, or it throws
	    // ClassCastException. A missing lin child returns null.
	    return (GradientAngle) node; 
	}
	
	return null;
    }
    
    public PathGradient getPath() {
	XmlNode node = this.getChild("path");
	
	if(node != null) {
	    return (PathGradient) node; 
	}
	
	return null;
    }
}
