/*
 * Exposes the cx and cy attributes of an XmlNode as width and height strings.
 */
package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

public class Extent extends XmlNode {
	
	public String getWidth(){
		return getAttribute("cx");
	}
	
	public String getHeight(){
		return getAttribute("cy");
	}

}
