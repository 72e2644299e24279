/*
 * Wraps a d and returns that same object from getAlert.
 */
package com.artifex.mupdf;

/**
 * The alert as native code passes it.
 */
public class h {
	private final d alert;

	public h(d alert) {
		this.alert = alert;
	}

	public d getAlert() {
		return alert;
	}
}
