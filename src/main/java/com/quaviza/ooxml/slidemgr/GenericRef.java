package com.quaviza.ooxml.slidemgr;

import com.quaviza.ooxml.TargetNode;

/**
 * TargetNode with no members of its own.
 */
public class GenericRef extends TargetNode {

}
