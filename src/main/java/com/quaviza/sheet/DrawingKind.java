/*
 * Kind of drawing, which decides the extra fields DrawingAnchor writes.
 */
package com.quaviza.sheet;

enum DrawingKind{	
	pic,
	graphic;
}
