/*
 * Result of a neighbor search: the nearest text columns below and above a column, or -1 where
 * there is none.
 */
package com.quaviza.drawing;

public class CellNeighbors {
	public int prevIndex;
	public int nextIndex;
	final SheetRow owner;

	public CellNeighbors(final SheetRow parent) {
		super();
		this.owner = parent;
		this.prevIndex = -1;
		this.nextIndex = -1;
	}
}
