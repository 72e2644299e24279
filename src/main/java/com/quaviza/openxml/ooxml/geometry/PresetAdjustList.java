package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.openxml.model.geometry.AdjustList;

/**
 * avLst as built by AvListHandler.
 */
public class PresetAdjustList extends AdjustList {
}
