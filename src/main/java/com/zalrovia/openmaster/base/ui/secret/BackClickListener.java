/*
 * Makes the keypad's back key send the DELETE code to whichever number listener the page holds.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

/**
 * The keypad's back key: takes the last typed digit back.
 */
class BackClickListener implements View.OnClickListener {

    private final SecretInputPageBaseView page;

    BackClickListener(SecretInputPageBaseView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the key is clicked, so one set after this object was made is
        // still used; with none set, the click does nothing.
        if (page.numberInputListener != null) {
            page.numberInputListener.onNumberInput(NumberInputListener.DELETE);
        }
    }
}
