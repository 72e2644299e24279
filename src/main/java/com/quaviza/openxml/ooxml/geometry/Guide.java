package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * gd of an avLst or gdLst: name and fmla.
 */
public class Guide extends XmlNode {
}
