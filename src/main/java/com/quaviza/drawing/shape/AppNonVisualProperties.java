/*
 * Typed XmlNode subclass with no members of its own; everything is inherited.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class AppNonVisualProperties extends XmlNode {}
