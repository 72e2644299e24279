package com.quaviza.openxml.ooxml.geometry;

/**
 * pathLst as built by PathListHandler.
 */
public class PathList extends com.quaviza.openxml.model.geometry.PathList {
}
