/*
 * Lays out one geometry for a shape box. applyGeometry rebuilds the guide map from built-in
 * values, adjust values and guide formulas, then reads the path list and the text rectangle.
 * resolveX, resolveY and resolveAngle then turn path attributes into numbers against that map.
 * Guide names and plain numbers share one lookup through value, so a path coordinate may be
 * either. Before applyGeometry the map is empty and every name falls back to its default.
 */
package com.quaviza.xlsx.archive;

import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.core2.model.geometry.AdjustValues;
import com.quaviza.core2.model.geometry.PathList;
import com.quaviza.core2.model.geometry.Rect;

import java.util.HashMap;
import java.util.Map;

/**
 * Evaluates the guides of a geometry for one shape box (in EMU) and resolves the coordinates of its
 * paths against them. The shape's own avLst overrides the geometry's adjust values of the same
 * name. textBounds is the geometry's text rectangle, relative to the box.
 */
public class ShapeLayout {
    /**
     * Covers the whole box until a geometry replaces it.
     */
    public Rect textBounds = new Rect();
    public double width;
    public double height;
    public float scale = 1.0f;
    /**
     * Maps each guide name to its value; a later put with the same name overwrites the earlier
     * one.
     */
    private final Map guides = new HashMap();
    private PathList pathList = null;

    public ShapeLayout(Rect bounds) {
        this.width = bounds.width();
        this.height = bounds.height();
        this.textBounds.right = width;
        this.textBounds.bottom = height;
    }

    public ShapeLayout(Rect bounds, float scale) {
        this(bounds);
        this.scale = scale;
    }

    public PathList getPathList() {
        return pathList;
    }

    public void applyGeometry(Geometry geometry, AdjustValues adjustValues) {
        // Cleared so guides from a previous geometry cannot leak into this one.
        guides.clear();
        putBuiltins(width, height);
        // With no geometry, the path list and text bounds keep their earlier values.
        if (geometry == null) {
            return;
        }
        // Order matters: the shape's adjust values overwrite the geometry defaults, and the guide
        // formulas that follow can read both.
        evaluate(geometry.getChild("avLst"));
        evaluate(adjustValues);
        evaluate(geometry.getChild("gdLst"));
        XmlNode paths = geometry.getChild("pathLst");
        // A pathLst of any other node type gives no paths.
        pathList = paths instanceof PathList ? (PathList) paths : null;
        XmlNode rect = geometry.getChild("rect");
        textBounds = new Rect();
        // Each side may name a guide; a missing rect or side falls back to the full box.
        textBounds.left = value(rect != null ? rect.getAttribute("l") : null, 0);
        textBounds.top = value(rect != null ? rect.getAttribute("t") : null, 0);
        textBounds.right = value(rect != null ? rect.getAttribute("r") : null, width);
        textBounds.bottom = value(rect != null ? rect.getAttribute("b") : null, height);
    }

    /**
     * x in EMU of the box; a path with a coordinate size of its own is scaled onto the box width.
     */
    public double resolveX(String s, long pathWidth) {
        double v = value(s, 0);
        // Example: x = 10800 in a path 21600 wide on a box 914400 wide gives 457200.
        return pathWidth > 0 ? v * width / pathWidth : v;
    }

    public double resolveY(String s, long pathHeight) {
        double v = value(s, 0);
        return pathHeight > 0 ? v * height / pathHeight : v;
    }

    public double resolveAngle(String s) {
        return value(s, 0);
    }

    private void putBuiltins(double w, double h) {
        // The short side, used by ss and its divisions.
        double ss = Math.min(w, h);
        guides.put("w", Double.valueOf(w));
        guides.put("h", Double.valueOf(h));
        guides.put("l", Double.valueOf(0));
        guides.put("t", Double.valueOf(0));
        guides.put("r", Double.valueOf(w));
        guides.put("b", Double.valueOf(h));
        guides.put("hc", Double.valueOf(w / 2));
        guides.put("vc", Double.valueOf(h / 2));
        guides.put("ss", Double.valueOf(ss));
        guides.put("ls", Double.valueOf(Math.max(w, h)));
        // Adds names such as wd2, hd4 and ssd8, each the side divided by that number.
        int[] parts = {2, 3, 4, 5, 6, 8, 10, 12, 16, 32};
        for (int i = 0; i < parts.length; i++) {
            guides.put("wd" + parts[i], Double.valueOf(w / parts[i]));
            guides.put("hd" + parts[i], Double.valueOf(h / parts[i]));
            guides.put("ssd" + parts[i], Double.valueOf(ss / parts[i]));
        }
        // Angles are in 60000ths of a degree, so cd2 is 180 degrees and cd4 is 90.
        guides.put("cd2", Double.valueOf(10800000));
        guides.put("cd4", Double.valueOf(5400000));
        guides.put("cd8", Double.valueOf(2700000));
        guides.put("3cd4", Double.valueOf(16200000));
        guides.put("3cd8", Double.valueOf(8100000));
        guides.put("5cd8", Double.valueOf(13500000));
        guides.put("7cd8", Double.valueOf(18900000));
    }

    private void evaluate(XmlNode list) {
        if (list == null || list.childList == null) {
            return;
        }
        for (int i = 0; i < list.childList.size(); i++) {
            XmlNode gd = list.getChildAt(i);
            String name = gd.getAttribute("name");
            String fmla = gd.getAttribute("fmla");
            // Entries missing either attribute are skipped. Each formula sees only guides put
            // before it, so a name defined later reads as 0.
            if (name != null && fmla != null) {
                guides.put(name, Double.valueOf(formula(fmla)));
            }
        }
    }

    /**
     * A guide name, a number, or def when s is null or neither.
     */
    private double value(String s, double def) {
        if (s == null) {
            return def;
        }
        Double g = (Double) guides.get(s);
        if (g != null) {
            return g.doubleValue();
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double angle(double a) {
        return Math.toRadians(a / 60000.0);
    }

    private double formula(String fmla) {
        // The operator comes first, then up to three arguments split on whitespace; missing or
        // unknown arguments count as 0.
        String[] p = fmla.trim().split("\\s+");
        double x = p.length > 1 ? value(p[1], 0) : 0;
        double y = p.length > 2 ? value(p[2], 0) : 0;
        double z = p.length > 3 ? value(p[3], 0) : 0;
        String op = p[0];
        if (op.equals("val")) {
            return x;
        } else if (op.equals("*/")) {
            return z == 0 ? 0 : x * y / z;
        } else if (op.equals("+-")) {
            return x + y - z;
        } else if (op.equals("+/")) {
            return z == 0 ? 0 : (x + y) / z;
        } else if (op.equals("?:")) {
            return x > 0 ? y : z;
        } else if (op.equals("abs")) {
            return Math.abs(x);
        } else if (op.equals("at2")) {
            // The result is an angle in 60000ths of a degree, the same unit the trigonometric
            // operators read through angle.
            return Math.toDegrees(Math.atan2(y, x)) * 60000.0;
        } else if (op.equals("cat2")) {
            return x * Math.cos(Math.atan2(z, y));
        } else if (op.equals("cos")) {
            return x * Math.cos(angle(y));
        } else if (op.equals("max")) {
            return Math.max(x, y);
        } else if (op.equals("min")) {
            return Math.min(x, y);
        } else if (op.equals("mod")) {
            // Length of the vector (x, y, z).
            return Math.sqrt(x * x + y * y + z * z);
        } else if (op.equals("pin")) {
            // Clamps y into the range x to z; for example, "pin 0 60000 50000" gives 50000.
            return y < x ? x : (y > z ? z : y);
        } else if (op.equals("sat2")) {
            return x * Math.sin(Math.atan2(z, y));
        } else if (op.equals("sin")) {
            return x * Math.sin(angle(y));
        } else if (op.equals("sqrt")) {
            return Math.sqrt(x);
        } else if (op.equals("tan")) {
            return x * Math.tan(angle(y));
        }
        // Unknown operators return their first argument.
        return x;
    }
}
