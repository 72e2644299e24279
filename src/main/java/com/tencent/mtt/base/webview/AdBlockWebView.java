/*
 * Extends the platform WebView with browser features that work through JavaScript run in the page
 * and through state the view records itself. It keeps the last input connection the keyboard
 * opened and the point of the last touch-down, and wraps the engine's hit test together with that
 * point. A caller stores such a hit with setHitReslutType, so that enterSelectionMode and
 * hideUserSelectedElement act at its point. Page coordinates are got by dividing view pixels by
 * the display density.
 */
package com.tencent.mtt.base.webview;

import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mtt.base.ui.dialog.WaitDialog;
import com.tencent.mtt.base.webview.history.QBWebBackForwardList;
import com.tencent.mtt.external.pagetoolbox.facade.IPageToolBoxService;
import com.tencent.mtt.external.reader.image.facade.IImageReaderOpen;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The web view that the browser's pages and panels show web content in.
 */
public class AdBlockWebView extends WebView {

    /**
     * Set by onCreateInputConnection each time a connection is made; read by getFocusCandidateText
     * and inputNodeIsPasswordType.
     */
    private InputConnection focusInput;
    /**
     * The inputType the engine wrote into EditorInfo for focusInput, or 0 when no connection was
     * made.
     */
    private int focusInputType;
    /**
     * View-pixel point of the last ACTION_DOWN, recorded in dispatchTouchEvent before the engine
     * sees the event.
     */
    private final Point touchPoint = new Point();
    /**
     * Hit stored by setHitReslutType; its point drives enterSelectionMode and
     * hideUserSelectedElement, and null makes them fall back or do nothing.
     */
    private com.tencent.mtt.base.webview.common.HitTestResult hitResult;

    public AdBlockWebView(Context context) {
        super(context);
    }

    /**
     * Links followed in the page open in this view unless the client handles them; the client also
     * hears when each page has finished loading.
     */
    public void setQBWebViewClient(final QBWebViewClient client) {
        // The platform client is wrapped so that the QB client receives this view typed as
        // AdBlockWebView; a later setWebViewClient call replaces this wrapper.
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
        // The connection is kept, not only returned, so that later calls can read the focused
        // field's text and type.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        focusInput = connection;
        // outAttrs holds a meaningful inputType only when a connection was made; no connection
        // records 0, which matches none of the password variations.
        focusInputType = connection != null ? outAttrs.inputType : 0;
        return connection;
    }

    /**
     * Text of the focused input field, or null when no input has focus.
     */
    public String getFocusCandidateText() {
        InputConnection connection = focusInput;
        // The connection is kept after focus moves away, so the view's own focus is checked as
        // well.
        if (connection == null || !hasFocus()) {
            return null;
        }
        // Each side asks for up to Integer.MAX_VALUE / 2 characters, in effect all of it; flags 0
        // asks for text without styling spans.
        CharSequence before = connection.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0);
        CharSequence after = connection.getTextAfterCursor(Integer.MAX_VALUE / 2, 0);
        if (before == null && after == null) {
            return null;
        }
        // Either side may be null on its own and then counts as empty, e.g. "ab" before the cursor
        // and null after it gives "ab".
        return (before != null ? before.toString() : "") + (after != null ? after.toString() : "");
    }

    public boolean inputNodeIsPasswordType() {
        if (focusInput == null) {
            return false;
        }
        // Only the class and variation bits are compared, so extra flags such as
        // TYPE_TEXT_FLAG_NO_SUGGESTIONS still let TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        // match.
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
        // copyBackForwardList already returns a copy of the history, and the wrapper only reads
        // from it.
        WebBackForwardList list = copyBackForwardList();
        return list == null ? null : new QBWebBackForwardList(list);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the down position is kept; moves and ups leave it as it is, so it stays the
            // point of the press.
            touchPoint.set((int) event.getX(), (int) event.getY());
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * What the last press hit, at the point pressed; null when the engine tells nothing.
     */
    public com.tencent.mtt.base.webview.common.HitTestResult getQBHitTestResult() {
        HitTestResult result = getHitTestResult();
        // The point is copied, so later touches, which reuse touchPoint, don't move a hit already
        // handed out.
        return result == null ? null : new com.tencent.mtt.base.webview.common.HitTestResult(result, new Point(touchPoint));
    }

    /**
     * The hit that the next text selection starts at.
     */
    public void setHitReslutType(com.tencent.mtt.base.webview.common.HitTestResult hitResult) {
        this.hitResult = hitResult;
    }

    /**
     * The selection view over the page: the engine shows the selection with the system's own
     * handles, so there is none.
     */
    public WaitDialog getSelection() {
        return null;
    }

    /**
     * Selects the whole page, or the word at the hit set last (at the top left without one).
     */
    public void enterSelectionMode(boolean all, int pageType) {
        if (all) {
            // selectAll selects the whole document, and the call returns without looking at
            // hitResult.
            evaluateJavascript("document.execCommand('selectAll');", null);
            return;
        }
        // Page JavaScript works in CSS pixels, so view pixels are divided by density; e.g. a press
        // at x 300 with density 3.0 becomes 100.
        float density = getResources().getDisplayMetrics().density;
        // With no hit, or a hit without a point, (0, 0) is used, the top left of the viewport.
        Point point = hitResult != null && hitResult.getPoint() != null ? hitResult.getPoint() : new Point();
        // caretRangeFromPoint gives a collapsed range at the point; moving back one word and then
        // extending forward one word widens it to the word there. A point on no text gives no
        // range, and the script does nothing.
        evaluateJavascript("(function(x,y){var r=document.caretRangeFromPoint(x,y);if(!r)return;"
                + "var s=window.getSelection();s.removeAllRanges();s.addRange(r);"
                + "s.modify('move','backward','word');s.modify('extend','forward','word');})("
                + (int) (point.x / density) + "," + (int) (point.y / density) + ");", null);
    }

    /**
     * Enters the selection once the page has laid out what the press changed.
     */
    public void enterSelectionModeWaitFS(final boolean all, final int pageType) {
        // post queues the call on the view's UI thread behind the work already queued there;
        // pageType is passed on unchanged.
        post(new Runnable() {
            @Override
            public void run() {
                enterSelectionMode(all, pageType);
            }
        });
    }

    /**
     * Types the text into the focused field of the page.
     */
    public void pasteText(String text) {
        if (text != null) {
            // JSONObject.quote turns the text into a valid JavaScript string literal, escaping
            // quotes, backslashes and line breaks, so it cannot end the script early; insertText
            // enters it at the caret, and null text does nothing.
            evaluateJavascript("document.execCommand('insertText',false," + JSONObject.quote(text) + ");", null);
        }
    }

    /**
     * Hides the element of the page at the hit set last.
     */
    public void hideUserSelectedElement() {
        // With no stored point nothing is hidden, unlike enterSelectionMode, which falls back to
        // the top left.
        if (hitResult == null || hitResult.getPoint() == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // elementFromPoint takes viewport CSS pixels, hence the division by density; when there is
        // no element at the point nothing changes.
        evaluateJavascript("(function(e){if(e)e.style.display='none';})(document.elementFromPoint("
                + (int) (hitResult.getPoint().x / density) + "," + (int) (hitResult.getPoint().y / density) + "));", null);
    }

    /**
     * Hands the text selected in the page to the page toolbox to translate.
     */
    public void doTranslateAction(int action) {
        // evaluateJavascript hands the result back as JSON text, so a selected string arrives
        // quoted and escaped and is parsed below.
        evaluateJavascript("window.getSelection().toString();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                IPageToolBoxService service = QBContext.getInstance().getService(IPageToolBoxService.class);
                Object text;
                try {
                    // JSONTokener.nextValue turns the JSON text into a Java value: a quoted string
                    // becomes a String, while "null" becomes JSONObject.NULL and fails the
                    // instanceof check below.
                    text = value == null ? null : new JSONTokener(value).nextValue();
                } catch (JSONException e) {
                    text = null;
                }
                // Nothing starts when the service is missing, the result is not a string, or the
                // selection is empty.
                if (service != null && text instanceof String && !((String) text).isEmpty()) {
                    service.startTranslateTask(getContext(), (String) text);
                }
            }
        });
    }

    /**
     * Opens in the picture reader the picture of the page at the point (in pixels of this view).
     */
    public void showImage(int x, int y) {
        float density = getResources().getDisplayMetrics().density;
        // The script answers the element's src only when the element at the point is an IMG; any
        // other element, or none, gives null.
        evaluateJavascript("(function(e){return e&&e.tagName=='IMG'?e.src:null;})(document.elementFromPoint("
                + (int) (x / density) + "," + (int) (y / density) + "));", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                IImageReaderOpen reader = QBContext.getInstance().getService(IImageReaderOpen.class);
                Object src;
                try {
                    // Parsed as in doTranslateAction; a null result becomes JSONObject.NULL and
                    // opens nothing.
                    src = value == null ? null : new JSONTokener(value).nextValue();
                } catch (JSONException e) {
                    src = null;
                }
                if (reader != null && src instanceof String) {
                    // getUrl is read when the answer arrives, so it is the page shown at that
                    // moment.
                    reader.showImgUrlsWithThumpImgsWithDefault((String) src, getUrl());
                }
            }
        });
    }
}
