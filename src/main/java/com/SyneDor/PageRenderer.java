/*
 * Holds the LayoutState passed to its constructor in a final field; nothing else is stored or
 * computed.
 */
package com.SyneDor;

import com.SyneDor.layout.LayoutState;

/**
 * Helper bound to the page state that owns it.
 */
public class PageRenderer {
    private final LayoutState state;

    public PageRenderer(LayoutState state) {
        this.state = state;
    }
}
