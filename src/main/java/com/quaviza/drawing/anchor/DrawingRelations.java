package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Drawing part with relationship and drawing children.
 * Tree structure:
 *   DrawingRelations -> RelationshipMap (TAG_KEY_Drawing_RelationShip)
 *   DrawingRelations -> DrawingPart (TAG_KEY_Drawing)
 * <p>
 * Use resolveRelationship() to resolve relationship IDs and
 * getDrawing() to access the drawing structure.
 */
public class DrawingRelations extends ElementNode {

    public DrawingRelations() {
    }

    /**
    * Resolves a relationship ID (e.g. rId1) to its target path.
    * Returns null if no relationship matches the given ID.
    */
    public String resolveRelationship(String id) {
        // Returns null in two cases: when no relationship map is stored, and when the map has no
        // entry for the ID.
        RelationshipMap relShip = getRelationship();
        return relShip != null ? relShip.resolveTarget(id) : null;
    }

    /**
    * Stores the relationship map handler under TAG_KEY_Drawing_RelationShip key.
    */
    public void setRelationship(ElementNode node) {
        // This fixed key is read back by getRelationship with a cast to RelationshipMap, so only
        // that type should be passed.
        putChild("TAG_KEY_Drawing_RelationShip", node);
    }

    /**
    * Returns the relationship map handler, or null if absent.
    */
    public RelationshipMap getRelationship() {
        ElementNode child = getChild("TAG_KEY_Drawing_RelationShip");
        return child != null ? (RelationshipMap)child : null;
    }

    /**
    * Stores the drawing handler under TAG_KEY_Drawing key.
    */
    public void setDrawing(ElementNode node) {
        // This key is read back by getDrawing with a cast to DrawingPart, so only that type should
        // be passed.
        putChild("TAG_KEY_Drawing", node);
    }

    /**
    * Returns the drawing handler, or null if absent.
    */
    public DrawingPart getDrawing() {
        ElementNode child = getChild("TAG_KEY_Drawing");
        return child != null ? (DrawingPart)child : null;
    }
}
