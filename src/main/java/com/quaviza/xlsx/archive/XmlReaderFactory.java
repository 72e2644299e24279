/*
 * Lazily builds one namespace-aware SAX XMLReader with external general and parameter entities
 * turned off. Every getReader call after the first successful build hands out that same instance.
 */
package com.quaviza.xlsx.archive;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlReaderFactory {
    private XMLReader reader = null;
    private XMLReader secondaryReader = null;
    private XMLReader tertiaryReader = null;

    public XmlReaderFactory() {
    }

    public void createReader() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();

            reader = saxParser.getXMLReader();
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // the parser may not support these features
            }
        } catch (ParserConfigurationException e) {
        } catch (SAXException e) {
        }
    }

    public XMLReader getReader() {
        // Parser-creation failures are swallowed and leave reader null. getReader then returns
        // null and retries the creation on its next call.
        if (reader == null) {
            createReader();
        }
        return reader;
    }


}
