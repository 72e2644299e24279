/*
 * Collects all character data of an element into the value field of a FormulaNode. Child elements
 * are neither routed nor collected.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.FormulaNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * collects the text content of an element
 */
public class TextContentHandler extends ElementHandler {
    
    @Override
    public void handleStart(String nameSpace, String localName, String qName, Attributes att) {
    }


    @Override    
    public void openResult(String nameSpace, String localName, String qName, Attributes att) {
        result = new FormulaNode();
    }

    /**
     * @param  nameSpace not used
     * @param  localName not used
     * @param  qName not used
     */
    @Override
    public void handleEnd(String nameSpace, String localName, String qName) {
    }
    
    /**
     * A SAX parser may split one text run across several calls, so the chunks are joined: chunks
     * "ab" then "cd" leave value "abcd". The first chunk replaces null instead of being
     * concatenated to it.
     */
    @Override
    public void handleText(char[] ch, int start, int length) {
        String newText = new String(ch, start, length);
        if (result.value == null) {
            result.value = newText;
        } else {
            result.value = result.value.concat(newText);
        }
    }
    
}
