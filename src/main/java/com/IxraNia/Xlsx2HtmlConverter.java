/*
 * Converts an xlsx workbook into HTML for a web view and coordinates the threads involved.
 * openBook resets both error codes, parses the workbook and prepares the HTML engine; unless
 * either stage failed, it starts a JsCallService fed by that engine. startPageGeneration then
 * parses all sheets on a background thread, and sheet selections are passed to the render service.
 * toFinish stops the service, waits for generation and resets the parser. setListener and the
 * directory setters must precede openBook, which reads them.
 */
package com.IxraNia;

import android.webkit.JavascriptInterface;

import com.quaviza.opc.PartRegistry;
import com.quaviza.xlsx.parse.XlsxParser;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.JsCallService;
import com.quaviza.sheet.ProgressListener;
import com.quaviza.sheet.ServiceException;
import com.quaviza.sheet.SheetDataHandler;

import java.util.Map;

public class Xlsx2HtmlConverter
    implements SheetSelectionListener, ProgressListener
{
    private String TAG = "XLSX2Html";
    /**
     * Holds the page map and its own error code; GenAllPagesTask sets its pagesGenerated flag.
     */
    SheetDataHandler htmlEngine = new SheetDataHandler();
    /**
     * Obtained from getInstance; each openBook overwrites its error code and its output and cache
     * paths.
     */
    XlsxParser bookProcessor = XlsxParser.getInstance();
    private String resourceDir = "";
    private String outputDir = "";
    private String tempDir = "";
    private PartRegistry workbook = null;
    /**
     * Started by startPageGeneration; toFinish joins and clears it.
     */
    private Thread loadingThread = null;
    /**
     * Set when no workbook is produced or either error code exceeds 1; XlsxReaderImpl reads it
     * after openBook.
     */
    public boolean openFailed = false;
    SheetListener listener = null;
    /**
     * Created only by a successful openBook; onSheetSelected does nothing while it is null.
     */
    private JsCallService renderThread = null;
    boolean enabled = true;
    /**
     * Static, so it holds the start time of the latest openBook across all instances.
     */
    public static long openStartTime = 0;

    public Xlsx2HtmlConverter() {
    }


    @Override // com.IxraNia.SheetSelectionListener
    public void onSheetSelected(int sheetIndex) {
        if (this.renderThread != null) {
            this.renderThread.switchSheet(sheetIndex);
        }
    }

    /**
     * Also registers this converter as the engine's selection listener, so sheet picks reach
     * onSheetSelected.
     */
    public void setListener(SheetListener sheetListener) {
        this.listener = sheetListener;
        this.htmlEngine.setListener(this.listener);
        this.htmlEngine.setSelectionListener(this);
        this.bookProcessor.setCallback(sheetListener);
    }

    public void setTempDir(String path) {
        this.tempDir = path;
    }

    public void setResourceDir(String path) {
        this.resourceDir = path;
    }

    public void setZoom(float f) {
        this.htmlEngine.setZoom(f);
    }

    public void setOutputDir(String path) {
        this.outputDir = path;
    }

    /**
     * The parser's code wins over the engine's. Codes of 0 or below, including the -1 set by
     * openBook, count as no error, so a clean open returns ERROR_DEFAULT.
     */
    public int getErrorCode() {
        if (this.bookProcessor.errorCode > 0) {
            return this.bookProcessor.errorCode;
        }
        if (this.htmlEngine.errorCode > 0) {
            return this.htmlEngine.errorCode;
        }
        return ErrorCodes.ERROR_DEFAULT;
    }

    public void openBook(String path) throws ServiceException {
        openStartTime = System.currentTimeMillis();
        // -1 means no error yet; only codes above 1 fail the open below, so 0 and 1 also pass.
        this.bookProcessor.errorCode = -1;
        this.htmlEngine.errorCode = -1;
        this.openFailed = false;
        this.bookProcessor.setOutputPath(this.resourceDir);
        this.bookProcessor.setCachePath(this.tempDir);
        this.bookProcessor.openWorkbook(path);
        this.workbook = this.bookProcessor.workbook;
        // A null workbook means the parser produced nothing; the engine is skipped and the open
        // fails.
        if (this.workbook != null) {
            this.htmlEngine.setPartRegistry(this.workbook);
            this.htmlEngine.setOutputDir(this.outputDir);
            this.htmlEngine.prepare();
            this.htmlEngine.getHtml();
        } else {
            this.openFailed = true;
        }
        // An error code of 2 or more from either stage fails the open even with a workbook; for
        // example, parser -1 and engine 3 give openFailed true.
        if (this.bookProcessor.errorCode > 1 || this.htmlEngine.errorCode > 1) {
            this.openFailed = true;
        }
        if (!this.openFailed) {
            // The service gets the listener as its web view and the engine as its data source, so
            // it starts only after the engine is prepared.
            this.renderThread = new JsCallService();
            this.renderThread.setWebView(this.listener);
            this.renderThread.setDataHandler(this.htmlEngine);
            this.renderThread.start();
        }
    }

    /**
     * Exposed to page JavaScript; synchronized so calls from the web view's JavaScript thread and
     * from Java callers do not interleave.
     */
    @JavascriptInterface
    public synchronized String getHtml() {
        return this.htmlEngine.getHtml();
    }

    public void startPageGeneration() {
        // The engine becomes the parser's listener before the thread starts, so it is in place for
        // the whole of parseAllSheets.
        this.bookProcessor.setListener(this.htmlEngine);
        this.loadingThread = new Thread(new GenAllPagesTask(this));
        this.loadingThread.start();
    }

    /**
     * Order matters: the render service stops first, cache clearing is enabled, and the generation
     * thread is joined, so reset never runs under an active parse.
     */
    public void toFinish() {
        if (this.renderThread != null) {
            this.renderThread.stop();
            this.renderThread = null;
        }
        this.bookProcessor.setClearCacheEnabled(true);
        if (this.loadingThread != null) {
            try {
                this.loadingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.loadingThread = null;
        }
        this.bookProcessor.reset();
    }


    @Override // com.quaviza.sheet.ProgressListener
    public void onProgress(int newValue) {
        // Passes this converter, the engine's current page map and the new value to the listener's
        // openPage.
        if (this.htmlEngine != null) {
            Map pageMap = this.htmlEngine.getPageMap();
            this.listener.openPage(this, pageMap, newValue);
        }
    }
}
