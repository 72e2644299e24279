/*
 * Reads one data-label entry into a plain ChartNode by copying the val attribute of six flag
 * elements onto it, each under the flag's own name. Only these attributes are kept: other child
 * elements are started on the spare child handler, but handleEnd never collects their results, so
 * nothing below them reaches the node.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.ChartNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads flags about which elements of a data label should be rendered
 */
public class DataLabelFlagsHandler extends ElementHandler {

    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        // For a showVal element with val "1", the node gets the attribute showVal with value "1".
        // A flag element without val leaves that attribute unset rather than writing null.
        if (localName.equalsIgnoreCase("showLegendKey")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("showLegendKey", val);
            }
        } else if (localName.equalsIgnoreCase("showVal")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("showVal", val);
            }
        } else if (localName.equalsIgnoreCase("showCatName")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("showCatName", val);
            }
        } else if (localName.equalsIgnoreCase("showSerName")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("showSerName", val);
            }
        } else if (localName.equalsIgnoreCase("showPercent")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("showPercent", val);
            }
        } else if (localName.equalsIgnoreCase("showBubbleSize")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("showBubbleSize", val);
            }
        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }
    }


    /**
     * The node is created here, so every putAttribute in handleStart depends on openResult having
     * already run for this element.
     */
    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new ChartNode();
    }

    /**
     * @param  nameSpace not used
     * @param  localName not used
     * @param  qName not used
     */
    @Override
    public void handleEnd(String nameSpace, String localName, String qName) {
    }
    
    @Override
    public void handleText(char[] ch, int start, int length) {
    }

}
