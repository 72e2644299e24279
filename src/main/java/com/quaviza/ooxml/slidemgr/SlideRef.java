/*
 * Pairs a slide layout, stored as child sldLayout and read back as SlideContent, with a
 * RelationshipNode stored as child Relationship. The RelationshipNode's getPathOfChild resolves
 * relationship ids to paths. Each getter returns the node set under its key, or null;
 * getRelationshipTarget returns null when no relationship was set.
 */
package com.quaviza.ooxml.slidemgr;

import com.quaviza.ooxml.RelationshipNode;
import com.quaviza.ooxml.XmlNode;

public class SlideRef extends XmlNode {

	public SlideContent getSlideLayout() {
		XmlNode node = getChild("sldLayout");
		return (node != null ? (SlideContent) node : null);
	}

	public void setSlideLayout(XmlNode node) {
		putChild("sldLayout", node);
	}

	public RelationshipNode getRelationship() {
		XmlNode node = getChild("Relationship");
		return (node != null ? (RelationshipNode) node : null);
	}

	public String getRelationshipTarget(String id) {
		RelationshipNode rel = getRelationship();
		return (rel != null ? rel.getPathOfChild(id) : null);
	}

	public void setRelationship(XmlNode node) {
		putChild("Relationship", node);
	}
}
