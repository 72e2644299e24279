/*
 * Exposes the Target and path attributes of a relationship entry.
 */
package com.quaviza.ooxml;

public class TargetNode extends XmlNode {
	
	public String getTarget() {
		return getAttribute("Target");
	}
	
	public String getPath() {
		return getAttribute("path");
	}

}
