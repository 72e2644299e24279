package com.quaviza.ooxml.model.part;

import com.quaviza.openxml.model.diagram.DataModel;

/**
 * extLst of a diagram data part.
 */
public class ExtList extends DataModel {
}
