package com.quaviza.text;

import com.quaviza.ooxml.XmlNode;

/**
 * TEXT STYLES
 * 
 * Title, body and other text styles, each a list style.
 * @see ListStyle
 */
public class TextStyles extends XmlNode {

	/**
	 * TITLE STYLE 
	 */
	public ListStyle getTitleStyle(){
		// Each getter returns null when its style child is absent. The cast assumes a ListStyle.
		XmlNode n = getChild("titleStyle");
		if (n != null){
			return (ListStyle) n;
		}
		return null;
	}
	
	/**
	 * BODY STYLE
	 */
	public ListStyle getBodyStyle(){
		XmlNode n = getChild("bodyStyle");
		if (n != null){
			return (ListStyle) n;
		}
		return null;
	}
	
	/**
	 * OTHER STYLE
	 */
	public ListStyle getOtherStyle(){
		XmlNode n = getChild("otherStyle");
		if (n != null){
			return (ListStyle) n;
		}
		return null;		
	}
	
}
