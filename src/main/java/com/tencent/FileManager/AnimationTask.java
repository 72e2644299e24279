/*
 * A runnable that invalidates the title bar, so the bar draws again on its next pass.
 */
package com.tencent.FileManager;

/**
 * Redraws the title bar for the next frame of its tab slide.
 */
class AnimationTask implements Runnable {
	private final TitleBar titleBar;

	AnimationTask(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void run() {
		titleBar.invalidate();
	}
}
