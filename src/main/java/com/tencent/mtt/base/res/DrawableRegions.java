/*
 * The table starts empty, and whoever adds entries fills it.
 */
package com.tencent.mtt.base.res;

import java.util.HashMap;

/**
 * Drawables cut out of other drawables: an id that is not a resource maps to {drawable id, left,
 * top, width, height} of the part of the drawable's bitmap (in its pixels) that it stands for.
 */
public class DrawableRegions {
    public static final HashMap<Integer, int[]> regions = new HashMap<Integer, int[]>();
}
