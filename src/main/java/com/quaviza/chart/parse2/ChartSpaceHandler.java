/*
 * Top-level handler for a chart part: it watches for the chartSpace element, parses it with
 * ChartParser and adopts that parser's node as the part's result.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.PartHandler;

import org.xml.sax.Attributes;

public class ChartSpaceHandler extends PartHandler
{
        @Override
        public void openChild(String uri, String name, String qName, Attributes atts)
        {
                if(name.equalsIgnoreCase("chartSpace"))
                {
                        childHandler = new ChartParser();
                        childHandler.beginElement(uri, name, qName, atts);
                }
        }

        @Override
        public void closeChild(String uri, String name, String qName)
        {               
                // A null result leaves the part result as it was, so a chartSpace that produced
                // nothing does not clear the result.
                XmlNode chartSpace = childHandler.getResult();
                if(chartSpace != null)
                {            
                        result = chartSpace;
                }               
        }
}
