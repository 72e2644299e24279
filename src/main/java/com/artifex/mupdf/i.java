package com.artifex.mupdf;

/**
 * A native cookie: renders running under it stop when it is aborted.
 */
public class i {
	private final MuPDFCore core;
	public final long cQ;

	public i(MuPDFCore core) {
		this.core = core;
		cQ = core.createCookie();
	}

	public void abort() {
		core.abortCookie(cQ);
	}

	public void destroy() {
		core.destroyCookie(cQ);
	}
}
