/*
 * A fill that draws nothing itself and tells resolveFill to ask the parent instead.
 */
package com.quaviza.render;

public class DelegatingFill extends Fill {

	public DelegatingFill() {
		delegatesToParent = true;
	}
	
}
