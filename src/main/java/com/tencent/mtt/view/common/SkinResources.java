/*
 * Turns resource ids into Drawables and ColorStateLists for the QB views. drawable is the building
 * block, and stateDrawable calls it once per state. Both stateDrawable and colors list pressed
 * before disabled and an empty set last, so pressed wins over disabled.
 */
package com.tencent.mtt.view.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.tencent.mtt.base.resource.ResourceUtils;

/**
 * Builds the drawables and colour lists that the QB views are given as resource ids
 * (0 stands for none; a colour id may stand where a drawable is asked for).
 */
public final class SkinResources {

    public static Drawable drawable(int drawableId, int maskColorId) {
        Drawable drawable = null;
        if (drawableId != 0) {
            // A colour resource becomes a ColorDrawable. Any other type is loaded and mutated, so
            // the colour filter and alpha set later stay on this copy.
            if ("color".equals(ResourceUtils.getResources().getResourceTypeName(drawableId))) {
                drawable = new ColorDrawable(ResourceUtils.getColor(drawableId));
            } else {
                drawable = ResourceUtils.getDrawable(drawableId).mutate();
            }
        }
        if (maskColorId != 0) {
            if (drawable == null) {
                drawable = new ColorDrawable(ResourceUtils.getColor(maskColorId));
            } else {
                // SRC_ATOP paints the mask colour only over the drawable's opaque pixels, so its
                // shape is kept. With no drawable, the mask colour alone is the result; with both
                // ids 0, the result is null.
                drawable.setColorFilter(ResourceUtils.getColor(maskColorId), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return drawable;
    }

    public static Drawable stateDrawable(int normalId, int normalColorId, int pressedId, int pressedColorId,
            int disabledId, int disabledAlpha) {
        StateListDrawable states = new StateListDrawable();
        // Without a pressed id, the normal drawable is reused and tinted with the pressed colour.
        Drawable pressed = drawable(pressedId != 0 ? pressedId : normalId, pressedColorId);
        if (pressed != null) {
            states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        }
        if (disabledAlpha > 0) {
            // A given disabled id is used untinted. Without one, the normal drawable and its tint
            // are faded by disabledAlpha instead.
            Drawable disabled = drawable(disabledId != 0 ? disabledId : normalId, disabledId != 0 ? 0 : normalColorId);
            if (disabled != null) {
                disabled.setAlpha(disabledAlpha);
                states.addState(new int[] {-android.R.attr.state_enabled}, disabled);
            }
        }
        Drawable normal = drawable(normalId, normalColorId);
        // Added last with an empty state set because StateListDrawable takes the first match. The
        // transparent fallback keeps the default state filled.
        states.addState(new int[0], normal != null ? normal : new ColorDrawable(Color.TRANSPARENT));
        return states;
    }

    public static ColorStateList colors(int normalId, int pressedId, int disabledId, int disabledAlpha) {
        int normal = ResourceUtils.getColor(normalId);
        int pressed = pressedId != 0 ? ResourceUtils.getColor(pressedId) : normal;
        int disabled = disabledId != 0 ? ResourceUtils.getColor(disabledId) : normal;
        if (disabledAlpha > 0) {
            // Replaces the top byte: 0xFF336699 with alpha 0x80 gives 0x80336699.
            disabled = (disabled & 0x00ffffff) | (disabledAlpha << 24);
        }
        return new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[] {pressed, disabled, normal});
    }
}
