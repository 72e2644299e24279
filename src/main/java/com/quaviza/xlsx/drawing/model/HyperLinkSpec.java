/*
 * Pairs a cell reference with a link target; both stay as raw strings.
 */
package com.quaviza.xlsx.drawing.model;

/**
 * An external hyperlink: the cell reference it sits on and its target.
 */
public class HyperLinkSpec {
	public String ref;
	public String name;

	public HyperLinkSpec(String ref, String name) {
		this.ref = ref;
		this.name = name;
	}
}
