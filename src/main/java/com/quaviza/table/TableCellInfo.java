/*
 * Table cell info node that adds no members to XmlNode.
 */
package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

public class TableCellInfo extends XmlNode {


	
}
