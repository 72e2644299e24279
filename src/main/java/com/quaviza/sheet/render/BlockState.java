/*
 * A RenderBlock is INIT when built or recycled and READY once setBitmap gives it a bitmap.
 */
package com.quaviza.sheet.render;

enum BlockState {
	INIT, RENDERING, READY
}
