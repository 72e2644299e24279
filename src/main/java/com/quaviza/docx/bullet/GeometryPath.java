package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Commands are appended as children in call order, so the order of calls is the drawing order of
 * the path.
 */
public class GeometryPath extends ElementNode {

    /**
     * Child of PathList.
     * Contains commands: close, moveTo, lnTo etc.
     */
    public GeometryPath() {
    }

    /**
    * Returns the path width from the w attribute, or 0.
    */
    public long getWidth() {
        // An absent or unparseable "w" yields 0, the same as an explicit "0". For example, "1.5"
        // or a value beyond long range makes parsing fail and gives 0.
        long val = 0;
        String attVal = getAttribute("w");
        if(attVal != null) {
            try {
                val = Long.parseLong(attVal);
            }catch(NumberFormatException nfe) {
                // return 0
            }
        }
        return val;
    }

    /**
    * Returns the path height from the h attribute, or 0.
    */
    public long getHeight() {
        // Same rule as getWidth. Absent, decimal or out-of-range "h" values give 0.
        long val = 0;
        String attVal = getAttribute("h");
        if(attVal != null) {
            try {
                val = Long.parseLong(attVal);
            }catch(NumberFormatException nfe) {
                // return 0
            }
        }
        return val;
    }

    /** Returns the fill attribute, or "norm" if absent. */
    public String getFill() {
        // "norm" is used only when the attribute is absent. Any other stored value is returned as
        // stored, without checking.
        String val = getAttribute("fill");
        if(val == null) {
            val = "norm";
        }
        return val;
    }

    /** Returns true unless the stroke attribute is "0" or "false". */
    public boolean isStroke() {
        // Only "false" or "0", in any case, turn stroking off. Values such as "no" or an empty
        // string still stroke.
        boolean stroke =true;
        String attVal =getAttribute("stroke");
        if(attVal != null) {
            if( attVal.equalsIgnoreCase("false")
                || attVal.equalsIgnoreCase("0")) {
                stroke =false;
            }
        }
        return stroke;
    }

    /**
    * Adds a close path child (close element) to signal
    * that the path forms a closed shape boundary.
    */
    public void close() {
        ClosePath closePath = new ClosePath();
        closePath.name ="close";
        addChild(closePath);
    }

    /**
    * Adds a moveTo child holding one path point with the
    * x and y coordinates, starting a new subpath at (x, y).
    */
    public void moveTo(String x, String y) {
        // A null coordinate drops the whole command silently. No partial point is added.
        if(x != null && y != null) {
            MoveToPoint moveTo = new MoveToPoint();
            moveTo.name ="moveTo";
            PathPoint point = new PathPoint();
            point.putAttribute("x", x);
            point.putAttribute("y", y);
            moveTo.addChild(point);
            addChild(moveTo);
        }
    }

    /**
    * Adds a lnTo child holding one path point with the
    * x and y coordinates, drawing a straight line from the
    * current point to (x, y).
    */
    public void lineTo(String x, String y) {
        if(x != null && y != null) {
            LineToPoint lineTo = new LineToPoint();
            lineTo.name ="lnTo";
            PathPoint point = new PathPoint();
            point.putAttribute("x", x);
            point.putAttribute("y", y);
            lineTo.addChild(point);
            addChild(lineTo);
        }
    }

    /**
    * Adds an arcTo child (ArcAdjust element) with four
    * string attributes (wR, hR, stAng, swAng) defining the
    * arc radius and angular sweep.
    */
    public void arcTo(String wR, String hR, String stAng, String swAng) {
        // All four values are required. They are stored as given, without parsing or range checks.
        if(wR != null && hR != null && stAng != null && swAng != null) {
            ArcAdjust arc = new ArcAdjust();
            arc.name ="arcTo";
            arc.putAttribute("wR", wR);
            arc.putAttribute("hR", hR);
            arc.putAttribute("stAng", stAng);
            arc.putAttribute("swAng", swAng);
            addChild(arc);
        }
    }

    /**
    * Adds an eclipseArc child (ArcPoints element) with four
    * point children built from the eight coordinates.
    * Sets the filled flag on the ArcPoints.
    */
    public void eclipseArc(String x1, String y1, String x2, String y2, String x3, String y3, String x4, String y4, boolean filled ) {
        if( x1 != null && y1 != null 
            && x2 != null && y2 != null
            && x3 != null && y3 != null
            && x4 != null && y4 != null) {
            ArcPoints eclipseArc = new ArcPoints();
            eclipseArc.name ="eclipseArc";
            // Only filled is set here; stroked stays at its default false.
            eclipseArc.filled =filled;
            PathPoint p1 = new PathPoint();
            p1.putAttribute("x", x1);
            p1.putAttribute("y", y1);
            PathPoint p2 = new PathPoint();
            p2.putAttribute("x", x2);
            p2.putAttribute("y", y2);
            PathPoint p3 = new PathPoint();
            p3.putAttribute("x", x3);
            p3.putAttribute("y", y3);
            PathPoint p4 = new PathPoint();
            p4.putAttribute("x", x4);
            p4.putAttribute("y", y4);
            // Added in argument order, so ArcPoints index 0 is (x1,y1) and index 3 is (x4,y4).
            eclipseArc.addChild(p1);
            eclipseArc.addChild(p2);
            eclipseArc.addChild(p3);
            eclipseArc.addChild(p4);
            addChild(eclipseArc);
        }
    }

    /**
    * Adds a quadBezTo child (QuadPoints element) with two
    * points defining a quadratic Bezier curve with one
    * control point and one end point.
    */
    public void quadBezTo(String x1, String y1, String x2, String y2) {
        if( x1 != null && y1 != null 
            && x2 != null && y2 != null) {
            QuadPoints quadBezier = new QuadPoints();
            quadBezier.name ="quadBezTo";
            PathPoint p1 = new PathPoint();
            p1.putAttribute("x", x1);
            p1.putAttribute("y", y1);
            quadBezier.addChild(p1);
            PathPoint p2 = new PathPoint();
            p2.putAttribute("x", x2);
            p2.putAttribute("y", y2);
            quadBezier.addChild(p2);
            addChild(quadBezier);
        }
    }

    /**
    * Adds a cubicBezTo child (CubicPoints element) with three
    * points defining a cubic Bezier curve with two control
    * points (x1,y1) and (x2,y2) and an end point (x3,y3).
    */
    public void cubicBezTo(String x1, String y1, String x2, String y2, String x3, String y3) {
        if( x1 != null && y1 != null 
            && x2 != null && y2 != null
            && x3 != null && y3 != null) {
            // CubicPoints getters read by index, so they rely on p1, p2, p3 being added in this
            // order.
            CubicPoints cubicBezier = new CubicPoints();
            cubicBezier.name ="cubicBezTo";
            PathPoint p1 = new PathPoint();
            p1.putAttribute("x", x1);
            p1.putAttribute("y", y1);
            cubicBezier.addChild(p1);
            PathPoint p2= new PathPoint();
            p2.putAttribute("x", x2);
            p2.putAttribute("y", y2);
            cubicBezier.addChild(p2);
            PathPoint p3 = new PathPoint();
            p3.putAttribute("x", x3);
            p3.putAttribute("y", y3);
            cubicBezier.addChild(p3);
            addChild(cubicBezier);
        }
    }
}
