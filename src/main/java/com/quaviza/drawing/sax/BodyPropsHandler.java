/*
 * Builds a BodyProperties node for text body settings and keeps everything as flat attributes.
 * openNode copies whichever of the rotation, anchoring, four inset and wrap attributes are
 * present. openChild folds the three autofit elements into attributes of the same node instead of
 * child nodes, and sends other children to the fallback handler. closeChild does nothing, so no
 * child node is attached.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.BodyProperties;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class BodyPropsHandler extends ElementHandler
{

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        // text overflow
        if (localName.equalsIgnoreCase("noAutofit"))
        {
            // noAutofit becomes a flag attribute with value "1"; the element's own attributes are
            // not read.
            result.putAttribute("noAutofit", "1");
        }
        else if (localName.equalsIgnoreCase("normAutofit"))
        {
            // Only fontScale and lnSpcReduction are kept, each as a raw string if present. An
            // empty normAutofit adds nothing, so in the result it cannot be told apart from a
            // missing one.
            String fontScale = attributes.getValue("fontScale");
            String lnSpcReduction = attributes.getValue("lnSpcReduction");
            if (fontScale != null)
            {
                result.putAttribute("fontScale", fontScale);
            }
            if (lnSpcReduction != null)
            {
                result.putAttribute("lnSpcReduction", lnSpcReduction);
            }
        }
        else if (localName.equalsIgnoreCase("spAutoFit"))
        {
            result.putAttribute("spAutoFit", "1");
        }
        else
        {
            // Unrecognised children still get a fallback handler, but closeChild is empty, so
            // their results are never stored.
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes)
    {
        result = new BodyProperties();

        // All eight values are read first and then copied only when non-null, so missing
        // attributes never become keys.
        String rot = attributes.getValue("rot");
        String anchorCenter = attributes.getValue("anchorCtr");
        String anchor = attributes.getValue("anchor");
        String lIns = attributes.getValue("lIns");
        String rIns = attributes.getValue("rIns");
        String tIns = attributes.getValue("tIns");
        String bIns = attributes.getValue("bIns");
        String wrap = attributes.getValue("wrap");
        if (anchorCenter != null)
        {
            result.putAttribute("anchorCtr", anchorCenter);
        }
        if (anchor != null)
        {
            result.putAttribute("anchor", anchor);
        }
        if (lIns != null)
        {
            result.putAttribute("lIns", lIns);
        }
        if (rIns != null)
        {
            result.putAttribute("rIns", rIns);
        }
        if (tIns != null)
        {
            result.putAttribute("tIns", tIns);
        }
        if (bIns != null)
        {
            result.putAttribute("bIns", bIns);
        }
        if (wrap != null)
        {
            result.putAttribute("wrap", wrap);
        }
        if (rot != null)
        {
            result.putAttribute("rot", rot);
        }

    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }

    /**
     * Autofit data is already written in openChild, so there is nothing to collect here.
     */
    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        // do nothing
    }

}
