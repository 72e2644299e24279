package com.quaviza.openxml.model.fill;

/**
 * tile as built by TileAttributesHandler.
 */
public class TileProperties extends TileInfo {
}
