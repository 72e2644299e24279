/*
 * One piece of cell text with an optional inline CSS style, rendered as a font element.
 */
package com.quaviza.sheet;

public class TextRun {
	final Cell cell;
	String text ;
	String style;
	
	public TextRun(Cell cell) {
		this.cell = cell;
	}
}
