/*
 * The declaration order must not change, since inserting or reordering constants would shift the
 * ordinals the native side receives.
 */
package com.artifex.mupdf;

/**
 * Annotation types. addMarkupAnnotation passes ordinal() to native code, so the order is the
 * engine's.
 */
public enum AnnotationType {
	TEXT, LINK, FREETEXT, LINE, SQUARE, CIRCLE, POLYGON, POLYLINE, HIGHLIGHT, UNDERLINE, SQUIGGLY, STRIKEOUT, STAMP, CARET, INK, POPUP, FILEATTACHMENT, SOUND, MOVIE, WIDGET, SCREEN, PRINTERMARK, TRAPNET, WATERMARK, A3D, UNKNOWN
}
