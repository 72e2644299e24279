/*
 * Checked exception with optional detail message; the decoder throws it on null input.
 */
package com.quaviza.wmf;

public class WmfException extends Exception {

    public WmfException() {
    }

    public WmfException(String detailMessage) {
        super(detailMessage);
    }
}
