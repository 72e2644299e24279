/*
 * Run node that gives typed access to its t child as Text and untyped access to its r child.
 */
package com.quaviza.text.rich;

import com.quaviza.opc.ElementNode;

public class TextRun extends ElementNode {
	
	public Text getText() {
		 ElementNode t = this.getChild("t");
		 return t != null ? (Text)t : null;
	}
	
	public ElementNode getRunElement() {
		return this.getChild("r");
	}
	
}
