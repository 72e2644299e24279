package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a sldMasterIdLst element (the slide master id list); adds no members to XmlNode.
 */
public class SlideMasterIdList extends XmlNode {

}
