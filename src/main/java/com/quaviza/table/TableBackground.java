/*
 * An XmlNode subtype for a table background; construction just defers to XmlNode.
 */
package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

/**
 * Declares only a no-arg constructor; all behaviour comes from XmlNode.
 */
public class TableBackground extends XmlNode {

    public TableBackground() {
        super();
    }

}
