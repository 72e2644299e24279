package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.LegendNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads the legend of a chart
 */
public class LegendHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
    }


    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new LegendNode();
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
