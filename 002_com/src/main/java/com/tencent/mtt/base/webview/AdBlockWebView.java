package com.tencent.mtt.base.webview;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mtt.base.webview.history.QBWebBackForwardList;

/**
 * The web view that the browser's pages and panels show web content in.
 */
public class AdBlockWebView extends WebView {

    private InputConnection focusInput;
    private int focusInputType;

    public AdBlockWebView(Context context) {
        super(context);
    }

    /**
     * Links followed in the page open in this view unless the client handles them; the client also
     * hears when each page has finished loading.
     */
    public void setQBWebViewClient(final QBWebViewClient client) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(AdBlockWebView.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(AdBlockWebView.this, url);
            }
        });
    }

    public View getView() {
        return this;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        focusInput = connection;
        focusInputType = connection != null ? outAttrs.inputType : 0;
        return connection;
    }

    /**
     * Text of the focused input field, or null when no input has focus.
     */
    public String getFocusCandidateText() {
        InputConnection connection = focusInput;
        if (connection == null || !hasFocus()) {
            return null;
        }
        CharSequence before = connection.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0);
        CharSequence after = connection.getTextAfterCursor(Integer.MAX_VALUE / 2, 0);
        if (before == null && after == null) {
            return null;
        }
        return (before != null ? before.toString() : "") + (after != null ? after.toString() : "");
    }

    public boolean inputNodeIsPasswordType() {
        if (focusInput == null) {
            return false;
        }
        int variation = focusInputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * A copy of the page history, or null when the web view has none yet.
     */
    public QBWebBackForwardList copyQBBackForwardList() {
        WebBackForwardList list = copyBackForwardList();
        return list == null ? null : new QBWebBackForwardList(list);
    }
}
