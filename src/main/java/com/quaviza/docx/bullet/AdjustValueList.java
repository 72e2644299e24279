/*
 * Looks up guide formulas in an adjust value list. ShapeGeometry.addAdjustValue appends the list's
 * entries as children that carry name and fmla attributes.
 */
package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

import java.util.List;

public class AdjustValueList extends ElementNode {

    /** Child of ShapeGeometry with name "avLst". */
    public AdjustValueList() {
    }

    /**
    * Returns the formula (fmla) attribute for a guide entry
    * matching the given name. Traverses all children if any
    * exist, searching for a name attribute match, or checks
    * the element's own attributes if no children, searching
    * for the named attribute. Returns null if name is null.
    */
    public String getFormulaByName(String name) {
        if(name == null) {
            return null;
        }
        // With children present, the first entry whose "name" matches case-insensitively wins, and
        // its fmla may be null. Null entries are skipped.
        if(childList != null) {
            // A child list that is non-null but empty returns null here; the attribute fallback
            // below runs only when there is no child list at all.
            for(ElementNode node : (List<ElementNode>) childList) {
                if(node == null) {
                    continue;
                }
                String attName = node.getAttribute("name");
                String attVal = node.getAttribute("fmla");
                if(attName != null && attName.equalsIgnoreCase(name)) {
                    return attVal;
                }
            }
        }else if(attributes != null) {
            // Without children, the name is used directly as an attribute key on this element.
            return getAttribute(name);
        }
        // Reached when no entry matches, or when this element has neither children nor attributes.
        return null;
    }
}
