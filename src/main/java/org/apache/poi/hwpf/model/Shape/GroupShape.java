/*
 * Wraps a group container whose first child container is the group's own shape and whose later
 * containers are its members. getChildRect reads the group's coordinate space from that first
 * shape, and getChildren turns each later container into a shape through ShapeFactory.child,
 * anchored in that space.
 */
package org.apache.poi.hwpf.model.Shape;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hwpf.HWPFDocument;

/**
 * A group of shapes: its children are anchored in the group's own coordinate space.
 */
public class GroupShape extends DrawnShape {
    /**
     * Built on the first call to getChildren and then returned as is on every later call.
     */
    private List<DrawnShape> children = null;

    GroupShape(EscherContainerRecord container, HWPFDocument document, int left, int top, int right, int bottom) {
        super(container, document, left, top, right, bottom);
    }

    @Override
    EscherContainerRecord shapeContainer() {
        // Index 0 holds the group's own shape, where the spgr rectangle that getChildRect reads is
        // stored.
        return container.getChildContainers().get(0);
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public Rect getChildRect() {
        EscherSpgrRecord spgr = shapeContainer().getChildById(EscherSpgrRecord.RECORD_ID);
        if (spgr == null) {
            return null;
        }
        return new Rect(spgr.getRectX1(), spgr.getRectY1(), spgr.getRectX2(), spgr.getRectY2());
    }

    @Override
    public List<DrawnShape> getChildren() {
        if (children == null) {
            children = new ArrayList<DrawnShape>();
            List<EscherContainerRecord> containers = container.getChildContainers();
            // Starts at 1 to skip the group's own shape; members without a child anchor come back
            // null and are left out.
            for (int i = 1; i < containers.size(); i++) {
                DrawnShape child = ShapeFactory.child(containers.get(i), document);
                if (child != null) {
                    children.add(child);
                }
            }
        }
        return children;
    }
}
