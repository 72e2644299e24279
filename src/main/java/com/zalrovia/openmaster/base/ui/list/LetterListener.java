/*
 * Callback that receives the side-bar letter under the finger as the finger moves.
 */
package com.zalrovia.openmaster.base.ui.list;

/**
 * Told the letter of the side bar that the finger moved onto.
 */
public interface LetterListener {
	void onLetterChanged(String letter);
}
