/*
 * Marks how far a row block's parsing has progressed.
 */
package com.quaviza.drawing;

enum BlockState {
	INIT, PREPARSEDONE, PARSEFAILED
}
