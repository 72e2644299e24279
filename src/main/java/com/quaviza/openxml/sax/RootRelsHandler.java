/*
 * Reads the package's root relationships and keeps only the Target of the officeDocument
 * relationship, stored as a string in a ValueNode. Any leading '/' is removed so the value can be
 * used as a part path. All other relationships and elements are skipped.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.ValueNode;

import org.xml.sax.Attributes;

public class RootRelsHandler extends PartHandler {

    public RootRelsHandler() {
    }

    @Override
    public void initResult() {
        // value stays null when no officeDocument relationship is found.
        result = new ValueNode();
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName;
        if (tag.equalsIgnoreCase("Relationship")) {
            String type = attributes.getValue("Type");
            if (type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument")) {
                // If several officeDocument relationships appear, the last one read overwrites the
                // earlier ones.
                result.value = attributes.getValue("Target");
                // Fixup if we have an absolute path with leading '/' .
                if (result.value != null && result.value.charAt(0) == '/') {
                    result.value = result.value.substring(1);
                }
            }
        }
    }

    @Override
    public void readText(char[] charArray, int offset, int length) {
    }

    @Override
    public void finishResult() {
    }

    @Override
    public void closeChild(String uri, String localName, String qName) {
    }

}
