/*
 * Called once the keypad has collected a full password.
 */
package com.zalrovia.openmaster.base.ui.secret;

/**
 * Told the whole password once as many digits as the page has dots are typed.
 */
public interface InputCallback {
    void onInputFinished(String password);
}
