/*
 * Single-method callback; process returns a boolean result for each modification it is given.
 */
package com.quaviza.sheet.modify;

/**
 * Receives a CellModification to apply; CellModification.runModification calls it.
 */
public interface ModificationTarget {
	public boolean process(CellModification modification);
}
