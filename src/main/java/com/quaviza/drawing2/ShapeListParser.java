/*
 * Collects shape elements into a plain ElementNode. Each shape starts a NestedElementHandler, and
 * when a shape ends its non-null result is appended with addChild. Other elements start no child
 * handler. initResult creates the node here, where the ElementHandler subclasses use openResult.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.BaseSaxHandler;
import com.quaviza.xlsx.parse.NestedElementHandler;

import org.xml.sax.Attributes;

public class ShapeListParser extends BaseSaxHandler {

	public ShapeListParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName, final String name, final Attributes attributes) {
		if(localName.equalsIgnoreCase("shape")) {
			this.child = new NestedElementHandler();
			this.child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void initResult() {
		this.result = new ElementNode();
	}

	@Override
	public void handleEnd(final String uri, final String localName, final String name) {
		ElementNode r = this.child.getResult();
		if(r != null && localName.equalsIgnoreCase("shape")) {
			this.result.addChild( r );
		}
	}
	
}
