package com.quaviza.drawing.model.shape;

import com.quaviza.core2.model.shape.ShapeModel;

/**
 * A connector (cxnSp): shape properties and style like a shape, without text.
 */
public class ConnectorModel extends ShapeModel {
}
