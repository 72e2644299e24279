// Stands in for the JCE wire runtime's decode error.
package com.taf;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
