/*
 * Per-slide holder that keeps related nodes as named children. These are the slide content, the
 * slide's relationship entries and three color maps: the slide's own, its layout's and its
 * master's. It also holds a one-based slide number. Each setter and its getter share a fixed key,
 * so the getter returns the node the setter stored, or null if the setter was never called.
 * Because the getters cast, the stored node must be of the returned type. The color-map override
 * is read through the stored slide, not stored here.
 */
package com.quaviza.ooxml.slidemgr;

import com.quaviza.convert.ShapeConverter;
import com.quaviza.ooxml.SlideRefNode;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slide.ColorMap;

public class SlideMgr extends XmlNode {
	public ShapeConverter mapping;
	/**
	 * Stays -1 until setSlideNumber is called, and is one-based afterwards.
	 */
	private int slideNumber = -1;

	public ColorMap getClrMapOverride() {
		SlideContentRoot root = getSlide();
		return (root != null ? root.getClrMapOverride() : null);
	}
	
	/**
	 * Child keys for the three color maps. They are public and not final, so reassigning one moves
	 * where both its getter and its setter look.
	 */
	public static String TAG_COLOR_MAPPING = "TAG_KEY_ColorMapping";
	public static String TAG_LAYOUT_COLOR_MAPPING = "TAG_KEY_Layout_ColorMapping";
	public static String TAG_MASTER_COLOR_MAPPING = "TAG_KEY_Master_ColorMapping";
	public ColorMap getColorMap(){
		XmlNode node = getChild(TAG_COLOR_MAPPING);
		return (node != null ? (ColorMap)node : null);
	}
	
	public ColorMap getLayoutColorMap(){
		XmlNode node = getChild(TAG_LAYOUT_COLOR_MAPPING);
		return (node != null ? (ColorMap)node : null);
	}
	
	public ColorMap getMasterColorMap(){
		XmlNode node = getChild(TAG_MASTER_COLOR_MAPPING);
		return (node != null ? (ColorMap)node : null);
	}
	
	public void setColorMap(ColorMap clrMap){
		putChild(TAG_COLOR_MAPPING, clrMap);
	}
	
	public void setLayoutColorMap(ColorMap clrMap){
		putChild(TAG_LAYOUT_COLOR_MAPPING, clrMap);
	}
	
	public void setMasterColorMap(ColorMap clrMap){
		putChild(TAG_MASTER_COLOR_MAPPING, clrMap);
	}
	
	public void setSlideMgrRelationship(XmlNode node){
		putChild("KEY_SlideMgr_RelationShip", node);
	}

	public SlideRefNode getSlideMgrRelationship(){
		XmlNode node = getChild("KEY_SlideMgr_RelationShip");
		return (node != null ? (SlideRefNode)node : null);
	}

	public String getSlideLayoutKey() {
		return getAttribute("Key_SlideLayout");
	}

	/**
	 * Resolves id through the entry paths of the SlideRefNode stored by setSlideMgrRelationship,
	 * and returns null when none was stored.
	 */
	public String getRelationshipTarget(String id){

		SlideRefNode slideRef = getSlideMgrRelationship();
		if(slideRef != null){
			return slideRef.getEntryPath(id);
		}
		return null;
	}

	public void setSlide(XmlNode node) {
		putChild("KEY_SlideMgr_Slide",  node);
	}
	
	public SlideContentRoot getSlide() {
		XmlNode node = getChild("KEY_SlideMgr_Slide");
		return (node != null ? (SlideContentRoot)node : null);
	}

	// stored one-based
	public void setSlideNumber(int n) {
		// Takes a zero-based position: setSlideNumber(0) makes getSlideNumber() return 1.
		slideNumber = n + 1;
	}
	
	public int getSlideNumber(){
		return slideNumber;
	}
}
