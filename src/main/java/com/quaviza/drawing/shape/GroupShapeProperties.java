/*
 * Subclass of ShapeProperties that adds nothing and inherits getLine and getFill.
 */
package com.quaviza.drawing.shape;

public class GroupShapeProperties extends ShapeProperties {}
