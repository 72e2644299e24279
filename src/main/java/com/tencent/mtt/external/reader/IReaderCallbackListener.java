/*
 * Plug-in events reach the panel either as a generic action with two untyped arguments, or as
 * typed taps, scroll and scale steps, thumb ratios and an open failure.
 */
package com.tencent.mtt.external.reader;

/**
 * What a reader plug-in reports to the reader panel.
 */
public interface IReaderCallbackListener {

	void callbackAction(int actionType, Object arg1, Object arg2);

	void onSingleTap(int x, int y);

	void onScrollBegin(float value);

	void onScroll(float value);

	void onScrollEnd(float value);

	void onScaleBegin(float value);

	void onScaleEnd(float value);

	void notifyScrollThumbRatio(float ratio);

	void openBookFailed();
}
