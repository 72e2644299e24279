package com.quaviza.draw;

/**
 * The Class ToolTable.
 */
public class ToolTable {

	/** The tools. */
	private Tool[] tools;

	/**
	 * Instantiates a new tool table.
	 * 
	 * @param toolCount
	 *            number of items
	 */
	public ToolTable(int toolCount) {
		// Room for twice the count plus 256 spare slots. An out-of-range get returns null, and an
		// out-of-range set is ignored.
		tools = new Tool[toolCount * 2 + 256];
	}

	/**
	 * Returns tool from given index.
	 * 
	 * @param index
	 *            tool index
	 * @return tool found (or null)
	 */
	public Tool getTool(int index) {
		if (index < 0 || index >= tools.length)
			return null;
		return tools[index];
	}

	/**
	 * Sets the tool into the table.
	 * 
	 * @param index
	 *            index
	 * @param tool
	 *            tool to use
	 */
	public void setTool(int index, Tool tool) {
		if (index >= 0 && index < tools.length)
			tools[index] = tool;
	}
}
