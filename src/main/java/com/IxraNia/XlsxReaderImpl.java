/*
 * Displays a workbook as HTML in the host's web view through an Xlsx2HtmlConverter. onCreateView
 * sends command 2 and configures the converter with zoom and directories, so it must precede
 * loadDocument. loadDocument opens the book, reports the outcome as command 19, and sends the HTML
 * via command 1000. It then registers a JavaScript bridge and starts page generation.
 * handleMessage runs scripts through the prompt bridge when present, and destroy finishes the
 * converter before sending command 5.
 */
package com.IxraNia;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.quaviza.sheet.ErrorCodes;

public class XlsxReaderImpl extends ReaderBase
{
    public XlsxReaderImpl(SheetListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void handleMessage(int msg, Object param0, Object param1)
    {
        switch (msg) {
            case 44:
                // For 44, param0 is JavaScript source and param1 a Bundle that receives the result
                // under jsresult; it is ignored when no prompt bridge exists.
                if (this.jsBridge != null && param1 != null && (param1 instanceof Bundle)) {
                    String jsCode = (String)param0;
                    Bundle bundle = (Bundle)param1;
                    String result = this.jsBridge.runScript(jsCode);
                    bundle.putString("jsresult", result);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateView(FrameLayout container)
    {
        this.listener.sendCommand(2, null, null);
        this.converter = new Xlsx2HtmlConverter();
        this.converter.setListener(this.listener);
        this.converter.setZoom(this.listener.getZoomScale());
        // Resource and output directories both use the cache dir; the temp dir is the app dir.
        this.converter.setResourceDir(this.listener.getCacheDir());
        this.converter.setOutputDir(this.listener.getCacheDir());
        this.converter.setTempDir(this.listener.getAppDir());
    }

    @Override
    public void loadDocument()
    {
        try {
            // If openBook throws, ERROR_EXCEPTION is reported and sent as command 19, and loading
            // stops.
            this.converter.openBook(this.listener.getFilePath());
        } catch (Exception e) {
            this.listener.reportError(ErrorCodes.ERROR_EXCEPTION, "XLSXReaderImpl::openBook", e);
            this.listener.sendCommand(19, null, Integer.valueOf(ErrorCodes.ERROR_EXCEPTION));
            return;
        }
        try {
            // Failure is checked before cancellation, so a failed open reports the converter's
            // code even if the user also canceled.
            if (this.converter.openFailed) {
                this.listener.showToast(this.converter.getErrorCode(), "XLSX2Htm open failed.");
                this.listener.sendCommand(19, null, Integer.valueOf(this.converter.getErrorCode()));
            } else if (!this.listener.isRunning()) {
                this.listener.showToast(ErrorCodes.ERROR_USER_CANCELED, "User canceled.");
                this.listener.sendCommand(19, null, Integer.valueOf(ErrorCodes.ERROR_USER_CANCELED));
            } else {
                // This value is what the host receives through command 1000; null or empty gives
                // ERROR_GET_URL.
                String docLocator = this.converter.getHtml();
                if (docLocator != null && !TextUtils.isEmpty(docLocator)) {
                    // Success code 0 goes out before the content, then the bridge is registered.
                    this.listener.sendCommand(19, null, Integer.valueOf(0));
                    this.listener.sendCommand(1000, docLocator, null);
                    registerJsBridge();
                    // Cancellation is checked again after the content is sent; page generation
                    // starts only while still running.
                    if (!this.listener.isRunning()) {
                        this.listener.showToast(ErrorCodes.ERROR_USER_CANCELED, "User canceled.");
                        this.listener.sendCommand(19, null, Integer.valueOf(ErrorCodes.ERROR_USER_CANCELED));
                    } else {
                        this.converter.startPageGeneration();
                    }
                } else {
                    this.listener.showToast(ErrorCodes.ERROR_GET_URL, "Get local file URL failed.");
                    this.listener.sendCommand(19, null, Integer.valueOf(ErrorCodes.ERROR_GET_URL));
                }
            }
        } catch (Exception ex) {
            // This path shows a toast and sends the exception code through command 19.
            this.listener.showToast(ErrorCodes.ERROR_EXCEPTION, "Open book exception:" + ex.getMessage());
            this.listener.sendCommand(19, null, Integer.valueOf(ErrorCodes.ERROR_EXCEPTION));
            ex.fillInStackTrace();
        }
    }

    /**
     * Asks the host via command 44, with an empty Bundle, whether prompt is supported. Only with
     * support and an SDK below 17 does it build a PromptBridge and inject its script through
     * command 1000; otherwise command 3 exposes the converter as xlsx2html.
     */
    void registerJsBridge() {
        Bundle bundle = new Bundle();
        this.listener.sendCommand(44, null, bundle);
        boolean promptSupport = bundle.getBoolean("support_prompt", false);
        if (promptSupport) {
            if (Build.VERSION.SDK_INT < 17) {
                this.jsBridge = new com.webviewBridge.PromptBridge("xlsx2html", this.converter);
                String scriptSource = this.jsBridge.getInjectScript();
                this.listener.sendCommand(1000, scriptSource, null);
                return;
            }
            this.listener.sendCommand(3, this.converter, "xlsx2html");
            return;
        }
        this.listener.sendCommand(3, this.converter, "xlsx2html");
    }

    @Override
    public void destroy()
    {
        // The converter finishes before its listener is cleared, so a generation thread still
        // running can use it until joined; command 5 is the last message sent to the host.
        this.converter.toFinish();
        this.converter.setListener(null);
        this.converter = null;
        this.listener.sendCommand(5, null, null);
        this.listener = null;
    }

    @Override
    public void onRelease()
    {
    }

    public static boolean enableLegacyBridge = false;
    private SheetListener listener = null;
    private Xlsx2HtmlConverter converter = null;
    private boolean hasLoaded = false;
    /**
     * Set only by registerJsBridge with prompt support below SDK 17; message 44 needs it.
     */
    private com.webviewBridge.PromptBridge jsBridge = null;
}
