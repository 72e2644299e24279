/*
 * Builds a PlotAreaNode from a plot area element by handing each child element to a handler picked
 * by its local name: the twelve chart-type names go to ChartTypeHandler, catAx and valAx go to
 * their own axis handlers, and anything else goes to a spare child. When a child element closes,
 * its result is filed in the node, and chart-type results are tagged with a chartType attribute
 * and stored under the key "chartType".
 */
package com.quaviza.chart.reader;

import com.quaviza.opc.ElementNode;
import com.quaviza.drawing.chart.PlotAreaNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * reads a container with a grouped chart in it
 */
public class PlotAreaHandler extends ElementHandler {
    
    /**
     * Names are matched case-insensitively, and the handler picked here is kept in the field
     * child, which handleEnd reads the result from when the element closes.
     */
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
        
        // all the different chart types are read by the same handler
        if (localName.equalsIgnoreCase("barChart")
            || localName.equalsIgnoreCase("bar3DChart")
            || localName.equalsIgnoreCase("lineChart")
            || localName.equalsIgnoreCase("line3DChart")
            || localName.equalsIgnoreCase("pieChart")
            || localName.equalsIgnoreCase("pie3DChart")
            || localName.equalsIgnoreCase("areaChart")
            || localName.equalsIgnoreCase("area3DChart")
            || localName.equalsIgnoreCase("scatterChart")
            || localName.equalsIgnoreCase("doughnutChart")
            || localName.equalsIgnoreCase("radarChart")
            || localName.equalsIgnoreCase("bubbleChart")) {
            // A new ChartTypeHandler is made for each chart element; handleEnd tells the chart
            // types apart by localName, not by which handler read them.
            child = new ChartTypeHandler();
            child.begin(nameSpace, localName, qName, att);
            
        } else if (localName.equalsIgnoreCase("catAx")) {
            child = new CatAxHandler();
            child.begin(nameSpace, localName, qName, att);
            
        } else if (localName.equalsIgnoreCase("valAx")) {
            child = new ValAxHandler();
            child.begin(nameSpace, localName, qName, att);
            
        } else {
          // Unrecognised elements still get a handler begun, so handleEnd can file their result
          // under their own element name.
          child = getSpareChild();
          child.begin(nameSpace, localName, qName, att);
        }
           
    }//handleStart

    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        // A fresh node is made for each plot area element, and handleEnd adds the child results
        // into it.
        result = new PlotAreaNode();
    }

    /**
     * @param  nameSpace not used
     * @param  localName element used as key for the child result node
     * @param  qName not used
     */
    @Override
    public void handleEnd(String nameSpace, String localName, String qName) {
        // Reads the result of the handler picked in handleStart for the element now closing; a
        // null result files nothing.
        ElementNode childHandler = child.getResult();
        if (childHandler != null) {
            // 3D variants are tagged with the flat name, so bar3DChart and barChart both give
            // chartType=barChart.
            if (localName.equalsIgnoreCase("barChart")
                || localName.equalsIgnoreCase("bar3DChart")) {
                childHandler.putAttribute("chartType", "barChart");
                result.putChild("chartType", childHandler);
            }
        
            if (localName.equalsIgnoreCase("lineChart")
                || localName.equalsIgnoreCase("line3DChart")) {
                childHandler.putAttribute("chartType", "lineChart");
                result.putChild("chartType", childHandler);
            }
        
            if (localName.equalsIgnoreCase("pieChart")
                || localName.equalsIgnoreCase("pie3DChart")) {
                childHandler.putAttribute("chartType", "pieChart");
                result.putChild("chartType", childHandler);
            }
        
            if (localName.equalsIgnoreCase("areaChart")
                || localName.equalsIgnoreCase("area3DChart")) {
                childHandler.putAttribute("chartType", "areaChart");
                result.putChild("chartType", childHandler);
            }

            if (localName.equalsIgnoreCase("scatterChart")) {
                childHandler.putAttribute("chartType", "scatterChart");
                result.putChild("chartType", childHandler);
            }

            if (localName.equalsIgnoreCase("doughnutChart")) {
                childHandler.putAttribute("chartType", "doughnutChart");
                result.putChild("chartType", childHandler);
            }

            // radar and bubble charts are not stored under their element name
            if (localName.equalsIgnoreCase("radarChart")) {
                childHandler.putAttribute("chartType", "radarChart");
                result.putChild("chartType", childHandler);
            } else if (localName.equalsIgnoreCase("bubbleChart")) {
                childHandler.putAttribute("chartType", "bubbleChart");
                result.putChild("chartType", childHandler);
            } else {
                // This else runs for every name except radarChart and bubbleChart. So bar3DChart,
                // for example, is put under chartType by the block above and again here under the
                // key bar3DChart. catAx, valAx and spare-child results are stored only here, under
                // their own name.
                result.putChild(localName, childHandler);
            }
        }
    }
    
    @Override
    public void handleText(char[] ch, int start, int length) {
    }
    
}
