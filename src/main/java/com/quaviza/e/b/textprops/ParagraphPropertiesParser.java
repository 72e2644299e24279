/*
 * Builds a TextParagraphProperties node from a paragraph properties element. openNode copies
 * whichever paragraph-level attributes are present. For buNone, buChar, buAutoNum and buFont,
 * openChild builds the XmlNode inline and stores it at once. Every other child goes to a nested
 * parser: RunPropsParser, SpacingParser, BlipContainerParser, ColorChoiceParser or the fallback
 * handler. closeChild stores the results of those nested parsers under the element's local name.
 */
package com.quaviza.e.b.textprops;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.text.TextParagraphProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.RunPropsParser;

import org.xml.sax.Attributes;

public class ParagraphPropertiesParser extends ElementHandler {
    @Override
    public void closeChild(String uri, String localName, String qName) {
        XmlNode child = this.childHandler.getResult();
        if (child != null) {
            // Keying by local name keeps spcBef, lnSpc and spcAft apart, even though all three are
            // parsed by the same SpacingParser type.
            this.result.putChild(localName, child);
        }
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes  attributes) {
        if (localName.equalsIgnoreCase("defRPr")) {
            this.childHandler = new RunPropsParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("spcBef")) {
            this.childHandler = new SpacingParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("lnSpc")) {
            this.childHandler = new SpacingParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("spcAft")) {
            this.childHandler = new SpacingParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("buNone")) {
            // The inline branches install no child handler. Their node is stored under a fixed
            // spelling, not the local name, so an element written BUNONE is still stored as
            // buNone.
            XmlNode noneNode = new XmlNode();
            noneNode.name = "buNone";
            this.result.putChild("buNone", noneNode);
        } else if (localName.equalsIgnoreCase("buChar")) {
            XmlNode charNode = new XmlNode();
            charNode.name = "buChar";
            // Only the char attribute is kept; when it is absent, an attribute-less buChar node is
            // still stored.
            String bulletChar = attributes.getValue("char");
            if (bulletChar != null) {
                charNode.putAttribute("char", bulletChar);
            }
            this.result.putChild("buChar", charNode);
        } else if (localName.equalsIgnoreCase("buAutoNum")) {
            XmlNode autoNumNode = new XmlNode();
            autoNumNode.name = "buAutoNum";
            // type and startAt are copied as raw strings without checks; for example startAt="3"
            // is stored as the text 3, not a number.
            String type = attributes.getValue("type");
            String startAt = attributes.getValue("startAt");
            if (type != null) {
                autoNumNode.putAttribute("type", type);
            }
            if (startAt != null) {
                autoNumNode.putAttribute("startAt", startAt);
            }
            this.result.putChild("buAutoNum", autoNumNode);
        } else if (localName.equalsIgnoreCase("buBlip")) {
            this.childHandler = new BlipContainerParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("buClr")) {
            this.childHandler = new ColorChoiceParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("buFont")) {
            // Of the font attributes only charset, pitchFamily and typeface are copied, each only
            // when present, and the node is stored even if all three are missing.
            XmlNode fontNode = new XmlNode();
            fontNode.name = "buFont";
            String charset = attributes.getValue("charset");
            String pitchFamily = attributes.getValue("pitchFamily");
            String typeface = attributes.getValue("typeface");
            if (charset != null) {
                fontNode.putAttribute("charset", charset);
            }
            if (pitchFamily != null) {
                fontNode.putAttribute("pitchFamily", pitchFamily);
            }
            if (typeface != null) {
                fontNode.putAttribute("typeface", typeface);
            }
            this.result.putChild("buFont", fontNode);
        } else {
            // closeChild stores whatever node the fallback handler yields for an unrecognised
            // child, keyed by the element's local name.
            this.childHandler = this.getFallbackHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes  attributes) {
        TextParagraphProperties properties;
        // The result exists before any attribute is read, so every putAttribute below writes into
        // this new node.
        this.result = properties = new TextParagraphProperties();
        // Seven attributes are read. Absent ones are skipped rather than stored as null, and
        // values stay strings, so marL="457200" is stored as the string 457200.
        String marL = attributes.getValue("marL");
        String marR = attributes.getValue("marR");
        String lvl = attributes.getValue("lvl");
        String indent = attributes.getValue("indent");
        String algn = attributes.getValue("algn");
        String defTabSz = attributes.getValue("defTabSz");
        String fontAlgn = attributes.getValue("fontAlgn");
        if (lvl != null) {
            properties.putAttribute("lvl", lvl);
        }
        if (algn != null) {
            properties.putAttribute("algn", algn);
        }
        if (fontAlgn != null) {
            properties.putAttribute("fontAlgn", fontAlgn);
        }
        if (indent != null) {
            properties.putAttribute("indent", indent);
        }
        if (defTabSz != null) {
            properties.putAttribute("defTabSz", defTabSz);
        }
        if (marL != null) {
            properties.putAttribute("marL", marL);
        }
        if (marR != null) {
            properties.putAttribute("marR", marR);
        }
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }
}
