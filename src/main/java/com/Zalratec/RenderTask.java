/*
 * A render request for one page; valid 0 marks the quit signal.
 */
package com.Zalratec;

public class RenderTask {
	public int valid = 0;
	public PdfPage page = null;

	public RenderTask() {
		page = null;
		valid = 0;
	}

	public RenderTask(PdfPage page) {
		this.page = page;
		this.valid = 1;
	}
}
