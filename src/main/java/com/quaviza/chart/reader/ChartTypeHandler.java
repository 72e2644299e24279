/*
 * SAX handler for one chart type element; openResult creates the ChartTypeNode that the other
 * callbacks fill. handleStart passes ser and dLbls to dedicated child handlers and every other
 * element to a spare child. barDir and grouping are handled differently: their val is copied
 * straight onto the result as an attribute. handleEnd attaches each child handler's result to the
 * node. Series are appended in document order, and every other result is stored under its
 * element's local name.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.ChartTypeNode;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads the data bound to a chart
 */
public class ChartTypeHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        
        if (localName.equalsIgnoreCase("ser")) {
            child = new SeriesHandler();
            child.begin(nameSpace, localName, qName, att);
        } else if (localName.equalsIgnoreCase("dLbls")) {
            child = new DataLabelsHandler();
            child.begin(nameSpace, localName, qName, att);
        } else if (localName.equalsIgnoreCase("barDir")) {
            String val = att.getValue("val");
            if (val != null) {
                // Stored under the name "barDir", the attribute that
                // ChartGroupElement.getBarDirection reads.
                result.putAttribute("barDir", val);
            }
        } else if (localName.equalsIgnoreCase("grouping")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("grouping", val);
            }
        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new ChartTypeNode();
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
            if (localName.equalsIgnoreCase("ser")) {
                // addChild keeps every series, in document order, rather than keying them by name.
                result.addChild(childHandler);
            } else {
                result.putChild(localName, childHandler);
            }
            
        }
    }
    
    @Override
    public void handleText(char[] ch, int start, int length) {
    }
    
}
