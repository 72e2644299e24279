/*
 * Keeps a package's parsed parts as named children, each under a fixed key. Every setter accepts
 * any ElementNode, but the matching getter casts to one class: PartName, WorkbookRelationships,
 * TextContainer, Theme, Styles or Workbook. A node of another class stored under that key makes
 * the getter throw ClassCastException. Setting a key again replaces the earlier part.
 */
package com.quaviza.opc;

import com.quaviza.drawing.color.Theme;
import com.quaviza.text.rich.TextContainer;
import com.quaviza.spreadsheet.style.Styles;
import com.quaviza.worksheet.Workbook;

public class PartRegistry extends ElementNode
{
    public void setRootRelationship(ElementNode rootRels)
    {
        putChild("TAG_Key_RootRelationShip", rootRels);
    }

    /**
     * The getter casts to PartName, so it only succeeds if setRootRelationship was given a
     * PartName.
     */
    public PartName getRootRelationship()
    {
        ElementNode node = getChild("TAG_Key_RootRelationShip");
        return node != null ? (PartName) node : null;
    }

    public void setWorkbookRelationship(ElementNode wbRels)
    {
        putChild("TAG_Key_WorkBook_RelationShip", wbRels);
    }

    public WorkbookRelationships getWorkbookRelationship()
    {
        ElementNode node = getChild("TAG_Key_WorkBook_RelationShip");
        return node != null ? (WorkbookRelationships) node : null;
    }

    public void setSharedStrings(ElementNode wbRels)
    {
        putChild("TAG_Key_SharedStrings", wbRels);
    }

    public TextContainer getSharedStrings()
    {
        ElementNode node = getChild("TAG_Key_SharedStrings");
        return node != null ? (TextContainer) node : null;
    }

    public void setTheme(ElementNode theme)
    {
        putChild("TAG_Key_Theme", theme);
    }

    public Theme getTheme()
    {
        ElementNode node = getChild("TAG_Key_Theme");
        return node != null ? (Theme) node : null;
    }

    public void setStyles(ElementNode styles)
    {
        putChild("TAG_Key_Styles", styles);
    }

    public Styles getStyles()
    {
        ElementNode node = getChild("TAG_Key_Styles");
        return node != null ? (Styles) node : null;
    }

    public void setWorkbook(ElementNode node)
    {
        putChild("TAG_Key_WorkBook", node);
    }

    public Workbook getWorkbook()
    {
        ElementNode node = getChild("TAG_Key_WorkBook");
        return node != null ? (Workbook) node : null;
    }

    /**
     * The image map is a plain ElementNode whose attributes map keys to string values.
     */
    public ElementNode getImageMap()
    {
        return getChild("TAG_Key_ImageMap");
    }

    public void setImageMap(ElementNode imageMap)
    {
        putChild("TAG_Key_ImageMap", imageMap);
    }

    public String getImageMapValue(String key)
    {
        // Returns null when no image map exists yet or the key is absent.
        String result = null;
        ElementNode imageMap = getImageMap();
        if (imageMap != null)
        {
            result = imageMap.getAttribute(key);
        }
        return result;
    }

    public void putImageMapEntry(String key, String val)
    {
        // Creates and registers the image map on first use, so callers need not call setImageMap
        // beforehand.
        ElementNode imageMap = getImageMap();
        if (imageMap == null)
        {
            imageMap = new ElementNode();
            setImageMap(imageMap);
        }
        imageMap.putAttribute(key, val);
    }
}
