/*
 * Two outcomes of a password entry, reported to the code that started the entry.
 */
package com.tencent.mtt.browser.file.crypto;

/**
 * Told how a password entry ended: the password was right, or the entry was cancelled
 * (isTwoTimes when it was the second entry of a new password).
 */
public interface PasswordInputCallback {
    void onInputCorrect();

    void onInputCancel(boolean isTwoTimes);
}
