/*
 * Parses a chart part with a namespace-aware SAX reader that sends both content and error events
 * to a ChartSpaceHandler, then keeps the node tree the handler builds. load must succeed before
 * getChartData returns anything. release drops the tree and the model, so both getters return null
 * again.
 */
package com.quaviza.drawing;

import com.quaviza.chart.data.ChartModel;
import com.quaviza.chart.reader.ChartSpaceHandler;
import com.quaviza.opc.ElementNode;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads a chart part of a drawing into its chart node tree.
 */
public class ChartLoader {
    private ElementNode chartData = null;
    private ChartModel chartModel = null;

    public boolean load(InputStream input) throws Exception {
        if (input == null) {
            return false;
        }
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // External general and parameter entities are switched off. A failure to set either of
        // these is not caught and propagates out of load.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        try {
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // the parser may not support this feature
        }
        XMLReader reader = factory.newSAXParser().getXMLReader();
        ChartSpaceHandler handler = new ChartSpaceHandler();
        reader.setContentHandler(handler);
        reader.setErrorHandler(handler);
        reader.parse(new InputSource(input));
        chartData = handler.getResult();
        // Parse errors propagate as exceptions. False means either null input or a handler that
        // produced no tree.
        return chartData != null;
    }

    public ElementNode getChartData() {
        return chartData;
    }

    /**
     * The chart library builds no plot model from a chart node tree yet, so charts have none.
     */
    public ChartModel getChartModel() {
        return chartModel;
    }

    public void release() {
        chartData = null;
        chartModel = null;
    }
}
