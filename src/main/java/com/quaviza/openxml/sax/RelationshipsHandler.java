/*
 * Turns a relationships part into a RelationshipNode that holds one TargetNode per Relationship
 * element, keyed by its Id. Each node keeps the raw Id, Target and Type attributes and, when a
 * Target is present, a resolved path. Other elements are ignored and no text is read. setPath
 * supplies the folder that relative targets are resolved against, so it must be set before
 * parsing.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.RelationshipNode;
import com.quaviza.ooxml.TargetNode;

import org.xml.sax.Attributes;

public class RelationshipsHandler extends PartHandler {

    /**
     * Empty unless setPath is called, in which case relative targets start with "/".
     */
    private String basePath = "";

    public RelationshipsHandler() {
    }

    public void setPath(String path) {
        basePath = path;
    }

    @Override
    public void initResult() {
        result = new RelationshipNode();
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName;
        if (tag.equalsIgnoreCase("Relationship")) {
            TargetNode target = new TargetNode();
            String target_uri = attributes.getValue("Target");
            String id = attributes.getValue("Id");
            String type = attributes.getValue("Type");    
            target.putAttribute("Id", id);
            target.putAttribute("Target", target_uri);
            target.putAttribute("Type", type);
            // A missing Target still produces a node, stored by Id but without a "path" attribute.
            if (target_uri != null) {
                if (target_uri.charAt(0) == '/') {
                    target_uri = target_uri.substring(1);
                } else {
                    // Example: with basePath "ppt/slides" and Target "../media/image1.png", the
                    // joined "ppt/slides/../media/image1.png" is passed to normalizePath.
                    target_uri = basePath + "/" + target_uri;
                }
                target_uri = PartConstants.normalizePath(target_uri);
                target.putAttribute("path", target_uri);
            }
            result.putChild(id, target);
        }
    }
    
    @Override
    public void readText(char[] charArray, int offset, int length) {
    }

    @Override
    public void finishResult() {
    }

    @Override
    public void closeChild(String uri, String localName, String qName) {
    }

}
