package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a sldIdLst element (the slide id list); adds no members to XmlNode.
 */
public class SlideIdList extends XmlNode {

}
