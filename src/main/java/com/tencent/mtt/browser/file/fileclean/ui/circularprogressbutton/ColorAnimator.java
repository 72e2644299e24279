/*
 * Configured through its setters, then start() runs one ValueAnimator from 0 to 1. On each frame
 * it moves the view's layout width and the corner radius linearly, blends the fill and stroke
 * colors with ArgbEvaluator, and, when shrinking, wraps the shape in a growing InsetDrawable. The
 * end listener is called after the last frame.
 */
package com.tencent.mtt.browser.file.fileclean.ui.circularprogressbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Morphs the button's background between two shapes: its width, corner radius, fill and stroke
 * colors move together from their start to their end values. Towards a narrower shape the
 * background is inset by the padding.
 */
class ColorAnimator {

	private final View view;
	private final ButtonBackground background;
	private AnimationEndListener listener;
	/**
	 * Milliseconds passed to ValueAnimator.setDuration; 0 until it is set.
	 */
	private int duration;

	private int fromWidth;
	private int toWidth;
	private int fromColor;
	private int toColor;
	private int fromStrokeColor;
	private int toStrokeColor;
	private float fromCornerRadius;
	private float toCornerRadius;
	private float padding;

	ColorAnimator(View view, ButtonBackground background) {
		this.view = view;
		this.background = background;
	}

	void setDuration(int duration) {
		this.duration = duration;
	}

	void setListener(AnimationEndListener listener) {
		this.listener = listener;
	}

	void setFromWidth(int fromWidth) {
		this.fromWidth = fromWidth;
	}

	void setToWidth(int toWidth) {
		this.toWidth = toWidth;
	}

	void setFromColor(int fromColor) {
		this.fromColor = fromColor;
	}

	void setToColor(int toColor) {
		this.toColor = toColor;
	}

	void setFromStrokeColor(int fromStrokeColor) {
		this.fromStrokeColor = fromStrokeColor;
	}

	void setToStrokeColor(int toStrokeColor) {
		this.toStrokeColor = toStrokeColor;
	}

	void setFromCornerRadius(float fromCornerRadius) {
		this.fromCornerRadius = fromCornerRadius;
	}

	void setToCornerRadius(float toCornerRadius) {
		this.toCornerRadius = toCornerRadius;
	}

	void setPadding(float padding) {
		this.padding = padding;
	}

	void start() {
		final GradientDrawable shape = background.getDrawable();
		final ArgbEvaluator colors = new ArgbEvaluator();
		// Decided once at start: the inset applies only when the width decreases and padding is
		// positive. A growing morph leaves the background unwrapped.
		final boolean shrinking = fromWidth > toWidth && padding > 0;
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Every property uses this one fraction, so they all stay in step.
				float fraction = animation.getAnimatedFraction();
				ViewGroup.LayoutParams params = view.getLayoutParams();
				// Layout params are null before the view has a parent; only the drawable changes
				// then.
				if (params != null) {
					// For example, going from 400 to 100 at fraction 0.5 gives 400 + (-300 * 0.5)
					// = 250, truncated to an int.
					params.width = (int) (fromWidth + (toWidth - fromWidth) * fraction);
					view.setLayoutParams(params);
				}
				shape.setCornerRadius(fromCornerRadius + (toCornerRadius - fromCornerRadius) * fraction);
				shape.setColor((Integer) colors.evaluate(fraction, fromColor, toColor));
				// The stroke goes through ButtonBackground so its width is kept when the color
				// changes.
				background.setStrokeColor((Integer) colors.evaluate(fraction, fromStrokeColor, toStrokeColor));
				if (shrinking) {
					int inset = (int) (padding * fraction);
					// A new InsetDrawable is made every frame; with padding 20, fraction 0.5
					// insets 10 on every side.
					view.setBackground(new InsetDrawable(shape, inset, inset, inset, inset));
				}
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The listener field is read when the animation ends, so it can still be set after
				// start.
				if (listener != null) {
					listener.onAnimationEnd();
				}
			}
		});
		animator.start();
	}
}
