package com.quaviza.ooxml.model.part;

import com.quaviza.ooxml.XmlNode;

/**
 * dataModelExt holder.
 */
public class DataModelExt extends XmlNode {
}
