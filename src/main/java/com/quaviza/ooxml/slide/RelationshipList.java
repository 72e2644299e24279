/*
 * Finds the child named Relationship and passes id lookups to it. The result is null when either
 * the child or the target is missing.
 */
package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.XmlNode;

public class RelationshipList extends XmlNode {

	public Relationship getRelationship() {
		XmlNode node = getChild("Relationship");
		return (node != null ? (Relationship) node : null);
	}

	public String getRelationshipTarget(String id) {
		Relationship rel = getRelationship();
		return (rel != null ? rel.getTarget(id) : null);
	}
}
