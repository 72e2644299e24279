/*
 * Builds a ShapeLocks node from eleven lock attributes and nothing else. openNode creates the node
 * and copies each listed attribute that is present. It uses the attribute's own name as the key
 * and keeps the value as its raw string. Attributes outside the list are ignored.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.ShapeLocks;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Copies the lock flags present on the element into a ShapeLocks node. It overrides no child or
 * text methods, so those come from ElementHandler.
 */
public class ShapeLocksParser extends ElementHandler {

    @Override
    public void openNode(String uri, String localName, String qName,
                         Attributes atts) {
        // The node is created before any attribute is read, so an element with no lock attributes
        // still yields an empty ShapeLocks rather than none.
        result = new ShapeLocks();

        // getValue returns null for an absent attribute, so each read below also serves as the
        // presence test for its flag.
        String noGrp = atts.getValue("noGrp");
        String noSelect = atts.getValue("noSelect");
        String noRot = atts.getValue("noRot");
        String noChangeAspect = atts.getValue("noChangeAspect");
        String noMove = atts.getValue("noMove");
        String noResize = atts.getValue("noResize");
        String noEditPoints = atts.getValue("noEditPoints");
        String noAdjustHandles = atts.getValue("noAdjustHandles");
        String noChangeArrowHeads = atts.getValue("noChangeArrowHeads");
        String noChangeShapeType = atts.getValue("noChangeShapeType");
        String noTextEdit = atts.getValue("noTextEdit");

        // An absent flag leaves no key at all, so a reader can tell a missing flag from one
        // written as 0 or false. For example, noGrp="1" noMove="1" yields exactly two attributes.
        if (noGrp != null) {
            result.putAttribute("noGrp", noGrp);
        }

        if (noSelect != null) {
            result.putAttribute("noSelect", noSelect);
        }

        if (noRot != null) {
            result.putAttribute("noRot", noRot);
        }

        if (noChangeAspect != null) {
            result.putAttribute("noChangeAspect", noChangeAspect);
        }

        if (noMove != null) {
            result.putAttribute("noMove", noMove);
        }

        if (noResize != null) {
            result.putAttribute("noResize", noResize);
        }

        if (noEditPoints != null) {
            result.putAttribute("noEditPoints", noEditPoints);
        }

        if (noAdjustHandles != null) {
            result.putAttribute("noAdjustHandles", noAdjustHandles);
        }

        if (noChangeArrowHeads != null) {
            result.putAttribute("noChangeArrowHeads", noChangeArrowHeads);
        }

        if (noChangeShapeType != null) {
            result.putAttribute("noChangeShapeType", noChangeShapeType);
        }

        if (noTextEdit != null) {
            result.putAttribute("noTextEdit", noTextEdit);
        }
    }

}
