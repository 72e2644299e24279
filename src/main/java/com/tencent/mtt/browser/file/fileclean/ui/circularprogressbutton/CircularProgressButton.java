/*
 * Button that changes between idle, progress, complete and error looks according to the value
 * passed to setProgress. Each transition hands the shared normalBackground to a ColorAnimator with
 * start and end corner radius, width and colors; progress entry goes from full width and
 * cornerRadius to a width and radius equal to the height. The animator's end listener then commits
 * the new state, sets text or an icon and calls the StateAnimator hook. While an animation runs or
 * before the view has a width, setProgress only stores the value and onLayout reapplies it. In the
 * progress state onDraw paints a sweep arc or a spinner, and restored state replays its transition
 * almost instantly.
 */
package com.tencent.mtt.browser.file.fileclean.ui.circularprogressbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.Button;

import com.tencent.mtt.base.resource.ResourceUtils;

public class CircularProgressButton extends Button {

	/**
	 * Color of the progress arc and spinner, and the start stroke color when leaving progress;
	 * read when those drawables are first created, so later changes don't reach an existing
	 * drawable.
	 */
	public int accentColor;

	private float cornerRadius;
	private int padding;
	/**
	 * Progress value that counts as complete, and the divisor for the arc sweep; set to 100 in
	 * init.
	 */
	private int maxProgress;
	private int progress;

	private int completeIconRes;
	private int errorIconRes;

	private int whiteColor;
	private int grayColor;
	private String idleText;
	private String completeText;
	private String errorText;
	private String progressText;

	/**
	 * Gets beforeStateChange whenever setProgress gets past its early return, and afterStateChange
	 * when a transition's end listener runs.
	 */
	private StateAnimator stateAnimator;

	private StateListDrawable idleBackground;
	private StateListDrawable completeBackground;
	private StateListDrawable errorBackground;

	/**
	 * Created once and shared: it is the wildcard entry in all three state lists, the drawable
	 * handed to every ColorAnimator, and what setBackgroundColor edits.
	 */
	private ButtonBackground normalBackground;

	private ProgressDrawable progressDrawable;
	private IndeterminateDrawable indeterminateDrawable;

	/**
	 * Changed only in the animation end listeners, so it keeps the old value for the whole
	 * transition.
	 */
	private ButtonState state;

	/**
	 * True from animator creation until its end listener runs; setProgress only stores values and
	 * onDraw paints no progress while it is set.
	 */
	private boolean isAnimating;
	private boolean useIndeterminate;
	/**
	 * One-shot flag: the next animator created gets a 1 ms duration and clears it.
	 */
	private boolean instantAnimation;

	private int strokeWidth;

	private ColorStateList normalColors;
	private ColorStateList pressedColors;
	private ColorStateList disabledColors;

	//region constructors

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	//endregion

	//region fetching colorstatelist defaults

	private int getNormalColor(ColorStateList colorStateList) {
		return 0;
	}

	private int getPressedColor(ColorStateList colorStateList) {
		return 0;
	}

	private int getFocusedColor(ColorStateList colorStateList) {
		return 0;
	}

	private int getDisabledColor(ColorStateList colorStateList) {
		return 0;
	}

	//endregion

	//region init

	private void init(Context context, AttributeSet attrs) {
		// Stroke width here and the corner radius in initDefaults must be set before
		// updateIdleBackground, because createBackground reads both.
		strokeWidth = ResourceUtils.dpToPx(4);
		initDefaults(context, attrs);
		maxProgress = 100;
		state = ButtonState.IDLE;
		stateAnimator = new StateAnimator(this);

		setText(idleText);
		updateIdleBackground();
		setBackgroundCompat(idleBackground);
	}

	private void initDefaults(Context context, AttributeSet attrs) {
		cornerRadius = ResourceUtils.dpToPx(33);

		whiteColor = Color.rgb(255, 255, 255);
		accentColor = Color.rgb(2, 159, 249);
		grayColor = Color.rgb(143, 143, 143);
	}


	//endregion

	private void drawProgress(Canvas canvas) {
		// Created on the first progress draw and reused, so its size comes from the layout at that
		// moment.
		if (progressDrawable == null) {
			// Centres a square of side equal to the height in the wider button; e.g. width 300 and
			// height 100 give offset 100.
			final int offset = (getWidth() - getHeight()) / 2;
			int strokeWidth = getHeight() - padding * 2;

			progressDrawable = new ProgressDrawable(strokeWidth, this.strokeWidth, accentColor);
			progressDrawable.setBounds(offset + padding, padding, offset + padding, padding);
		}

		// Example: progress 25 of 100 gives 3.6 * 25 = 90 degrees.
		float sweepAngle = 360.0F / maxProgress * progress;

		progressDrawable.setSweepAngle(sweepAngle);
		progressDrawable.draw(canvas);
	}

	private void drawIndeterminate(Canvas canvas) {
		// The first call only creates and starts the spinner and draws nothing; drawing starts on
		// the next onDraw.
		if (indeterminateDrawable == null) {
			final int offset = (getWidth() - getHeight()) / 2;
			indeterminateDrawable = new IndeterminateDrawable(accentColor, strokeWidth);
			indeterminateDrawable.setBounds(offset + padding, padding, getWidth() - offset - padding, getHeight() - padding);
			// With the view as callback, the drawable's invalidations redraw this view, which
			// verifyDrawable allows.
			indeterminateDrawable.setCallback(this);
			indeterminateDrawable.start();
		} else {
			indeterminateDrawable.draw(canvas);
		}
	}

	private void setIconDrawable(int resId) {
		Drawable drawable = getResources().getDrawable(resId);

		if (drawable != null) {
			int size = drawable.getIntrinsicWidth();
			// Left padding of half the width minus half the icon width centres the left icon; e.g.
			// width 300 and a 48 px icon give 126.
			final int offset = (getWidth() / 2) - (size / 2);
			setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
			setPadding(offset, 0, 0, 0);
		}
	}

	protected void resetDrawables() {
		// Undoes setIconDrawable, removing the icon and zeroing all four paddings.
		setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		setPadding(0, 0, 0, 0);
	}

	//region animations

	private AnimationEndListener onStartAnimationEnd = new AnimationEndListener() {
		@Override
		public void onAnimationEnd() {
			isAnimating = false;
			// Committing PROGRESS only here means onDraw starts the arc once the shape transition
			// has finished.
			state = ButtonState.PROGRESS;
			stateAnimator.afterStateChange(CircularProgressButton.this);
		}
	};
	private AnimationEndListener onCompleteAnimationEnd = new AnimationEndListener() {
		@Override
		public void onAnimationEnd() {
			// An icon, when one is set, replaces the text.
			if (completeIconRes != 0) {
				setText(null);
				setIconDrawable(completeIconRes);
			} else {
				setText(completeText);
			}
			isAnimating = false;
			state = ButtonState.COMPLETE;
			stateAnimator.afterStateChange(CircularProgressButton.this);
		}
	};
	private AnimationEndListener onIdleAnimationEnd = new AnimationEndListener() {
		@Override
		public void onAnimationEnd() {
			resetDrawables();
			setText(idleText);
			isAnimating = false;
			state = ButtonState.IDLE;
			stateAnimator.afterStateChange(CircularProgressButton.this);
		}
	};
	private AnimationEndListener onErrorAnimationEnd = new AnimationEndListener() {
		@Override
		public void onAnimationEnd() {
			if (errorIconRes != 0) {
				setText(null);
				setIconDrawable(errorIconRes);
			} else {
				setText(errorText);
			}
			isAnimating = false;
			state = ButtonState.ERROR;
			stateAnimator.afterStateChange(CircularProgressButton.this);
		}
	};

	private ColorAnimator createAnimator(float anim1StartValue,
	                                     float anim1EndValue,
	                                     int anim2StartValue,
	                                     int anim2EndValue) {
		// Set before the animation starts so setProgress calls arriving meanwhile only store their
		// value.
		isAnimating = true;
		ColorAnimator animator = new ColorAnimator(this, normalBackground);
		// First pair is the corner radius range, second the width range; the padding is passed as
		// is.
		animator.setFromCornerRadius(anim1StartValue);
		animator.setToCornerRadius(anim1EndValue);
		animator.setPadding((float) padding);
		animator.setFromWidth(anim2StartValue);
		animator.setToWidth(anim2EndValue);
		if (instantAnimation) {
			animator.setDuration(1);
		} else {
			animator.setDuration(400);
		}
		// Cleared after use so only one transition is instant.
		instantAnimation = false;

		return animator;
	}

	/**
	 * Keeps corner radius and width at their current values so only colors change, for transitions
	 * that stay full width.
	 */
	private ColorAnimator createWidthAnimator() {
		isAnimating = true;

		ColorAnimator animator = new ColorAnimator(this, normalBackground);
		animator.setFromCornerRadius(cornerRadius);
		animator.setToCornerRadius(cornerRadius);
		animator.setFromWidth(getWidth());
		animator.setToWidth(getWidth());

		if (instantAnimation) {
			animator.setDuration(1);
		} else {
			animator.setDuration(400);
		}
		instantAnimation = false;

		return animator;
	}

	private void animateToProgress() {
		// Pins the current pixel width as both minimum and maximum width before the text changes.
		setWidth(getWidth());
		setText(progressText);
		// From cornerRadius and full width to radius and width equal to the height; e.g. a 300x100
		// button goes to 100 wide with radius 100.
		ColorAnimator animator = createAnimator(cornerRadius,
				getHeight(),
				getWidth(),
				getHeight());
		animator.setFromColor(getNormalColor(normalColors));
		animator.setToColor(whiteColor);

		animator.setFromStrokeColor(getNormalColor(normalColors));
		animator.setToStrokeColor(grayColor);

		animator.setListener(onStartAnimationEnd);
		animator.start();
	}

	private void animateProgressToComplete() {
		// Reverse of animateToProgress: from the height back to full width and cornerRadius.
		ColorAnimator animator = createAnimator(getHeight(), cornerRadius, getHeight(), getWidth());
		animator.setFromColor(whiteColor);
		animator.setToColor(getNormalColor(pressedColors));
		animator.setFromStrokeColor(accentColor);
		animator.setToStrokeColor(getNormalColor(pressedColors));
		animator.setListener(onCompleteAnimationEnd);
		animator.start();
	}

	private void animateIdleToComplete() {
		ColorAnimator animator = createWidthAnimator();
		animator.setFromColor(getNormalColor(normalColors));
		animator.setToColor(getNormalColor(pressedColors));
		animator.setFromStrokeColor(getNormalColor(normalColors));
		animator.setToStrokeColor(getNormalColor(pressedColors));
		animator.setListener(onCompleteAnimationEnd);
		animator.start();
	}

	private void animateCompleteToIdle() {
		ColorAnimator animator = createWidthAnimator();
		animator.setFromColor(getNormalColor(pressedColors));
		animator.setToColor(getNormalColor(normalColors));
		animator.setFromStrokeColor(getNormalColor(pressedColors));
		animator.setToStrokeColor(getNormalColor(normalColors));
		animator.setListener(onIdleAnimationEnd);
		animator.start();
	}

	private void animateErrorToIdle() {
		ColorAnimator animator = createWidthAnimator();
		animator.setFromColor(getNormalColor(disabledColors));
		animator.setToColor(getNormalColor(normalColors));
		animator.setFromStrokeColor(getNormalColor(disabledColors));
		animator.setToStrokeColor(getNormalColor(normalColors));
		animator.setListener(onIdleAnimationEnd);
		animator.start();
	}

	private void animateIdleToError() {
		ColorAnimator animator = createWidthAnimator();
		animator.setFromColor(getNormalColor(normalColors));
		animator.setToColor(getNormalColor(disabledColors));
		animator.setFromStrokeColor(getNormalColor(normalColors));
		animator.setToStrokeColor(getNormalColor(disabledColors));
		animator.setListener(onErrorAnimationEnd);
		animator.start();
	}

	private void animateProgressToError() {
		ColorAnimator animator = createAnimator(getHeight(), cornerRadius, getHeight(), getWidth());
		animator.setFromColor(whiteColor);
		animator.setToColor(getNormalColor(disabledColors));
		animator.setFromStrokeColor(accentColor);
		animator.setToStrokeColor(getNormalColor(disabledColors));
		animator.setListener(onErrorAnimationEnd);
		animator.start();
	}

	private void animateProgressToIdle() {
		ColorAnimator animator = createAnimator(getHeight(), cornerRadius, getHeight(), getWidth());
		animator.setFromColor(whiteColor);
		animator.setToColor(getNormalColor(normalColors));
		animator.setFromStrokeColor(accentColor);
		animator.setToStrokeColor(getNormalColor(normalColors));
		animator.setListener(new AnimationEndListener() {
			@Override
			public void onAnimationEnd() {
				resetDrawables();
				setText(idleText);
				isAnimating = false;
				state = ButtonState.IDLE;
				stateAnimator.afterStateChange(CircularProgressButton.this);
			}
		});
		animator.start();
	}

	//endregion

	//region setProgress methods

	public void setProgress(int progress) {
		// Stored first, even when the call returns early, so a later onLayout or restore can apply
		// it.
		this.progress = progress;

		// Width 0 means no layout yet; onLayout calls this again with the stored value when bounds
		// change.
		if (isAnimating || getWidth() == 0) {
			return;
		}

		stateAnimator.beforeStateChange(this);

		// At or over maxProgress completes from PROGRESS or IDLE; 1 to maxProgress-1 enters
		// PROGRESS from IDLE or redraws the arc in PROGRESS; -1 fails from PROGRESS or IDLE; 0
		// returns to IDLE from the other three; any other value or state pair changes nothing.
		if (this.progress >= maxProgress) {
			if (state == ButtonState.PROGRESS) {
				animateProgressToComplete();
			} else if (state == ButtonState.IDLE) {
				animateIdleToComplete();
			}
		} else if (this.progress > 0) {
			if (state == ButtonState.IDLE) {
				animateToProgress();
			} else if (state == ButtonState.PROGRESS) {
				invalidate();
			}
		} else if (this.progress == -1) {
			if (state == ButtonState.PROGRESS) {
				animateProgressToError();
			} else if (state == ButtonState.IDLE) {
				animateIdleToError();
			}
		} else if (this.progress == 0) {
			if (state == ButtonState.COMPLETE) {
				animateCompleteToIdle();
			} else if (state == ButtonState.PROGRESS) {
				animateProgressToIdle();
			} else if (state == ButtonState.ERROR) {
				animateErrorToIdle();
			}
		}
	}

	//endregion

	//region selector drawables

	private void updateErrorBackground() {
		int pressedColor = getPressedColor(disabledColors);

		ButtonBackground pressedDrawable = createBackground(pressedColor);

		errorBackground = new StateListDrawable();
		// A StateListDrawable uses its first matching entry, so the pressed drawable is added
		// before the wildcard that covers every other state.
		errorBackground.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable.getDrawable());
		errorBackground.addState(StateSet.WILD_CARD, normalBackground.getDrawable());
	}

	private void updateCompleteBackground() {
		int pressedColor = getPressedColor(pressedColors);

		ButtonBackground pressedDrawable = createBackground(pressedColor);

		completeBackground = new StateListDrawable();
		completeBackground.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable.getDrawable());
		completeBackground.addState(StateSet.WILD_CARD, normalBackground.getDrawable());
	}

	private void updateIdleBackground() {
		int normalColor = getNormalColor(normalColors);
		int pressedColor = getPressedColor(normalColors);
		int focusedColor = getFocusedColor(normalColors);
		int disabledColor = getDisabledColor(normalColors);

		// Kept across calls so the shared, animated instance survives the rebuild on every
		// drawable-state change.
		if (normalBackground == null)
			normalBackground = createBackground(normalColor);

		ButtonBackground disabledDrawable = createBackground(disabledColor);
		ButtonBackground focusDrawable = createBackground(focusedColor);
		ButtonBackground pressedDrawable = createBackground(pressedColor);

		idleBackground = new StateListDrawable();
		// This order gives pressed precedence over focused, then disabled, then the wildcard.
		idleBackground.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable.getDrawable());
		idleBackground.addState(new int[]{android.R.attr.state_focused}, focusDrawable.getDrawable());
		idleBackground.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable.getDrawable());
		idleBackground.addState(StateSet.WILD_CARD, normalBackground.getDrawable());
	}

	//endregion

	private ButtonBackground createBackground(int fillColor) {
		GradientDrawable shape = (GradientDrawable) getResources()
				.getDrawable(com.zalrovia.openmaster.R.drawable.circular_button_background).mutate();
		shape.setColor(fillColor);
		shape.setCornerRadius(cornerRadius);
		ButtonBackground drawable = new ButtonBackground(shape);
		// Stroke matches the fill, so the outline is not visible against it.
		drawable.setStrokeColor(fillColor);
		drawable.setStrokeWidth(strokeWidth);

		return drawable;
	}

	//region setters

	@SuppressLint("NewApi")
	public void setBackgroundCompat(Drawable drawable) {
		// setBackground exists from API 16; older versions use the deprecated setter.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(drawable);
		} else {
			//noinspection deprecation
			setBackgroundDrawable(drawable);
		}
	}

	public void setUseIndeterminate(boolean indeterminate) {
		useIndeterminate = indeterminate;
	}

	public int getProgress() {
		return progress;
	}

	//endregion

	@Override
	protected void drawableStateChanged() {
		// Rebuilds the state list for the current look on each press, focus or enable change,
		// reusing normalBackground.
		if (state == ButtonState.COMPLETE) {
			updateCompleteBackground();
			setBackgroundCompat(completeBackground);
		} else if (state == ButtonState.IDLE) {
			updateIdleBackground();
			setBackgroundCompat(idleBackground);
		} else if (state == ButtonState.ERROR) {
			updateErrorBackground();
			setBackgroundCompat(errorBackground);
		}

		// In PROGRESS the background is left as it is and super is skipped, so the background gets
		// no pressed or focused state.
		if (state != ButtonState.PROGRESS) {
			super.drawableStateChanged();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Only after the transition has finished; during it just the background changes.
		if (progress > 0 && state == ButtonState.PROGRESS && !isAnimating) {
			if (useIndeterminate) {
				drawIndeterminate(canvas);
			} else {
				drawProgress(canvas);
			}
		}
	}

	/**
	 * Accepting the spinner lets its invalidate requests redraw this view, which keeps it moving.
	 */
	@Override
	protected boolean verifyDrawable(Drawable who) {
		//fix for indeterminate mode
		return who == indeterminateDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Reapplies the stored progress, covering calls made before the view had a width.
		if (changed) {
			setProgress(progress);
		}
	}

	//region SavedState

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof SavedState) {
			SavedState savedState = (SavedState) state;
			progress = savedState.progress;
			useIndeterminate = savedState.useIndeterminate;
			instantAnimation = savedState.instantAnimation;
			super.onRestoreInstanceState(savedState.getSuperState());
			// On a newly built button, whose state is IDLE, a saved progress of 50 replays
			// idle-to-progress in 1 ms, or at the next layout if there is no width yet.
			setProgress(progress);
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	private enum ButtonState {
		PROGRESS, IDLE, COMPLETE, ERROR
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);

		savedState.progress = progress;
		savedState.useIndeterminate = useIndeterminate;
		// Saved as true whatever the field holds, so the restore transition is instant.
		savedState.instantAnimation = true;

		return savedState;
	}

	/**
	 * Set background color of the normal background
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Recolors only the shared normal background used by every state list and animator,
		// instead of replacing the background.
		normalBackground.getDrawable().setColor(color);
	}

	/**
	 * Writes progress and the two flags after the superclass state; the Parcel constructor must
	 * read them in the same order.
	 */
	static class SavedState extends BaseSavedState {
		private int progress;
		private boolean useIndeterminate;
		private boolean instantAnimation;

		private SavedState(Parcel in) {
			super(in);
			progress = in.readInt();
			// Booleans travel as ints, 1 for true.
			useIndeterminate = in.readInt() == 1;
			instantAnimation = in.readInt() == 1;
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(@SuppressWarnings("NullableProblems") Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(progress);
			dest.writeInt(useIndeterminate ? 1 : 0);
			dest.writeInt(instantAnimation ? 1 : 0);
		}

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
	//endregion
}
