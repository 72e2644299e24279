/*
 * Shows a consent dialog on the main thread, records the user's choice in settings, and lets the
 * user open agreement pages in a full-screen license dialog before deciding. showPrivacyDialog
 * stores the context and posts the build of the consent dialog from buildPolicyView. Its refuse
 * button opens a reminder dialog from buildReminderView, whose refuse button kills the app's
 * processes. Both dialogs share dismissListener, which leads to onDialogDismissed and then to the
 * entries of dismissListeners. showLicense, showExitDialog, exitApp and launchEntranceIntent all
 * read the context field, so showPrivacyDialog must have been called first.
 */
package com.tencent.mtt.businesscenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.utils.ExternalDataDir;
import com.tencent.common.utils.PrivacyAPI;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.resource.ResourceSwitcher;
import com.tencent.mtt.resource.UIResourceDimen;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;
import java.util.List;

import qb.res.Colors;
import qb.framework.R;

/**
 * Also acts as the click listener for the license view's close button, so onClick at the bottom
 * only dismisses licenseDialog.
 */
public class PrivacyDialogManager implements OnClickListener
{
	/**
	 * Bound to the main looper, so the posted dialog build in showPrivacyDialog runs on the UI
	 * thread whatever thread calls it.
	 */
	private Handler handler = null;
	private LicenseDialog licenseDialog;
	/**
	 * Overwritten on every showPrivacyDialog call, even one that returns false. exitApp and
	 * launchEntranceIntent cast it to Activity.
	 */
	private Context context = null;
	/**
	 * Read only under its own lock. onDialogDismissed works on a copy, so callbacks run outside
	 * the lock.
	 */
	private final List<OnDismissListener> dismissListeners = new ArrayList<OnDismissListener>();
	/**
	 * Field showing:判断当前是否弹出了隐私弹窗，弹窗在弹出的时候置为ture，弹窗消失的时候置为false
	 */
	private boolean showing = false;
	/**
	 * One instance is attached to both the consent and the reminder dialog, so dismissing either
	 * one runs onDialogDismissed.
	 */
	private OnDismissListener dismissListener;
	/**
	 * Field privacyDialog:弹窗引用，用来判断弹窗是否弹出，防止弹窗多次弹出
	 */
	private AlertDialog privacyDialog;
	/**
	 * Field exitDialog:用于隐私弹窗点击不同意弹出的继续使用弹窗
	 */
	private AlertDialog exitDialog;

	private static final String hippyDir = ExternalDataDir.DEFAULT_DIR_EXT_MAIN + "/hippy";
	/** Field pending: 标示是否已经安排弹出隐私弹窗 */
	static boolean pending = false;
	/**
	 * Kept so the license dialog's dismiss callback can detach the view from its parent.
	 */
	private SoftwareLicenseView licenseView;
	/**
	 * Registered so that a new proxy is made per lookup; each one delegates to the singleton, so
	 * all report the same setting-backed answer.
	 */
	@ServiceImpl(service=PrivacyAPI.IPrivacyAPIImpl.class, createMethod= CreateMethod.NEW)
	public static class QBPrivacyAPIProxy implements PrivacyAPI.IPrivacyAPIImpl {
		@Override
		public boolean isPrivacyGranted() {
			return getInstance().hasAgreed();
		}
	}
	/**
	 * The instance is built when this holder class is first initialised, which happens on the
	 * first getInstance call, and JVM class initialisation runs only once.
	 */
	public static class InstanceHolder {
		public static final PrivacyDialogManager instance = new PrivacyDialogManager();
	}
	public static PrivacyDialogManager getInstance() {
		return InstanceHolder.instance;
	}
	/**
	 * Private, so the holder's instance is the only one. The handler and the shared dismiss
	 * listener are made once and reused for every dialog.
	 */
	private PrivacyDialogManager()
	{
		handler = new Handler(Looper.getMainLooper());
		dismissListener = new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onDialogDismissed(dialog);
			}
		};
	}

	/**
	 * 创建隐私声明弹窗的内容视图
	 */
	private View buildPolicyView(String content, Context context) {
		// Stacks the title (the content argument), a body with two tappable links, an agree button
		// and a refuse button in one vertical column with side margins.
		QBLinearLayout layout = new QBLinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.leftMargin = UIResourceDimen.Dimen.dialogSideMargin;
		params1.rightMargin = UIResourceDimen.Dimen.dialogSideMargin;
		layout.setLayoutParams(params1);

		// 隐私声明标题
		QBTextView textView = new QBTextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		textView.setLayoutParams(params);
		textView.setTextColor(ResourceSwitcher.getColor(R.color.theme_common_color_c1));
		textView.setTextSize(UIResourceDimen.Dimen.titleTextSize);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setLineSpacing(UIResourceDimen.dp2px(2), 1);
		textView.setText(content);
		layout.addView(textView);

		// 隐私声明内容
		QBTextView textView2 = new QBTextView(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		params2.topMargin = ResourceUtils.dip2px(10);
		textView2.setLayoutParams(params2);
		textView2.setTextColor(ResourceSwitcher.getColor(R.color.theme_common_color_c1));
		textView2.setTextSize(UIResourceDimen.Dimen.contentTextSize);
		textView2.setGravity(Gravity.CENTER_HORIZONTAL);
		textView2.setLineSpacing(UIResourceDimen.dp2px(2), 1);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// The span bounds below are fixed character offsets into msg. Any change to this wording
		// needs new offsets, and an end past the text length makes setSpan throw.
		String msg = "请你务必审慎阅读、充分理解服务协议和隐私政策各条款，包括但不限于用户注意事项、用户行为规范以及为了向你提供服务而收集、使用、存储你个人信息的情况等。你可阅读《服务协议》和《示例应用隐私保护指引》了解详细信息。如你同意，请点击下方按钮开始接受我们的服务。";
		builder.append(msg);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showLicense(
						"服务协议",
						"file:///android_asset/license.html"
				);
			}
		};
		// Each link gets two spans over the same range: one makes it clickable and opens
		// showLicense, the other colours it.
		builder.setSpan(clickableSpan, 78, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4c9afa")), 78, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpan clickablePrivacy = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showLicense(
						"示例应用隐私保护指引",
						"https://static.res.example/nav/privacy/privacy_2020.html"
				);
			}
		};
		builder.setSpan(clickablePrivacy, 85, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4c9afa")), 85, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
		// the links would not react.
		textView2.setMovementMethod(LinkMovementMethod.getInstance());
		textView2.setText(builder);
		layout.addView(textView2);

		// 同意按钮
		QBTextView mPositive = new QBTextView(context);
		mPositive.setGravity(Gravity.CENTER);
		mPositive.setTextSize(ResourceUtils.dip2px(16));
		LinearLayout.LayoutParams positiveButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResourceUtils.dip2px(40)
		);
		positiveButtonParams.topMargin = ResourceUtils.dip2px(20);
		mPositive.setLayoutParams(positiveButtonParams);
		mPositive.setText("同意");
		mPositive.setBackgroundNormalIds(R.drawable.addressbar_search_botton_bg, 0);
		mPositive.setTextColor(ResourceUtils.getColor(Colors.positive_button_text));
		layout.addView(mPositive);
		// Writes state 2 to SettingManager2, emits an event, then dismisses the dialog. The
		// dismissal reaches onDialogDismissed, which writes state 1 to SettingManager, the value
		// hasAgreed reads. Below API 23, exitApp then relaunches the entry intent and ends the
		// process.
		mPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatManager.getInstance().userBehaviorStatistics("DL00113");
				McLogger.log("PrivacyDialogManager", "点击隐私弹窗，同意");
				// 标记更新为用户同意隐私声明弹窗
				SettingManager2.getInstance().setInt("new_user_privacy_dialog_state", 2);
				EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.businesscenter.PrivacyDialogManager.onClick"));
				privacyDialog.dismiss();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					exitApp();
				}
			}
		});

		// 不同意按钮
		QBTextView mNegative = new QBTextView(context);
		mNegative.setGravity(Gravity.CENTER);
		mNegative.setTextSize(ResourceUtils.dip2px(16));
		mNegative.setTextColor(ResourceUtils.getColor(Colors.negative_button_text));
		LinearLayout.LayoutParams negativeButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		negativeButtonParams.topMargin = ResourceUtils.dip2px(10);
		mNegative.setLayoutParams(negativeButtonParams);
		mNegative.setText("不同意");
		layout.addView(mNegative);
		// The consent dialog is left open underneath. The reminder dialog is shown on top of it.
		mNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		return layout;
	}

	/**
	 * 在不同意隐私声明后再次挽留用户的弹窗
	 */
	private ViewGroup buildReminderView(Context context) {
		// Same column layout as buildPolicyView: title, linked body, agree button and a final
		// refuse button.
		QBLinearLayout contentView = new QBLinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = UIResourceDimen.Dimen.dialogSideMargin;
		params.rightMargin = UIResourceDimen.Dimen.dialogSideMargin;
		contentView.setLayoutParams(params);

		QBTextView textView = new QBTextView(context);
		LinearLayout.LayoutParams params_2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		params_2.gravity = Gravity.CENTER_HORIZONTAL;
		textView.setLayoutParams(params_2);
		textView.setTextColor(ResourceSwitcher.getColor(R.color.theme_common_color_c1));
		textView.setTextSize(UIResourceDimen.Dimen.titleTextSize);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setLineSpacing(UIResourceDimen.dp2px(2), 1);
		textView.setText("温馨提示");
		contentView.addView(textView);

		QBTextView textView2 = new QBTextView(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		params2.topMargin = ResourceUtils.dip2px(10);
		textView2.setLayoutParams(params2);
		textView2.setTextColor(ResourceSwitcher.getColor(R.color.theme_common_color_c1));
		textView2.setTextSize(UIResourceDimen.Dimen.contentTextSize);
		textView2.setGravity(Gravity.LEFT);
		textView2.setLineSpacing(UIResourceDimen.dp2px(2), 1);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String msg = "根据政策要求，示例应用的正常服务需要获得您的授权，您同意后即可继续使用，我们会保护您的信息安全；若拒绝将直接退出，无法使用我们的服务。\r\n\r\n若想详细了解相关条款，可阅读《服务协议》和《示例应用隐私保护指引》。";
		builder.append(msg);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showLicense(
						"服务协议",
						"file:///android_asset/license.html"
				);
			}
		};
		// These offsets differ from the policy view's because they index into this dialog's own
		// msg. Recompute them if the text changes.
		builder.setSpan(clickableSpan, 85, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4c9afa")), 85, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpan clickablePrivacy = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showLicense(
						"示例应用隐私保护指引",
						"https://static.res.example/nav/privacy/privacy_2020.html"
				);
			}
		};
		builder.setSpan(clickablePrivacy, 92, 104, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4c9afa")), 92, 104, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView2.setMovementMethod(LinkMovementMethod.getInstance());
		textView2.setText(builder);
		contentView.addView(textView2);

		QBTextView mPositive = new QBTextView(context);
		mPositive.setGravity(Gravity.CENTER);
		mPositive.setTextSize(ResourceUtils.dip2px(16));
		LinearLayout.LayoutParams positiveButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResourceUtils.dip2px(40)
		);
		positiveButtonParams.topMargin = ResourceUtils.dip2px(20);
		mPositive.setLayoutParams(positiveButtonParams);
		mPositive.setText("同意");
		mPositive.setBackgroundNormalIds(R.drawable.addressbar_search_botton_bg, 0);
		mPositive.setTextColor(ResourceUtils.getColor(Colors.positive_button_text));
		contentView.addView(mPositive);
		// Dismisses both dialogs. Each carries dismissListener, so each dismissal goes through
		// onDialogDismissed.
		mPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatManager.getInstance().userBehaviorStatistics("DL00113");
				McLogger.log("PrivacyDialogManager", "点击隐私弹窗，同意");
				// 标记更新为用户同意隐私声明弹窗
				SettingManager2.getInstance().setInt("new_user_privacy_dialog_state", 2);
				EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.businesscenter.PrivacyDialogManager.onClick"));
				privacyDialog.dismiss();
				exitDialog.dismiss();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					exitApp();
				}
			}
		});

		QBTextView mNegative = new QBTextView(context);
		mNegative.setGravity(Gravity.CENTER);
		mNegative.setTextSize(ResourceUtils.dip2px(16));
		mNegative.setTextColor(ResourceUtils.getColor(Colors.negative_button_text));
		LinearLayout.LayoutParams negativeButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		negativeButtonParams.topMargin = ResourceUtils.dip2px(10);
		mNegative.setLayoutParams(negativeButtonParams);
		mNegative.setText("残忍拒绝");
		contentView.addView(mNegative);
		// killAppProcesses(true) first ends the package's other processes, then this one. The
		// dismiss after it only runs while this process is still alive, for example when there was
		// no app context or the kill threw and was swallowed.
		mNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				killAppProcesses(true);
				privacyDialog.dismiss();
			}
		});
		return contentView;
	}

	/**
	 * Does nothing until privacyDialog exists. It is called right after the dialog is created.
	 */
	private void bindDismissListener(OnDismissListener listener) {
		if (privacyDialog != null) {
			privacyDialog.setOnDismissListener(listener);
		}
	}

	/**
	 * Runs for the consent dialog and the reminder dialog alike. It marks the state hasAgreed
	 * checks, then notifies listeners.
	 */
	private void onDialogDismissed(DialogInterface dialog) {
		// 此处是点击“同意”的也会走到
		com.tencent.mtt.setting.SettingManager.getInstance().setInt("new_user_privacy_dialog_state", 1);
		showing = false;
		List<OnDismissListener> clone;
		// Copying under the lock lets the loop below call listeners without holding it. Null
		// entries are skipped.
		synchronized (dismissListeners) {
			clone = new ArrayList<OnDismissListener>(dismissListeners);
		}
		for (OnDismissListener listener : clone) {

			if (listener != null) {
				listener.onDismiss(dialog);
			}
		}
	}

	/**
	 * Builds a fresh dialog and view on every call. The dialog uses the current activity from
	 * FunctionWindowManager, while the view uses the context field.
	 */
	private void showLicense(String title, String url) {
		licenseDialog = new LicenseDialog(FunctionWindowManager.getInstance().getCurrentActivity());
		licenseDialog.setCanceledOnTouchOutside(false);
		licenseView = new SoftwareLicenseView(context, title, url);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Top padding equal to the status bar height keeps the header clear of the status bar in
		// this full-screen view.
		int statusBarHeight = SettingManager.getInstance().getStatusBarHeight();
		licenseView.setPadding(0, statusBarHeight, 0, 0);
		licenseView.setLayoutParams(params2);
		licenseView.setBackgroundColor(0xFFFFFFFF);
		// Makes the view consume taps that no child handles, so they do not reach views under it.
		licenseView.consumeTouchEvent();
		// Tapping close calls onClick on this manager, which dismisses licenseDialog and fires the
		// callback below.
		licenseView.setCloseListener(this);
		licenseDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Calls showPrivacyDialog again. It builds a new consent dialog only if none is
				// showing and neither pending nor hasAgreed blocks it.
				showPrivacyDialog(context, false);
				if (licenseView != null && licenseView.getParent() != null) {
					((ViewGroup)licenseView.getParent()).removeView(licenseView);
				}
			}
		});
		licenseDialog.setContentView(licenseView);
		licenseDialog.show();
	}

	/**
	 * Kills each running process whose name contains the package name, except this one. It then
	 * kills this process if killSelf is set. It returns early without a context or a positive pid,
	 * and swallows any exception, so callers cannot tell whether it worked.
	 */
	private static void killAppProcesses(boolean killSelf) {
		final Context context = ContextHolder.getAppContext();
		int myPid = Process.myPid();
		if (context == null || myPid <= 0) {
			return;
		}
		try {
			ActivityManager manager = (ActivityManager)context
					.getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = context.getPackageName();
			List<RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
			for (RunningAppProcessInfo ai : processList) {
				if (ai.processName != null && ai.processName.contains(packageName) && (ai.pid != myPid)) {
					Process.killProcess(ai.pid);
				}
			}
			if (killSelf) {
				Process.killProcess(myPid);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * android6.0以下同意隐私后重新拉起入口并退出当前进程
	 */
	private void exitApp() {
		// 调用拉起entrance以及finish
		this.launchEntranceIntent();
		// Finishing and killing run 2000 ms after the launch request, on the main thread. If
		// context is not an Activity, the cast throws, the Throwable is swallowed, and nothing is
		// finished or killed.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					((Activity)context).finish();
					CommonUtils.killProcess();
				} catch (Throwable e) {
					// swallow
				}
			}
		}, 2000);
	}
	/**
	 * Makes a new reminder dialog on every call and overwrites exitDialog. Outside taps, cancel
	 * and back are all disabled, so only its two buttons close it.
	 */
	private void showExitDialog() {
		exitDialog = new DialogBuilder().setTitle((String)null).create();
		exitDialog.setCustomView(buildReminderView(context));
		exitDialog.setOnDismissListener(dismissListener);
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setCancelable(false);
		exitDialog.setOnBackPressListener(new BaseDialog.OnBackPressListener() {
			@Override
			public void onBackPress() {
				
			};
		});
		exitDialog.show();
	}

	/**
	 * 初始化隐私弹窗
	 */
	public boolean showPrivacyDialog(final Context context, boolean showReminderDialog) {
		this.context = context;
		// Builds only when no consent dialog exists or the last one is no longer showing.
		// Otherwise it returns false at the end.
		if (privacyDialog == null || !privacyDialog.isShowing()) {
			// 已安排弹窗或已同意时不再弹出
			if (pending) {
				return false;
			}
			if (hasAgreed()) {
				return false;
			}
			// Both flags are set before the post, so the checks above already see them on a repeat
			// call.
			pending = true;
			showing = true;

			handler.post(new Runnable() {
				@Override
				public void run() {
					// A dialog needs an Activity context to show. Without one, nothing is built
					// and no statistics event is sent.
					if (context ==null || !(context instanceof Activity)) {
						// 上下文丢失的情况也不应该弹出弹窗
						return;
					}
					StatManager.getInstance().userBehaviorStatistics("DL00112");
					privacyDialog = new DialogBuilder().setTitle((String)null).create();
					privacyDialog.setCustomView(buildPolicyView("服务协议和隐私政策", context));
					// Attached right after creation, so every way of closing this dialog runs
					// onDialogDismissed.
					bindDismissListener(dismissListener);
					privacyDialog.setCanceledOnTouchOutside(false);
					privacyDialog.setCancelable(false);
					// An empty handler makes the back key do nothing while the dialog is up.
					privacyDialog.setOnBackPressListener(new BaseDialog.OnBackPressListener() {
						@Override
						public void onBackPress() {
						};
					});
					privacyDialog.show();
				}
			});
			// True means a build was posted, not that the dialog appeared; the runnable can still
			// return early.
			return  true;
		}
		return  false;
	}
	/**
	 * 判断隐私弹窗是否已经弹出
	 */
	public boolean isDialogShowing() {
		// Covers only the consent dialog. The reminder and license dialogs are not counted.
		return privacyDialog != null && privacyDialog.isShowing();
	}

	/**
	 * Takes the intent stored under entrance_intent in the activity's starting intent, adds two
	 * extras, and starts it from the application context. A null extra does nothing; any exception
	 * is swallowed.
	 */
	void launchEntranceIntent() {
		try {
			Intent intent = ((Activity)context).getIntent().getParcelableExtra("entrance_intent");
			if (intent != null) {
				intent.putExtra("from_bdtips", true);
				intent.putExtra("collect_cpuinfo", false);
				context.getApplicationContext().startActivity(intent);
			}
		} catch (Exception e) {
			// swallow
		}
	}

	/**
	 * 判断隐私弹窗是否已经同意过
	 */
	public boolean hasAgreed() {
		// Only value 1 in SettingManager counts. The default 0 means onDialogDismissed has not
		// run. The value 2 written to SettingManager2 is not read here.
		return SettingManager.getInstance().getInt("new_user_privacy_dialog_state", 0) == 1;
	}

	/**
	 * Target of the license view's close button. It does nothing before showLicense has made a
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		if (licenseDialog!=null) {
			licenseDialog.dismiss();
		}
	}
}
