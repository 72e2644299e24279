/*
 * Wraps a native MuPDF document handle and renders its pages into Android bitmaps for the reader's
 * page views. The static block loads the native library, either by system name or from the
 * directory PDFReader supplies. OpenDocument must run first: it opens the file, keeps the handle
 * in globals, caches the page count and selects page 0. Page-level calls then select a page in
 * native code with gotoPage, which also caches that page's size, and query, draw or edit it.
 * Because rendering, text extraction and annotation edits share that native current page, many
 * public methods are synchronized on the instance, and ref/unref count users before native
 * resources are freed.
 */
package com.artifex.mupdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.Zalratec.PDFReader;
import com.Zalratec.SingleBitmapPageView;
import com.Zalratec.TiledPageView;
import com.Zalratec.PdfPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class MuPDFCore {
    /**
     * Guards the static loader; release() sets it back to false.
     */
    private static boolean alreadyLoaded = false;

    static {
        if (!alreadyLoaded) {

            // An empty mLibsPath means the library is found by the system search; otherwise the
            // path is a directory prefix that must end with a separator, since the file name is
            // appended to it directly.
            if (PDFReader.mLibsPath.equalsIgnoreCase("")) {
                System.loadLibrary("mupdf");
            } else {
                System.load(PDFReader.mLibsPath + "libmupdf.so");
            }
            alreadyLoaded = true;
        }
    }

    /**
     * False for every instance made by the shown constructor; only reported through
     * wasOpenedFromBuffer().
     */
    private final boolean wasOpenedFromBuffer;

    /**
     * Chooses the tiled path in renderPage and TiledPageView in generateView; nothing in this
     * class sets it to false.
     */
    private boolean use4Patch = true;

    private byte fileBuffer[];
    /**
     * Set from native after each successful OpenFile and reported by fileFormat().
     */
    private String file_format;
    private boolean isUnencryptedPDF;

    /**
     * Size of the page most recently selected by gotoPage, as the native size calls return it; the
     * getters truncate to int.
     */
    private float pageWidth;
    private float pageHeight;

    /**
     * Native document handle from openFile; 0 means not opened or already released.
     */
    private long globals;
    /**
     * -1 until countPages caches the native count; release resets it, so the next countPages asks
     * native again. gotoPage and the index checks in renderPage depend on it being set.
     */
    private int numPages = -1;

    /**
     * Public lock for callers that bracket work with lock()/unlock(); it is separate from the
     * instance monitor the synchronized methods use.
     */
    public final ReentrantLock mLock = new ReentrantLock();
    /**
     * Full-page scratch bitmap for the tiled path; allocated by resetRenderBM and recycled at the
     * end of each tiled render.
     */
    private Bitmap mBitmap = null;
    private Canvas mCanvas = null;
    /**
     * Reused rectangles for copying each quarter of mBitmap into its tile, so no Rect is allocated
     * per render.
     */
    private Rect mSrcRect = new Rect();
    private Rect mDestRect = new Rect();

    private PDFReader mReader;

    /**
     * Starts at 1 on behalf of the creator; unref frees native resources when the count reaches 0.
     */
    private final AtomicInteger mRefs = new AtomicInteger(1);
    /**
     * One cookie shared by this core, created on the first successful open and destroyed in unref.
     */
    private Cookie mCookie = null;

    public MuPDFCore(PDFReader context) {
        mReader = context;
        wasOpenedFromBuffer = false;
    }

    // OPEN FILE
    public boolean OpenFile(String filename) {
        System.currentTimeMillis();
        globals = openFile(filename);
        // On failure nothing else is touched, so file_format and isUnencryptedPDF keep any earlier
        // values.
        if (globals == 0) {
            return false;
        }
        // An existing cookie is kept if the same instance opens another file.
        if (mCookie == null) mCookie = new Cookie(this);
        file_format = fileFormatInternal();
        isUnencryptedPDF = isUnencryptedPDFInternal();
        return true;
    }

    public int getPageCount() {
        return countPages();
    }

    public int getPageHeight() {
        return (int) pageHeight;
    }

    public int getPageWidth() {
        return (int) pageWidth;
    }

    /**
     * Renders into the whole bitmap the region at (patch_x, patch_y) of the page scaled to
     * patch_width x patch_height; the bitmap's own size is the region size. Example: page 800x1000
     * and a 400x500 bitmap at (400, 0) give the top-right quarter. Below Froyo the pixels come
     * back in an int buffer of width*height entries and are copied in with setPixels. cookie must
     * be non-null because its handle is read.
     */
    private void drawOnePatch(Bitmap bitmap, int patch_x, int patch_y, int patch_width, int patch_height, int nightMode, Cookie cookie) {
        int[] enhanceBuffer = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            enhanceBuffer = new int[bitmap.getWidth() * bitmap.getHeight()];
        }
        drawPage(bitmap, enhanceBuffer, patch_width, patch_height, patch_x, patch_y, bitmap.getWidth(), bitmap.getHeight(), nightMode, cookie.handle);
        if (enhanceBuffer != null) {
            bitmap.setPixels(enhanceBuffer, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * Ensures mBitmap is exactly width x height, reusing it when the size matches and otherwise
     * recycling and reallocating. An OutOfMemoryError leaves mBitmap null and makes this return
     * false.
     */
    private boolean resetRenderBM(int width, int height) {
        try {
            if (mBitmap != null && (mBitmap.getWidth() != width || mBitmap.getHeight() != height)) {
                mBitmap.recycle();
                mBitmap = null;
            }
            if (mBitmap == null) {
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        } catch (OutOfMemoryError e) {
            mBitmap = null;
        }

        if (mBitmap == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Renders the page a view shows into that view's bitmaps and then calls refresh. Returns false
     * for other view types or an index outside 0..numPages-1; while numPages is still -1 every
     * index is rejected.
     */
    public boolean renderPage(PdfPage view, Cookie cookie) {
        if (view instanceof SingleBitmapPageView || view instanceof TiledPageView) {
        }
        else return false;

        // The view is cast to TiledPageView and its four pendingTiles are filled as top-left,
        // top-right, bottom-left and bottom-right.
        if (use4Patch) {
            TiledPageView pv = (TiledPageView) view;

            if (pv.getPageIndex() < 0 || pv.getPageIndex() >= numPages) {
                return false;
            }

            // Selects the page in native code so the draws below render it.
            gotoPage(pv.getPageIndex());

            int nightMode;
            if(mReader.isNightMode) {
                nightMode = 1;
            } else {
                nightMode = 0;
            }

            // The view size is the full rendered page size; each tile covers one quarter of it.
            int patchWidth = pv.getViewWidth();
            int patchHeight = pv.getViewHeight();
            // Without memory for the full-page bitmap, each tile is drawn straight from native at
            // half-size offsets, e.g. for an 800x1000 view tile 1 starts at (400, 0) and tile 3 at
            // (400, 500); this costs four native draws instead of one.
            if (!resetRenderBM(patchWidth, patchHeight)) {
                // LOW  memory
                drawOnePatch(pv.pendingTiles[0], 0, 0, patchWidth, patchHeight, nightMode, cookie);
                drawOnePatch(pv.pendingTiles[1], patchWidth / 2, 0, patchWidth, patchHeight, nightMode, cookie);
                drawOnePatch(pv.pendingTiles[2], 0, patchHeight / 2, patchWidth, patchHeight, nightMode, cookie);
                drawOnePatch(pv.pendingTiles[3], patchWidth / 2, patchHeight / 2, patchWidth, patchHeight, nightMode, cookie);
            } else {
                // Draw the whole page once, then split it into the four tiles
                drawOnePatch(mBitmap, 0, 0, patchWidth, patchHeight, nightMode, cookie);
                if (mCanvas == null) mCanvas = new Canvas();
                mCanvas.setBitmap(pv.pendingTiles[0]);
                // Tile 0 takes the top-left block of its own size, and the other source rectangles
                // start where tile 0 ends and run to the view edge. If tile sizes don't add up to
                // the view size, drawBitmap scales the source into the tile; e.g. an 801-wide view
                // with a 400-wide tile 0 gives tile 1 a 401-pixel source.
                mSrcRect.set(0, 0, pv.pendingTiles[0].getWidth(), pv.pendingTiles[0].getHeight());
                mDestRect.set(0, 0, pv.pendingTiles[0].getWidth(), pv.pendingTiles[0].getHeight());
                mCanvas.drawBitmap(mBitmap, mSrcRect, mDestRect, null);

                mCanvas.setBitmap(pv.pendingTiles[1]);
                mSrcRect.set(pv.pendingTiles[0].getWidth(), 0, patchWidth, pv.pendingTiles[1].getHeight());
                mDestRect.set(0, 0, pv.pendingTiles[1].getWidth(), pv.pendingTiles[1].getHeight());
                mCanvas.drawBitmap(mBitmap, mSrcRect, mDestRect, null);

                mCanvas.setBitmap(pv.pendingTiles[2]);
                mSrcRect.set(0, pv.pendingTiles[0].getHeight(), pv.pendingTiles[2].getWidth(), patchHeight);
                mDestRect.set(0, 0, pv.pendingTiles[2].getWidth(), pv.pendingTiles[2].getHeight());
                mCanvas.drawBitmap(mBitmap, mSrcRect, mDestRect, null);

                mCanvas.setBitmap(pv.pendingTiles[3]);
                mSrcRect.set(pv.pendingTiles[1].getWidth(), pv.pendingTiles[1].getHeight(), patchWidth, patchHeight);
                mDestRect.set(0, 0, pv.pendingTiles[3].getWidth(), pv.pendingTiles[3].getHeight());
                mCanvas.drawBitmap(mBitmap, mSrcRect, mDestRect, null);

                // Recycled after every tiled render, so the next call allocates it again through
                // resetRenderBM.
                mBitmap.recycle();
                mBitmap = null;
            }
        } else {
            // Single-bitmap path: the whole page is drawn once into the view's own bitmap.
            SingleBitmapPageView pv = (SingleBitmapPageView) view;
            if (pv.getPageIndex() < 0 || pv.getPageIndex() >= numPages) {
                return false;
            }

            gotoPage(pv.getPageIndex());

            int nightMode = 1;
            if(mReader.isNightMode) {
                nightMode = 1;
            } else {
                nightMode = 0;
            }

            int patchWidth = pv.getViewWidth();
            int patchHeight = pv.getViewHeight();

            drawOnePatch(pv.mBitmap, 0, 0, patchWidth, patchHeight, nightMode, cookie);

        }

        // Reached only after drawing, so the view repaints from bitmaps that now hold this page.
        view.refresh();
        return true;
    }

    /**
     * Clears the handle and page count so a later countPages queries native again; the cookie is
     * left for unref to destroy.
     */
    public void release() {
        destroying();
        globals = 0;
        numPages = -1;
        alreadyLoaded = false;
    }

    /**
     * Must pick the same view type renderPage expects, since both follow use4Patch and renderPage
     * casts by it.
     */
    public PdfPage generateView() {
        if (use4Patch) {
            return new TiledPageView(this);
        } else {
            return new SingleBitmapPageView(this);
        }
    }

    /**
     * Returns a new width x height bitmap of the whole page in the reader's night mode, or null
     * for a bad index or when anything is thrown, including OutOfMemoryError from createBitmap.
     */
    public Bitmap renderPage(int index, int width, int height, Cookie cookie) {
        if (index < 0 || index >= numPages) return null;
        Bitmap bm;
        try {
            gotoPage(index);
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawOnePatch(bm, 0, 0, width, height, mReader.isNightMode ? 1 : 0, cookie);
            return bm;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each ref must be matched by an unref; the constructor's count of 1 belongs to the creator.
     */
    public int ref() {
        return mRefs.incrementAndGet();
    }

    /**
     * Only at exactly 0 is the cookie destroyed before release(); extra unrefs drive the count
     * negative and free nothing more.
     */
    public int unref() {
        int refcount =  mRefs.decrementAndGet();
        if (refcount == 0) {
            if (mCookie != null) {
                mCookie.destroy();
                mCookie=null;
            }
            release();
        }
        return refcount;
    }

    public Cookie getCookie() {
        return mCookie;
    }

    /**
     * Does nothing while mCookie is null, that is before the first successful open or after the
     * last unref.
     */
    public void abort() {
        if (mCookie != null) mCookie.abort();
    }

    /**
     * Calls must be paired on the same thread, as ReentrantLock requires for unlock.
     */
    public void lock() {
        mLock.lock();
    }

    public void unlock() {
        mLock.unlock();
    }

    public PDFReader getReader() {
        return this.mReader;
    }

    public native boolean javascriptSupported();

    // OPEN FILE
    private native long openFile(String filename);

    private native long openBuffer(String magic);

    // GET PAGE COUNT
    private native int countPagesInternal();

    private native int passClickEventInternal(int page, float x, float y);

    private native void gotoPageInternal(int localActionPageNum);

    // GET PAGE SIZE
    private native float getMuPageWidth();

    private native float getMuPageHeight();

    private native void startAlertsInternal();

    private native void stopAlertsInternal();

    private native h waitForAlertInternal();

    private native void replyToAlertInternal(h alert);

    /**
     * Called by release and onDestroy before they zero globals.
     */
    private native void destroying();

    // DRAW PAGE

    private native void drawPage(Bitmap bitmap, int buffer[], int pageW, int pageH, int patchX, int patchY, int patch_width, int patch_height, int nightMode, long cookie);

    private native void updatePageInternal(Bitmap bitmap, int buffer[], int page_x, int page_y, int screen_width, int screen_height, int patch_w, int patch_h, int bitmap_width, int nightMode, long cookie);

    // RENDER OPT:Select
    private native RectF[] searchPage(String text);

    private native TextChar[][][][] text();

    private native byte[] textAsHtml();

    //Update Some Opts
    private native void addMarkupAnnotationInternal(PointF[] quadPoints, int type);

    private native void addInkAnnotationInternal(PointF[][] arcs);

    private native void deleteAnnotationInternal(int annot_index);

    //Annotation Opts
    private native RectF[] getWidgetAreasInternal(int page);

    private native Annotation[] getAnnotationsInternal(int page);

    /**
     * Package-private so Cookie can create and free its native handle, which draw calls receive as
     * cookie.handle.
     */
    final native long createCookie();

    final native void destroyCookie(long cookie);

    final native void abortCookie(long cookie);

    private native c[] getPageLinksInternal(int page);

    private native boolean hasOutlineInternal();

    private native OutlineItem[] getOutlineInternal();

    private native boolean needsPasswordInternal();

    private native boolean authenticatePasswordInternal(String password);

    private native String fileFormatInternal();

    private native boolean isUnencryptedPDFInternal();

    private native boolean hasChangesInternal();

    private native void saveInternal();

    private native String checkFocusedSignatureInternal();

    private native boolean signFocusedSignatureInternal(String keyFile, String password);

    private native int setFocusedWidgetTextInternal(String text);

    private native String getFocusedWidgetTextInternal();

    private native String[] getFocusedWidgetChoiceOptions();

    private native String[] getFocusedWidgetChoiceSelected();

    private native void setFocusedWidgetChoiceSelectedInternal(String[] selected);

    private native int getFocusedWidgetTypeInternal();

    private native int getFocusedWidgetSignatureState();

    // OPEN FILE
    public boolean OpenDocument(String filename) {
        // The count is cached before gotoPage(0) because gotoPage clamps against numPages.
        Boolean ret = OpenFile(filename);
        if (ret) {
            countPages();
            gotoPage(0);
        }
        return ret;
    }

    /**
     * Lazily caches the count; any negative value triggers a native query.
     */
    public int countPages() {
        if (numPages < 0) numPages = countPagesSynchronized();
        return numPages;
    }

    public String fileFormat() {
        return file_format;
    }

    public boolean isUnencryptedPDF() {
        return isUnencryptedPDF;
    }

    public boolean wasOpenedFromBuffer() {
        return wasOpenedFromBuffer;
    }

    private synchronized int countPagesSynchronized() {
        return countPagesInternal();
    }

    /**
     * Clamps the index into 0..numPages-1 before selecting it, then reads that page's size; e.g.
     * 12 on a 10-page document becomes 9 and -3 becomes 0.
     */
    public void gotoPage(int localActionPageNum) {
        if (localActionPageNum > numPages - 1) {
            localActionPageNum = numPages - 1;
        } else if (localActionPageNum < 0) {
            localActionPageNum = 0;
        }
        gotoPageInternal(localActionPageNum);
        pageWidth = getMuPageWidth();
        pageHeight = getMuPageHeight();
    }

    /**
     * The index is clamped by gotoPage, so an out-of-range page returns the size of the nearest
     * valid page.
     */
    public synchronized PointF getPageSize(int page) {
        gotoPage(page);
        return new PointF(pageWidth, pageHeight);
    }

    /**
     * Returns null when the native call yields null, otherwise the value from getAlert().
     */
    public d waitForAlert() {
        h reply = waitForAlertInternal();
        return reply != null ? reply.getAlert() : null;
    }

    public void replyToAlert(d result) {
        replyToAlertInternal(new h(result));
    }

    public void stopAlerts() {
        stopAlertsInternal();
    }

    public void startAlerts() {
        startAlertsInternal();
    }

    /**
     * Unlike release, leaves numPages and the cookie as they are.
     */
    public synchronized void onDestroy() {
        destroying();
        globals = 0;
    }

    /**
     * Returns a new patchW x patchH bitmap holding the region at (patchX, patchY) of the page
     * scaled to pageW x pageH, always without night mode. Example: pageW 2000, patchX 1000 and
     * patchW 500 take the strip from 1000 to 1500 across.
     */
    public synchronized Bitmap drawPage(int page,
                                        int pageW, int pageH,
                                        int patchX, int patchY,
                                        int patchW, int patchH, Cookie cookie) {
        gotoPage(page);
        Bitmap bm = Bitmap.createBitmap(patchW, patchH, Bitmap.Config.ARGB_8888);
        int[] enhanceBuffer = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            enhanceBuffer = new int[patchW * patchH];
        }

        drawPage(bm, enhanceBuffer, pageW, pageH, patchX, patchY, patchW, patchH, 0, cookie.handle);
        if (enhanceBuffer != null) {
            bm.setPixels(enhanceBuffer, 0, patchW, 0, 0, patchW, patchH);
        }

        return bm;
    }

    /**
     * Night mode is always 0 here, and cookie must be non-null because its handle is read.
     */
    public synchronized Bitmap updatePage(BitmapHolder oldTile, int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH, Cookie cookie) {
        Bitmap bm = oldTile.getBitmap();
        if (bm == null)
            return null;
        // Works on a copy so the bitmap from oldTile is left as it was. Returns null when
        // oldTile.getBitmap() gives null.
        bm = bm.copy(Bitmap.Config.ARGB_8888, false);

        int[] enhanceBuffer = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            enhanceBuffer = new int[patchW * patchH];
        }

        updatePageInternal(bm, enhanceBuffer, page, pageW, pageH, patchX, patchY, patchW, patchH, 0, cookie.handle);
        if (enhanceBuffer != null) {
            bm.setPixels(enhanceBuffer, 0, patchW, 0, 0, patchW, patchH);
        }

        return bm;
    }

    /**
     * The native result is an int; any nonzero value maps to true.
     */
    public synchronized boolean setFocusedWidgetText(int page, String text) {
        gotoPage(page);
        return setFocusedWidgetTextInternal(text) != 0;
    }

    public synchronized void setFocusedWidgetChoiceSelected(String[] selected) {
        setFocusedWidgetChoiceSelectedInternal(selected);
    }

    public synchronized String checkFocusedSignature() {
        return checkFocusedSignatureInternal();
    }

    public synchronized boolean signFocusedSignature(String keyFile, String password) {
        return signFocusedSignatureInternal(keyFile, password);
    }

    /**
     * This and the widget and annotation queries below pass the page number to native and don't
     * call gotoPage, so the cached page size is left unchanged.
     */
    public synchronized c[] getPageLinks(int page) {
        return getPageLinksInternal(page);
    }

    public synchronized RectF[] getWidgetAreas(int page) {
        return getWidgetAreasInternal(page);
    }

    public synchronized Annotation[] getAnnoations(int page) {
        return getAnnotationsInternal(page);
    }

    /**
     * Selects the page first because the native search takes only the text.
     */
    public synchronized RectF[] searchPage(int page, String text) {
        gotoPage(page);
        return searchPage(text);
    }

    public synchronized byte[] html(int page) {
        gotoPage(page);
        return textAsHtml();
    }

    /**
     * Splits each line's characters into words at spaces: non-space characters extend the current
     * word, a space closes it only if it is non-empty, and a word still open at line end is kept.
     * Example: "ab  c" gives "ab" and "c", with no empty word for the double space. Null blocks
     * are skipped, lines with no words dropped, and a null native result gives an empty array.
     */
    public synchronized TextWord[][] textLines(int page) {
        gotoPage(page);
        TextChar[][][][] chars = text();
        if (chars == null) {
            return new TextWord[0][];
        }
        ArrayList<TextWord[]> lns = new ArrayList<TextWord[]>();
        for (TextChar[][][] bl : chars) {
            if (bl == null)
                continue;
            for (TextChar[][] ln : bl) {
                ArrayList<TextWord> wds = new ArrayList<TextWord>();
                TextWord wd = new TextWord();
                for (TextChar[] sp : ln) {
                    for (TextChar tc : sp) {
                        if (tc.c != ' ') {
                            wd.add(tc);
                        } else if (wd.text.length() > 0) {
                            wds.add(wd);
                            wd = new TextWord();
                        }
                    }
                }
                if (wd.text.length() > 0)
                    wds.add(wd);
                if (wds.size() > 0)
                    lns.add(wds.toArray(new TextWord[wds.size()]));
            }
        }
        return lns.toArray(new TextWord[lns.size()][]);
    }

    /**
     * Walks the text like textLines, but each non-space character becomes its own one-character
     * TextWord, so "ab c" yields "a", "b" and "c". Returns null, not an empty array, when native
     * gives no text.
     */
    public synchronized TextWord[][] charLines(int page) {
        gotoPage(page);
        TextChar[][][][] chars = text();
        TextWord[][] lns;
        if (chars == null) {
            return null;
        }
        ArrayList<TextWord[]> chln = new ArrayList<TextWord[]>();
        for (TextChar[][][] bl : chars) {
            if (bl == null)
                continue;
            for (TextChar[][] ln : bl) {
                ArrayList<TextWord> chrs = new ArrayList<TextWord>();
                TextWord chr = new TextWord();
                for (TextChar[] sp : ln) {
                    for (TextChar tc : sp) {
                        if (tc.c != ' ') {
                            chr.add(tc);
                            chrs.add(chr);
                            chr = new TextWord();
                        }
                    }
                }
                if (chr.text.length() > 0) {
                    chrs.add(chr);
                }
                if (chrs.size() > 0) {
                    chln.add(chrs.toArray(new TextWord[chrs.size()]));
                }
            }
        }
        lns = chln.toArray(new TextWord[chln.size()][]);
        return lns;
    }

    /**
     * Batch form of charLines keyed by page number, which also skips null lines and characters.
     * Pages whose text is null get no entry. Elements must be Integers: any throwable, including a
     * ClassCastException from another element type, ends the loop, and the pages finished so far
     * are returned.
     */
    public synchronized Map charLines(ArrayList pages) {
        if (pages.isEmpty()) {
        }
        Map m = new HashMap();
        try {
            for (Integer p : (ArrayList<Integer>) pages) {
                int page = p;
                gotoPage(page);
                TextChar[][][][] chars = text();
                if (chars != null) {
                    ArrayList<TextWord[]> chln = new ArrayList<TextWord[]>();
                    for (TextChar[][][] bl : chars) {
                        if (bl == null)
                            continue;
                        for (TextChar[][] ln : bl) {
                            ArrayList<TextWord> chrs = new ArrayList<TextWord>();
                            TextWord chr = new TextWord();
                            if (ln != null) {
                                for (TextChar[] sp : ln) {
                                    for (TextChar tc : sp) {
                                        if (tc != null && tc.c != ' ') {
                                            chr.add(tc);
                                            chrs.add(chr);
                                            chr = new TextWord();
                                        }
                                    }
                                }
                                if (chr.text.length() > 0) {
                                    chrs.add(chr);
                                }
                                if (chrs.size() > 0) {
                                    chln.add(chrs.toArray(new TextWord[chrs.size()]));
                                }
                            }
                        }
                    }
                    m.put(page, chln.toArray(new TextWord[chln.size()][]));
                }
            }

        } catch (Throwable e) {
        }
        return m;
    }

    /**
     * Native receives the enum's ordinal, so reordering AnnotationType changes which annotation
     * type is created.
     */
    public synchronized void addMarkupAnnotation(int page, PointF[] quadPoints, AnnotationType type) {
        gotoPage(page);
        addMarkupAnnotationInternal(quadPoints, type.ordinal());
    }

    public synchronized void addInkAnnotation(int page, PointF[][] arcs) {
        gotoPage(page);
        addInkAnnotationInternal(arcs);
    }

    /**
     * Selects the page first because the native delete takes only the index.
     */
    public synchronized void deleteAnnotation(int page, int annot_index) {
        gotoPage(page);
        deleteAnnotationInternal(annot_index);
    }

    public synchronized boolean hasOutline() {
        return hasOutlineInternal();
    }

    public synchronized OutlineItem[] getOutline() {
        return getOutlineInternal();
    }

    public synchronized boolean needsPassword() {
        return needsPasswordInternal();
    }

    public synchronized boolean authenticatePassword(String password) {
        return authenticatePasswordInternal(password);
    }

    public synchronized boolean hasChanges() {
        return hasChangesInternal();
    }

    public synchronized void save() {
        saveInternal();
    }
}
