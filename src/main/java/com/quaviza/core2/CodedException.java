/*
 * Runtime exception that carries a public numeric error code, default 0.
 */
package com.quaviza.core2;

public class CodedException extends RuntimeException {
    public int errorCode = 0;
}
