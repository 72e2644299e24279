/*
 * Marks where one 500-item chunk of shared strings begins, keeping its parsed first item and
 * navigator position so that later items in the chunk are reached by walking sibling si elements
 * from there.
 */
package com.quaviza.drawing;

import com.quaviza.text.rich.TextRun;
import com.ximpleware.NavException;

class ChunkIndex {
	final SharedStrings owner;
	int streamIndex = -1;
	int startIndex = -1;
	TextRun firstItem = null;
	
	public ChunkIndex(SharedStrings owner, TextRun je, int start, int index) {
		this.owner = owner;
		this.firstItem = je;
		startIndex = start;
		streamIndex = index;
	}
	
	// Walks forward from the chunk's first item until item n is reached.
	public TextRun getItemAt(int n) throws NavException {
		TextRun je;
		if(n < startIndex || n > startIndex + 500)
			return null;
		if(n == startIndex)
			return firstItem;
		int s = startIndex;
		// Restores the cursor to the chunk's first si, and each item found this way is stored in
		// the owner's cache.
		owner.nav.recoverNode(streamIndex);
		while (owner.nav.toElement(4, "si")) {
			je = new TextRun();
			owner.readSiText(je);
			owner.readRuns(je);
			s++;
			if(s == n) {
				owner.cache.put(n, je);
				return je;
			}
		}
		return null;
	}
};
