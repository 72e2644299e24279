/*
 * Adds only a no-argument constructor, so grpSp elements get ElementHandler's inherited behavior
 * unchanged.
 */
package com.quaviza.drawing2;

import com.quaviza.xlsx.parse.ElementHandler;

public class GroupParser extends ElementHandler {

	public GroupParser() {
		super();
	}
	

}
