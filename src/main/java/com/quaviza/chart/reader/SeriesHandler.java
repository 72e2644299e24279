/*
 * Builds a ChartSeries from a series element by choosing a handler for each child. Numeric values
 * (val, yVal, xVal) go to NumRefHandler, cat to StrRefHandler, marker to MarkerHandler, tx to
 * TextBodyHandler and dLbls to DataLabelsHandler. When the child element ends, its non-null result
 * is stored on the series by name, with val folded into the yVal key.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.ChartSeries;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads a group of data for a series in a chart
 */
public class SeriesHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        
        // val and yVal are read the same way, so a series written with either element gets its
        // values through the same handler type.
        if (localName.equalsIgnoreCase("yVal")
            || localName.equalsIgnoreCase("Val")) {
            child = new NumRefHandler();
            child.begin(nameSpace, localName, qName, att);

        } else if (localName.equalsIgnoreCase("xVal")) {
            child = new NumRefHandler();
            child.begin(nameSpace, localName, qName, att);

        } else if (localName.equalsIgnoreCase("cat")) {
            child = new StrRefHandler();
            child.begin(nameSpace, localName, qName, att);

        } else if (localName.equalsIgnoreCase("marker")) {
            child = new MarkerHandler();
            child.begin(nameSpace, localName, qName, att);

        } else if (localName.equalsIgnoreCase("tx")) {
            child = new TextBodyHandler();
            child.begin(nameSpace, localName, qName, att);

        } else if (localName.equalsIgnoreCase("dLbls")) {
            child = new DataLabelsHandler();
            child.begin(nameSpace, localName, qName, att);

        } else {
            child = getSpareChild();
            child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new ChartSeries();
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
            if (localName.equalsIgnoreCase("yVal")
                || localName.equalsIgnoreCase("Val")) {
                // Storing val under yVal gives both spellings one key. A series with a val element
                // and one with a yVal element both end up with a child named yVal.
                result.putChild("yVal", childHandler);
                
            } else if (localName.equalsIgnoreCase("xVal")) {
                // xVal is written under this fixed spelling rather than localName, which matches
                // the case-insensitive test above.
                result.putChild("xVal", childHandler);
            } else {
                result.putChild(localName, childHandler);
            }
            
        }
    }
    
    @Override
    public void handleText(char[] ch, int start, int length) {
    }
    
}
