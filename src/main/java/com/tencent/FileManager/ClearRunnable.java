/*
 * Tells the password page to clear its entered digits.
 */
package com.tencent.FileManager;

/**
 * Blanks the password digits a moment after a wrong or finished entry.
 */
class ClearRunnable implements Runnable {
	private final PasswordActivity activity;

	ClearRunnable(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clearDigits();
	}
}
