/*
 * Wraps SeekBar so that it is its own change listener and passes only user-driven events to one
 * ProgressBarListener: the start of a drag, each value dragged to, and the release. The page
 * numbers are just the bar's progress and max, so whoever sets max sets the page range.
 */
package com.tencent.mtt.external.reader.dex.view;

import android.content.Context;
import android.widget.SeekBar;

/**
 * A seek bar over the document's pages (0 is the first page): dragging shows the page, letting
 * go jumps to it.
 */
public class ReaderProgressBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface ProgressBarListener {
		void onProgressDragStart(ReaderProgressBar bar);

		void onProgressChanged(ReaderProgressBar bar, int progress);

		void onProgressJump(ReaderProgressBar bar);
	}

	/**
	 * Null until setListener is called; every callback checks for null, so events that come before
	 * then are dropped.
	 */
	ProgressBarListener listener = null;

	public ReaderProgressBar(Context context) {
		super(context);
		setOnSeekBarChangeListener(this);
	}

	public void setListener(ProgressBarListener listener) {
		this.listener = listener;
	}

	public int getCurrentPage() {
		return getProgress();
	}

	public int getMaxPage() {
		return getMax();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Calls to setProgress from code arrive with fromUser false and are not passed on, so
		// moving the bar from code raises no listener event.
		if (fromUser && this.listener != null) {
			this.listener.onProgressChanged(this, progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (this.listener != null) {
			this.listener.onProgressDragStart(this);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (this.listener != null) {
			this.listener.onProgressJump(this);
		}
	}
}
