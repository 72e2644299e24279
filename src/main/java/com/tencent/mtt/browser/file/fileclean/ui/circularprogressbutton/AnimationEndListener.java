/*
 * ColorAnimator calls onAnimationEnd once its value animator ends, if a listener is set.
 */
package com.tencent.mtt.browser.file.fileclean.ui.circularprogressbutton;

/**
 * Hears the end of a ColorAnimator's morph.
 */
interface AnimationEndListener {

	void onAnimationEnd();
}
