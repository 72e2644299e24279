/*
 * Marker type: a GdiObject subtype that adds no members.
 */
package com.quaviza.wmf.device;

public interface DrawPath extends GdiObject {
}
