/*
 * Carries single keypad presses from the secret keypad to a controller.
 */
package com.zalrovia.openmaster.base.ui.secret;

/**
 * Hears the keys of the secret keypad: a digit 0 to 9, or DELETE for the key that takes the last
 * digit back.
 */
public interface NumberInputListener {
    /**
     * Being negative, this code can never be one of the digits 0 to 9.
     */
    int DELETE = -1;

    void onNumberInput(int number);
}
