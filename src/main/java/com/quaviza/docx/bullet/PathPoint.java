/*
 * Plain element node whose x and y attributes GeometryPath sets for each point.
 */
package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Adds no members; command classes read its coordinates by child index.
 */
public class PathPoint extends ElementNode {

    /** Path command point. */
    public PathPoint() {
    }
}
