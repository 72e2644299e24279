package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;
import com.quaviza.opc.Relationship;

/**
 * Relationship map handler. Child of DrawingRelations via
 * TAG_KEY_Drawing_RelationShip.
 */
public class RelationshipMap extends ElementNode {

    /** Relationship map */
    public RelationshipMap() {
    }

    /**
    * Resolves a relationship ID to its target path.
    * Returns null if no relationship matches the given ID.
    */
    public String resolveTarget(String id) {
        // Relationship IDs are used directly as child keys. Each child stored under an ID must be
        // a Relationship.
        ElementNode child = getChild(id);
        return child != null ? ((Relationship)child).getPath() : null;
    }
}
