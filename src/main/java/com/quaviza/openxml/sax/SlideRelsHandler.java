/*
 * Reads a slide's relationships part into a SlideRefNode. Each Relationship element becomes a
 * GenericRef holding the raw Id, Target and Type attributes and, when a Target exists, a resolved
 * path, stored under its Id. Slide layout and notes slide relationships are also stored under
 * fixed keys, so the same GenericRef can be reached both by Id and by role. setPath must be called
 * before parsing for relative targets to resolve.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.SlideRefNode;
import com.quaviza.ooxml.slidemgr.GenericRef;

import org.xml.sax.Attributes;

public class SlideRelsHandler extends PartHandler {

    /**
     * Empty unless setPath is called, so relative targets would start with "/".
     */
    private String basePath = "";

    public SlideRelsHandler() {
    }

    public void setPath(String path) {
        basePath = path;
    }

    @Override
    public void initResult() {
        result = new SlideRefNode();
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName;
        if (tag.equalsIgnoreCase("Relationship")) {
            GenericRef target = new GenericRef();
            String target_uri = attributes.getValue("Target");
            String id = attributes.getValue("Id");
            String type = attributes.getValue("Type");
            target.putAttribute("Id", id);
            target.putAttribute("Target", target_uri);
            target.putAttribute("Type", type);
            if (target_uri != null) {
                // A rooted target such as "/ppt/slideLayouts/slideLayout1.xml" loses only its
                // leading '/'.
                if (target_uri.charAt(0) == '/') {
                    target_uri = target_uri.substring(1);
                } else {
                    // Example: basePath "ppt/slides" with Target
                    // "../slideLayouts/slideLayout2.xml" gives
                    // "ppt/slides/../slideLayouts/slideLayout2.xml" before normalizePath.
                    target_uri = basePath + "/" + target_uri;
                }
                target_uri = PartConstants.normalizePath(target_uri);
                target.putAttribute("path", target_uri);
            }
            // Stored before the type checks, so every relationship is reachable by Id whatever its
            // type.
            result.putChild(id, target);

            // RELATION: slide layout
            if (type != null
                    && type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout")) {
                // The Type is compared ignoring case, and only when it is present; a relationship
                // without a Type is still stored under its Id.
                result.putChild("Key_SlideLayout", target);
            }

            // RELATION: notes slide
            if (type != null
                    && type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide")) {
                // The same GenericRef object is placed under this key as well as under its Id.
                result.putChild("Key_NotesSlide", target);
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
