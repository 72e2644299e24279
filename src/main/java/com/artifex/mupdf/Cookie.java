/*
 * Creates its native handle at construction and passes that same handle to every later abort or
 * destroy call.
 */
package com.artifex.mupdf;

/**
 * A native cookie: renders running under it stop when it is aborted.
 */
public class Cookie {
	private final MuPDFCore core;
	public final long handle;

	public Cookie(MuPDFCore core) {
		this.core = core;
		handle = core.createCookie();
	}

	public void abort() {
		core.abortCookie(handle);
	}

	public void destroy() {
		core.destroyCookie(handle);
	}
}
