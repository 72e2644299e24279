package com.quaviza.drawing4;

/**
 * GDI elements table.
 *
 */
public class ElementTable
{
	private DrawElement[] slots;

	/**
	 * Creates new empty table for given capacity
	 * 
	 * @param capacity
	 *            table capacity
	 */
	public ElementTable(int capacity)
	{
		super();
		// Adds headroom beyond the capacity. For example, capacity 10 gives 276 slots.
		slots = new DrawElement[capacity * 2 + 256];
	}

	/**
	 * Returns element at given slot, or null if the slot is out of range.
	 * 
	 * @param slot
	 * @return element at the slot
	 */
	public DrawElement getItem(int slot)
	{
		// Slots out of range return null instead of throwing.
		if (slot < 0 || slot >= slots.length) return null;
		return slots[slot];
	}

	/**
	 * sets element at given slot; slots out of range are ignored.
	 * 
	 * @param slot
	 * @param value
	 */
	public void setElement(int slot, DrawElement value)
	{
		if (slot < 0 || slot >= slots.length) return;
		slots[slot] = value;
	}
}
