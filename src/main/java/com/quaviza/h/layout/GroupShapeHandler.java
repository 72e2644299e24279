/*
 * Builds a group shape from an office drawing and converts the text of every leaf shape in its
 * tree. It then adds one GroupShapeItem holding the run, the group and the drawing to the context.
 */
package com.quaviza.h.layout;

import com.quaviza.embed.DocumentConverter;

import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.OfficeDrawing;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.model.Shape.DrawnShape;
import org.apache.poi.hwpf.model.Shape.ShapeFactory;
import org.apache.poi.hwpf.model.Shape.GroupShape;

public class GroupShapeHandler {
    static String  TAG = "DocGroupShapeHandle";
    public void handle(HWPFDocument document, CharacterRun context,
                       OfficeDrawing node, LayoutContext layoutContext) {
        // The drawing must yield a GroupShape or null. Null passes through processChildren and is
        // still stored in the added item.
        GroupShape shape = (GroupShape)ShapeFactory.createShape(node, document);
        processChildren(shape, document);
        GroupShapeItem item = new GroupShapeItem(context, shape, node);
        layoutContext.addItem(item);
    }

    /**
     * Walks the tree depth first and skips a null parent, a null or empty child list, and null
     * children. A child whose isGroup() is true is cast to GroupShape and recursed into.
     */
    private static void processChildren(GroupShape parent, HWPFDocument document) {
        if (parent == null) {
            return;
        }
        List <DrawnShape> children = parent.getChildren();
        if (children == null || children.size() < 1) {
            return;
        }
        for (int i=0; i < children.size(); i++) {
            DrawnShape child = children.get(i);
            if (child == null) {
                continue;
            }
            if (child.isGroup()) {
                processChildren((GroupShape)child, document);
            } else if (child.getTextRange() != null) {
                Range storePart = child.getTextRange();
                DocumentConverter.getInstance().processStructureOf(document, storePart,
                        Integer.MIN_VALUE, new ShapeCallback(child));
            }
        }
    }
}
