/*
 * Finds a child node by group name and casts it to Relationship, returning the relationship or its
 * path, or null when no such child exists.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;
import com.quaviza.opc.Relationship;

public class PartLookup extends ElementNode {
    public String getPartPath(String group) {
        ElementNode e = this.getChild(group);
        return e != null ? ((Relationship)e).getPath() : null;
    }

    public Relationship getPart(String group) {
        ElementNode e = this.getChild(group);
        return e != null ? (Relationship)e : null;
    }
}
