/*
 * Lists how a cell's text is placed: LEFT, RIGHT, CENTER, or WRAP.
 */
package com.quaviza.sheet;

enum Alignment{
	LEFT,
	RIGHT,
	CENTER,
	WRAP;
}
