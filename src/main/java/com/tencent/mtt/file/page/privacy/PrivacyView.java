/*
 * Builds a screen that shows a title and a body text taken from a bundle, and turns two bracketed
 * document names in the body into links. initPage reads TITLE and CONTENT, installs a title bar
 * whose back button goes back through the host's navigator, then stacks a bold centered title and
 * the body in a vertical layout. Each link gets a clickable span and a highlight color over the
 * same range; a tap opens an in-app webview route with the encoded document address as its pageurl
 * parameter. The helper is only stored and never read here.
 */
package com.tencent.mtt.file.page.privacy;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;
import com.tencent.mtt.resource.ResourceSwitcher;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.base.Colors;

/**
 * Shows a title and body text in which two bracketed document names become links.
 */
public class PrivacyView extends BasePageView {

	private TitleBarView settingsWindow = null;
	/**
	 * Supplies the navigator used by the back button and both link taps; it is set once in the
	 * constructor.
	 */
	private PageContext host;
	private PrivacyPageHelper helper;
	
	QBTextView titleView;
	QBTextView contentView;
	/**
	 * Both texts hold the values from the latest initPage call; every span offset below is
	 * computed from contentText.
	 */
	String titleText;
	String contentText;
	
	public PrivacyView(PageContext adapterContext)
	{
		super(adapterContext.context);
		host = adapterContext;
	}
	
	public void setHelper(PrivacyPageHelper helper) {
		this.helper = helper;
	}
	
	/**
	 * Creates a fresh view tree on each call; pageUrl is not read.
	 */
	public void initPage(String pageUrl, Bundle bundle) {
		// A missing key yields null here, and a null contentText later makes the SpannableString
		// and indexOf calls throw.
		titleText = bundle.getString("TITLE");
		contentText = bundle.getString("CONTENT");
		
		settingsWindow = new TitleBarView(getContext());
		settingsWindow.setOnBackClickListener(new OnBackClickListener() {
			@Override
			public void onBackClick() {
				host.navigator.back();	
			}
		});
		settingsWindow.setTitle("隐私政策");
		setTopBarView(settingsWindow, null);
		
		// A height of 48dp, converted to pixels.
		this.setTopBarHeight(ResourceUtils.dip2px(48));
		
		QBLinearLayout rootView = new QBLinearLayout(getContext());
		rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundNormalIds(0, Colors.pageBackground);
		
		
		titleView = new QBTextView(getContext());
		// Fake bold thickens the drawn strokes, so no bold typeface is needed.
		titleView.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpTitle.topMargin = ResourceUtils.dip2px(16);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setLayoutParams(lpTitle);
		titleView.setTextColorNormalIds(Colors.primaryText);
		// The size is set in dip units after converting 16dp to pixels and back, so it comes out
		// at about 16dp, with some rounding possible.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.px2dip(ResourceUtils.dip2px(16)));
		titleView.setText(titleText);
		rootView.addView(titleView);
		
		contentView = new QBTextView(getContext());
		// LinkMovementMethod is required for ClickableSpan taps to be delivered.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setPadding(ResourceUtils.dip2px(16), 0, ResourceUtils.dip2px(16), 0);
		LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpContent.topMargin = ResourceUtils.dip2px(16);
		contentView.setLayoutParams(lpContent);
		contentView.setTextColorNormalIds(Colors.primaryText);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.px2dip(ResourceUtils.dip2px(14)));
		// The body must contain both bracketed titles; indexOf returns -1 otherwise, and setSpan
		// then throws for the invalid range.
		SpannableString content = new SpannableString(contentText);
		// Each span covers the whole bracketed document title, brackets included
		ClickableSpan clickableSpanAgreement = new ClickableSpan() {
			@Override
            public void onClick(View widget) {
				// Encoding the address lets its colons and slashes travel as one pageurl query
				// value on the webview route.
				String fileServiceUrl = UrlUtils.addParamsToUrl("qb://filesdk/webview", "pageurl="+ UrlUtils.encode("https://static.res.example/nav/files/privacy_2020.html"));
				host.navigator.open(new FunctionWindowParams(fileServiceUrl));
			}
		};
		// 12 is the character length of the bracketed title, brackets included.
		content.setSpan(clickableSpanAgreement, contentText.indexOf("《腾讯文件隐私保护指引》"), contentText.indexOf("《腾讯文件隐私保护指引》")+12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The color span has the same start and end as the clickable span, so only the linked
		// title is tinted.
		content.setSpan(new ForegroundColorSpan(ResourceSwitcher.getColor(Colors.highlightText)), contentText.indexOf("《腾讯文件隐私保护指引》"), contentText.indexOf("《腾讯文件隐私保护指引》")+12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
			@Override
            public void onClick(View widget) {
				// Uses the same webview route as the first link, with a different document
				// address.
				String fileServiceUrl = UrlUtils.addParamsToUrl("qb://filesdk/webview", "pageurl="+ UrlUtils.encode("https://privacy.example"));
				host.navigator.open(new FunctionWindowParams(fileServiceUrl));
			}
		};
		// 8 is the character length of this bracketed title, brackets included.
		content.setSpan(clickableSpanPrivacy, contentText.indexOf("《腾讯隐私政策》"), contentText.indexOf("《腾讯隐私政策》")+8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.setSpan(new ForegroundColorSpan(ResourceSwitcher.getColor(Colors.highlightText)), contentText.indexOf("《腾讯隐私政策》"), contentText.indexOf("《腾讯隐私政策》")+8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The SpannableString is passed as it is, so the spans attached above go with the text.
		contentView.setText(content);
		rootView.addView(contentView);
		
		setContentView(rootView);
		// Called once the top bar, its height and the content view are all set.
		applyLayout();
	}
}
