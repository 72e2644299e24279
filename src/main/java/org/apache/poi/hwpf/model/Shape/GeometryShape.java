/*
 * A drawn shape with no picture to show, which the factory builds when the blip property is not
 * positive; it adds no behaviour to DrawnShape.
 */
package org.apache.poi.hwpf.model.Shape;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.hwpf.HWPFDocument;

/**
 * A shape drawn from its own geometry: neither a group nor a picture.
 */
public class GeometryShape extends DrawnShape {
    GeometryShape(EscherContainerRecord container, HWPFDocument document, int left, int top, int right, int bottom) {
        super(container, document, left, top, right, bottom);
    }
}
