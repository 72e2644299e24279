/*
 * Placements of a button's image relative to its text; only one is defined.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

/**
 * Where a button puts its image against its text.
 */
public enum ButtonLayout {
    ImageLeftTextRight
}
