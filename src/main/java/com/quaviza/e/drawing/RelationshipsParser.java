/*
 * Reads a relationships part into a Relationships node keyed by relationship Id. Each Relationship
 * element becomes a TargetNode holding its Id, Target and Type, plus a path built from the folder
 * given to setPath. setPath must be called before parsing for that path to be right.
 */
package com.quaviza.e.drawing;

import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.TargetNode;
import com.quaviza.ooxml.model.part.Relationships;
import com.quaviza.openxml.sax.PartHandler;

import org.xml.sax.Attributes;

public class RelationshipsParser extends PartHandler {
	/**
	 * Starts empty, so without setPath a target such as media/a.png is joined as /media/a.png
	 * before it is normalized.
	 */
	private String path = "";
	
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void initResult() {
		result = new Relationships();
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("Relationship")) {
			TargetNode node = new TargetNode();
			
			String target = atts.getValue("Target");
			String id = atts.getValue("Id");
			String type = atts.getValue("Type");
			
			node.putAttribute("Id", id);
			node.putAttribute("Target", target);
			node.putAttribute("Type", type);
			
			// resolve the target relative to the part's folder
			if(target != null) {
				// With path word and target media/a.png, the string word/media/a.png is passed to
				// normalizePath.
				node.putAttribute("path", PartConstants.normalizePath(path + "/" + target));
			}
			
			result.putChild(id, node);
		}
	}

	@Override
	public void finishResult() {
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}
}
