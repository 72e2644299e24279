package com.artifex.mupdf;

/**
 * An alert raised by the document, as waitForAlert returns it and replyToAlert sends it back.
 */
public class d {
}
