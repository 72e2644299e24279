/*
 * Progress markers for a parse: start, running, done, failed or cancelled.
 */
package com.quaviza.drawing;

enum ParseState {
    INIT,
    PARSING,
    PARSEDONE,
    FAILED,
    CANCEL
}
