/*
 * Accessors over the slide node that SlideMgr stores under KEY_SlideMgr_Slide. They reach the
 * color-map override at clrMapOvr/overrideClrMapping and the cSld child with its spTree,
 * background and controls. Unlike SlideContent, getShapeTree returns spTree uncast through
 * getCommonSlideNode, so it also works when cSld or spTree is a plain XmlNode.
 */
package com.quaviza.ooxml.slidemgr;

import com.quaviza.drawing.shape.Background;
import com.quaviza.drawing.shape.SlideCommonData;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slide.ColorMap;

public class SlideContentRoot extends XmlNode {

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
	
	public XmlNode getShapeTree() {
		XmlNode node = getCommonSlideNode();
		return (node != null ? node.getChild("spTree") : null);
	}

	public Background getBackgroundFill() {
		SlideCommonData node = getCommonSlide();
		return (node != null ? node.getBackground() : null);
	}
	
	public SlideCommonData getCommonSlide() {
		XmlNode node = getChild("cSld");
		return (node != null ? (SlideCommonData)node : null);
	}

	public XmlNode getCommonSlideNode() {
		return getChild("cSld");
	}
	
	/**
	 * Returns cSld's controls rather than its background.
	 */
	public XmlNode getBackground() {
		SlideCommonData node = getCommonSlide();
		return (node != null ? node.getControls() : null);
	}
}
