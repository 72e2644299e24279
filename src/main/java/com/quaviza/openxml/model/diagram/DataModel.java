/*
 * Finds the relId of the first dataModelExt element anywhere in this tree, which identifies the
 * diagram's drawing part. getDrawingRelationId starts the search at this node, and findRelId walks
 * the tree depth first, returning the first match or null when none exists.
 */
package com.quaviza.openxml.model.diagram;

import com.quaviza.ooxml.XmlNode;

/**
 * Diagram data part; only the id of its drawing part is read.
 */
public class DataModel extends XmlNode {

	/**
	 * relId of the dataModelExt found in this node or below, the drawing part of the diagram.
	 */
	public String getDrawingRelationId() {
		return findRelId(this);
	}

	private static String findRelId(XmlNode node) {
		// A dataModelExt directly under the current node wins before any descendant is visited. A
		// dataModelExt without a relId does not end the search.
		XmlNode ext = node.getChild("dataModelExt");
		if (ext != null && ext.getAttribute("relId") != null)
			return ext.getAttribute("relId");
		// Keyed children are searched before the ordered childList, and the first non-null id
		// found below stops the walk.
		if (node.children != null) {
			for (Object child : node.children.values()) {
				String id = child != null ? findRelId((XmlNode) child) : null;
				if (id != null)
					return id;
			}
		}
		if (node.childList != null) {
			for (Object child : node.childList) {
				String id = child != null ? findRelId((XmlNode) child) : null;
				if (id != null)
					return id;
			}
		}
		return null;
	}
}
