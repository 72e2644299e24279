/*
 * Element node carrying a raw item list and a dirty flag, both public fields with no logic here.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;
import java.util.List;

public class Group extends ElementNode {

	public List items = new ArrayList();

	public boolean dirty = false;

	public Group() {
	}
}
