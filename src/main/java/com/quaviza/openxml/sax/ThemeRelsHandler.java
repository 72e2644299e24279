/*
 * Reads a theme's relationships part into a Relationship node, with one TargetNode per
 * Relationship element keyed by its Id. Each node carries the raw Id, Target and Type attributes
 * and, when a Target exists, its resolved part path. A relationship whose Type is the theme
 * relationship URI is also stored under a fixed key. Relative targets are joined to the folder
 * given through setPath, so call setPath before parsing.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.TargetNode;
import com.quaviza.ooxml.slide.Relationship;

import org.xml.sax.Attributes;

public class ThemeRelsHandler extends PartHandler {

    /**
     * Empty unless setPath is called, in which case relative targets start with "/".
     */
    private String basePath = "";

    public ThemeRelsHandler() {
    }

    public void setPath(String path) {
        basePath = path;
    }

    @Override
    public void initResult() {
        result = new Relationship();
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
            if (target_uri != null) {
                // Example: Target "/ppt/media/image3.png" becomes "ppt/media/image3.png", without
                // the base path.
                if (target_uri.charAt(0) == '/') {
                    target_uri = target_uri.substring(1);
                } else {
                    // Example: with basePath "ppt/theme" and Target "../media/image3.png", the
                    // joined "ppt/theme/../media/image3.png" is then passed to normalizePath.
                    target_uri = basePath + "/" + target_uri;
                }
                target_uri = PartConstants.normalizePath(target_uri);
                target.putAttribute("path", target_uri);
            }
            // Stored before the type check, so every relationship is reachable by its Id.
            result.putChild(id, target);

            // RELATION: theme
            if (type != null
                && type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme")) {
                // The Type is compared ignoring case and only when it is present; the same
                // TargetNode is reachable both here and by its Id.
                result.putChild("TAG_Key_Theme", target);
            }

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
