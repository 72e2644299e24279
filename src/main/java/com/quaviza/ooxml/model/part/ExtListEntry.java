package com.quaviza.ooxml.model.part;

import com.quaviza.ooxml.XmlNode;

/**
 * ext entry of an extLst.
 */
public class ExtListEntry extends XmlNode {
}
