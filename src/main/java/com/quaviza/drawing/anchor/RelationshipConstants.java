package com.quaviza.drawing.anchor;

/**
 * Constants for the OOXML Relationships namespace
 * http://schemas.openxmlformats.org/officeDocument/2006/relationships
 * used in r:id attributes.
 */
public class RelationshipConstants {

    /** Relationship namespace URL */
    public static String relationshipNamespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    /** Namespace index of the relationship namespace */
    public static int namespaceIndex = 2;

    /**
    * Returns the namespace URL for the given namespace
    * index. Returns the relationship namespace URL
    * regardless of index value.
    */
    public static String getNamespace(int index) {
        // Both fields are public, non-final statics read at call time, so reassigning either
        // changes the result for every caller.
        if (index == namespaceIndex)
            return relationshipNamespace;
        return relationshipNamespace;
    }
}
