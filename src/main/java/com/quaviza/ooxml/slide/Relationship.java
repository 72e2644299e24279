/*
 * Resolves a relationship id to a path by fetching the child stored under that id and reading its
 * TargetNode path.
 */
package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.TargetNode;
import com.quaviza.ooxml.XmlNode;

public class Relationship extends XmlNode {

	public String getTarget(String id) {
		XmlNode item = getChild(id);
		if (item != null) {
			// The child found under the id must be a TargetNode, or this cast fails.
			return ((TargetNode) item).getPath();
		}
		return null;

	}
}
