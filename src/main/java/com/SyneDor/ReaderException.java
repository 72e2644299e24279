/*
 * Unchecked exception that carries only a message, so throwing it needs no throws clause.
 */
package com.SyneDor;

public class ReaderException extends RuntimeException {
    public ReaderException(String message) {
        super(message);
    }
}
