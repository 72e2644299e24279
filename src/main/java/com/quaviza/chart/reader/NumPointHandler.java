/*
 * Builds a NumCacheNode from a numCache element. Every pt child is read by a ValueHandler, whose
 * PointNode is added to the cache with addChild, one per pt element. Other children go to the
 * spare child handler and are not attached.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.NumCacheNode;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads the points of a numeric cache
 */
public class NumPointHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        
        if (localName.equalsIgnoreCase("pt")) {
            // The idx attribute of each pt is written onto the cache node itself, not onto the
            // point. A pt without idx writes nothing.
            String val = att.getValue("idx");
            if (val != null) {
                result.putAttribute("idx", val);
            }
            child = new ValueHandler();
            child.begin(nameSpace, localName, qName, att);
        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new NumCacheNode();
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
            if (localName.equalsIgnoreCase("pt")) {
                result.addChild(childHandler);
            }
            
        }
    }
    
    /**
     * Character data between pt elements is ignored.
     */
    @Override
    public void handleText(char[] ch, int start, int length) {
    }
    
}
