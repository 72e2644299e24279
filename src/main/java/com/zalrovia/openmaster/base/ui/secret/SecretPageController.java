/*
 * Turns single keypad presses into a password of the view's secret size, keeping the lit dots in
 * step with how many digits are held. When the last digit arrives, the digits and dots are reset
 * before the callback runs, so the callback sees a fresh view and may change it freely.
 */
package com.zalrovia.openmaster.base.ui.secret;

/**
 * Gathers the typed digits of an input view, one dot lit per digit; when the dots are full it hands
 * the password to the input callback and starts over.
 */
public class SecretPageController implements NumberInputListener {

    protected final SecretPageInputView inputView;
    /**
     * Always holds between 0 and getSecretSize() digits, one per lit dot.
     */
    private final StringBuilder typed = new StringBuilder();
    private InputCallback inputCallback;

    public SecretPageController(SecretPageInputView inputView) {
        this.inputView = inputView;
    }

    public void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    @Override
    public void onNumberInput(int number) {
        // DELETE removes the last digit and turns off the dot at its index; for example, with
        // "123" held, dot 2 goes dark and "12" remains. On an empty entry it does nothing.
        if (number == DELETE) {
            if (typed.length() > 0) {
                typed.setLength(typed.length() - 1);
                inputView.setDotState(typed.length(), false);
            }
            return;
        }
        // Digits pressed once the entry is full are ignored. In practice the entry clears as soon
        // as it fills, so this only guards the case where the size changed.
        if (typed.length() >= inputView.getSecretSize()) {
            return;
        }
        typed.append(number);
        inputView.setDotState(typed.length() - 1, true);
        // With a size of 4 and "123" held, pressing 4 lights dot 3, reaches the size, and hands
        // "1234" on.
        if (typed.length() == inputView.getSecretSize()) {
            String password = typed.toString();
            // The password is copied out before clearing, so the reset never affects what the
            // callback receives.
            clear();
            if (inputCallback != null) {
                inputCallback.onInputFinished(password);
            }
        }
    }

    public void clear() {
        typed.setLength(0);
        inputView.resetDots(inputView.getSecretSize());
    }
}
