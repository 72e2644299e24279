/*
 * Two-valued mode choice, NORMAL or HUGE.
 */
package com.quaviza.drawing;

enum SizeMode {
    NORMAL,
    HUGE
}
