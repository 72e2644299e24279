/*
 * Receives the pad's key presses one at a time, either as a digit or as a delete.
 */
package com.tencent.mtt.browser.file.crypto.ui;

/**
 * Hears the secret number pad: a digit key, or the key that takes the last digit back.
 */
public interface NumberPadListener {
    void onNumberClick(int number);

    void onDeleteClick();
}
