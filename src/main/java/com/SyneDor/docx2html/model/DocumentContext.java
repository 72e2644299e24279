/*
 * Holds a document's parts as children of one XmlNode, each under a fixed string key. Each setter
 * and the getter with the same key form a pair, and setting again replaces the earlier node. A
 * separate field holds a section id string. Chart relationships get one key per suffix. The image
 * URI models are only read here, under three keys, and are cast to ImageUrisModel.
 */
package com.SyneDor.docx2html.model;

import com.SyneDor.docx2html.model.image.ImageUrisModel;
import com.SyneDor.docx2html.outline.Theme;

public class DocumentContext extends XmlNode {
    String sectionId = null;

    public void setSectionId(String str) {
        this.sectionId = str;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public void setNumberingNode(XmlNode xmlNode) {
        putChild("Key_Numbering", xmlNode);
    }

    public XmlNode getNumberingNode() {
        return getChild("Key_Numbering");
    }

    public void setSettingsNode(XmlNode xmlNode) {
        putChild("Key_Settings", xmlNode);
    }

    public XmlNode getSettingsNode() {
        return getChild("Key_Settings");
    }

    public void setStyleNode(XmlNode xmlNode) {
        putChild("Key_Style", xmlNode);
    }

    public XmlNode getStyleNode() {
        return getChild("Key_Style");
    }

    public void setHeaderOrFooter(XmlNode xmlNode, String str, boolean z) {
        // The flag alone picks Key_Header or Key_Footer, so only one header node and one footer
        // node are held at a time.
        if (z) {
            putChild("Key_Header", xmlNode);
        } else {
            putChild("Key_Footer", xmlNode);
        }
    }

    public XmlNode getHeaderNode() {
        return getChild("Key_Header");
    }

    public XmlNode getFooterNode() {
        return getChild("Key_Footer");
    }

    public void setDocRelationship(XmlNode xmlNode) {
        putChild("Key_DocRelationShip", xmlNode);
    }

    public XmlNode getDocRelationship() {
        return getChild("Key_DocRelationShip");
    }

    public void setDocHeaderOrFooterRelationship(XmlNode xmlNode, boolean z) {
        // true stores a header relationship and false a footer relationship, which mirrors
        // setHeaderOrFooter.
        if (z) {
            putChild("Key_DocHeaderRelationShip", xmlNode);
        } else {
            putChild("Key_DocFooterRelationShip", xmlNode);
        }
    }

    public void setThemeRelationship(XmlNode xmlNode) {
        putChild("Key_DocThemeRelationShip", xmlNode);
    }

    public XmlNode getDocHeaderRelationship() {
        return getChild("Key_DocHeaderRelationShip");
    }

    public XmlNode getDocFooterRelationship() {
        return getChild("Key_DocFooterRelationShip");
    }

    public XmlNode getThemeRelationship() {
        return getChild("Key_DocThemeRelationShip");
    }

    public void setChartRelationship(String str, XmlNode xmlNode) {
        // For example, setChartRelationship("1", n) stores n under Key_DocChartRelationShip1,
        // which getChartRelationship("1") reads back.
        putChild("Key_DocChartRelationShip" + str, xmlNode);
    }

    public XmlNode getChartRelationship(String str) {
        return getChild("Key_DocChartRelationShip" + str);
    }

    public void setRootRelationship(XmlNode xmlNode) {
        putChild("Key_RootRelationShip", xmlNode);
    }

    public XmlNode getRootRelationship() {
        return getChild("Key_RootRelationShip");
    }

    public void setAppNode(XmlNode xmlNode) {
        putChild("DocxApp", xmlNode);
    }

    public ImageUrisModel getHtmlImageUris() {
        // Returns null when nothing is stored under the key; a stored node of another class raises
        // ClassCastException.
        return (ImageUrisModel) getChild("HtmlImageUris");
    }

    public ImageUrisModel getHtmlImageUrisHeader() {
        return (ImageUrisModel) getChild("HtmlImageUrisHeader");
    }

    public ImageUrisModel getHtmlImageUrisFooter() {
        return (ImageUrisModel) getChild("HtmlImageUrisFooter");
    }

    // 1 selects the header images, 2 the footer images; falls back to the body images
    public ImageUrisModel getImageUris(int i) {
        // For example, i = 1 with no header images falls back to the body images, and any value
        // other than 1 or 2 always gives the body images.
        ImageUrisModel htmlImageUrisHeader = i == 1 ? getHtmlImageUrisHeader() : i == 2 ? getHtmlImageUrisFooter() : null;
        return htmlImageUrisHeader == null ? getHtmlImageUris() : htmlImageUrisHeader;
    }

    public void setThemeNode(XmlNode xmlNode) {
        putChild("theme", xmlNode);
    }

    public Theme getTheme() {
        // Returns null when no theme is stored; otherwise the stored node is cast to Theme.
        return ((XmlNode) getChild("theme")) != null ? (Theme) getChild("theme") : null;
    }
}
