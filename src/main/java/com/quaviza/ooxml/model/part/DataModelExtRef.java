package com.quaviza.ooxml.model.part;

import com.quaviza.ooxml.XmlNode;

/**
 * dataModelExt with the relId of the diagram drawing.
 */
public class DataModelExtRef extends XmlNode {
}
