/*
 * Builds a DataLabels node for a series' data labels. The same six show flags as in
 * DataLabelFlagsHandler are copied from their val attributes onto the node, each dLbl child is
 * read by its own DataLabelFlagsHandler, and other children go to the spare child handler. When a
 * child element ends, its non-null result is attached: dLbl nodes through addChild, everything
 * else by putChild under the element's local name.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.DataLabels;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads flags indicating the type of data labels that should be
 * rendered
 */
public class DataLabelsHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        // Flags are stored as the raw val text, so showCatName with val "0" becomes the attribute
        // showCatName = "0". No conversion to a boolean happens here.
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
        } else if (localName.equalsIgnoreCase("dLbl")) {
            child = new DataLabelFlagsHandler();
            child.begin(nameSpace, localName, qName, att);
        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new DataLabels();
    }

    /**
     * @param  nameSpace not used
     * @param  localName element used as key for the child result node
     * @param  qName not used
     */
    @Override
    public void handleEnd(String nameSpace, String localName, String qName) {
        ElementNode childHandler = child.getResult();
        if (childHandler != null) {
            // Each dLbl node is added with addChild rather than stored under the name dLbl, so
            // several dLbl entries never share one key.
            if (localName.equalsIgnoreCase("dLbl")) {
                result.addChild(childHandler);
            } else {
                result.putChild(localName, childHandler);
            }
        }
    }
    
    /**
     * Text directly inside the dLbls element is ignored.
     */
    @Override
    public void handleText(char[] ch, int start, int length) {
    }
    
}
