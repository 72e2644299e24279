/*
 * Builds a feedback form with a multi-line message box, a single-line contact box, a submit button
 * and a row with a tip and a clickable hotline label, and shows the soft keyboard as soon as the
 * view exists. Both inputs report their text changes here, and any non-empty change makes the
 * submit button clickable and fully opaque. buildRequestData packs both inputs, the app version
 * code, channel, device brand and model and the guid into a serialized protobuf message. Task
 * completion and failure are moved onto the UI thread through the context, which must be an
 * Activity.
 */
package com.zalrovia.openmaster.base.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.resources.MttResources;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.EnvironmentUtils;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;
import com.tencent.mtt.uifw2.base.ui.widget.QBEditText;

/**
 * Acts as the text watcher for both input boxes and as the task observer that receives task
 * outcomes.
 */
public class FeedbackPage extends FunctionPageBase
		implements TextWatcher, TaskObserver
{
	private LinearContainer contentLayout = null;
	QBEditText contentInput = null;
	private QBEditText contactInput = null;
	LabelView submitButton = null;

	/**
	 * Resolved when the page is constructed, so it is ready before createEditText runs; it is the
	 * default height for every box that method makes.
	 */
	private int inputHeight = MttResources.getDimensionPixelOffset(2131362161);

	/**
	 * Inflating with a null parent gives a view without LayoutParams, so this method attaches
	 * fresh LinearLayout params. buildView later fetches and casts those params to edit them.
	 */
	private QBEditText createEditText(LayoutInflater inflater)
	{
		QBEditText editText = (QBEditText) inflater.inflate(2130903040, null);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setTextColor(MttResources.getColor(2131296307));
		// The dimension is already in pixels, so the size is set in pixel units rather than scaled
		// again as sp.
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.getDimensionPixelOffset(2131362067));

		LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, inputHeight);
		pms.leftMargin = MttResources.getDimensionPixelOffset(2131362141);
		pms.rightMargin = pms.leftMargin;
		editText.setLayoutParams(pms);

		return editText;
	}

	private View buildView()
	{
		contentLayout = new LinearContainer(context);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
		contentInput = createEditText(inflater);
		contentInput.setHint(MttResources.getString(2131492924));
		contentInput.setHintTextColor(MttResources.getColor(2131296282));
		contentInput.addTextChangedListener(this);
		contentInput.setSingleLine(false);
		contentInput.setGravity(Gravity.TOP);

		// The cast holds because createEditText set LinearLayout.LayoutParams; they are changed in
		// place before the view is added.
		LinearLayout.LayoutParams pms = (LinearLayout.LayoutParams)contentInput.getLayoutParams();
		// 300 is raw pixels, not scaled by screen density, and it replaces inputHeight only for
		// the message box.
		pms.height = 300;
		pms.topMargin = MttResources.getDimensionPixelOffset(2131362141);
		// The same padding is reused for the contact box below.
		final int padding = MttResources.getDimensionPixelOffset(2131362136);
		contentInput.setPadding(padding, padding, padding, padding);
		contentLayout.addView(contentInput, pms);

		contactInput = createEditText(inflater);
		contactInput.setHint(MttResources.getString(2131492921));
		contactInput.setHintTextColor(MttResources.getColor(2131296282));
		contactInput.addTextChangedListener(this);
		contactInput.setSingleLine(true);
		contactInput.setGravity(Gravity.CENTER_VERTICAL);

		// These params are edited in place, so the addView call without params still uses them.
		// The height is set again from the same dimension as inputHeight.
		pms = (LinearLayout.LayoutParams)contactInput.getLayoutParams();
		pms.topMargin = MttResources.getDimensionPixelOffset(2131362178);
		pms.height = MttResources.getDimensionPixelOffset(2131362161);
		contactInput.setPadding(padding, padding, padding, padding);
		contentLayout.addView(contactInput);

		submitButton = new LabelView(context);
		submitButton.setTextSize(MttResources.getDimensionPixelOffset(2131362069));
		submitButton.setText(2131492919);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setGravity(Gravity.CENTER);
		Drawable normal = MttResources.getDrawable(2130837519);
		Drawable pressed = MttResources.getDrawable(2130837520);
		submitButton.setBackgroundDrawable(DrawableUtils.createStateListDrawable(normal, pressed));

		// Uses the same height and side margins as the input boxes, so the button lines up with
		// them.
		pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MttResources.getDimensionPixelOffset(2131362161));
		pms.leftMargin = pms.rightMargin = MttResources.getDimensionPixelOffset(2131362141);
		pms.topMargin = MttResources.getDimensionPixelOffset(2131362149);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		contentLayout.addView(submitButton, pms);

		// Holds the tip and the hotline label side by side; its top margin comes from the pms
		// passed when the row is added.
		LinearLayout feedbackLayout = new LinearLayout(context);
		feedbackLayout.setOrientation(LinearLayout.HORIZONTAL);
		pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pms.topMargin = MttResources.getDimensionPixelOffset(2131362149);
		LabelView tip = new LabelView(context);
		tip.setTextSize(MttResources.getDimensionPixelOffset(2131362067));
		tip.setText(2131492925);
		tip.setTextColor(MttResources.getColor(2131296417));
		feedbackLayout.addView(tip);
		LabelView feedbackHotline = new LabelView(context);
		feedbackHotline.setTextSize(MttResources.getDimensionPixelOffset(2131362067));
		feedbackHotline.setText(2131492926);
		feedbackHotline.setTextColor(DrawableUtils.createColorStateList(MttResources.getColor(2131296318), MttResources.getColor(2131296319)));
		feedbackHotline.setOnClickListener(new SecondaryClickListener(this));
		feedbackLayout.addView(feedbackHotline);
		contentLayout.addView(feedbackLayout, pms);
		// Called while the view is being built, so the keyboard opens as the page first appears;
		// hideSoftKeyboard closes it on onHide.
		showSoftKeyboard();

		return contentLayout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	/**
	 * Fires for edits in either box. Empty text leaves the button unchanged. The null check
	 * matters because the listeners are attached before submitButton is created, so an early
	 * change would otherwise fail.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (!TextUtils.isEmpty(s) && submitButton != null) {
			submitButton.setClickable(true);
			submitButton.setAlpha(1.0f);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	// The contact must be either a number or an e-mail address.
	final boolean isContactValid()
	{
		String contact = contactInput.getText().toString();

		return (StringUtils.isNumeric(contact)) || (StringUtils.isEmailAddress(contact));
	}

	/**
	 * Reads both boxes and the environment at call time, so it reflects whatever the user has
	 * typed at that moment.
	 */
	final byte[] buildRequestData()
	{
		String contact = contactInput.getText().toString();
		String content = contentInput.getText().toString();
		int versionCode = EnvironmentUtils.getVersionCode();
		String channel = EnvironmentUtils.getChannel(context);
		// Brand and model are joined by one space, for example "Brand Model".
		String deviceModel = com.tencent.mtt.base.utils.DeviceUtils.getDeviceBrand() + " " + EnvironmentUtils.getDeviceModel();

		ProtoLogin.OpenMasterFeedback.Builder builder = ProtoLogin.OpenMasterFeedback.newBuilder();
		builder.setGuid(AppComponents.getGuidManager(context).getGuid());
		builder.setContactInfo(contact);
		builder.setContent(content);
		builder.setVersionCode(versionCode);
		builder.setChannel(channel);
		builder.setDeviceModel(deviceModel);

		return builder.build().toByteArray();
	}

	@Override
	public void onHide()
	{
		hideSoftKeyboard();
	}

	@Override
	public void onPause()
	{
	}

	public void showSoftKeyboard()
	{
		// SHOW_FORCED toggles the keyboard open even though no view has been given focus
		// explicitly here.
		if (this.context != null)
			((InputMethodManager)this.context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	protected View createContentView()
	{
		return buildView();
	}

	public void hideSoftKeyboard()
	{
		// The window token comes from contentInput, so both context and contentInput must exist
		// first.
		if ((this.context != null) && (this.contentInput != null))
			((InputMethodManager)this.context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.contentInput.getWindowToken(), 0);
	}

	/**
	 * Observer callbacks may arrive off the UI thread, so the work is posted through the Activity;
	 * the cast fails if the context is not an Activity.
	 */
	@Override
	public void onTaskCompleted(Task task)
	{
		((Activity)this.context).runOnUiThread(new TaskCompletedRunnable(this));
	}

	@Override
	public void onTaskCreated(Task task)
	{
	}

	@Override
	public void onTaskExtEvent(Task task)
	{
	}

	/**
	 * Failure takes the same route as completion: the context is cast to an Activity and a
	 * runnable for this page is posted to the UI thread.
	 */
	@Override
	public void onTaskFailed(Task task)
	{
		((Activity)this.context).runOnUiThread(new TaskFailedRunnable(this));
	}

	@Override
	public void onTaskProgress(Task task)
	{
	}

	@Override
	public void onTaskStarted(Task task)
	{
	}
}
