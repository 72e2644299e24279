/*
 * A plain RectF subclass that annotation lookups return in arrays.
 */
package com.artifex.mupdf;

import android.graphics.RectF;

public class Annotation extends RectF {
}
