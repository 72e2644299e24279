/*
 * Checked exception that WmfReader.parse raises when the metafile header is missing or cut short.
 */
package com.quaviza.wmf2;

/**
 * Thrown when a stream does not start with a metafile header.
 */
public class ImageFormatException extends Exception {

    public ImageFormatException(String message) {
        super(message);
    }
}
