/*
 * Builds ChartOptions by casting the node's "chart" child to ChartSpaceElement and delegating to
 * it with the SlideMgr, and returns null when that child is absent. Its "spPr" child is exposed as
 * ShapeProperties.
 */
package com.quaviza.chart.parse;

import com.quaviza.chart.model.ChartOptions;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.ShapeProperties;
import com.quaviza.ooxml.slidemgr.SlideMgr;

public class PlotAreaBuilder extends XmlNode {

	public ChartOptions buildChart(SlideMgr sm) {

		ChartOptions layout = null;

		// get chart element
		XmlNode node = getChild("chart");
		if (node != null) {
			getChild("spPr");

			// The cast throws ClassCastException if the "chart" child is any other node type.
			layout = ((ChartSpaceElement) node).buildChart(sm);
		}
		return layout;
	}

	public ShapeProperties getShapeProperties() {
		return (ShapeProperties) getChild("spPr");
	}
}
