/*
 * Turns escher containers into shapes: a group container gives a GroupShape, a shape with a
 * positive blip property gives a plain DrawnShape, and any other gives a GeometryShape. Top-level
 * shapes are anchored at the drawing's rectangle or at an FSPA anchor, while group members are
 * anchored at their child anchor through child, which GroupShape.getChildren calls. With a
 * document, a drawing flagged as a group is matched by shape id against the document's group
 * containers, so the whole group is returned.
 */
package org.apache.poi.hwpf.model.Shape;

import java.util.List;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.FSPA;
import org.apache.poi.hwpf.usermodel.OfficeDrawing;

/**
 * Builds the shapes of drawn objects: a group, a shape with a picture or a plain shape.
 */
public class ShapeFactory {

    /**
     * The shape of a drawn object, anchored at its rectangle in twips.
     */
    public static DrawnShape createShape(OfficeDrawing drawing, HWPFDocument document) {
        // Group lookup needs the document's drawing content, so without a document the drawing's
        // own container is used directly.
        EscherContainerRecord group = document != null ? groupOf(drawing, document) : null;
        if (group != null) {
            return new GroupShape(group, document, drawing.getRectangleLeft(), drawing.getRectangleTop(), drawing.getRectangleRight(), drawing.getRectangleBottom());
        }
        EscherContainerRecord container = drawing.getOfficeArtSpContainer();
        if (container == null) {
            return null;
        }
        return create(container, document, drawing.getRectangleLeft(), drawing.getRectangleTop(), drawing.getRectangleRight(), drawing.getRectangleBottom());
    }

    /**
     * The shape kept in escher records (an inline shape's data), anchored at anchor.
     */
    public static DrawnShape createShape(byte data[], DrawnShape parent, FSPA anchor, HWPFDocument document) {
        // Eight bytes is the size of one escher record header, and less than that can't hold a
        // record.
        if (data == null || data.length < 8) {
            return null;
        }
        DefaultEscherRecordFactory factory = new DefaultEscherRecordFactory();
        // createRecord picks the record type from the header; fillFields then parses the body and
        // nested records with the same factory.
        EscherRecord record = factory.createRecord(data, 0);
        if (!(record instanceof EscherContainerRecord)) {
            return null;
        }
        record.fillFields(data, 0, factory);
        return create((EscherContainerRecord) record, document, anchor.getXaLeft(), anchor.getYaTop(), anchor.getXaRight(), anchor.getYaBottom());
    }

    public static boolean isGroup(OfficeDrawing drawing) {
        return groupOf(drawing, null) != null;
    }

    // the group container whose own shape is the drawing's shape, or null
    private static EscherContainerRecord groupOf(OfficeDrawing drawing, HWPFDocument document) {
        EscherContainerRecord container = drawing.getOfficeArtSpContainer();
        EscherSpRecord sp = container != null ? (EscherSpRecord) container.getChildById(EscherSpRecord.RECORD_ID) : null;
        // Bit test on the shape flags: a shape without the group flag is never treated as a group.
        if (sp == null || (sp.getFlags() & EscherSpRecord.FLAG_GROUP) == 0) {
            return null;
        }
        if (document == null) {
            // Without a document no search is made, so isGroup only tests the flag.
            return container;
        }
        List<? extends EscherContainerRecord> groups = document.getOfficeArtContent().getSpgrContainers();
        // Returns the first match over all group containers, or null if the id is in none of them.
        for (EscherContainerRecord group : groups) {
            EscherContainerRecord found = find(group, sp.getShapeId());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static EscherContainerRecord find(EscherContainerRecord group, int shapeId) {
        List<EscherContainerRecord> containers = group.getChildContainers();
        for (int i = 0; i < containers.size(); i++) {
            EscherContainerRecord child = containers.get(i);
            if (child.getRecordId() == EscherContainerRecord.SPGR_CONTAINER) {
                EscherContainerRecord found = find(child, shapeId);
                if (found != null) {
                    return found;
                }
            } else if (i == 0) {
                EscherSpRecord sp = child.getChildById(EscherSpRecord.RECORD_ID);
                if (sp != null && sp.getShapeId() == shapeId) {
                    return group;
                }
            }
        }
        return null;
    }

    private static DrawnShape create(EscherContainerRecord container, HWPFDocument document, int left, int top, int right, int bottom) {
        if (container.getRecordId() == EscherContainerRecord.SPGR_CONTAINER) {
            return new GroupShape(container, document, left, top, right, bottom);
        }
        DrawnShape shape = new DrawnShape(container, document, left, top, right, bottom);
        // The shape is built first so its property can be read; a positive blip value keeps it as
        // a plain DrawnShape.
        if (shape.getProperty(EscherPropertyTypes.BLIP__BLIPTODISPLAY, 0) > 0) {
            return shape;
        }
        return new GeometryShape(container, document, left, top, right, bottom);
    }

    /**
     * A shape inside a group, anchored in the group's coordinate space.
     */
    static DrawnShape child(EscherContainerRecord container, HWPFDocument document) {
        // A nested group keeps its child anchor in its own first container, and a plain shape
        // keeps it in itself; the full container still goes to create, so a nested group becomes a
        // GroupShape.
        EscherContainerRecord own = container.getRecordId() == EscherContainerRecord.SPGR_CONTAINER ? container.getChildContainers().get(0) : container;
        EscherChildAnchorRecord anchor = own.getChildById(EscherChildAnchorRecord.RECORD_ID);
        // Shapes with no child anchor give null, and getChildren leaves them out.
        if (anchor == null) {
            return null;
        }
        return create(container, document, anchor.getDx1(), anchor.getDy1(), anchor.getDx2(), anchor.getDy2());
    }
}
