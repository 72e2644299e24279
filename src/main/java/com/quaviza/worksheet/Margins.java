/*
 * Plain holder for six integer page margins: left, right, top, bottom, header and footer.
 */
package com.quaviza.worksheet;

public class Margins {

	public int left;

	public int right;

	public int top;

	public int bottom;

	public int header;

	public int footer;

}
