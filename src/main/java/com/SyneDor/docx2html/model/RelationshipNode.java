/*
 * Holds relationship entries as children keyed by their id. They are looked up for any target or
 * for an image-typed target only. The class also keeps a list that returns one shared instance per
 * distinct string, and it extracts file names from target paths.
 */
package com.SyneDor.docx2html.model;

import java.util.ArrayList;

public class RelationshipNode extends XmlNode {
    private ArrayList uniqueIds = null;

    public XmlNode getRelationship(String str) {
        return getChild(str);
    }

    public String getTarget(String str) {
        XmlNode relationship = getRelationship(str);
        return relationship != null ? relationship.getAttribute("Target") : null;
    }

    public String getImageTarget(String str) {
        XmlNode relationship = getRelationship(str);
        if (relationship != null) {
            str = relationship.getAttribute("Type");
            // Only a Type equal to the image relationship URI, ignoring case, returns a target;
            // any other type returns null.
            if (str != null && str.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image")) {
                return relationship.getAttribute("Target");
            }
        }
        return null;
    }

    // Returns the stored string equal to str, storing str the first time it is seen
    public String getUniqueId(String str) {
        if (this.uniqueIds == null) {
            this.uniqueIds = new ArrayList();
        }
        // indexOf compares with equals and scans the list linearly, so repeated calls with equal
        // strings return the first stored instance.
        int indexOf = this.uniqueIds.indexOf(str);
        if (indexOf >= 0) {
            return (String) this.uniqueIds.get(indexOf);
        }
        this.uniqueIds.add(str);
        return str;
    }

    public String getFileName(String str) {
        // For example, "media/image1.png" gives "image1.png"; a path with no slash is returned
        // whole, because lastIndexOf gives -1 and the substring starts at 0.
        return str != null ? str.substring(str.lastIndexOf("/") + 1, str.length()) : null;
    }
}
