/*
 * Builds and reads the children of a shape geometry element, each stored under its own name. The
 * getOrCreate methods add a list child on first use and reuse it afterwards, so the add methods
 * can be called in any order without making duplicate lists. Null arguments are rejected before
 * any child is created. Paths are handed back attached, so segments added to them later land
 * inside pathLst.
 */
package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Shape geometry element.
 * <p>
 * Contains adjustment values (avLst), guide list (gdLst),
 * shape rect (rect), and path list (pathLst) child elements.
 * Providing convenience methods to query and modify these
 * child elements and their attributes.
 * <p>
 * To build geometry path segments, call getPathList() or
 * getOrCreatePathList() to obtain the PathList, then addPath()
 * to create a GeometryPath, and moveTo()/lineTo()/arcTo()/
 * close() on the GeometryPath to build path segments.
 */
public class ShapeGeometry extends ElementNode {

    public ShapeGeometry() {
    }

    /**
    * Returns the adjust values child (avLst element), or
    * null if absent. Use addAdjustValue() to create and
    * append adjustment guide entries.
    */
    public AdjustValueList getAdjustValues() {
        ElementNode child = getChild("avLst");
        // The cast assumes that any child stored under "avLst" is an AdjustValueList; any other
        // ElementNode there makes it throw ClassCastException.
        return child != null ? (AdjustValueList)child : null;
    }

    /**
     * Returns the adjust values child (avLst element),
     * creating and appending a new avLst child if absent.
     */
    public AdjustValueList getOrCreateAdjustValues() {
        // An existing avLst is reused, so repeated calls never add a second avLst child.
        AdjustValueList avLst = getAdjustValues();
        if(avLst == null) {
            avLst = new AdjustValueList();
            // Stored under "avLst", so the next getAdjustValues call finds this same instance.
            putChild("avLst", avLst);
        }
        return avLst;
    }

    /**
    * Returns the guide list child (gdLst element), or null
    * if absent. Use addGuide() to create and append guide
    * entries.
    */
    public GuideList getGuideList() {
        ElementNode child = getChild("gdLst");
        return child != null ? (GuideList)child : null;
    }

    /**
     * Returns the guide list child (gdLst element),
     * creating and appending a new gdLst child if absent.
     */
    public GuideList getOrCreateGuideList() {
        GuideList gdLst = getGuideList();
        if(gdLst == null) {
            gdLst = new GuideList();
            putChild("gdLst", gdLst);
        }
        return gdLst;
    }

    /**
     * Appends an adjust value guide entry to the avLst
     * child. Ignores null name or fmla.
     */
    public void addAdjustValue(String name, String fmla) {
        // Checked before getOrCreateAdjustValues, so rejected input is dropped and leaves no empty
        // avLst behind.
        if(name == null || fmla == null) {
            return;
        }
        AdjustValueList avLst = getOrCreateAdjustValues();
        // The same GuideFormula type carries both adjust values and guides, and getFormulaByName
        // matches on its name attribute.
        GuideFormula gd = new GuideFormula();
        gd.putAttribute("name", name);
        gd.putAttribute("fmla", fmla);
        // Entries append in call order and duplicate names are kept.
        // AdjustValueList.getFormulaByName returns the first match.
        avLst.addChild(gd);
    }

    /**
     * Appends a guide entry to the gdLst child.
     * Ignores null name or fmla.
     */
    public void addGuide(String name, String fmla) {
        // Checked before getOrCreateGuideList, so a partial guide is dropped and no empty gdLst is
        // created.
        if(name == null || fmla == null) {
            return;
        }
        GuideList gdLst = getOrCreateGuideList();
        GuideFormula gd = new GuideFormula();
        gd.putAttribute("name", name);
        gd.putAttribute("fmla", fmla);
        // As with adjust values, guides are appended in call order and duplicate names are kept.
        gdLst.addChild(gd);
    }

    /**
    * Returns the shape rect child, or null if absent.
    */
    public RectGuide getRect() {
        ElementNode child = getChild("rect");
        // The same cast rule applies here: the rect child must be a RectGuide.
        return child != null ? (RectGuide)child : null;
    }

    /**
     * Sets the shape rect child with the given guide names.
     * Ignores null l, t, r, or b.
     */
    public void setRect(String l, String t, String r, String b) {
        // All four edges are required. If any is null, the method returns early and any existing
        // rect is left untouched.
        if(l == null || r == null || t == null || b == null) {
            return;
        }
        // A new RectGuide is built on every call instead of editing the existing one.
        RectGuide rect = new RectGuide();
        // Each edge is stored exactly as given, with no check that it names a defined guide.
        rect.putAttribute("l", l);
        rect.putAttribute("r", r);
        rect.putAttribute("t", t);
        rect.putAttribute("b", b);
        // Stored under "rect", the name getRect looks it up by.
        putChild("rect", rect);
    }

    /**
    * Returns the path list child (pathLst element), or null
    * if absent. Use addPath() to create and append paths.
    */
    public PathList getPathList() {
        ElementNode child = getChild("pathLst");
        return child != null ? (PathList)child : null;
    }

    /**
     * Returns the path list child (pathLst element),
     * creating and appending a new pathLst child if absent.
     */
    public PathList getOrCreatePathList() {
        PathList pathList = getPathList();
        if(pathList == null) {
            pathList = new PathList();
            // Created only when absent, so paths from earlier addPath calls stay in the same list.
            putChild("pathLst", pathList);
        }
        return pathList;
    }

    /**
     * Appends a new GeometryPath child to the pathLst child,
     * creating the pathLst child if absent. Sets the w, h,
     * fill and stroke attributes that are non-null. Path
     * segments are added through the returned GeometryPath.
     */
    public GeometryPath addPath(String w, String h, String fill, String stroke) {
        // The path is created and appended even when all four arguments are null, giving an
        // attribute-free path.
        PathList pathList = getOrCreatePathList();
        GeometryPath path = new GeometryPath();
        if(w != null) {
            path.putAttribute("w", w);;
        }
        if(h != null) {
            path.putAttribute("h", h);;
        }
        if(fill != null) {
            path.putAttribute("fill", fill);;
        }
        if(stroke != null) {
            path.putAttribute("stroke", stroke);;
        }
        // Paths keep call order within pathLst.
        pathList.addChild(path);
        // The path is already attached to pathLst when it is returned, so segments added through
        // it appear in the geometry.
        return path;
    }
}
