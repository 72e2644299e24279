/*
 * A fixed-size store of elements by slot number, where reads outside the range give null and
 * writes outside it are ignored.
 */
package com.quaviza.drawing4;

public class ElementTable {
	private DrawElement[] table;
	
	public ElementTable(int entries) {
		// The table holds twice the entries plus 256 slots, so 10 entries gives 276.
		table = new DrawElement[2 * entries + 256];
	}
	
	public DrawElement getElement(int index) {
		if (index < 0 || index >= table.length) {
			return null;
		}
		return table[index];
	}	
	
	public void setElement(int index, DrawElement value) {
		if (index < 0 || index >= table.length) {
			return;
		}
		table[index] = value;
	}
	
}
