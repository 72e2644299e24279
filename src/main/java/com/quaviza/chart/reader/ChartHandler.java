/*
 * Builds a ChartContainer from a chart element by routing each child element to a handler chosen
 * by its local name: plotArea to PlotAreaHandler, title to TxHandler, legend to LegendHandler, and
 * anything else to the spare child handler. Each handler is started with begin when its element
 * starts, and its result is collected in handleEnd.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.ChartContainer;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads the chart element with its plot area, title and legend
 */
public class ChartHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        if (localName.equalsIgnoreCase("plotArea")) {
            child = new PlotAreaHandler();
            child.begin(nameSpace, localName, qName, att);
        } else if (localName.equalsIgnoreCase("title")) {
            child = new TxHandler();
            child.begin(nameSpace, localName, qName, att);
        } else if (localName.equalsIgnoreCase("legend")) {
            child = new LegendHandler();
            child.begin(nameSpace, localName, qName, att);
        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new ChartContainer();
    }

    /**
     * @param  nameSpace not used
     * @param  localName element used as key for the child result node
     * @param  qName not used
     */
    @Override
    public void handleEnd(String nameSpace, String localName, String qName) {
        // For a chart with a title and a plot area, the container ends up with children keyed
        // title and plotArea, each holding the node built by the handler picked in handleStart.
        ElementNode childHandler = child.getResult();
        if (childHandler != null) {
            result.putChild(localName, childHandler);
        }
    }
    
    @Override
    public void handleText(char[] ch, int start, int length) {
    }
    
}
