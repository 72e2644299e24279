/*
 * Resolves a child id to that child's path attribute, or null if absent.
 */
package com.quaviza.ooxml;

public class RelationshipNode extends XmlNode {
	
	public String getPathOfChild(String id) {
		String path = null;
		XmlNode child = getChild(id);
		if (child != null) {
			path = ((TargetNode)child).getPath();
		}
		return path;
	}
}
