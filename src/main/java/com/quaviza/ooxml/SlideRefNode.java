/*
 * Maps child ids to path attributes; the slide layout path is the entry under Key_SlideLayout.
 */
package com.quaviza.ooxml;

public class SlideRefNode extends XmlNode {
	
	public String getEntryPath(String id) {
		String path = null;
		XmlNode node = getChild(id);
		if (node != null) {
			path = ((TargetNode)node).getPath();
		}
		return path;
	}
	
	public String getSlideLayoutPath() {
		return getEntryPath("Key_SlideLayout");
	}
}
