/*
 * Maps keys to Relationship children and returns each child's "Key_Path" attribute. The styles,
 * shared strings and theme getters use the same key strings as PartRegistry. Any child looked up
 * must be a Relationship, or the cast throws.
 */
package com.quaviza.opc;

public class WorkbookRelationships extends ElementNode
{
    public String getPartPath(String key)
    {
        ElementNode node = getChild(key);
        return node != null ? ((Relationship) node).getPath() : null;
    }

    public String getStylesPath()
    {
        ElementNode node = getChild("TAG_Key_Styles");
        return node != null ? ((Relationship) node).getPath() : null;
    }

    public String getSharedStringsPath()
    {
        ElementNode node = getChild("TAG_Key_SharedStrings");
        return node != null ? ((Relationship) node).getPath() : null;
    }

    public String getThemePath()
    {
        ElementNode node = getChild("TAG_Key_Theme");
        return node != null ? ((Relationship) node).getPath() : null;
    }
}
