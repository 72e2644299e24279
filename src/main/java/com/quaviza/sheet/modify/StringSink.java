/*
 * process tries addString first and calls updateCell only when that returns false, so an
 * implementer that overrides neither always gets false from process.
 */
package com.quaviza.sheet.modify;

/**
 * A modification target: the shared string table adds strings, a row updates its cell.
 */
public interface StringSink extends ModificationTarget {
	public default boolean addString(CellModification modification) {
		return false;
	}

	public default boolean updateCell(CellModification modification) {
		return false;
	}

	@Override
	public default boolean process(CellModification modification) {
		return addString(modification) || updateCell(modification);
	}
}
