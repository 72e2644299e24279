/*
 * Typed accessors over a slide node. Most of them go through the cSld child, as SlideCommonData,
 * and its spTree child, while txStyles and clrMap are read directly. The shape searches walk
 * spTree's children in order and consider only those named sp, ignoring case. They cast each one
 * to AutoShape and return the first whose placeholder attributes match. Every getter returns null
 * when a node on its path is absent, and the casts assume the children were built as the matching
 * subclasses.
 */
package com.quaviza.ooxml.slide;

import com.quaviza.drawing.shape.AutoShape;
import com.quaviza.drawing.shape.SlideCommonData;
import com.quaviza.drawing.shape.ShapeTree;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.text.ListStyle;
import com.quaviza.text.TextParagraphProperties;
import com.quaviza.text.TextStyles;

import java.util.Iterator;

public class Slide extends XmlNode {

	/**
	 * Same as getCommonSlide().getBackground(), with null when cSld is absent.
	 */
	public com.quaviza.drawing.shape.Background getBackgroundFill() {
		XmlNode node = getChild("cSld");
		return (node != null ? ((SlideCommonData) node).getBackground() : null);
	}

	/**
	 * Returns the first sp whose placeholder type equals type, ignoring case. Shapes without a
	 * placeholder type never match.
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
					// Skips null entries and children not named sp, so the AutoShape cast below
					// only ever sees sp nodes.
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
	 * The index must be present and equal idx ignoring case, so "1" matches "1" but not "01".
	 * Example: findShape("2", "body") accepts an sp with idx 2 and type body, or idx 2 with no
	 * type, but not idx 2 with type title.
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


	public SlideCommonData getCommonSlide() {
		XmlNode node = getChild("cSld");
		return (node != null ? (SlideCommonData)node : null);
	}

	/**
	 * Returns cSld's spTree as a ShapeTree, or null when either level is missing.
	 */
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

	public TextStyles getTextStyles() {
		XmlNode node = getChild("txStyles");
		return (node != null ? (TextStyles)node : null);
	}

	/**
	 * Picks the list style from type: "title" gives the title style, "body" the body style, and
	 * any other value the other style. It then returns that style's paragraph properties for lvl.
	 * type must not be null once txStyles exists, because equalsIgnoreCase is called on it.
	 */
	public TextParagraphProperties getTextStyleOf(String lvl, String type) {
		ListStyle style;
		TextStyles mstyles = getTextStyles();
		if(mstyles != null){
			if(type.equalsIgnoreCase("title")){
				style = mstyles.getTitleStyle();
			}
			else if(type.equalsIgnoreCase("body")){
				style = mstyles.getBodyStyle();
			}
			else {
				style = mstyles.getOtherStyle();
			}
			if(style != null){
				return style.getParagraphProperties(lvl);
			}
		}
		return null;
	}

	public ColorMap getColorMap() {
		XmlNode node = getChild("clrMap");
		return (node != null ? (ColorMap)node : null);
	}

	/**
	 * Returns the getControls result of cSld; the background itself comes from getBackgroundFill.
	 */
	public XmlNode getBackground() {
		XmlNode node = getChild("cSld");
		return (node != null ? ((SlideCommonData)node).getControls() : null);
	}
}
