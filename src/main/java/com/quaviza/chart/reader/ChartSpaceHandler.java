/*
 * Entry point for a chart part. Only a chartSpace element starts a sub-handler, a
 * ChartContainerHandler, and handleEnd makes that handler's node this handler's own result rather
 * than a child of it.
 */
package com.quaviza.chart.reader;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.BaseSaxHandler;

import org.xml.sax.Attributes;

/**
 * reads the root chartSpace element of a chart using the SAX parser
 */
public class ChartSpaceHandler extends BaseSaxHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        // Other elements start no new handler here, so child keeps whatever it last held.
        if (localName.equalsIgnoreCase("chartSpace")) {
            child = new ChartContainerHandler();
            child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    /**
     * @param  nameSpace not used
     * @param  localName not used
     * @param  qName not used
     */
    @Override
    public void handleEnd(String nameSpace, String localName, String qName) {
        ElementNode childHandler = child.getResult();
        if (childHandler != null) {
            result = childHandler;
        }
    }
    
}
