/*
 * Copies the val attribute of max and min elements onto a ScalingNode as max and min attributes.
 * Other elements are handed to a spare child whose result is never attached, because handleEnd
 * does nothing.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.ScalingNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * How to scale a graph
 */
public class ScalingHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        // A max or min element with no val attribute leaves that attribute unset on the node.
        if (localName.equalsIgnoreCase("max")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("max", val);
            }
        }

        // This test is separate from the max test, so a max element also reaches the else branch
        // and begins a spare child after its attribute is set.
        if (localName.equalsIgnoreCase("min")) {
            String val = att.getValue("val");
            if (val != null) {
                result.putAttribute("min", val);
            }
        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new ScalingNode();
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
