package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a notesMasterIdLst element and for each notesMasterId in it; adds no members
 * to XmlNode.
 */
public class NotesMasterId extends XmlNode {

}
