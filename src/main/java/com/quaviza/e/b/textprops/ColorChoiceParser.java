/*
 * Builds a ColorChoice from a color container element. openNode creates the result. openChild
 * gives scrgbClr, srgbClr, hslClr, sysClr, schemeClr and prstClr each their own handler class, and
 * sends any other child to the fallback handler. closeChild stores each finished child node under
 * the element's local name.
 */
package com.quaviza.e.b.textprops;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.model.textprops.ColorChoice;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.theme.HslColorHandler;
import com.quaviza.theme.PresetColorHandler;
import com.quaviza.theme.SchemeColorHandler;
import com.quaviza.theme.ScRgbColorHandler;
import com.quaviza.theme.SrgbColorHandler;
import com.quaviza.theme.SysColorHandler;

import org.xml.sax.Attributes;

public class ColorChoiceParser extends ElementHandler {
    @Override
    public void closeChild(String uri, String localName, String qName) {
        XmlNode child = this.childHandler.getResult();
        if (child != null) {
            // The key is the local name as written in the XML, not a normalised form: matching in
            // openChild ignores case, so a child written SRGBCLR is stored under SRGBCLR.
            this.result.putChild(localName, child);
        }
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        // Each branch builds a fresh handler and passes it the same uri, names and attributes
        // through beginElement, so the child handler sees the opening tag and its attributes.
        if (localName.equalsIgnoreCase("scrgbClr")) {
            this.childHandler = new ScRgbColorHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("srgbClr")) {
            this.childHandler = new SrgbColorHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("hslClr")) {
            this.childHandler = new HslColorHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("sysClr")) {
            this.childHandler = new SysColorHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("schemeClr")) {
            this.childHandler = new SchemeColorHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("prstClr")) {
            this.childHandler = new PresetColorHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else {
            this.childHandler = this.getFallbackHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes) {
        // A new ColorChoice is created for each element, so children from an earlier color element
        // are not added to this one.
        this.result = new ColorChoice();
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }
}
