package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

/**
 * Table Grid
 * @see Table - a:tblGrid
 */
public class TableGrid extends XmlNode {

}
