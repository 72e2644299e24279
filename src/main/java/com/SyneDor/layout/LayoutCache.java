/*
 * Stores four margins and a changed flag for one TextLayout, fixed at construction.
 */
package com.SyneDor.layout;

class LayoutCache {
    final TextLayout owner;
    float marginLeft;
    float marginTop;
    float marginRight;
    float marginBottom;
    boolean changed;

    LayoutCache(TextLayout owner) {
        this.owner = owner;
    }
}
