/*
 * Lists how a drawing is anchored; only twoCellAnchor is turned into JSON.
 */
package com.quaviza.sheet;

enum AnchorType{
	twoCellAnchor,
	oneCellAnchor,
	absolute;
}
