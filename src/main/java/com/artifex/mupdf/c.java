package com.artifex.mupdf;

import android.graphics.RectF;

/**
 * A link area of a page; getPageLinks returns an array of these.
 */
public class c extends RectF {
}
