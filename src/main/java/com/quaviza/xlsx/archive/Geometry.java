/*
 * Builds a geometry's node tree in code. Each method finds or creates its named list child and
 * then adds to it, so callers never need to create avLst, gdLst or pathLst first.
 */
package com.quaviza.xlsx.archive;

import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.format.drawing.shape.AdjustList;
import com.quaviza.format.drawing.shape.PathBuilder;

/**
 * A shape geometry: its adjust values (avLst), guide formulas (gdLst) and paths (pathLst).
 */
public class Geometry extends XmlNode {

    public PathBuilder createPath(String width, String height, String fill, String stroke) {
        PathBuilder path = new PathBuilder(width, height, fill, stroke);
        XmlNode paths = getChild("pathLst");
        if (paths == null) {
            paths = new XmlNode();
            paths.name = "pathLst";
            putChild("pathLst", paths);
        }
        // Returned so the caller can add path commands to it.
        paths.addChild(path);
        return path;
    }

    public void putAdjustValue(String name, String value) {
        XmlNode list = getChild("avLst");
        if (list == null) {
            list = new AdjustList();
            putChild("avLst", list);
        }
        // Adjust values are stored as attributes on the AdjustList, not as gd children.
        list.setAttribute(name, value);
    }

    public void putFormula(String name, String formula) {
        XmlNode list = getChild("gdLst");
        if (list == null) {
            list = new XmlNode();
            list.name = "gdLst";
            putChild("gdLst", list);
        }
        XmlNode guide = new XmlNode();
        guide.name = "gd";
        guide.setAttribute("name", name);
        guide.setAttribute("fmla", formula);
        // Guides are appended in call order, and ShapeLayout evaluates them in that order, so a
        // formula can only refer to guides added before it.
        list.addChild(guide);
    }
}
