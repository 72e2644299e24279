/*
 * beforeStateChange snapshots the button's enabled flag and progress, and afterStateChange
 * compares them with the button's current values. If they differ it refreshes the drawable state,
 * or sends the current progress again so it is drawn in the new state.
 */
package com.tencent.mtt.browser.file.fileclean.ui.circularprogressbutton;

/**
 * Remembers the button's enabled flag and progress when a state change starts; when it ends,
 * what changed meanwhile is applied: the background of the new state follows an enabled flag
 * set during the morph, and a progress set during it is not lost.
 */
class StateAnimator {

	private boolean enabled;
	private int progress;

	StateAnimator(CircularProgressButton button) {
		enabled = button.isEnabled();
		progress = button.getProgress();
	}

	void beforeStateChange(CircularProgressButton button) {
		enabled = button.isEnabled();
		progress = button.getProgress();
	}

	void afterStateChange(CircularProgressButton button) {
		if (enabled != button.isEnabled()) {
			button.refreshDrawableState();
		}
		if (progress != button.getProgress()) {
			button.setProgress(button.getProgress());
		}
	}
}
