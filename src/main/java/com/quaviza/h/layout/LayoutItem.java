package com.quaviza.h.layout;

/**
 * Base type of the items collected in a {@link LayoutContext}.
 */
public class LayoutItem {
}
