/*
 * Typed accessors over a node that holds cSld and clrMapOvr children; SlideRef returns its
 * sldLayout child as this type. The shape lookups walk cSld/spTree in child order and consider
 * only children named sp. They return the first AutoShape whose placeholder attributes match,
 * using the same rules as Slide. Every getter returns null when any node on its path is absent.
 */
package com.quaviza.ooxml.slidemgr;

import com.quaviza.drawing.shape.AutoShape;
import com.quaviza.drawing.shape.Background;
import com.quaviza.drawing.shape.SlideCommonData;
import com.quaviza.drawing.shape.ShapeTree;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slide.ColorMap;

import java.util.Iterator;

public class SlideContent extends XmlNode {

	/**
	 * Returns null both when clrMapOvr is absent and when it lacks overrideClrMapping, so the
	 * caller sees the two cases the same way.
	 */
	public ColorMap getClrMapOverride() {
		XmlNode node = getChild("clrMapOvr");
		if (node != null) {
			node = node.getChild("overrideClrMapping");
			if (node != null) {
				return (ColorMap) node;
			}
		}
		return null;
	}

	/**
	 * Returns the first sp, in spTree child order, whose placeholder type equals type ignoring
	 * case. A shape with no placeholder type never matches.
	 */
	public XmlNode findShapeByName(String type) {
		SlideCommonData slide = getCommonSlide();
		if (slide != null) {
			XmlNode node = slide.getChild("spTree");
			if (node != null && node.childList != null) {
				XmlNode child;
				String phtype;
				Iterator<XmlNode> itr = node.childList.iterator();
				while (itr.hasNext()) {
					child = itr.next();
					if (child == null || child.name == null || !child.name.equalsIgnoreCase("sp"))
						continue;

					phtype = ((AutoShape) child).getPlaceholderType();
					if (phtype != null && phtype.equalsIgnoreCase(type)) {
						return child;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The index must match; type narrows the match only when both the argument and the shape have
	 * one. Example: findShape("1", null) returns the first sp with idx 1, whatever its type.
	 */
	public XmlNode findShape(String idx, String type) {
		SlideCommonData slide = getCommonSlide();
		if (slide != null) {
			XmlNode node = slide.getChild("spTree");
			if (node != null && node.childList != null) {
				XmlNode child;
				String phidx;
				String phtype;
				Iterator<XmlNode> itr = node.childList.iterator();
				while (itr.hasNext()) {
					child = itr.next();
					if (child == null || child.name == null || !child.name.equalsIgnoreCase("sp"))
						continue;

					AutoShape shape = (AutoShape)child;
					phidx = shape.getPlaceholderIndex();
					phtype = shape.getPlaceholderType();
					// a missing type on either side matches any type
					if (phidx != null && phidx.equalsIgnoreCase(idx) &&
							(type == null || phtype == null || phtype.equalsIgnoreCase(type))) {
						return child;
					}
				}
			}
		}
		return null;
	}

	public Background getBackgroundFill() {
		SlideCommonData child = getCommonSlide();
		return (child != null ? child.getBackground() : null);
	}
	
	/**
	 * Returns cSld's controls; the background node comes from getBackgroundFill.
	 */
	public XmlNode getBackground() {
		SlideCommonData child = getCommonSlide();
		return (child != null ? child.getControls() : null);
	}

	public SlideCommonData getCommonSlide() {
		XmlNode node = getChild("cSld");
		return (node != null ? (SlideCommonData)node : null);
	}

	public ShapeTree getShapeTree() {
		SlideCommonData child = getCommonSlide();
		if (child != null) {
			XmlNode node = child.getChild("spTree");
			if (node != null) {
				return (ShapeTree)node;
			}
		}
		return null;
	}

}
