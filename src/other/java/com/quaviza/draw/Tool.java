package com.quaviza.draw;

/**
 * Base class for all tools. All tools inherit from this class.
 */
public abstract class Tool {

	/** Renderer that brush/pen/etc. belongs to. */
	private Renderer owner;

	/**
	 * Creates a tool and links it to the provided renderer.
	 * 
	 * @param owner
	 *            the owner of the tool
	 */
	public Tool(Renderer owner) {
		// Pen passes null here, so the owner may be null.
		this.owner = owner;
	}

	/**
	 * Resets the tool.
	 */
	public void reset() {
		// override to implement
	}
}
