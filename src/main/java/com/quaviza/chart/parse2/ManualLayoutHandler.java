/*
 * Collects a manualLayout element's settings into a ManualLayoutElement. Each recognised child
 * (the layout target, the four mode settings, and x, y, w and h) contributes only its val
 * attribute, stored under the child's name as an unparsed string. Nothing is taken from nested
 * handlers: closeChild is empty, so anything routed to the fallback handler leaves no trace in the
 * result.
 */
package com.quaviza.chart.parse2;

import com.quaviza.chart.parse.ManualLayoutElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ManualLayoutHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("layoutTarget"))
        {
            // Values keep their text form; for example, a val of "0.25" on x is stored as the
            // string "0.25", so callers must parse numbers and modes themselves.
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("layoutTarget", val);
            }
        }
        else if(name.equalsIgnoreCase("xMode"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("xMode", val);
            }
        }
        else if(name.equalsIgnoreCase("yMode"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("yMode", val);
            }
        }
        else if(name.equalsIgnoreCase("wMode"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("wMode", val);
            }
        }
        else if(name.equalsIgnoreCase("hMode"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("hMode", val);
            }
        }
        else if(name.equalsIgnoreCase("x"))
        {
            // Names are compared ignoring case, so an element spelled X would also be stored under
            // the attribute key x.
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("x", val);
            }
        }
        else if(name.equalsIgnoreCase("y"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("y", val);
            }
        }
        else if(name.equalsIgnoreCase("w"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("w", val);
            }
        }
        else if(name.equalsIgnoreCase("h"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("h", val);
            }
        }
        else
        {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, name, qName, atts);
        }
    }

    @Override
    public void openNode(String uri, String name, String qName, Attributes atts)
    {    
        result = new ManualLayoutElement();
    }

    /**
     * Nothing is attached here, because every recognised child is attribute-only; the fallback
     * handler's output is discarded.
     */
    @Override
    public void closeChild(String uri, String name, String qName)
    {            
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
    }
}
