package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.openxml.model.geometry.GeometryDefinition;

/**
 * custGeom as built by GeometryHandler.
 */
public class CustomGeometry extends GeometryDefinition {
}
