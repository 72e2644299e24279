/*
 * Implemented by the reader; reportError carries a numeric code, a message and the Throwable
 * behind it.
 */
package com.IxraNia;

/**
 * How the xls renderer reports to its reader: the document needs a password, the outcome of a
 * password check, and errors.
 */
public interface ReaderStatusListener {
	void notifyLoaded();

	void setVisible(boolean visible);

	void reportError(int errCode, String message, Throwable error);
}
