/*
 * Turns the attributes of a data labels element into a new SeriesGroup. Six string getters each
 * return one raw show attribute, or null when it is absent, and buildDataLabels checks each of
 * them in turn, only ever switching a flag on. It then hands the dLblPos text to ChartXmlUtils for
 * the label position. Nothing is cached, so every call rereads the attributes.
 */
package com.quaviza.chart.parse;

import com.quaviza.chart.model.SeriesGroup;
import com.quaviza.e.chart.ChartXmlUtils;
import com.quaviza.ooxml.XmlNode;

/**
 * Reads a dLbls element into the show flags and label position of a SeriesGroup.
 */
public class DataLabelsElement extends XmlNode {

	/**
	 * The raw dLblPos text is returned unparsed, and buildDataLabels converts it.
	 */
	public String getLabelPosition() {
		return this.getAttribute("dLblPos");
	}
	
	public String getShowLegendKey() {
		return getAttribute("showLegendKey");
	}
	
	public String getShowValue() {
		return getAttribute("showVal");
	}
	
	public String getShowCategoryName() {
		return getAttribute("showCatName");
	}
	public String getShowSeriesName() {
		return getAttribute("showSerName");
	}
	
	public String getShowPercent() {
		return getAttribute("showPercent");
	}
	
	public String getShowBubbleSize() {
		return getAttribute("showBubbleSize");
	}
	
	   /**
	    * Each call creates a new SeriesGroup, so changes the caller makes to it never reach this
	    * element or later calls.
	    */
	   public SeriesGroup buildDataLabels() {

	        SeriesGroup detailLabel = new SeriesGroup();

	        String showLegend = getShowLegendKey();
	        // A flag is set only for the exact value "1". "true", "0" or no attribute leaves the
	        // SeriesGroup default.
	        if (showLegend != null && showLegend.equalsIgnoreCase("1")) {
	            detailLabel.showLegendKey = true;

	        }
	        // The flag checks are independent, so any mix of the six can be on at once: showVal
	        // and showPercent both "1" set both flags.
	        String showVal = getShowValue();
	        if (showVal != null && showVal.equalsIgnoreCase("1")) {
	            detailLabel.showValue = true;
	        }
	        String showCatName = getShowCategoryName();
	        if (showCatName != null && showCatName.equalsIgnoreCase("1")) {
	            detailLabel.showCategoryName = true;
	        }
	        String showSName = getShowSeriesName();
	        if (showSName != null && showSName.equalsIgnoreCase("1")) {
	            detailLabel.showSeriesName = true;
	        }

	        String showPer = getShowPercent();
	        if (showPer != null && showPer.equalsIgnoreCase("1")) {
	            detailLabel.showPercent = true;
	        }

	        String showSize = getShowBubbleSize();
	        if (showSize != null && showSize.equalsIgnoreCase("1")) {
	            detailLabel.showBubbleSize = true;
	        }

	        String labelPosition = getLabelPosition();
	        // This runs even when dLblPos is absent, so parseDataLabelPosition can receive null.
	        detailLabel.labelPosition = ChartXmlUtils.parseDataLabelPosition(labelPosition);


	        return detailLabel;

	    }
	
}
