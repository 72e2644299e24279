package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a notesSz element (the notes page size, cx and cy); adds no members to XmlNode.
 */
public class NotesSize extends XmlNode {

}
