package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.MarkerNode;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads a marker at a point in a series of a chart
 */
public class MarkerHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        
        if (localName.equalsIgnoreCase("symbol")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("symbol", val);
            }
        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }   
    }


    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new MarkerNode();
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
            result.putChild(localName, childHandler);
        }
    }

    @Override
    public void handleText(char[] ch, int start, int length) {
    }
    
}
