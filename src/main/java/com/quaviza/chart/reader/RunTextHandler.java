/*
 * Builds a RunNode for a text run. A t child is read by a TextHandler and any other child by the
 * spare child handler. Each non-null result is stored on the run under the local name of the
 * element that produced it.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.RunNode;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads the text of a run in a chart paragraph
 */
public class RunTextHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        
        // For a run holding a t element, the run gets one child under the key t holding the
        // TextHandler's node. Sibling elements are stored beside it under their own names.
        if (localName.equalsIgnoreCase("t")) {
            child = new TextHandler();
            child.begin(nameSpace, localName, qName, att);
        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new RunNode();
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
