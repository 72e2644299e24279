package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * grpFill: the fill of the enclosing group.
 */
public class GroupFill extends XmlNode {
}
