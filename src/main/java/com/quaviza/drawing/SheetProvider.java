/*
 * Loads one worksheet part from a zip package and paints it on an Android canvas as a grid of
 * cached tiles, with row and column headers, cell fills, borders, text, a background picture and a
 * tap selection. Parsing runs as queued ParseTask steps: SHEET_DATA reads the relationships and
 * the sheet XML (splitting parts above hugeSizeLimit), builds row blocks and then queues BLOCK,
 * which loads the visible blocks and may queue DRAWING. drawSheet runs each frame; until parsing
 * is done it paints only default headers, and afterwards it asks the host to render missing tiles
 * through RenderCommand and paints the ready ones. Rendered tiles come back through drawBlock and
 * onBlockReady, and taps pass through onPointerDown, canHandleTap and handleTap. stateLock guards
 * the tile cache and load state, while drawLock serialises parsing, edits, export and cell
 * drawing.
 */
package com.quaviza.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import com.IxraNia.SheetListener;
import com.IxraNia.XLSXReader;
import com.IxraNia.XlsxEditableView;
import com.quaviza.e.chart.TextEncoder;
import com.quaviza.e.chart.XmlUtil;
import com.quaviza.xlsx.archive.ZipArchive;
import com.quaviza.xlsx.archive.util.HeaderPaints;
import com.quaviza.sheet.modify.CellModification;
import com.quaviza.sheet.render.ParseTask;
import com.quaviza.sheet.render.ParseTaskListener;
import com.quaviza.sheet.render.ParseTaskType;
import com.quaviza.sheet.render.RenderBlock;
import com.quaviza.sheet.render.RenderCommand;
import com.quaviza.sheet.render.RenderHost;
import com.quaviza.sheet.render.TapEvent;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.ServiceException;
import com.quaviza.opc.ElementNode;
import com.quaviza.opc.OpcUtil;
import com.quaviza.text.rich.StyledText;
import com.quaviza.text.rich.Text;
import com.quaviza.text.rich.TextRun;
import com.quaviza.worksheet.PartLookup;
import com.quaviza.xlsx.parse.PartRelationshipsHandler;
import com.ximpleware.AutoPilot;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathParseException;
import com.ximpleware.XPathEvalException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SheetProvider implements ParseTaskListener, RenderHost, SheetSink {
    /**
     * Prefix placed before the method name in error messages passed to callback.reportError.
     */
    private final String TAG = "SheetPrvd";

    /**
     * Filled once by parseRelationships and used to turn r:id attributes of drawing, legacyDrawing
     * and picture elements into part paths; it stays null when the sheet has no relationships
     * part, and only close resets it.
     */
    PartLookup relationships;
    private SheetListener callback;
    private StyleTable styleTable;
    private ColumnStore columnStore;
    private RangeIndex mergedCells;
    private SheetDrawings comments;
    private Bitmap backgroundBitmap;
    /**
     * Keyed by tileKey ("col_row"). A key mapped to null marks a tile already requested but not
     * yet rendered, so drawTileCached does not queue it twice; a non-null value is the RenderBlock
     * that onBlockReady stored.
     */
    private HashMap tileCache;
    /**
     * Set by parseSheet from the part size: HUGE when it exceeds hugeSizeLimit, otherwise NORMAL.
     * It decides how buildRowBlocks builds blocks and how exportSheet writes the sheet.
     */
    public SizeMode sheetMode;
    private BlockSet blockSet;
    /**
     * Point of the last accepted pointer-down, x + dx and y + dy. canHandleTap and handleTap drop
     * any TapEvent whose point no longer equals it, so a newer touch makes an older pending tap
     * stale.
     */
    private volatile PointF touchPoint;

    /**
     * Static, so the values written by onSheetFormat for one sheet apply to every provider.
     * colWidth always includes headerWidth; with the defaults it is 72 + 10 = 82 units, and
     * rowHeight is 18 units.
     */
    public static float defaultRowHeightPt;

    public static float customColWidth = 0f;
    public static float rowHeight = 18f;
    public static float headerWidth = 10f;
    public static float colWidth = 72f + headerWidth;

    /**
     * Written by onDimension from the parsed dimension; static, so the sheet parsed last wins. -1
     * means no dimension has been parsed yet.
     */
    public static int savedLeft = -1;
    public static int savedTop = -1;
    public static int savedRight = -1;
    public static int savedBottom = -1;
    /**
     * Row and column of the last handled tap, -1 until then; drawColRowHead paints the matching
     * headers with the highlighted header paint.
     */
    private volatile int selectedRow;
    private volatile int selectedCol;
    /**
     * Selection bounds in sheet units, relative to the top-left of the cell area (right of and
     * below the headers); null means drawSelectionBorder draws nothing.
     */
    private volatile RectF selectionRect;
    /**
     * True while a TapEvent sent by onPointerDown is in flight; onPointerDown ignores touches
     * until handleTap or skipTap clears it, and recycle clears it too.
     */
    private volatile boolean touching;
    /**
     * Moves from INIT to PARSING in drawSheet, then to PARSEDONE or FAILED in parseSheet. CANCEL
     * makes checkCancelled throw. recycle and clear put it back to INIT, so the next drawSheet
     * queues a new parse.
     */
    private volatile ParseState loadState;
    /**
     * Holds the part returned by host.getSharedStringsPart; a cell of type 4 stores an index into
     * it.
     */
    private SharedStrings numberFormats;
    /**
     * Set by onPointerDown from where the touch lands in the header strips; while either is true
     * the touch is not sent as a tap.
     */
    boolean onRowHeader;
    boolean onColHeader;
    private String sheetName = null;
    private int sheetIndex = -1;
    private String filePath = null;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; a sheet part larger than this is split and read block
     * by block. drawingSizeLimit is 1,048,576 bytes and decides when drawing parts are loaded
     * later.
     */
    private int hugeSizeLimit = 10 * 1024 * 1024;
    private int drawingSizeLimit = 1 * 1024 * 1024;
    /**
     * One-shot flags for the parse steps. clear resets rowsInitialized, blocksInitialized and
     * viewsParsed, while recycle keeps them, so after recycle only the XML document is loaded
     * again.
     */
    private boolean rowsInitialized;
    private boolean blocksInitialized;
    private boolean splitDone;
    private boolean viewsParsed;
    /**
     * Created lazily by splitSheetXml for HUGE sheets; it keeps the split offsets and sections
     * that buildRowBlocks, readSheetBytes and exportSheet use.
     */
    private SheetSplitter sheetSplitter;
    private HyperlinkIndex hyperlinks;
    private WorkBookProvider host;
    private Paint gridPaint = null;
    private Paint borderPaint = null;
    private Paint fillPaint = null;
    private Paint selectionPaint = null;
    private TextPaint textPaint = null;
    /**
     * VTD document, navigator and XPath pilot of the loaded sheet XML; loadXmlDocument creates all
     * three and releaseXmlDocument drops them together.
     */
    private VTDGen xmlDocument = null;
    private VTDNav xmlNav = null;
    private AutoPilot xmlPilot = null;
    private ZipArchive zipFile = null;
    private XMLReader xmlReader = null;
    /**
     * Part paths of the sheet's drawing and legacyDrawing, resolved by parseDrawingRefs; a DRAWING
     * task loads them when not null.
     */
    private String drawingPath;
    private String legacyDrawingPath;
    /**
     * Zoom values from the sheet view, 2 until onSheetViews runs; only the X value is forwarded to
     * the host.
     */
    private float scrollScaleX;
    private float scrollScaleY;
    /**
     * drawLock serialises parse tasks, edits, export, tap hit tests and tile drawing; stateLock
     * serialises the tile cache, load state and selection across the UI and worker threads.
     */
    private ReentrantLock drawLock;
    private ReentrantLock stateLock;
    /**
     * Visible area of the last frame in sheet units, including the header offset; drawBlock and
     * releaseTiles compare tiles against it to skip or drop those that scrolled away.
     */
    private RectF visibleRect;
    /**
     * Vertical range in sheet units covered by the visible tile rows, computed by drawSheet and
     * read by BLOCK and CLEANUP_EXPIRED_BLOCK tasks to decide which row blocks to load or release.
     */
    private float blockTop;
    private float blockBottom;
    /**
     * Scale of the last frame; a change clears the tile cache. It starts at 0, so the first fully
     * parsed frame always clears the cache.
     */
    private float zoomScale;
    /**
     * Set by flushModifications and reported by isReset.
     */
    private boolean reset;

    /**
     * Only stores collaborators and defaults. init must run before drawing or parsing, because it
     * supplies the zip archive, XML reader, style part, shared strings and the BlockSet.
     */
    SheetProvider(SheetListener listener, WorkBookProvider provider, int index, String name, String partPath) {
        callback = listener;
        host = provider;
        columnStore = new ColumnStore();
        sheetSplitter = null;
        mergedCells = new RangeIndex();
        hyperlinks = new HyperlinkIndex();
        comments = new SheetDrawings();
        backgroundBitmap = null;
        tileCache = new HashMap();
        relationships = null;
        styleTable = null;
        touchPoint = new PointF();
        onRowHeader = false;
        onColHeader = false;
        selectedRow = -1;
        selectedCol = -1;
        selectionRect = null;
        touching = false;
        loadState = ParseState.INIT;
        sheetMode = SizeMode.NORMAL;
        textPaint = null;
        rowsInitialized = false;
        blocksInitialized = false;
        splitDone = false;
        viewsParsed = false;
        drawingPath = null;
        legacyDrawingPath = null;
        // Default zoom values used until onSheetViews reports the sheet's own.
        scrollScaleX = 2f;
        scrollScaleY = 2f;
        drawLock = new ReentrantLock();
        stateLock = new ReentrantLock();
        visibleRect = new RectF();
        blockTop = 0;
        blockBottom = 0;
        zoomScale = 0;
        reset = false;
        sheetIndex = index;
        sheetName = name;
        filePath = partPath;
    }

    /**
     * Null before init and after clear, until parseSheet builds a new one.
     */
    public BlockSet getBlockSet() {
        return blockSet;
    }

    /**
     * Keeps the zip archive and SAX reader that openSheetStream and parseRelationships use, takes
     * the style and shared-string parts from the host, and creates the grid and selection paints.
     * A fresh BlockSet is wired back to this provider and the host. Always returns true.
     */
    public boolean init(ZipArchive zip, XMLReader reader) {
        zipFile = zip;
        xmlReader = reader;
        styleTable = host.getStylesPart();
        numberFormats = host.getSharedStringsPart();

        initGridPaint();
        if (selectionPaint == null) {
            selectionPaint = new Paint();
            selectionPaint.setAntiAlias(true);
            // Green stroke for the selection rectangle; drawSelectionBorder sets its width on each
            // frame.
            selectionPaint.setColor(Color.rgb(29, 153, 91));
            selectionPaint.setStyle(Paint.Style.STROKE);
        }
        blockSet = new BlockSet(callback);
        blockSet.setProvider(this);
        blockSet.setHost(host);
        return true;
    }

    /**
     * Stroke width 0 makes Android draw a one-pixel hairline whatever the canvas scale, so
     * gridlines stay thin at any zoom.
     */
    private void initGridPaint() {
        if (gridPaint == null) {
            gridPaint = new Paint();
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(0.f);
            gridPaint.setPathEffect(null);
            gridPaint.setColor(Color.rgb(204, 204, 204));
        }
    }

    /**
     * Draws headers of default size, using the static colWidth and rowHeight, while the sheet is
     * not parsed yet. Offsets and sizes are in sheet units. Each header cell is placed by
     * translating the canvas by its left (or top) edge plus the header size minus the scroll
     * offset. For example, with offsetLeft 0, visibleWidth 400 and colWidth 82, columns 1 to 5 are
     * drawn, since 400 / 82 + 1 = 5.87 is cut to 5.
     */
    public void drawColumnHead(Canvas canvas, float offsetLeft, float offsetTop, float visibleWidth, float visibleHeight,
                               int rowHeaderWidth, int columnHeaderHeight) {
        try {
            // The +1 makes the first index 1-based: offsetLeft 0 gives column 1, offsetLeft 164
            // gives column 3.
            final int paleColAry = (int) (offsetLeft / colWidth + 1);    //+1 for negative offset
            final int paleColCnt = (int) (visibleWidth / colWidth + 1);    //+1 for negative offset
            final int paleRowAry = (int) Math.ceil(offsetTop / rowHeight);
            final int paleRowCnt = (int) Math.ceil(visibleHeight / rowHeight);

            RectF cellRect = HeaderPaints.obtainRect();
            for (int i = paleColAry; i <= paleColCnt; i++) {
                canvas.save();
                final float colOffsetLeft = (i - 1) * colWidth;
                canvas.translate(colOffsetLeft + host.getDefaultWidth() - offsetLeft, 0);
                cellRect.set(0, 0, colWidth, columnHeaderHeight);
                canvas.drawRect(cellRect, HeaderPaints.fillPaint());
                canvas.drawRect(cellRect, HeaderPaints.strokePaint());
                // Gridline down the right edge of each column, from the bottom of the header
                // across the visible height.
                canvas.drawLine(colWidth, columnHeaderHeight, colWidth, columnHeaderHeight + visibleHeight,
                        gridPaint);
                // Header text for column number i, produced by TextEncoder.toText.
                String colAlphbet = TextEncoder.toText(i);
                drawCellText(canvas, cellRect, colAlphbet, HeaderPaints.headerPaint(false));
                canvas.restore();
            }

            for (int j = paleRowAry; j <= paleRowCnt; j++) {
                final float rowOffsetTop = (j - 1) * rowHeight;
                canvas.save();
                canvas.translate(0, rowOffsetTop + host.getDefaultHeight() - offsetTop);
                cellRect.set(0, 0, rowHeaderWidth, rowHeight);
                canvas.drawRect(cellRect, HeaderPaints.fillPaint());
                canvas.drawRect(cellRect, HeaderPaints.strokePaint());
                canvas.drawLine(rowHeaderWidth, rowHeight, rowHeaderWidth + visibleWidth, rowHeight, gridPaint);
                String rowIndex = String.valueOf(j);
                drawCellText(canvas, cellRect, rowIndex, HeaderPaints.headerPaint(false));
                canvas.restore();
            }

            // The corner box is drawn last so it covers any header cells that scrolled under it.
            cellRect.set(0, 0, rowHeaderWidth, columnHeaderHeight);
            canvas.drawRect(cellRect, HeaderPaints.fillPaint());
            canvas.drawRect(cellRect, HeaderPaints.strokePaint());
        } catch (Exception e) {
            e.printStackTrace();
            callback.reportError(ErrorCodes.CODE_90019, TAG + "|drawHead", e);
        }
    }

    /**
     * Same layout as drawColumnHead, but with real column widths from columnStore and real row
     * heights from blockSet, and with the selected column and row painted by headerPaint(true).
     * When blockSet has no rows for the range, the rows fall back to the default-height loop.
     */
    public void drawColRowHead(Canvas canvas, float offsetLeft, float offsetTop, float visibleWidth,
                               float visibleHeight, int rowHeaderWidth, int columnHeaderHeight) {
        try {
            // The second argument is the visible width, not a right edge; columnStore returns the
            // columns overlapping that span.
            ArrayList colList = columnStore.columnsInRange(offsetLeft, visibleWidth);
            RectF cellRect = HeaderPaints.obtainRect();
            for (Iterator i = colList.iterator(); i.hasNext(); ) {
                ColumnEntry col = (ColumnEntry) i.next();
                canvas.save();
                canvas.translate(col.left + host.getDefaultWidth() - offsetLeft, 0);
                cellRect.set(0, 0, col.width, columnHeaderHeight);
                canvas.drawRect(cellRect, HeaderPaints.fillPaint());
                canvas.drawRect(cellRect, HeaderPaints.strokePaint());
                if (col.getIndex() == selectedCol) {
                    String colAlphbet = TextEncoder.toText(col.getIndex());
                    drawCellText(canvas, cellRect, colAlphbet, HeaderPaints.headerPaint(true));
                } else {
                    String colAlphbet = TextEncoder.toText(col.getIndex());
                    drawCellText(canvas, cellRect, colAlphbet, HeaderPaints.headerPaint(false));
                }
                canvas.restore();
            }

            // Null means no rows are loaded for this range yet, so numbered rows of default height
            // are drawn instead.
            ArrayList rowList = blockSet.getRowsInRange(offsetTop, visibleHeight);
            if (rowList == null) {
                final int paleRowAry = (int) Math.ceil(offsetTop / rowHeight);
                final int paleRowCnt = (int) Math.ceil(visibleHeight / rowHeight);
                for (int j = paleRowAry; j <= paleRowCnt; j++) {
                    final float rowOffsetTop = (j - 1) * rowHeight;
                    canvas.save();
                    canvas.translate(0, rowOffsetTop + host.getDefaultHeight() - offsetTop);
                    cellRect.set(0, 0, rowHeaderWidth, rowHeight);
                    canvas.drawRect(cellRect, HeaderPaints.fillPaint());
                    canvas.drawRect(cellRect, HeaderPaints.strokePaint());
                    canvas.drawLine(rowHeaderWidth, rowHeight, rowHeaderWidth + visibleWidth, rowHeight, gridPaint);
                    String rowIndex = String.valueOf(j);
                    drawCellText(canvas, cellRect, rowIndex, HeaderPaints.headerPaint(false));
                    canvas.restore();
                }
            } else {
                for (Iterator i = rowList.iterator(); i.hasNext(); ) {
                    SheetRow row = (SheetRow) i.next();
                    // Null entries in the row list are skipped, so no header is drawn for them.
                    if (row != null) {
                        canvas.save();
                        canvas.translate(0, row.top + host.getDefaultHeight() - offsetTop);
                        cellRect.set(0, 0, rowHeaderWidth, row.height);
                        canvas.drawRect(cellRect, HeaderPaints.fillPaint());
                        canvas.drawRect(cellRect, HeaderPaints.strokePaint());
                        if (row.rowIndex == selectedRow) {
                            String rowIndex = String.valueOf(row.rowIndex);
                            drawCellText(canvas, cellRect, rowIndex, HeaderPaints.headerPaint(true));
                        } else {
                            String rowIndex = String.valueOf(row.rowIndex);
                            drawCellText(canvas, cellRect, rowIndex, HeaderPaints.headerPaint(false));
                        }
                        canvas.restore();
                    }
                }
            }

            // Corner box drawn over any header cells that scrolled under it.
            cellRect.set(0, 0, rowHeaderWidth, columnHeaderHeight);
            canvas.drawRect(cellRect, HeaderPaints.fillPaint());
            canvas.drawRect(cellRect, HeaderPaints.strokePaint());
        } catch (Exception e) {
            e.printStackTrace();
            callback.reportError(ErrorCodes.CODE_90019, TAG + "|drawColRowHead", e);
        }
    }

    /**
     * Clips to the cell and centres the text in both directions. The clip stays on the canvas, so
     * every caller wraps this in save and restore. Since ascent is negative, for example with
     * height 18, ascent -11 and descent 3, textHeight is 14 and baseline = (18 - 14) / 2 + 11 =
     * 13.
     */
    private void drawCellText(Canvas canvas, RectF cellRect2, String text, Paint paint) {
        canvas.clipRect(cellRect2);
        float textWidth = paint.measureText(text);
        float textHeight = paint.descent() - paint.ascent();
        float left = (cellRect2.width() - textWidth) / 2;
        float baseline = (cellRect2.height() - textHeight) / 2 - paint.ascent();
        canvas.drawText(text, left, baseline, paint);
    }

    /**
     * Offsets come in screen pixels and are divided by scale to get sheet units. curWidth and
     * curHeight are the right and bottom edges of the visible area less the header size. For
     * example, with scale 2, offsetLeft 200, canvas width 1000 and header width 40, scrolledLeft
     * is 100, scaledWidth is 500 and curWidth is 100 + 500 - 40 = 560.
     */
    public void drawSheet(Canvas canvas, float scale, float offsetLeft, float offsetTop) {
        try {
            stateLock.lock();
            final float scrolledLeft = offsetLeft / scale;
            final float scrolledTop = offsetTop / scale;
            final float scaledWidth = host.getCanvasWidth() / scale;
            final float scaledHeight = host.getCanvasHeight() / scale;
            final float curWidth = scrolledLeft + scaledWidth - (float) host.getDefaultWidth();
            final float curHeight = scrolledTop + scaledHeight - (float) host.getDefaultHeight();

            //如果正在属于初始状态
            if (this.loadState == ParseState.INIT) {
                // Setting PARSING before queueing makes later frames skip this branch, so only one
                // SHEET_DATA task is queued per INIT.
                this.loadState = ParseState.PARSING;
                ParseTask task = new ParseTask(this, ParseTaskType.SHEET_DATA);
                host.queueCommand(task);
            }

            // Covers PARSING and FAILED as well: only the default headers are drawn, and no tiles
            // are requested.
            if (loadState != ParseState.PARSEDONE) {
                canvas.save();
                canvas.scale(scale, scale);
                drawColumnHead(canvas, scrolledLeft, scrolledTop, curWidth, curHeight,
                        host.getDefaultWidth(), host.getDefaultHeight());
                canvas.restore();
                return;
            }

            drawBackgroundPicture(canvas, scale, scrolledLeft, scrolledTop, curWidth, curHeight);

            // Cached tiles were rendered for the old scale, so a zoom change drops them all and
            // they are requested again at the new scale.
            if (Float.compare(zoomScale, scale) != 0) {
                zoomScale = scale;
                tileCache.clear();
            }

            canvas.save();
            canvas.scale(scale, scale);
            drawColRowHead(canvas, scrolledLeft, scrolledTop, curWidth, curHeight,
                    host.getDefaultWidth(), host.getDefaultHeight());
            canvas.restore();

            canvas.save();

            // Clip in screen pixels to the area right of and below the headers, so tiles never
            // paint over them.
            final float viewLeft = host.getDefaultWidth() * scale;
            final float viewTop = host.getDefaultHeight() * scale;
            final float viewRight = host.getCanvasWidth();
            final float viewDown = host.getCanvasHeight();

            final RectF clipRect = new RectF(viewLeft, viewTop, viewRight, viewDown);
            // Visible area in sheet units, including the header offset; drawBlock, releaseTiles
            // and tile rendering depend on it.
            visibleRect.set(host.getDefaultWidth() + scrolledLeft,
                    host.getDefaultHeight() + scrolledTop,
                    scaledWidth + scrolledLeft, scaledHeight + scrolledTop);
            canvas.clipRect(clipRect);

            // Tiles are host.getScrollX() by host.getScrollY() screen pixels. For example, with
            // tile height 512, offsetTop 1000, canvas height 1920, header height 20 and scale 1,
            // tile rows 1 to 5 are drawn, since (1920 + 1000 - 20) / 512 = 5.66 is cut to 5.
            final int paleTlbRowAry = (int) (offsetTop / host.getScrollY());
            final int paleTlbRowCnt = (int) ((host.getCanvasHeight() + offsetTop -
                    host.getDefaultHeight() * scale) / host.getScrollY());

            final int paleTlbColAry = (int) (offsetLeft / host.getScrollX());
            final int paleTlbColCnt = (int) ((host.getCanvasWidth() + offsetLeft -
                    host.getDefaultWidth() * scale) / host.getScrollX());

            // Converts the tile row range to sheet units for the BLOCK and cleanup tasks. With the
            // numbers above, blockTop = 1 * 512 + 20 = 532 and blockBottom = 6 * 512 + 20 = 3092.
            blockTop = paleTlbRowAry * (host.getScrollY() / scale) + host.getDefaultHeight();
            blockBottom = (paleTlbRowCnt + 1) * (host.getScrollY() / scale) + host.getDefaultHeight();

            for (int i = paleTlbRowAry; i <= paleTlbRowCnt; i++) {
                // Screen y of tile row i. With the numbers above, tile row 1 starts at 512 - (1000
                // - 20) = -468, partly above the header.
                final float tlbTop = i * host.getScrollY() - (offsetTop - host.getDefaultHeight() * scale);
                for (int j = paleTlbColAry; j <= paleTlbColCnt; j++) {
                    final float tlbLeft = j * host.getScrollX() - (offsetLeft - host.getDefaultWidth() * scale);
                    canvas.save();
                    canvas.translate(tlbLeft, tlbTop);
                    // False means the tile was just requested or is still rendering; plain
                    // gridlines at the default spacing, scaled, fill its place meanwhile.
                    if (!drawTileCached(canvas, scale, j, i, scrolledLeft, scrolledTop)) {
                        // tile not rendered yet: draw the plain grid instead
                        int gridRowNum = (int) Math.ceil(host.getScrollY() / (rowHeight * scale));
                        int gridColNum = (int) Math.ceil(host.getScrollX() / (colWidth * scale));
                        for (int k = 0; k <= gridRowNum; k++) {
                            final float lineTop = (k + 1) * rowHeight * scale;
                            canvas.drawLine(0, lineTop, host.getScrollX(), lineTop, gridPaint);
                        }

                        for (int l = 0; l <= gridColNum; l++) {
                            final float lineLeft = (l + 1) * colWidth * scale;
                            canvas.drawLine(lineLeft, 0, lineLeft, host.getScrollY(), gridPaint);
                        }
                    }
                    canvas.restore();
                }
            }

            // Drawn after the tiles and inside the clip, so the selection sits above cell content
            // but never over the headers.
            drawSelectionBorder(canvas, scale, scrolledLeft, scrolledTop, curWidth, curHeight);
            canvas.restore();
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Tiles the background bitmap over the visible area in sheet units. The modulo shifts the
     * first copy so the pattern moves with scrolling. For example, with a bitmap 100 wide and
     * offsetLeft 250, moduloWidth is 50 and the first copy starts at -50. With curWidth 560,
     * ceil((560 - 250 + 50) / 100) gives 4 copies across. Headers painted later cover the copies
     * that fall under them.
     */
    public void drawBackgroundPicture(Canvas canvas, float scale, float offsetLeft, float offsetTop,
                                      float curWidth, float curHeight) {
        if (backgroundBitmap != null) {
            final int bmpWidth = backgroundBitmap.getWidth();
            final int bmpHeight = backgroundBitmap.getHeight();
            canvas.save();
            canvas.scale(scale, scale);
            final float scrolledLeft = offsetLeft * 1.0f;
            final float scrolledTop = offsetTop * 1.0f;
            final float scrolledWidth = curWidth * 1.0f;
            final float scrolledHeight = curHeight * 1.0f;
            final int moduloWidth = (int) (scrolledLeft % bmpWidth);
            final int moduloHeight = (int) (scrolledTop % bmpHeight);

            int tiledWidth = (int) Math.ceil((scrolledWidth - scrolledLeft + moduloWidth) / bmpWidth);
            int tiledHeight = (int) Math.ceil((scrolledHeight - scrolledTop + moduloHeight) / bmpHeight);
            for (int i = 0; i < tiledWidth; i++) {
                final int bmpLeft = bmpWidth * i - moduloWidth;
                for (int j = 0; j < tiledHeight; j++) {
                    final int bmpTop = bmpHeight * j - moduloHeight;
                    canvas.drawBitmap(backgroundBitmap, bmpLeft, bmpTop, null);
                }
            }
            canvas.restore();
        }
    }

    /**
     * On the first call for a key, it computes the tile bounds in sheet units (tile pixels divided
     * by zoomScale), stores a null placeholder and sends a RenderCommand to the host; it returns
     * false so the caller draws the plain grid. For example, with tile width 512 and zoomScale 2,
     * column 3 spans 768 to 1024. Later calls draw the cached block once it is ready and return
     * true.
     */
    private boolean drawTileCached(Canvas canvas, float scale, int col, int row, float scrolledLeft,
                                   float scrolledTop) {
        String entryKey = tileKey(col, row);
        boolean draw = false;
        if (!tileCache.containsKey(entryKey)) {
            RectF block = new RectF(host.getScrollX() / zoomScale * col,
                    host.getScrollY() / zoomScale * row,
                    host.getScrollX() / zoomScale * (col + 1),
                    host.getScrollY() / zoomScale * (row + 1));
            RenderBlock rblk = new RenderBlock(col, row, scale, block);
            tileCache.put(entryKey, null);
            RenderCommand cmd = new RenderCommand(this, rblk);
            host.renderAction(cmd);
        } else {
            RenderBlock prerendered = (RenderBlock) tileCache.get(entryKey);
            if (prerendered != null && prerendered.isReady()) {

                // When XLSXReader.ready is set, the tile shows a text label with its key, load
                // state and size mode instead of its drawing.
                if (XLSXReader.ready) {
                    prerendered.drawLabel(canvas, entryKey + " " + loadState.toString() + " " + sheetMode.toString());
                } else {
                    prerendered.draw(canvas);
                }
                draw = true;
            }
        }
        return draw;
    }

    /**
     * Ignored until parsing is done and while an earlier tap is still pending. The header checks
     * use the raw x and y, but the stored point adds dx and dy. Only a touch outside both header
     * strips becomes a TapEvent, which goes to the render thread, where canHandleTap and handleTap
     * finish it.
     */
    public void onPointerDown(float x, float y, float dx, float dy, int pointerId) {
        if (loadState == ParseState.PARSEDONE) {
            if (!touching) {
                touchPoint.set(x + dx, y + dy);
                if (0 < y && y <= host.getDefaultHeight() && x >= host.getDefaultWidth()) {
                    onRowHeader = true;
                } else {
                    onRowHeader = false;
                }
                if (0 < x && x <= host.getDefaultWidth() && y > host.getDefaultHeight()) {
                    onColHeader = true;
                } else {
                    onColHeader = false;
                }
                if (!onRowHeader && !onColHeader) {
                    touching = true;
                    // A copy of touchPoint, so later pointer-downs that move touchPoint leave this
                    // event's point unchanged and can be told apart from it.
                    PointF point = new PointF(touchPoint.x, touchPoint.y);
                    TapEvent evt = new TapEvent(point, pointerId);
                    RenderCommand cmd = new RenderCommand(this, evt);
                    host.renderAction(cmd);
                }
            }
        }
    }

    /**
     * Returns the empty string when the row is not loaded in blockSet, the cell is missing or its
     * value is empty; otherwise the same text the cell would show.
     */
    public String getCellText(int rowIndex, int colIndex) {
        String cellText = "";
        SheetRow row = blockSet.getRow(rowIndex);
        if (row != null) {
            CellEntry cell = row.getCell(colIndex);
            if (cell != null && cell.value != null && !cell.value.isEmpty()) {
                cellText = getCellDisplayText(cell);
            }
        }
        return cellText;
    }

    /**
     * Type 2 is formatted as a number. Type 4 is looked up in the shared strings: the plain text
     * comes first, then the text of each rich run is appended, so plain "A" with runs "b" and "c"
     * gives "Abc". Any other type returns the raw value. A non-numeric value for type 4 makes
     * Integer.valueOf throw NumberFormatException to the caller.
     */
    private String getCellDisplayText(CellEntry cell) {
        String formatted = null;
        if (2 == cell.type) {
            formatted = formatNumber(cell);
        } else if (4 == cell.type && this.numberFormats != null) {
            // the value holds an index into the shared strings
            if (cell.value != null && !cell.value.isEmpty()) {
                int ssIndex = Integer.valueOf(cell.value);
                TextRun text = this.numberFormats.getItem(ssIndex);
                if (text != null) {
                    Text value = text.getText();
                    if (value != null) {
                        formatted = value.value;
                    }

                    ElementNode richNode = text.getRunElement();
                    if (richNode != null && richNode.childList != null) {
                        for (int j = 0; j < richNode.childList.size(); j++) {
                            StyledText run = (StyledText) richNode.getChildAt(j);
                            if (run.hasText()) {
                                Text line = run.getText();
                                if (formatted == null) {
                                    formatted = line.getValue();
                                } else {
                                    formatted += line.getValue();
                                }
                            }
                        }
                    }
                }
            }
        } else if (5 == cell.type) {
            formatted = cell.value;
        } else {
            formatted = cell.value;
        }
        return formatted;
    }

    /**
     * For example, column 3 and row 5 give "3_5". drawTileCached, recycleBlock and onBlockReady
     * all look up tileCache by keys of this form.
     */
    private String tileKey(int cellX, int cellY) {
        return cellX + "_" + cellY;
    }

    /**
     * Parses the bytes with VTD-XML in namespace-aware mode (parse(true)), then creates the
     * navigator and XPath pilot that SheetParser, parseDrawingRefs and parseBackgroundPicture use.
     * Returns true, or throws ParseException.
     */
    private boolean loadXmlDocument(byte[] data) throws com.ximpleware.ParseException {
        xmlDocument = new VTDGen();
        xmlDocument.setDoc(data);
        //打开xml解析
        xmlDocument.parse(true);

        xmlNav = xmlDocument.getNav();
        xmlPilot = new AutoPilot(xmlNav);

        return true;
    }

    /**
     * Opens a new stream on the sheet part on each call; the caller must close it. synchronized
     * keeps concurrent callers from using the zip archive at the same moment.
     */
    public synchronized InputStream openSheetStream() {
        return zipFile.getInputStreamByName(this.filePath);
    }

    public synchronized InputStream openZipEntry(String zipEntry) {
        InputStream stream = null;
        ZipEntry statEntry = zipFile.getEntry(zipEntry);
        stream = zipFile.getInputStream(statEntry);
        return stream;
    }

    /**
     * Runs one queued task on a worker thread. DRAWING parts are read into a local list before
     * drawLock is taken, so loading large drawings does not block tile drawing; the anchors are
     * installed under the lock. SHEET_DATA parses the sheet and, on success, queues BLOCK. BLOCK
     * loads the blocks for the latest blockTop and blockBottom and then resolves drawing
     * references with refresh set to true.
     */
    @Override
    public void process(ParseTaskType parseTaskType) throws ServiceException {
        ArrayList anchors = new ArrayList();
        if (parseTaskType == ParseTaskType.DRAWING) {
            if (this.drawingPath != null) {
                this.comments.loadXlsxDrawings(anchors, host.getXMLReader(),
                        host.getZipPackage(), this.drawingPath);
            }
            if (this.legacyDrawingPath != null) {
                this.comments.loadVmlDrawings(anchors, host.getXMLReader(),
                        host.getZipPackage(), this.legacyDrawingPath);
            }
        }

        try {
            this.drawLock.lock();
            if (parseTaskType == ParseTaskType.SHEET_DATA) {
                // Throws ServiceException 90031 when the state is CANCEL; it leaves process, and
                // the finally block still releases drawLock.
                checkCancelled();
                parseSheet();
                if (this.loadState == ParseState.PARSEDONE) {
                    ParseTask drawingTask = new ParseTask(this, ParseTaskType.BLOCK);
                    host.queueCommand(drawingTask);
                }
            } else if (parseTaskType == ParseTaskType.DRAWING) {
                // An empty anchor list leaves any anchors set earlier in place, but the sheet is
                // still refreshed.
                if (anchors != null && !anchors.isEmpty()) {
                    this.comments.setAnchors(anchors);
                }
                refresh();
            } else if (parseTaskType == ParseTaskType.BLOCK) {
                checkCancelled();
                // Uses whatever range the last drawSheet frame computed, which may have moved
                // since the task was queued.
                blockSet.loadVisible(blockTop, blockBottom);
                parseDrawingRefs(true);
            } else if (parseTaskType == ParseTaskType.CLEANUP_EXPIRED_BLOCK) {
                checkCancelled();
                blockSet.releaseExpired(blockTop, blockBottom);
            } else if (parseTaskType == ParseTaskType.CLEANUP_SHEET) {
                recycle();
            }
        } finally {
            this.drawLock.unlock();
        }
    }

    /**
     * Scans the sheet part twice, each pass on its own new stream, since a zip entry stream can be
     * read only once: scanFirst, then scanSecond. splitDone is set before scanning, so later calls
     * return true without scanning again, even when the first attempt failed. A failed pass shows
     * a toast and gives false; an IOException is reported, and a ServiceException gives false
     * without a report.
     */
    private boolean splitSheetXml() {
        try {
            boolean success = true;
            if (!this.splitDone) {
                this.splitDone = true;
                if (this.sheetSplitter == null) {
                    this.sheetSplitter = new SheetSplitter();
                }

                InputStream srcStream = openSheetStream();
                if (srcStream == null) {
                    return false;
                }

                boolean res = this.sheetSplitter.scanFirst(this, srcStream);
                srcStream.close();

                if (!res) {
                    this.callback.showToast(ErrorCodes.CODE_90014, "First splite failed");
                    return false;
                }

                srcStream = openSheetStream();
                if (srcStream == null) {
                    return false;
                }

                res = this.sheetSplitter.scanSecond(this, srcStream);
                srcStream.close();

                if (!res) {
                    this.callback.showToast(ErrorCodes.CODE_90014, "Second splite failed");
                    success = false;
                }
            }
            return success;
        } catch (IOException e) {
            e.printStackTrace();
            callback.reportError(ErrorCodes.CODE_90021, "Exception splite sheet xml failed!", e);
        } catch (ServiceException e) {

        }
        return false;
    }

    /**
     * Reads the SHEET_DATA section through the splitter from a fresh stream. Returns null when the
     * stream is missing, reports no available bytes, or an IOException occurs.
     */
    private byte[] readSheetBytes() {
        byte[] xmlBytes = null;
        try {
            InputStream istm = openSheetStream();
            if (istm != null && istm.available() > 0) {
                xmlBytes = sheetSplitter.readBytes(istm, StreamKind.SHEET_DATA);
                istm.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return xmlBytes;
    }

    /**
     * For a HUGE sheet, it builds one block per split offset, each with the byte range from its
     * offset to splitEnd - 1, chained in offset order through linkNext. For example, offsets 100
     * and 5000 with splitEnd 9000 give block 0 as 100..8999 and block 1 as 5000..8999. With no
     * offsets it builds a single block with range -1, -1. For a NORMAL sheet it builds one block
     * bound to the in-memory navigator. Always returns true.
     */
    private boolean buildRowBlocks() {
        if (this.sheetMode == SizeMode.HUGE) {
            if (sheetSplitter.splitOffsets.isEmpty()) {
                SheetRowBlock rowBlock = new SheetRowBlock(this.callback, 0, blockSet, null);
                rowBlock.setByteRange(-1, -1);
                blockSet.addBlock(rowBlock);
            } else {
                SheetRowBlock prevBlock = null;
                int newBlockId = 0;
                Iterator<Integer> iterator = sheetSplitter.splitOffsets.iterator();
                while (iterator.hasNext()) {
                    int offset = (int) iterator.next();
                    SheetRowBlock rowBlock = new SheetRowBlock(this.callback, newBlockId++, blockSet, prevBlock);
                    rowBlock.setByteRange(offset, sheetSplitter.splitEnd - 1);
                    blockSet.addBlock(rowBlock);
                    if (prevBlock != null) {
                        prevBlock.linkNext(rowBlock);
                    }
                    prevBlock = rowBlock;
                }
            }
        } else {
            SheetRowBlock rowBlock = new SheetRowBlock(this.callback, 0, blockSet, null);
            rowBlock.setNavigator(getXmlNav());
            blockSet.addBlock(rowBlock);
        }
        return true;
    }

    /**
     * The order matters: relationships come first because SheetParser receives them, and the XML
     * must be loaded before SheetParser, buildRowBlocks, parseDrawingRefs and
     * parseBackgroundPicture, which all read xmlNav or xmlPilot. Success sets PARSEDONE and
     * refreshes. Every other path ends as FAILED, either through an early return or by falling
     * through after a catch.
     */
    public void parseSheet() {
        InputStream stream = null;

        try {
            parseRelationships();

            stream = openSheetStream();
            if (stream == null) {
                this.loadState = ParseState.FAILED;
                return;
            }
            // The size check relies on the stream's available() count; zero or less counts as a
            // failed parse.
            int size = stream.available();
            if (size <= 0) {
                this.loadState = ParseState.FAILED;
                return;
            }

            //如果大于10M
            byte[] xmlBytes;
            // For example, a 12 MiB part is above the 10 MiB limit, so it is split and only its
            // sheet data section is read; a 2 MiB part is read whole.
            if (size > this.hugeSizeLimit) {
                this.sheetMode = SizeMode.HUGE;
                if (!splitSheetXml()) {
                    this.loadState = ParseState.FAILED;
                    return;
                }
                xmlBytes = readSheetBytes();
            } else {
                this.sheetMode = SizeMode.NORMAL;
                xmlBytes = new byte[size];
                // NORMAL mode keeps the whole part in memory as one byte array.
                TextEncoder.readFully(stream, xmlBytes, size);
            }

            if (xmlBytes == null) {
                this.loadState = ParseState.FAILED;
                return;
            }

            if (!loadXmlDocument(xmlBytes)) {
                this.loadState = ParseState.FAILED;
                host.onError(ErrorCodes.CODE_90026);
                return;
            }
            XlsxEditableView.checkAlive();

            // Rows, columns and ranges are parsed once per provider, and again after clear. After
            // recycle, which sets INIT again, only the XML document is reloaded and the NORMAL
            // block is rebound to the new navigator. HUGE blocks hold byte ranges and need no
            // rebinding.
            if (blockSet == null) {
                blockSet = new BlockSet(callback);
                blockSet.setProvider(this);
                blockSet.setHost(host);
            }
            if (!this.rowsInitialized) {
                this.rowsInitialized = true;
                SheetParser.parseSheet(this, xmlNav, xmlPilot, this.relationships);
            }

            if (!this.blocksInitialized) {
                this.blocksInitialized = true;
                buildRowBlocks();
            } else {
                if (this.sheetMode == SizeMode.NORMAL) {
                    blockSet.setNavigator(getXmlNav());
                }
            }
            parseDrawingRefs(false);
            parseBackgroundPicture();
            this.loadState = ParseState.PARSEDONE;
            refresh();
            return;

        } catch (OutOfMemoryError memoryErr) {
            callback.reportError(ErrorCodes.CODE_90024, "SheetPrvd:parse", memoryErr);
        } catch (ServiceException e) {
            // Errors 90001 and 90031 are not reported; 90031 is the one checkCancelled throws, so
            // a cancelled parse ends silently as FAILED.
            if (e.errorCode != ErrorCodes.CODE_90001 && e.errorCode != ErrorCodes.CODE_90031) {
                callback.reportError(e.errorCode, "SheetPrvd:parse", e);
            }
            e.printStackTrace();
        } catch (NullPointerException e) {
            callback.reportError(ErrorCodes.CODE_90019, "SheetPrvd:parse", e);
            e.printStackTrace();
        } catch (com.ximpleware.EOFException e) {
            callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parse", e);
            e.printStackTrace();
        } catch (com.ximpleware.EncodingException e) {
            callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parse", e);
            e.printStackTrace();
        } catch (com.ximpleware.EntityException e) {
            callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parse", e);
            e.printStackTrace();
        } catch (com.ximpleware.ParseException e) {
            callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parse", e);
            e.printStackTrace();
        } catch (IOException e) {
            callback.reportError(ErrorCodes.CODE_90021, "SheetPrvd:parse", e);
            e.printStackTrace();
        } catch (Exception e) {
            callback.reportError(ErrorCodes.CODE_90019, "SheetPrvd:parse", e);
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
        }

        // Reached only after an exception was caught, since every successful or early-failing path
        // has already returned.
        this.loadState = ParseState.FAILED;
    }

    /**
     * Resolves the drawing and legacyDrawing r:id attributes into part paths, then decides when
     * the drawings load. If either part is larger than drawingSizeLimit and refresh is false (the
     * first pass from parseSheet), it clears viewsParsed so the later BLOCK pass, which passes
     * true, repeats this step and queues DRAWING. Otherwise DRAWING is queued now. viewsParsed
     * makes this a one-shot until clear.
     */
    private void parseDrawingRefs(boolean refresh) {
        if (!this.viewsParsed) {
            this.viewsParsed = true;
            try {
                xmlPilot.selectXPath("/worksheet/drawing");
                // evalXPath returns -1 when there is no match; on a match the navigator sits on
                // the element, so readAttr reads its r:id.
                if (xmlPilot.evalXPath() != -1) {
                    if (this.relationships != null) {
                        String rid = XmlUtil.readAttr(xmlNav, "r:id");
                        if (rid != null && !rid.isEmpty()) {
                            this.drawingPath = this.relationships.getPartPath(rid);
                        }
                    }
                }

                xmlPilot.selectXPath("/worksheet/legacyDrawing");
                if (xmlPilot.evalXPath() != -1) {
                    if (this.relationships != null) {
                        String rid = XmlUtil.readAttr(xmlNav, "r:id");
                        if (rid != null && !rid.isEmpty()) {
                            this.legacyDrawingPath = this.relationships.getPartPath(rid);
                        }
                    }
                }

                // large drawing parts are only loaded on a later block pass
                boolean parse = false;
                ZipEntry drawingEntry;
                InputStream drawingStream;
                if (this.drawingPath != null) {
                    drawingEntry = this.zipFile.getEntry(this.drawingPath);
                    drawingStream = this.zipFile.getInputStream(drawingEntry);
                    if (drawingStream != null && drawingStream.available() > this.drawingSizeLimit) {
                        parse = true;
                    }
                }

                if (this.legacyDrawingPath != null) {
                    drawingEntry = this.zipFile.getEntry(this.legacyDrawingPath);
                    drawingStream = this.zipFile.getInputStream(drawingEntry);
                    if (drawingStream != null && drawingStream.available() > this.drawingSizeLimit) {
                        parse = true;
                    }
                }

                // On the first pass with a large drawing part, the flag is cleared so the BLOCK
                // pass loads the drawings after the visible cells.
                if (!refresh && parse) {
                    this.viewsParsed = false;
                } else {
                    ParseTask drawingTask = new ParseTask(this, ParseTaskType.DRAWING);
                    host.queueCommand(drawingTask);
                }
            } catch (com.ximpleware.NavException e) {
                callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parseSheetViews", e);
                e.printStackTrace();
            } catch (XPathEvalException e) {
                callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parseSheetViews", e);
                e.printStackTrace();
            } catch (XPathParseException e) {
                callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parseSheetViews", e);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only while no bitmap is loaded. It resolves the worksheet picture element's r:id and
     * decodes that part with BitmapFactory. decodeStream returns null for data it cannot decode,
     * which leaves the bitmap null, so a later parse tries again. A missing part surfaces as a
     * caught NullPointerException and is reported.
     */
    private void parseBackgroundPicture() {
        if (backgroundBitmap == null) {
            try {
                xmlPilot.selectXPath("/worksheet/picture");
                if (xmlPilot.evalXPath() != -1) {
                    if (this.relationships != null) {
                        String rid = XmlUtil.readAttr(xmlNav, "r:id");
                        if (rid != null && !rid.isEmpty()) {
                            String drawingPath = this.relationships.getPartPath(rid);
                            ZipEntry drawingEntry = this.zipFile.getEntry(drawingPath);
                            InputStream drawingStream = this.zipFile.getInputStream(drawingEntry);
                            backgroundBitmap = BitmapFactory.decodeStream(drawingStream);
                            drawingStream.close();
                        }
                    }
                }
            } catch (com.ximpleware.NavException e) {
                callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parseBGPicture", e);
                e.printStackTrace();
            } catch (XPathEvalException e) {
                callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parseBGPicture", e);
                e.printStackTrace();
            } catch (XPathParseException e) {
                callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parseBGPicture", e);
                e.printStackTrace();
            } catch (IOException ignore) {
                ignore.printStackTrace();
            } catch (NullPointerException e) {
                callback.reportError(ErrorCodes.CODE_90025, "SheetPrvd:parseBGPicture", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the sheet's relationships part once, with the shared SAX reader. The handler gets the
     * sheet's folder so that relative targets resolve to full part paths. Without a relationships
     * part, relationships stays null and every r:id lookup is skipped. A parse error is reported
     * and leaves the field null.
     */
    private void parseRelationships() {
        if (relationships == null) {
            String relsPath = OpcUtil.getRelsPathFor(this.filePath);
            relsPath = OpcUtil.normalizePath(relsPath);
            InputStream istm = zipFile.getInputStreamByName(relsPath);
            if (istm != null) {
                try {
                    PartRelationshipsHandler handler = new PartRelationshipsHandler();
                    String sheetPartsDir = OpcUtil.getParentDir(this.filePath);
                    sheetPartsDir = OpcUtil.normalizePath(sheetPartsDir);
                    handler.setPath(sheetPartsDir);
                    xmlReader.setContentHandler(handler);
                    xmlReader.setErrorHandler(handler);
                    xmlReader.parse(new InputSource(istm));
                    ElementNode node = handler.getResult();
                    if (node != null) {
                        this.relationships = (PartLookup) node;
                    }
                    istm.close();
                } catch (Exception e) {
                    callback.reportError(ErrorCodes.CODE_90019, "SheetPrvd:parseRelationShip", e);
                }
            }
        }
    }

    /**
     * Drops the navigator and pilot together with the document, so no reader is left pointing at
     * cleared VTD buffers.
     */
    private void releaseXmlDocument() {
        if (xmlDocument != null) {
            xmlNav = null;
            xmlPilot = null;
            xmlDocument.clear();
            xmlDocument = null;
        }
    }

    /**
     * Frees the memory-heavy parts (block contents, XML document and every cached tile) but keeps
     * rows, columns, ranges and the once-flags. It returns the state to INIT, so the next
     * drawSheet queues a new parse, and it clears touching so a tap lost with its tiles cannot
     * block touches.
     */
    public void recycle() {
        try {
            stateLock.lock();
            this.loadState = ParseState.INIT;
            this.touching = false;
            if (blockSet != null) {
                blockSet.recycle();
            }

            releaseXmlDocument();
            releaseTiles(true);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Full reset: besides what recycle frees, it empties columns, merged ranges, hyperlinks and
     * drawings, drops the BlockSet and clears the once-flags, so the next parse rebuilds
     * everything.
     */
    public void clear() {
        try {
            stateLock.lock();
            this.loadState = ParseState.INIT;
            if (columnStore != null) {
                columnStore.recycle();
            }
            if (mergedCells != null) {
                mergedCells.recycle();
            }
            if (hyperlinks != null) {
                hyperlinks.recycle();
            }
            if (comments != null) {
                comments.recycle();
            }
            if (blockSet != null) {
                blockSet.recycle();
                blockSet = null;
            }
            this.rowsInitialized = false;
            this.blocksInitialized = false;
            this.viewsParsed = false;
            releaseXmlDocument();
            releaseTiles(true);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * host is dropped first, so refresh and notifyLayoutChanged become no-ops, and clear then
     * frees the sheet data.
     */
    public void close() {
        host = null;
        styleTable = null;
        relationships = null;
        styleTable = null;
        borderPaint = null;
        gridPaint = null;
        fillPaint = null;
        textPaint = null;

        clear();
    }

    public void abortDrawing() {
        if (comments != null) {
            comments.abort();
        }
    }

    public String getName() {
        return sheetName;
    }

    /**
     * The stroke width of 6 / scale keeps the border 6 screen pixels wide at every zoom; for
     * example, scale 2 gives a 3-unit stroke. The rectangle is shifted by the header size minus
     * the scroll offset to match the tile coordinates. Always returns false.
     */
    public boolean drawSelectionBorder(Canvas canvas, float scale, float offsetLeft, float offsetTop,
                                       float curWidth, float curHeight) {
        if (selectionRect != null) {
            canvas.save();
            canvas.scale(scale, scale);
            canvas.translate(host.getDefaultWidth() - offsetLeft, host.getDefaultHeight() - offsetTop);

            selectionPaint.setStyle(Paint.Style.STROKE);
            selectionPaint.setStrokeWidth(6.f / scale);
            canvas.drawRect(selectionRect, selectionPaint);
            canvas.restore();
        }
        return false;
    }

    /**
     * With no cell, no format or no borders, it draws the default gray hairline box. Otherwise the
     * borders, taken from the merged range's edges when one is given or from the format, are
     * stored in borderMap and drawn by drawBorders after every fill in the tile, so a neighbour's
     * fill cannot cover them. The fill is drawn over the gray box when the format has one.
     */
    private void drawCellBackground(Canvas canvas, RectF drawRect, CellEntry cell, RangeEntry range, HashMap borderMap) {
        initBorderPaint();

        if (cell == null) {
            canvas.drawRect(drawRect, borderPaint);
        } else {
            CellFormat cellFormat = styleTable.getCellFormat(cell.formatId);

            if (cellFormat == null) {
                canvas.drawRect(drawRect, borderPaint);
            } else {
                CellBorders borders = null;

                if (range != null) {
                    borders = buildBorders(range);
                } else {
                    borders = cellFormat.borders;
                }

                if (borders != null) {
                    borderMap.put(drawRect, borders);
                } else {
                    canvas.drawRect(drawRect, borderPaint);
                }

                CellFill fill = cellFormat.fill;
                if (fill != null) {
                    setFillColor(fill.color);
                    canvas.drawRect(drawRect, fillPaint);
                }
            }
        }
    }

    /**
     * Builds the styled text and lays it out inside the cell rect inset by (headerWidth - 4) / 2 =
     * 3 units per side. Numbers default to right alignment (ALIGN_OPPOSITE) and other types to
     * normal, unless the format sets one. Wrapped text uses a StaticLayout at the cell width;
     * other text uses a single-line BoringLayout. Text that is neither wrapped nor merged may
     * spill into neighbouring columns: its clip is widened by adjustMergedBounds, while the layout
     * itself keeps the cell or computeMergedRect width.
     */
    private void drawCellContent(Canvas canvas, int firstCol, int lastCol, RectF drawRect, CellEntry cell, boolean isMerged) {
        if (cell == null || cell.value == null) {
            return;
        }

        initTextPaint();

        CellFormat cellFormat = styleTable.getCellFormat(cell.formatId);
        SpannableStringBuilder text = buildCellText(cell, cellFormat);

        final RectF textRect = new RectF(drawRect);
        textRect.left += (headerWidth - 4f) / 2;
        textRect.right -= (headerWidth - 4f) / 2;

        final RectF textClipRect = new RectF(textRect);
        if (text != null) {
            try {
                Layout.Alignment alignment;
                if (cell.type == 2) {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                } else {
                    alignment = Layout.Alignment.ALIGN_NORMAL;
                }

                boolean wrapText = false;

                if (cellFormat != null) {
                    wrapText = cellFormat.isWrapText();
                    // The format's alignment replaces the type default whenever a format exists.
                    alignment = cellFormat.getLayoutAlignment(cell.type);
                }

                RectF mergedRect = computeMergedRect(cell, cellFormat, textRect);
                if (!wrapText && !isMerged) {
                    adjustMergedBounds(cell, alignment, firstCol, lastCol, textClipRect);
                }

                int textWidth = (int) textRect.width();
                if (mergedRect != null) {
                    textWidth = (int) mergedRect.width();
                }

                Layout layout;
                if (wrapText) {
                    layout = new StaticLayout(text, textPaint, textWidth, alignment, 1.f, 0, false);
                } else {
                    BoringLayout.Metrics metrics = new BoringLayout.Metrics();
                    metrics.ascent = (int) textPaint.getFontMetrics().ascent;
                    metrics.descent = (int) textPaint.getFontMetrics().descent;
                    layout = new BoringLayout(text, textPaint, textWidth, alignment, 1.f, 0, metrics, false);
                }

                canvas.save();
                canvas.clipRect(textClipRect);

                Layout.Alignment vertical = Layout.Alignment.ALIGN_NORMAL;

                if (cellFormat != null) {
                    // The vertical placement comes from the format's getHorizontalAlignment value,
                    // and computeTextTop turns it into a y offset.
                    vertical = cellFormat.getHorizontalAlignment();
                }

                float top = computeTextTop(vertical, textRect, layout.getHeight());

                //考虑上边框的宽度
                float borderWidth = 1;
                if (cellFormat != null && cellFormat.borders != null) {
                    borderWidth = 1 + cellFormat.borders.getWidth(BorderSide.top);
                }

                // For a rotation value of -165, the text is laid out again with width 0 and
                // shifted right by half the cell width for centred text or by the full width for
                // opposite alignment.
                if (cellFormat != null && cellFormat.getRotation() == -165) {
                    layout = new StaticLayout(text, textPaint, 0, alignment, 1.f, 0, false);
                    float left = 0;
                    if (alignment == Layout.Alignment.ALIGN_CENTER) {
                        left = textRect.width() / 2;
                    } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                        left = textRect.width();
                    }

                    top = computeTextTop(vertical, textRect, layout.getHeight());
                    canvas.translate(left + textRect.left, borderWidth + top);
                } else {
                    canvas.translate(textRect.left, borderWidth + top);
                }

                // Positive rotations turn the layout about its own centre before it is drawn.
                if (cellFormat != null && cellFormat.getRotation() > 0) {
                    canvas.rotate(cellFormat.getRotation(), layout.getWidth() / 2, layout.getHeight() / 2);
                }

                layout.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
                callback.reportError(ErrorCodes.CODE_90019, TAG + "|drawCellContent", e);
            }
        }
    }

    /**
     * Widens the clip of a non-wrapped cell so its text can run over neighbouring columns. The
     * column range comes from the cell's lowerBound and upperBound when set (Integer.MIN_VALUE and
     * MAX_VALUE mean unset), otherwise from the tile's columns. Left-aligned text extends the
     * right edge, centred text both edges, and opposite-aligned text the left edge. For example, a
     * left-aligned cell in column 3 with upperBound 5 gets the right edge of column 5.
     */
    private void adjustMergedBounds(CellEntry cell, Layout.Alignment alignment, int firstCol, int lastCol, RectF textClipRect) {
        int startCol = firstCol;
        int endCol = lastCol;

        if (cell.lowerBound != Integer.MIN_VALUE) {
            startCol = cell.lowerBound;
        }

        if (cell.upperBound != Integer.MAX_VALUE) {
            endCol = cell.upperBound;
        }

        ColumnEntry first = null;
        ColumnEntry last = null;
        // Column indexes of zero or less are not looked up, so that side keeps the cell's own
        // edge.
        if (startCol > 0) {
            first = columnStore.getColumn(startCol);
        }

        if (endCol > 0) {
            last = columnStore.getColumn(endCol);
        }

        if (Layout.Alignment.ALIGN_NORMAL == alignment) {
            if (last != null) {
                textClipRect.right = last.right;
            }
        } else if (Layout.Alignment.ALIGN_CENTER == alignment) {
            if (first != null) {
                textClipRect.left = first.left;
            }

            if (last != null) {
                textClipRect.right = last.right;
            }
        } else if (Layout.Alignment.ALIGN_OPPOSITE == alignment) {
            if (first != null) {
                textClipRect.left = first.left;
            }
        }
    }

    /**
     * ALIGN_NORMAL puts the text at the bottom of the rect, CENTER centres it when it fits
     * (otherwise at the top), and OPPOSITE leaves it at the top. For example, with a rect height
     * of 18 and text height 14, NORMAL gives top + 4 and CENTER gives top + 2.
     */
    private float computeTextTop(Layout.Alignment vertical, RectF textRect, float textHeight) {
        float top = textRect.top;
        if (Layout.Alignment.ALIGN_NORMAL == vertical) {
            top += textRect.height() - textHeight;
        } else if (Layout.Alignment.ALIGN_CENTER == vertical) {
            if (textRect.height() >= textHeight) {
                top += (textRect.height() - textHeight) / 2;
            }
        } else if (Layout.Alignment.ALIGN_OPPOSITE == vertical) {

        }
        return top;
    }

    /**
     * Same type dispatch as getCellDisplayText, but it returns spans. For type 4, the plain
     * shared-string text and the rich runs are both added, the runs appended after the plain part.
     * It returns null when nothing yields text.
     */
    private SpannableStringBuilder buildCellText(CellEntry cell, CellFormat cellFormat) {
        SpannableStringBuilder text = null;
        if (2 == cell.type) {
            String formatted = formatNumber(cell);
            if (formatted != null) {
                text = this.buildStyledText(formatted, cell.type, cellFormat);
            }
        } else if (4 == cell.type && numberFormats != null) {
            // the value holds an index into the shared strings
            if (cell.value != null && !cell.value.isEmpty()) {
                int ssIndex = Integer.valueOf(cell.value);
                TextRun textRun = numberFormats.getItem(ssIndex);
                if (textRun != null) {
                    Text taggedText = textRun.getText();
                    if (taggedText != null) {
                        text = this.buildStyledText(taggedText.value, cell.type, cellFormat);
                    }

                    ElementNode richNode = textRun.getRunElement();
                    if (richNode != null && richNode.childList != null) {
                        if (text == null) {
                            text = this.buildRichText(richNode, cell.type, cellFormat);
                        } else {
                            text.append(this.buildRichText(richNode, cell.type, cellFormat));
                        }
                    }
                }
            }
        } else {
            text = this.buildStyledText(cell.value, cell.type, cellFormat);
        }
        return text;
    }


    /**
     * Returns null for null or empty text. Without a format it uses the style table's default font
     * and alignment. Every span covers the whole string, and the alignment span is applied only
     * when a font exists.
     */
    public SpannableStringBuilder buildStyledText(String text, int type, CellFormat format) {
        SpannableStringBuilder spannable = null;
        if (text != null && !text.isEmpty()) {
            spannable = new SpannableStringBuilder(text);
            CellFont font = null;
            CellAlignment align = null;
            if (format == null) {
                font = this.styleTable.getDefaultFont();
                align = this.styleTable.getDefaultAlignment();
            } else {
                font = format.font;
                align = format.alignment;
            }

            if (font != null) {
                TextAppearanceSpan appearanceSpan = font.createTextAppearanceSpan();
                if (appearanceSpan != null) {
                    spannable.setSpan(appearanceSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                UnderlineSpan underlineSpan = font.createUnderlineSpan();
                if (underlineSpan != null) {
                    spannable.setSpan(underlineSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                StrikethroughSpan strikethroughSpan = font.createStrikethroughSpan();
                if (strikethroughSpan != null) {
                    spannable.setSpan(strikethroughSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                if (align != null) {
                    spannable.setSpan(align.createAlignmentSpan(type), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    /**
     * Needs a non-null format for the base font and alignment, otherwise it returns null. Each run
     * with text is appended, and its font is resolved from the run properties over the base font,
     * so spans cover only that run's characters. Runs without text are skipped, so the result can
     * be an empty builder.
     */
    public SpannableStringBuilder buildRichText(ElementNode richElement, int type, CellFormat format) {
        SpannableStringBuilder spannable = null;
        if (richElement != null && format != null &&
                richElement.childList != null && !richElement.childList.isEmpty()) {
            CellFont baseFont = format.font;
            CellAlignment align = format.alignment;
            spannable = new SpannableStringBuilder();
            for (int j = 0; j < richElement.childList.size(); j++) {
                StyledText styledText = (StyledText) richElement.getChildAt(j);
                if (styledText.hasText()) {
                    int startIndex = spannable.length();
                    spannable.append(styledText.getText().getValue());
                    int endIndex = spannable.length();
                    CellFont font = styleTable.resolveRunFont(styledText.getRunProperties(), baseFont);
                    if (font != null) {
                        TextAppearanceSpan appearanceSpan = font.createTextAppearanceSpan();
                        if (appearanceSpan != null) {
                            spannable.setSpan(appearanceSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                        UnderlineSpan underlineSpan = font.createUnderlineSpan();
                        if (underlineSpan != null) {
                            spannable.setSpan(underlineSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                        StrikethroughSpan strikethroughSpan = font.createStrikethroughSpan();
                        if (strikethroughSpan != null) {
                            spannable.setSpan(strikethroughSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                        if (align != null) {
                            spannable.setSpan(align.createAlignmentSpan(type), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }

        return spannable;
    }

    /**
     * Applies only when the format's getVertical value is 5 and the cell carries a style string.
     * The second ':'-separated field is an end column, capped at upperBound, and the rect runs
     * from the text's left to that column's right edge. For example, style "x:7" with upperBound 5
     * ends at column 5. A negative upperBound, a bad field or a missing column gives null.
     */
    private RectF computeMergedRect(CellEntry cell, CellFormat cellFormat, RectF textRect) {
        RectF mergedRect = null;
        if ((cellFormat != null ? cellFormat.getVertical() : -1) == 5 && cell.style != null) {
            String[] properties = cell.style.split(":");
            try {
                int endCol = Integer.valueOf(properties[1]);
                if (cell.upperBound >= 0) {
                    if (endCol > cell.upperBound) {
                        endCol = cell.upperBound;
                    }
                    ColumnEntry endColumn = columnStore.getColumn(endCol);
                    mergedRect = new RectF(textRect.left, textRect.top, endColumn.right, textRect.bottom);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        return mergedRect;
    }

    /**
     * With a format that has a non-negative formatId and a number format string, it normalises the
     * string and asks the style table which kind it is: kind 2 uses formatPrimary, kind 1 uses
     * formatSecondary, and any other kind leaves null. Without such a format, it formats as
     * formatSecondary(value, 0, null). A value that does not parse as a double is reported and
     * gives null.
     */
    private String formatNumber(CellEntry cell) {
        String formatStr = null;
        try {
            CellFormat cellFormat = styleTable.getCellFormat(cell.formatId);

            if (cellFormat != null && cellFormat.formatId >= 0 && cellFormat.numberFormat != null) {
                String formatString = cellFormat.numberFormat;
                if (formatString != null) {
                    formatString = styleTable.normalizeFormat(formatString);
                }

                double value = Double.parseDouble(cell.value);
                if (styleTable.getFormatKind(cellFormat.formatId, formatString) == 2) {
                    formatStr = styleTable.formatPrimary(value, cellFormat.formatId, formatString);
                } else if (styleTable.getFormatKind(cellFormat.formatId, formatString) == 1) {
                    formatStr = styleTable.formatSecondary(value, cellFormat.formatId, formatString);
                }
            } else {
                double value = Double.parseDouble(cell.value);
                formatStr = styleTable.formatSecondary(value, 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.reportError(ErrorCodes.CODE_90019, TAG + "|getFormatNumberStr", e);
        }
        return formatStr;
    }

    /**
     * Builds the borders of a merged range edge by edge. Along each edge, missing cells are
     * skipped and the first existing cell sets the style. Any cell without that border, or with a
     * different style, makes the whole edge null. For example, a top edge A1:C1 where A1 and C1
     * share a thin top and B1 is missing stays thin; if C1 were thick, the edge would have no
     * border.
     */
    private CellBorders buildBorders(RangeEntry mergedRange) {
        CellBorders borders = null;

        if (mergedRange != null) {
            borders = new CellBorders(Objects.requireNonNull(styleTable));

            //topBorder
            int startColIndex = mergedRange.startCol;
            BorderStyle topBorder = null;
            while (startColIndex <= mergedRange.endCol) {
                CellEntry cell = getCellAt(mergedRange.startRow, startColIndex++);
                if (cell != null) {
                    CellFormat cellFormat = styleTable.getCellFormat(cell.formatId);
                    if (cellFormat == null || cellFormat.borders == null || cellFormat.borders.topBorder == null) {
                        topBorder = null;
                        break;
                    }

                    // The first existing cell of the edge sets the style.
                    if (topBorder == null) {
                        topBorder = cellFormat.borders.topBorder;
                    } else if (!topBorder.sameAs(cellFormat.borders.topBorder)) {
                        topBorder = null;
                        break;
                    }
                }
            }

            borders.topBorder = topBorder;


            //leftBorder
            int startRowIndex = mergedRange.startRow;
            BorderStyle leftBorder = null;
            while (startRowIndex <= mergedRange.endRow) {
                CellEntry cell = getCellAt(startRowIndex++, mergedRange.startCol);
                if (cell != null) {
                    CellFormat cellFormat = styleTable.getCellFormat(cell.formatId);
                    if (cellFormat == null || cellFormat.borders == null || cellFormat.borders.leftBorder == null) {
                        leftBorder = null;
                        break;
                    }

                    if (leftBorder == null) {
                        leftBorder = cellFormat.borders.leftBorder;
                    } else if (!leftBorder.sameAs(cellFormat.borders.leftBorder)) {
                        leftBorder = null;
                        break;
                    }
                }

            }

            borders.leftBorder = leftBorder;

            //rightBorder
            startRowIndex = mergedRange.startRow;
            BorderStyle rightBorder = null;
            while (startRowIndex <= mergedRange.endRow) {
                CellEntry cell = getCellAt(startRowIndex++, mergedRange.endCol);
                if (cell != null) {
                    CellFormat cellFormat = styleTable.getCellFormat(cell.formatId);
                    if (cellFormat == null || cellFormat.borders == null || cellFormat.borders.rightBorder == null) {
                        rightBorder = null;
                        break;
                    }

                    if (rightBorder == null) {
                        rightBorder = cellFormat.borders.rightBorder;
                    } else if (!rightBorder.sameAs(cellFormat.borders.rightBorder)) {
                        rightBorder = null;
                        break;
                    }
                }
            }

            borders.rightBorder = rightBorder;

            //bottomBorder
            startColIndex = mergedRange.startCol;
            BorderStyle bottomBorder = null;
            while (startColIndex <= mergedRange.endCol) {
                CellEntry cell = getCellAt(mergedRange.endRow, startColIndex++);
                if (cell != null) {
                    CellFormat cellFormat = styleTable.getCellFormat(cell.formatId);
                    if (cellFormat == null || cellFormat.borders == null || cellFormat.borders.bottomBorder == null) {
                        bottomBorder = null;
                        break;
                    }

                    if (bottomBorder == null) {
                        bottomBorder = cellFormat.borders.bottomBorder;
                    } else if (!bottomBorder.sameAs(cellFormat.borders.bottomBorder)) {
                        bottomBorder = null;
                        break;
                    }
                }
            }

            borders.bottomBorder = bottomBorder;
        }

        return borders;
    }


    /**
     * Parses only the one column before reading it; null when the row is not loaded.
     */
    private CellEntry getCellAt(int rowIndex, int colIndex) {
        CellEntry cell = null;
        SheetRow row = blockSet.getRow(rowIndex);
        if (row != null) {
            row.parseCells(colIndex, colIndex);
            cell = row.getCell(colIndex);
        }

        return cell;
    }

    private void drawBorders(Canvas canvas, HashMap borderMap) {
        if (borderMap != null && !borderMap.isEmpty()) {
            Iterator iterator = borderMap.entrySet().iterator();
            Map.Entry entry = null;
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                RectF drawRect = (RectF) entry.getKey();
                CellBorders borders = (CellBorders) entry.getValue();

                //边框有浅浅的灰色
                initBorderPaint();
                borders.applyToPaint(BorderSide.left, borderPaint);
                if (borders.isVisible(BorderSide.left)) {
                    //左边框加重
                    canvas.drawLine(drawRect.left - 1, drawRect.top - 1, drawRect.left - 1, drawRect.bottom + 1, borderPaint);
                    canvas.drawLine(drawRect.left + 1, drawRect.top + 1, drawRect.left + 1, drawRect.bottom - 1, borderPaint);
                } else {
                    canvas.drawLine(drawRect.left, drawRect.top, drawRect.left, drawRect.bottom, borderPaint);
                }

                initBorderPaint();
                borders.applyToPaint(BorderSide.right, borderPaint);
                if (borders.isVisible(BorderSide.right)) {
                    //右边框加重
                    canvas.drawLine(drawRect.right - 1, drawRect.top + 1, drawRect.right - 1, drawRect.bottom - 1, borderPaint);
                    canvas.drawLine(drawRect.right + 1, drawRect.top - 1, drawRect.right + 1, drawRect.bottom + 1, borderPaint);
                } else {
                    canvas.drawLine(drawRect.right, drawRect.top, drawRect.right, drawRect.bottom, borderPaint);
                }

                initBorderPaint();
                borders.applyToPaint(BorderSide.top, borderPaint);
                if (borders.isVisible(BorderSide.top)) {
                    //上边框加重
                    canvas.drawLine(drawRect.left - 1, drawRect.top - 1, drawRect.right + 1, drawRect.top - 1, borderPaint);
                    canvas.drawLine(drawRect.left + 1, drawRect.top + 1, drawRect.right - 1, drawRect.top + 1, borderPaint);
                } else {
                    canvas.drawLine(drawRect.left, drawRect.top, drawRect.right, drawRect.top, borderPaint);
                }

                initBorderPaint();
                borders.applyToPaint(BorderSide.bottom, borderPaint);
                if (borders.isVisible(BorderSide.bottom)) {
                    //下边框加重
                    canvas.drawLine(drawRect.left + 1, drawRect.bottom - 1, drawRect.right - 1, drawRect.bottom - 1, borderPaint);
                    canvas.drawLine(drawRect.left - 1, drawRect.bottom + 1, drawRect.right + 1, drawRect.bottom + 1, borderPaint);
                } else {
                    canvas.drawLine(drawRect.left, drawRect.bottom, drawRect.right, drawRect.bottom, borderPaint);
                }
            }
        }
    }

    /**
     * Parses the row across the tile's column span before reading the cell; null when the row is
     * not loaded.
     */
    private CellEntry getCellInRange(int rowIndex, int colIndex, int firstCol, int lastCol) {
        CellEntry cell = null;
        SheetRow row = blockSet.getRow(rowIndex);
        if (row != null) {
            row.parseCells(firstCol, lastCol);
            cell = row.getCell(colIndex);
        }

        return cell;
    }

    /**
     * Called on the render thread for one tile. It gives up when the tile has scrolled out of view
     * or the sheet is not parsed. Each call queues a cleanup of blocks outside the current range.
     * Cells and then the sheet's drawings are drawn under drawLock, and the result is true when
     * either drew.
     */
    @Override
    public boolean drawBlock(Canvas canvas, RenderBlock renderBlock) {
        if (renderBlock.isOutside(visibleRect, zoomScale)) {
            return false;
        }

        if (loadState != ParseState.PARSEDONE) {
            return false;
        }

        ParseTask drawingTask = new ParseTask(this, ParseTaskType.CLEANUP_EXPIRED_BLOCK);
        host.queueCommand(drawingTask);

        final float localZoomFactor = renderBlock.scale;
        final float blockLeft = renderBlock.bounds.left;
        final float blockTop = renderBlock.bounds.top;
        final float blockRight = renderBlock.bounds.right;
        final float blockBottom = renderBlock.bounds.bottom;

        try {
            this.drawLock.lock();
            boolean drawn = drawCells(canvas, blockLeft, blockTop, blockRight, blockBottom, localZoomFactor);
            boolean commentsDrawn = (comments != null && comments.hasAnchors()) ? comments.draw(this, canvas, blockLeft, blockTop, blockRight, blockBottom, localZoomFactor) : false;

            return (drawn || commentsDrawn);
        } catch (ServiceException e) {
            e.printStackTrace();
            return false;
        } finally {
            this.drawLock.unlock();
        }
    }

    /**
     * Returns false when no rows are loaded for the tile. Otherwise the canvas is scaled by the
     * tile's zoom and shifted so that sheet point (blockLeft, blockTop) lands on the tile origin.
     * The first pass draws fills and collects borders and, per row, the columns to fill in.
     * Borders are drawn next, and the second pass draws text over them, so no fill or border
     * covers cell text.
     */
    private boolean drawCells(Canvas canvas, float blockLeft, float blockTop, float blockRight, float blockBottom, float localZoomFactor) {
        ArrayList rowList = this.blockSet.getRowsInRange(blockTop, blockBottom);
        if (rowList == null) {
            return false;
        }

        TreeMap columns = this.columnStore.getColumnsInRange(blockLeft, blockRight);
        final int firstCol = (int) columns.firstKey();
        final int lastCol = (int) columns.lastKey();

        if (this.mergedCells != null) {
            // Used-range marks are per tile, so a merged range spanning several tiles is drawn
            // once in each.
            this.mergedCells.clearUsedIds();
        }

        canvas.save();
        canvas.scale(localZoomFactor, localZoomFactor);
        canvas.translate(-blockLeft, -blockTop);
        //draw borders
        HashMap borderMap = new HashMap();
        HashMap columnMap = new HashMap();
        Iterator rowIter = rowList.iterator();
        //第一次遍历 画框
        while (rowIter.hasNext()) {
            XlsxEditableView.checkAlive();
            SheetRow row = (SheetRow) rowIter.next();
            if (row != null && !row.hidden) {
                row.parseCells(firstCol, lastCol);
                Set visibleCols = row.columnsBetween(firstCol, lastCol);
                for (int i = firstCol; i <= lastCol; i++) {
                    XlsxEditableView.checkAlive();
                    ColumnEntry col = (ColumnEntry) columns.get(i);
                    if (col != null) {
                        RangeEntry mergedRange = null;
                        RectF drawRect = null;

                        if (this.mergedCells != null) {
                            mergedRange = this.mergedCells.findEntry(row.rowIndex, i);
                            if (mergedRange != null) {
                                if (this.mergedCells.isUsed(mergedRange.id)) {
                                    // A merged range already drawn in this tile is skipped for its
                                    // other cells.
                                    continue;
                                }

                                drawRect = mergedRange.computeRect(blockSet, columnStore);

                                // Text for a merged range is drawn from its first row, so that
                                // row's columns are recorded for the second pass.
                                SheetRow firstRow = blockSet.getRow(mergedRange.startRow);
                                // the columns of the range's first row are kept for the second pass
                                visibleCols = firstRow.columnsBetween(firstCol, lastCol);
                                if (visibleCols != null && !visibleCols.isEmpty()) {
                                    columnMap.put(mergedRange.startRow, visibleCols);
                                }


                            }
                        }

                        CellEntry cell = null;
                        if (mergedRange != null) {
                            cell = getCellInRange(mergedRange.startRow, mergedRange.startCol, firstCol, lastCol);
                        } else {
                            drawRect = new RectF(col.left, row.top, col.right, row.bottom);

                            // the row's columns are kept for the second pass
                            if (visibleCols != null && !visibleCols.isEmpty()) {
                                columnMap.put(row.rowIndex, visibleCols);
                            }

                            cell = row.getCell(i);
                        }

                        // Fills and borders are drawn only while the host has a styles part.
                        if (host.getStylesPart() != null) {
                            drawCellBackground(canvas, drawRect, cell, mergedRange, borderMap);
                        }
                    }
                }
            }
        }

        if (!borderMap.isEmpty()) {
            drawBorders(canvas, borderMap);
            borderMap.clear();
        }

        //二次遍历 画单元格内容
        Iterator cellColsIter = columnMap.entrySet().iterator();
        Map.Entry rowColEntry = null;
        while (cellColsIter.hasNext()) {
            XlsxEditableView.checkAlive();

            rowColEntry = (Map.Entry) cellColsIter.next();
            int rowIndex = (int) rowColEntry.getKey();

            SheetRow headerRow = blockSet.getRow(rowIndex);

            Set cols = (Set) rowColEntry.getValue();
            Iterator colIter = cols.iterator();
            while (colIter.hasNext()) {
                int colIndex = (int) colIter.next();
                ColumnEntry col = this.columnStore.getColumn(colIndex);
                if (col != null && !col.hidden) {
                    CellEntry cell = null;
                    RectF mergedRect = null;

                    if (this.mergedCells != null) {
                        RangeEntry mergedRange = this.mergedCells.findEntry(rowIndex, colIndex);
                        if (mergedRange != null) {
                            mergedRect = mergedRange.computeRect(blockSet, columnStore);

                            cell = getCellInRange(mergedRange.startRow, mergedRange.startCol, firstCol, lastCol);
                        }
                    }

                    RectF drawRect;
                    if (mergedRect != null) {
                        drawRect = mergedRect;
                    } else {
                        drawRect = new RectF(col.left, headerRow.top, col.right, headerRow.bottom);
                        cell = headerRow.getCell(colIndex);
                    }


                    if (cell != null) {
                        // isMerged stops drawCellContent from widening the clip, since a merged
                        // cell already has its full rect.
                        drawCellContent(canvas, firstCol, lastCol, drawRect, cell, mergedRect != null);
                    }


                }
            }
        }


        canvas.restore();
        return true;
    }

    @Override
    public void recycleBlock(RenderBlock renderBlock) {
        try {
            stateLock.lock();
            tileCache.remove(renderBlock.getKey());
            notifyLayoutChanged();
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void onBlockReady(RenderBlock blk) {
        try {
            stateLock.lock();
            tileCache.put(blk.getKey(), blk);
            releaseTiles(false);
            notifyLayoutChanged();
        } finally {
            stateLock.unlock();
        }

    }

    /**
     * With refreshAll, every ready block is recycled and the placeholders are cleared too.
     * Otherwise only ready blocks outside visibleRect at zoomScale are recycled; null placeholders
     * stay, so tiles in flight are not requested twice.
     */
    private void releaseTiles(boolean refreshAll) {
        Iterator iter = tileCache.entrySet().iterator();
        Map.Entry item = null;
        while (iter.hasNext()) {
            item = (Map.Entry) iter.next();
            RenderBlock block = (RenderBlock) item.getValue();
            if (block != null) {
                if (refreshAll || block.isOutside(visibleRect, zoomScale)) {
                    block.recycle();
                    iter.remove();
                }
            }
        }

        if (refreshAll) {
            tileCache.clear();
        }
    }

    /**
     * Hit-tests a tap on the render thread under drawLock. A tap whose point no longer matches
     * touchPoint is stale and is refused. The point is made relative to the cell area by
     * subtracting the header size. A cell inside a merged range selects the range's top-left cell
     * and its full rect. On success it stores row, column, cell text (in sheetName) and bounds on
     * the event.
     */
    @Override
    public boolean canHandleTap(TapEvent event) {
        try {
            drawLock.lock();
            if (!touchPoint.equals(event.point.x, event.point.y)) {
                return false;
            }

            RangeEntry mergedRange = null;

            final float lclX = event.point.x - host.getDefaultWidth();
            final float lclY = event.point.y - host.getDefaultHeight();

            int selectedRow = blockSet.getRowAt(lclY);
            ArrayList selectedCols = columnStore.columnsInRange(lclX, lclX);
            // No column under the point, for example past the last column, means no hit.
            if (selectedCols.isEmpty()) {
                return false;
            }

            ColumnEntry col = (ColumnEntry) selectedCols.get(0);
            int selectedCol = col.getIndex();

            if (this.mergedCells != null) {
                mergedRange = this.mergedCells.findEntry(selectedRow, selectedCol);
                if (mergedRange != null) {
                    selectedRow = mergedRange.startRow;
                    selectedCol = mergedRange.startCol;
                }
            }

            String cellText = getCellText(selectedRow, selectedCol);
            RectF drawRect = null;

            if (this.mergedCells != null) {
                RangeEntry mergedRange2 = this.mergedCells.findEntry(selectedRow, selectedCol);
                if (mergedRange2 != null) {
                    drawRect = mergedRange2.computeRect(blockSet, columnStore);
                }
            }

            if (drawRect == null) {
                SheetRow row = blockSet.getRow(selectedRow);
                // Refused when the row holding the tap is not loaded.
                if (row == null) {
                    return false;
                }
                drawRect = new RectF(col.left, row.top, col.right, row.bottom);
            }


            event.rowIndex = selectedRow;
            event.columnIndex = selectedCol;
            event.sheetName = cellText;
            event.bounds = drawRect;


            return true;
        } catch (ServiceException e) {
            e.printStackTrace();
            return false;
        } finally {
            this.drawLock.unlock();
        }
    }

    @Override
    public boolean handleTap(TapEvent event) {
        // touching is cleared before the staleness check, so even a stale tap lets new
        // pointer-downs through.
        touching = false;
        if (!touchPoint.equals(event.point.x, event.point.y)) {
            return false;
        }

        try {
            stateLock.lock();
            selectedCol = event.columnIndex;
            selectedRow = event.rowIndex;
            selectionRect = new RectF(event.bounds);
            host.handleAction(event);
            notifyLayoutChanged();
        } finally {
            stateLock.unlock();
        }

        return true;
    }

    @Override
    public boolean skipTap() {
        // Ends the pending tap without selecting anything.
        touching = false;
        return false;
    }

    /**
     * Runs the edit under drawLock, so it cannot interleave with parsing, export or tile drawing;
     * the BlockSet is told about the changes it makes.
     */
    @Override
    public boolean applyModification(CellModification modification) {
        try {
            this.drawLock.lock();
            modification.setListener(this.blockSet);
            return modification.runModification();
        } finally {
            this.drawLock.unlock();
        }
    }

    /**
     * Sets reset and drops every tile without recycling it, so the whole view is rendered again
     * with the edited cells.
     */
    @Override
    public boolean flushModifications() {
        reset = true;
        try {
            stateLock.lock();
            host.clearRendering();
            tileCache.clear();
            notifyLayoutChanged();
        } finally {
            stateLock.unlock();
        }
        return true;
    }

    /**
     * A HUGE sheet is written in three parts, each section read from a fresh stream of the
     * original part: the splitter's first section, then the blocks, then its second section. A
     * NORMAL sheet returns whatever blockSet.saveAll returns. drawLock keeps parsing and edits out
     * while writing.
     */
    public boolean exportSheet(OutputStream ostm, String sheetPart)
            throws XPathParseException, XPathEvalException, com.ximpleware.ModifyException, com.ximpleware.NavException, com.ximpleware.TranscodeException, IOException {
        try {
            this.drawLock.lock();
            if (SizeMode.HUGE == this.sheetMode) {
                InputStream istm = null;
                istm = openSheetStream();
                if (istm != null) {
                    sheetSplitter.writeFirst(istm, ostm);
                    istm.close();
                }

                blockSet.writeBlocks(ostm);

                istm = openSheetStream();
                if (istm != null) {
                    sheetSplitter.writeSecond(istm, ostm);
                    istm.close();
                }
            } else {
                return blockSet.saveAll(ostm);
            }
        } finally {
            this.drawLock.unlock();
        }

        return true;
    }

    @Override
    public void onError(int errCode, String msg, Exception err) {
        if (callback != null) {
            callback.reportError(errCode, msg, err);
        }
    }

    /**
     * Receives the sheet view values from SheetParser; only the X value is passed on as the host's
     * zoom.
     */
    @Override
    public void onSheetViews(Bundle data) {
        scrollScaleX = data.getFloat(SheetParser.zoomScaleKey);
        scrollScaleY = data.getFloat(SheetParser.zoomScaleNormalKey);
        host.setZoom(scrollScaleX);
    }

    @Override
    public void onColumns(ArrayList columns) {
        columnStore.addColumns(columns);
    }

    /**
     * Stores the values under the dimension keys into the static fields; getCellsRight reads
     * savedLeft.
     */
    @Override
    public void onDimension(Bundle dimension) {
        savedLeft = dimension.getInt(SheetParser.dimensionColMaxKey);
        savedTop = dimension.getInt(SheetParser.dimensionColMinKey);
        savedRight = dimension.getInt(SheetParser.dimensionRowMaxKey);
        savedBottom = dimension.getInt(SheetParser.dimensionRowMinKey);
    }

    /**
     * The width and height replace the static defaults only when positive. The width gets
     * headerWidth added, so a default width of 64 gives colWidth 74. Being static, the change
     * affects every provider.
     */
    @Override
    public void onSheetFormat(Bundle sheetFormat) {
        customColWidth = sheetFormat.getFloat(SheetParser.defaultColWidthKey);
        defaultRowHeightPt = sheetFormat.getFloat(SheetParser.defaultRowHeightKey);

        if (customColWidth > 0) {
            colWidth = customColWidth + headerWidth;
        }

        if (defaultRowHeightPt > 0) {
            rowHeight = defaultRowHeightPt;
        }
    }

    @Override
    public void onHyperLinks(ArrayList links) {
        hyperlinks.addRanges(links);
    }

    @Override
    public void onMergeCells(ArrayList ranges) {
        mergedCells.parseRanges(ranges);
    }

    @Override
    public void onParseComplete() {
        refresh();
    }

    /**
     * Re-renders ready tiles whose bounds overlap the vertical span from top to bottom, edges
     * included; for example, a tile spanning 0 to 256 is re-rendered for top 256. Placeholders of
     * tiles still in flight are skipped.
     */
    public void invalidateRange(float top, float bottom) {
        try {
            stateLock.lock();
            Iterator iter = tileCache.entrySet().iterator();
            Map.Entry entry = null;
            while (iter.hasNext()) {
                entry = (Map.Entry) iter.next();
                RenderBlock block = (RenderBlock) entry.getValue();
                if (block != null && block.isReady()
                        && !(top > block.bounds.bottom) && !(bottom < block.bounds.top)) {
                    RenderCommand cmd = new RenderCommand(this, block);
                    host.renderAction(cmd);
                }
            }
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Discards all rendered tiles and asks the host to reset, so every visible tile is requested
     * again; it does nothing after close has dropped the host.
     */
    public void refresh() {
        try {
            stateLock.lock();
            if (host != null) {
                host.clearRendering();
                releaseTiles(true);
                host.onSheetReset();
            }
        } finally {
            stateLock.unlock();
        }
    }

    public void notifyLayoutChanged() {
        if (host != null) {
            host.onSheetReset();
        }
    }

    /**
     * Reset to the gray hairline on every call, because drawBorders lets applyToPaint change
     * color, width and effect for each side.
     */
    private void initBorderPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        borderPaint.setStrokeWidth(0.f);
        borderPaint.setPathEffect(null);
        borderPaint.setColor(Color.rgb(204, 204, 204));
    }

    /**
     * Each cell's text starts black, and the spans from the cell font change it as needed.
     */
    private void initTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
        }

        textPaint.setColor(Color.BLACK);
    }

    private void setFillColor(int color) {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        fillPaint.setColor(color);
    }

    /**
     * Returns the same part used for type 4 cell text.
     */
    public SharedStrings getStyles() {
        return numberFormats;
    }

    /**
     * Shows the message as a toast, while onError passes an exception on to reportError.
     */
    public void reportError(int errCode, String msg) {
        if (callback != null) {
            callback.showToast(errCode, msg);
        }
    }

    public VTDNav getXmlNav() {
        return xmlNav;
    }

    public ColumnStore getColumnStore() {
        return columnStore;
    }

    /**
     * Right edge, in sheet units, of the last column of the dimension parsed last (savedLeft holds
     * that column, see onDimension), or 0 before any.
     */
    public float getCellsRight() {
        ColumnEntry last = columnStore.getColumn(savedLeft);
        return last == null ? 0 : last.right;
    }

    public boolean isReset() {
        return reset;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The worker tasks call this between steps, so setting CANCEL stops the next step with
     * ServiceException 90031.
     */
    public void checkCancelled() throws ServiceException {
        if (this.loadState == ParseState.CANCEL) {
            throw new ServiceException(ErrorCodes.CODE_90031, "");
        }
    }
}
