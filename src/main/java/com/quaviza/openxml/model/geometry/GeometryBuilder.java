/*
 * Evaluates shape guides for one box and turns path values into box coordinates. build fills the
 * guide table in a fixed order: built-in guides, then the definition's avLst, the shape's avLst
 * and gdLst. It then stores the pathLst and derives outputRect. Call build before toX, toY or
 * toAngle, because those methods resolve guide names only against the table from the last build.
 */
package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Evaluates the guides of a geometry definition for one shape box (in EMU) and resolves the
 * coordinates of its paths against them. The shape's own avLst overrides the definition's adjust
 * values of the same name. outputRect is the text rectangle of the definition.
 */
public class GeometryBuilder {
	/**
	 * Replaced on every build that has a definition; build with a null definition leaves it as it
	 * was.
	 */
	public GeometryRect outputRect = new GeometryRect();
	public float scaleY = 1.0f;
	private final GeometryRect rect;
	/**
	 * Guide name to value. Each later put overwrites an earlier one of the same name, which is how
	 * overrides take effect.
	 */
	private final Map<String, Double> guides = new HashMap<String, Double>();
	/**
	 * Null until a build finds a pathLst that is a PathList.
	 */
	private PathList pathList = null;

	public GeometryBuilder(GeometryRect rect) {
		this.rect = rect;
	}

	public GeometryBuilder(GeometryRect rect, float scaleY) {
		this.rect = rect;
		this.scaleY = scaleY;
	}

	public PathList getPathList() {
		return pathList;
	}

	public void build(GeometryDefinition definition, AdjustList adjustList) {
		double w = rect.getWidth();
		double h = rect.getHeight();
		// Clears the guides of any earlier build so that no stale guide leaks into this shape.
		guides.clear();
		putBuiltins(w, h);
		// With no definition only the built-ins exist, and pathList and outputRect stay as before.
		if (definition == null)
			return;
		XmlNode defaults = definition.getChild("avLst");
		evaluate(defaults);
		// The shape's avLst is evaluated after the defaults, so an adjust value with the same name
		// replaces the default.
		evaluate(adjustList);
		// gdLst is evaluated last and in order, so each guide can use adjust values and the guides
		// before it.
		evaluate(definition.getChild("gdLst"));
		XmlNode paths = definition.getChild("pathLst");
		// A pathLst of another node type leaves pathList null.
		pathList = paths instanceof PathList ? (PathList) paths : null;
		XmlNode textRect = definition.getChild("rect");
		outputRect = new GeometryRect();
		// Missing text-rect sides fall back to the full box; for example, with no r attribute the
		// right edge is w.
		if (textRect != null) {
			outputRect.left = value(textRect.getAttribute("l"), 0);
			outputRect.top = value(textRect.getAttribute("t"), 0);
			outputRect.right = value(textRect.getAttribute("r"), w);
			outputRect.bottom = value(textRect.getAttribute("b"), h);
		} else {
			outputRect.right = w;
			outputRect.bottom = h;
		}
	}

	/**
	 * x in EMU of the box; a path with its own width is scaled onto the box width.
	 */
	public double toX(String s, long pathWidth) {
		double v = value(s, 0);
		// For example, a box 43200 wide with pathWidth 21600 maps x 10800 to 21600. A pathWidth of
		// 0 leaves values unscaled.
		return pathWidth > 0 ? v * rect.getWidth() / pathWidth : v;
	}

	public double toY(String s, long pathHeight) {
		double v = value(s, 0);
		return pathHeight > 0 ? v * rect.getHeight() / pathHeight : v;
	}

	/**
	 * Angles stay in 60000ths of a degree.
	 */
	public double toAngle(String s) {
		return value(s, 0);
	}

	private void putBuiltins(double w, double h) {
		// For example, with w=200 and h=100: ss=100, ls=200, hc=100, vc=50 and wd4=50.
		double ss = Math.min(w, h);
		guides.put("w", w);
		guides.put("h", h);
		guides.put("l", 0.0);
		guides.put("t", 0.0);
		guides.put("r", w);
		guides.put("b", h);
		guides.put("hc", w / 2);
		guides.put("vc", h / 2);
		guides.put("ss", ss);
		guides.put("ls", Math.max(w, h));
		// Each divisor n yields wd, hd and ssd guides; for example, ssd2 is half the shorter side.
		int[] parts = {2, 3, 4, 5, 6, 8, 10, 12, 16, 32};
		for (int n : parts) {
			guides.put("wd" + n, w / n);
			guides.put("hd" + n, h / n);
			guides.put("ssd" + n, ss / n);
		}
		// Angle constants in 60000ths of a degree: cd4 is 5400000/60000 = 90 degrees and cd2 is
		// 180 degrees.
		guides.put("cd2", 10800000.0);
		guides.put("cd4", 5400000.0);
		guides.put("cd8", 2700000.0);
		guides.put("3cd4", 16200000.0);
		guides.put("3cd8", 8100000.0);
		guides.put("5cd8", 13500000.0);
		guides.put("7cd8", 18900000.0);
	}

	private void evaluate(XmlNode list) {
		if (list == null || list.childList == null)
			return;
		// Every child must be an XmlNode, otherwise the cast throws.
		for (Object o : list.childList) {
			XmlNode gd = (XmlNode) o;
			String name = gd.getAttribute("name");
			String fmla = gd.getAttribute("fmla");
			// An entry without a name or fmla is skipped silently.
			if (name != null && fmla != null) {
				guides.put(name, formula(fmla));
			}
		}
	}

	/**
	 * A guide name, a number, or def when s is null or unknown.
	 */
	private double value(String s, double def) {
		if (s == null)
			return def;
		// Guide names are tried before numbers, so a name shadows a numeric reading of the same
		// text.
		Double g = guides.get(s);
		if (g != null)
			return g;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static double angle(double a) {
		return Math.toRadians(a / 60000.0);
	}

	/**
	 * A formula is an operator followed by up to three operands, split on whitespace. Missing or
	 * unresolvable operands count as 0.
	 */
	private double formula(String fmla) {
		String[] p = fmla.trim().split("\\s+");
		double x = p.length > 1 ? value(p[1], 0) : 0;
		double y = p.length > 2 ? value(p[2], 0) : 0;
		double z = p.length > 3 ? value(p[3], 0) : 0;
		String op = p[0];
		if (op.equals("val"))
			return x;
		if (op.equals("*/"))
			return z == 0 ? 0 : x * y / z;
		if (op.equals("+-"))
			return x + y - z;
		if (op.equals("+/"))
			return z == 0 ? 0 : (x + y) / z;
		// The condition is true only when x is strictly positive.
		if (op.equals("?:"))
			return x > 0 ? y : z;
		if (op.equals("abs"))
			return Math.abs(x);
		// The result is in 60000ths of a degree; for example, x=1 and y=1 give 45 degrees, which
		// is 2700000.
		if (op.equals("at2"))
			return Math.toDegrees(Math.atan2(y, x)) * 60000.0;
		// cat2 and sat2 scale x by the cosine or sine of the angle from y to z.
		if (op.equals("cat2"))
			return x * Math.cos(Math.atan2(z, y));
		if (op.equals("cos"))
			return x * Math.cos(angle(y));
		if (op.equals("max"))
			return Math.max(x, y);
		if (op.equals("min"))
			return Math.min(x, y);
		// mod is the length of the vector (x, y, z).
		if (op.equals("mod"))
			return Math.sqrt(x * x + y * y + z * z);
		// pin clamps y to the range x..z; for example, "pin 0 60000 50000" gives 50000.
		if (op.equals("pin"))
			return y < x ? x : (y > z ? z : y);
		if (op.equals("sat2"))
			return x * Math.sin(Math.atan2(z, y));
		if (op.equals("sin"))
			return x * Math.sin(angle(y));
		if (op.equals("sqrt"))
			return Math.sqrt(x);
		if (op.equals("tan"))
			return x * Math.tan(angle(y));
		// An unknown operator yields its first operand.
		return x;
	}
}
