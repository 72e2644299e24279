/*
 * Reads a spreadsheet package from a zip file. It opens one stream for every entry up front and
 * keeps them in a map keyed by entry name, with two extra streams for each sheet part so that part
 * can be read in separate passes. openWorkbook must run first: it opens the zip and builds one
 * namespace-aware SAX reader that every later parse shares by swapping in a new handler. It then
 * parses the root and workbook relationships, workbook, theme, styles and shared strings into a
 * PartRegistry, and unpacks a script library zip from the cache directory. parseAllSheets then
 * walks the workbook's sheet list, reading each sheet's relationships, structure and drawing
 * before signalling the listener, and its rows in a second pass. The static getCell, extractImage
 * and getTable calls go through the shared instance and resolve against the worksheet and drawing
 * relationships left by the most recent sheet parse.
 */
package com.quaviza.xlsx.parse;

import android.graphics.Bitmap;

import com.IxraNia.SheetListener;
import com.quaviza.chart.reader.ChartSpaceHandler;
import com.quaviza.common.chart.FileUtils;
import com.quaviza.drawing.anchor.DrawingPart;
import com.quaviza.drawing.anchor.DrawingRelations;
import com.quaviza.drawing.chart.ChartSpace;
import com.quaviza.drawing4.DrawContext;
import com.quaviza.opc.ElementNode;
import com.quaviza.opc.OpcUtil;
import com.quaviza.opc.PartName;
import com.quaviza.opc.PartRegistry;
import com.quaviza.opc.WorkbookRelationships;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.ServiceException;
import com.quaviza.text.rich.TextContainer;
import com.quaviza.text.rich.TextRun;
import com.quaviza.wmf2.WmfParser;
import com.quaviza.wmf2.WmfReader;
import com.quaviza.worksheet.Cell;
import com.quaviza.worksheet.LinkResolver;
import com.quaviza.worksheet.PartLookup;
import com.quaviza.worksheet.Sheets;
import com.quaviza.worksheet.Worksheet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Holds one open package at a time. Each zip entry stream is used up by the parse that reads it,
 * so results are kept in fields or in the registry for later lookups rather than reparsed.
 */
public class XlsxParser {
    public static String TAG = "XLSXParser";
    /**
     * Shared instance used by the static accessors; getInstance creates it lazily and reset clears
     * it, after which the next getInstance returns a fresh parser with no workbook.
     */
    public static XlsxParser instance = null;
    /**
     * Directory name under outputPath into which the script library is unpacked; its previous
     * contents are deleted first.
     */
    public static String jsLibraryDir = "JsLibrarys";
    /**
     * Name of the library zip expected in cachePath.
     */
    public static String jsLibraryZipName = "xlsxJsLibrarys.zip";
    /**
     * When true, openWorkbook skips unpacking the script library.
     */
    public static boolean DEBUG = false;

    // Resolves every external entity to empty content so nothing outside the package is read.
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    /**
     * Maps zip entry names to the streams opened in openZipFile; sheet parts are also stored under
     * their name with the suffix "Common" and "SheetData". A stream is consumed by whichever parse
     * reads it first, so the same key cannot be parsed twice.
     */
    private HashMap entryStreams = null;
    /**
     * Kept open while the entry streams are in use; closed by reset or when another file is
     * opened.
     */
    private ZipFile zipFile = null;
    /**
     * Single SAX reader shared by the workbook and sheet parses; each parse sets its own handler
     * just before parsing, so parses on it must not overlap.
     */
    private XMLReader xmlReader = null;
    /**
     * Directory for extracted images and the script library; when empty, image results are built
     * without this directory prefix.
     */
    private String outputPath = "";
    /**
     * Directory searched for the script library zip.
     */
    private String cachePath = "";
    /**
     * Filled by parseWorkbook with relationships, workbook, theme, styles and shared strings; it
     * also caches the mapping from image part path to extracted file location.
     */
    public PartRegistry workbook = null;
    /**
     * Worksheet produced by the latest structural sheet parse; getCell reads cells from it.
     */
    private Worksheet currentSheet = null;
    public int startIndex = 1;
    private boolean clearCacheEnabled = false;
    public AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * One-based number passed to the listener for each sheet; parseAllSheets does not reset it, so
     * repeated calls on the same instance keep counting.
     */
    public int sheetIndex = 1;
    /**
     * Relationships of the drawing most recently parsed; image and chart ids passed to
     * extractImage and getTable are resolved against it.
     */
    public DrawingRelations sheetRels = null;
    /**
     * Told when each sheet's structural pass ends and when its row pass ends; may be null.
     */
    public SheetParseListener listener = null;
    /**
     * Set by extractJsLibrary when unpacking fails; stays -1 otherwise.
     */
    public int errorCode = -1;
    /**
     * Mode handed to the worksheet handler for the structural pass.
     */
    public int imageMode = 0;
    /**
     * Mode handed to the worksheet handler for the row pass.
     */
    public int sheetMode = 1;
    /**
     * Receives errors and progress. The error paths in openZipFile, extractJsLibrary and
     * initXmlReader call it without a null check, so it must be set before openWorkbook.
     */
    private SheetListener callback = null;

    public void setCallback(SheetListener sheetListener) {
        this.callback = sheetListener;
    }

    public void setListener(SheetParseListener sheetParseListener) {
        this.listener = sheetParseListener;
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    public void setCachePath(String path) {
        this.cachePath = path;
    }

    /**
     * Returns the shared instance, creating it on first use or after reset has cleared it.
     */
    public static XlsxParser getInstance() {
        if (instance == null) {
            instance = new XlsxParser();
        }
        return instance;
    }

    public void setClearCacheEnabled(boolean enabled) {
        this.clearCacheEnabled = enabled;
    }

    public void clearCacheIfEnabled() {
        if (this.clearCacheEnabled) {
            // The receiver is always null here, so this throws when enabled.
            ((ElementNode) null).childList.clear();
        }
    }

    /**
     * Closes the zip and every entry stream, then drops the SAX reader and the shared instance. An
     * IOException while closing the zip is printed and the field is still cleared. The registry
     * and sheet fields stay on this object, but getInstance no longer returns it.
     */
    public void reset() {
        try {
            if (this.zipFile != null) {
                this.zipFile.close();
                this.zipFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.zipFile = null;
        }
        if (this.entryStreams != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.entryStreams.entrySet()) {
                InputStream inputStream = (InputStream) entry.getValue();
                if (inputStream != null) {
                    // Each stream is closed on its own; a failure on one is printed and the rest
                    // are still closed.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            this.entryStreams = null;
        }
        this.xmlReader = null;
        // Clearing the singleton makes the static accessors work on a new, empty parser, so they
        // return null until a workbook is opened on it.
        instance = null;
    }

    /**
     * Opens the zip and eagerly opens a stream for every entry, each left open until reset.
     * Failures become ServiceException codes: FILE_NOT_FOUND when the path does not exist,
     * INVALID_ZIP when the archive cannot be read as a zip, and IO_ERROR for other I/O failures.
     */
    private void openZipFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                // A zip already held by this parser is closed before the new one replaces it.
                if (this.zipFile != null) {
                    this.zipFile.close();
                    this.zipFile = null;
                }
                try {
                    this.zipFile = new ZipFile(file);
                    // A new map for each opened file, so names from an earlier package are not
                    // looked up.
                    this.entryStreams = new HashMap();
                    Enumeration<? extends ZipEntry> entries = this.zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry zipEntry = entries.nextElement();
                        try {
                            this.entryStreams.put(zipEntry.getName(), this.zipFile.getInputStream(zipEntry));
                            // Names are compared in lower case, so the test below matches an entry
                            // whose file name begins with "sheet" in any case. For example, in
                            // "xl/worksheets/Sheet1.xml" the last slash and "/sheet" are both at
                            // index 13, and its "_rels/sheet1.xml.rels" matches the same way.
                            // "xl/workbook.xml" has no "/sheet" and gets only its main stream.
                            String lowerCaseName = zipEntry.getName().toLowerCase();
                            int lastIndexOf = lowerCaseName.lastIndexOf("/");
                            // Sheet parts get two more streams, one for each parsing pass.
                            if (lastIndexOf > 0 && lastIndexOf == lowerCaseName.lastIndexOf("/sheet", lastIndexOf)) {
                                // Each getInputStream call returns its own stream over the entry,
                                // so the full-part parse, the size probe and the row pass each
                                // start at byte zero.
                                this.entryStreams.put(zipEntry.getName() + "Common", this.zipFile.getInputStream(zipEntry));
                                this.entryStreams.put(zipEntry.getName() + "SheetData", this.zipFile.getInputStream(zipEntry));
                            }
                        } catch (Exception e) {
                            // Entries that cannot be opened are skipped.
                        }
                    }
                } catch (ZipException e) {
                    // ZipException is caught before IOException, of which it is a subclass, so a
                    // malformed archive gets INVALID_ZIP with a message formatted by the callback.
                    ServiceException exception = new ServiceException(ErrorCodes.INVALID_ZIP, "");
                    exception.errorMessage = this.callback.formatException(e);
                    throw exception;
                } catch (IOException e) {
                    // Other I/O failures carry the full stack trace text as their message.
                    StringWriter stringWriter = new StringWriter();
                    e.printStackTrace(new PrintWriter(stringWriter));
                    ServiceException exception = new ServiceException(ErrorCodes.IO_ERROR, "");
                    exception.errorMessage = stringWriter.toString();
                    throw exception;
                }
            } else {
                throw new ServiceException(ErrorCodes.FILE_NOT_FOUND, "");
            }
        } catch (Throwable thrown) {
            // This rethrows ServiceException and any other throwable unchanged, without wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * Must be called before parseAllSheets or any static accessor. A missing file, a bad zip or a
     * failed reader setup ends it with a ServiceException before any workbook part is read.
     */
    public void openWorkbook(String path) throws ServiceException {
        openZipFile(path);
        initXmlReader();
        parseWorkbook();
        if (!DEBUG) {
            // Library unpacking reports its problems through the callback and errorCode instead of
            // throwing, so openWorkbook can return normally with errorCode set.
            extractJsLibrary();
        }
    }

    /**
     * Replaces the contents of outputPath/JsLibrarys/ with the entries of
     * cachePath/xlsxJsLibrarys.zip. Each failure is reported to the callback and recorded in
     * errorCode, then the method returns; files already written stay in place.
     */
    public void extractJsLibrary() {
        FileInputStream fileInputStream;
        try {
            File file = new File(this.cachePath, jsLibraryZipName);
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
            } else {
                SheetListener sheetListener = this.callback;
                int code = ErrorCodes.GENERAL_ERROR;
                // A missing library is reported to the callback with the general code but recorded
                // in errorCode as FILE_NOT_FOUND.
                sheetListener.onError(code, "JS libray file not exist, cachePath:" + this.cachePath + " JsLibrary:" + jsLibraryZipName);
                this.errorCode = ErrorCodes.FILE_NOT_FOUND;
                return;
            }
        } catch (IOException e) {
            this.callback.onError(ErrorCodes.GENERAL_ERROR, "preJsLibrary IOException", e);
            this.errorCode = ErrorCodes.IO_ERROR;
            return;
        } catch (Exception e) {
            this.callback.onError(ErrorCodes.GENERAL_ERROR, "preJsLibrary Exception", e);
            this.errorCode = ErrorCodes.GENERAL_ERROR;
            return;
        }
        String libraryDir = this.outputPath + File.separator + jsLibraryDir + File.separator;
        File libraryDirFile = new File(libraryDir);
        // Old library files are removed before extraction, so the directory holds only entries
        // from the current zip, or only those written so far if extraction stops.
        FileUtils.deleteRecursive(libraryDirFile);
        HashMap extractedFiles = new HashMap();
        ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
        while (true) {
            try {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    // The end of the archive ends the method normally.
                    return;
                }
                if (!nextEntry.isDirectory()) {
                    // The directory is created only when the first file entry arrives, so a zip
                    // with only directory entries leaves it absent.
                    if (!libraryDirFile.exists() && !libraryDirFile.mkdirs()) {
                        this.errorCode = ErrorCodes.IO_ERROR;
                        this.callback.onError(ErrorCodes.GENERAL_ERROR, "mkdirs failed:" + libraryDirFile);
                        return;
                    }
                    String entryPath = libraryDir + nextEntry.getName();
                    File entryFile = new File(entryPath);
                    // An entry whose canonical path falls outside the library directory, such as a
                    // name starting with "../", is skipped and nothing is written for it.
                    // Comparing against the directory plus a separator also rejects a sibling such
                    // as JsLibrarysOther.
                    if (!entryFile.getCanonicalPath().startsWith(libraryDirFile.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    entryFile.getParentFile().mkdirs();
                    entryFile.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    // Copies the current entry in 100 KiB chunks; read returns -1 at the end of
                    // the entry, which ends the inner loop.
                    byte[] buffer = new byte[102400];
                    while (true) {
                        int read = zipInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    extractedFiles.put(nextEntry.getName(), entryPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.errorCode = ErrorCodes.IO_ERROR;
                this.callback.onError(ErrorCodes.GENERAL_ERROR, "preJsLibrary IOException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                this.errorCode = ErrorCodes.GENERAL_ERROR;
                this.callback.onError(ErrorCodes.GENERAL_ERROR, "preJsLibrary exception:" + e.getMessage());
                return;
            }
        }
    }

    /**
     * The relationships must be parsed first, because the workbook entry that the later steps look
     * up comes from them. Each step after parseWorkbookRels swallows its own parse errors and
     * leaves that part unset.
     */
    public void parseWorkbook() throws ServiceException {
        // A new registry for each call, so parts from a previously opened workbook do not carry
        // over.
        this.workbook = new PartRegistry();
        parseRelationships();
        parseWorkbookRels();
        parseWorkbookXml();
        parseTheme();
        parseStyles();
        parseSharedStrings();
    }

    /**
     * Parses _rels/.rels to find the workbook part. Any failure, including a missing entry, is
     * only printed, not thrown.
     */
    private void parseRelationships() {
        try {
            InputStream inputStream = (InputStream) this.entryStreams.get("_rels/.rels");
            RootRelationshipsHandler handler = new RootRelationshipsHandler();
            this.xmlReader.setContentHandler(handler);
            this.xmlReader.setErrorHandler(handler);
            this.xmlReader.parse(new InputSource(inputStream));
            this.workbook.setRootRelationship(handler.getResult());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the workbook part's relationships file, found from the workbook entry, and stores the
     * result for the theme, styles, shared strings and sheet lookups. Without a workbook entry it
     * throws WORKBOOK_NOT_FOUND; parse and I/O errors are printed instead.
     */
    private void parseWorkbookRels() throws ServiceException {
        for (Map.Entry entry : (Set<Map.Entry>) this.entryStreams.entrySet()) {
            entry.getKey();
            entry.getValue();
        }
        try {
            PartName workbookEntry = this.workbook.getRootRelationship();
            if (workbookEntry != null) {
                String partPath = workbookEntry.getRelsPath();
                String partDir = workbookEntry.getParentDir();
                InputStream inputStream = (InputStream) this.entryStreams.get(partPath);
                WorkbookRelationshipsHandler handler = new WorkbookRelationshipsHandler();
                // The handler gets the workbook part's parent directory as its base path.
                handler.setPath(partDir);
                this.xmlReader.setContentHandler(handler);
                this.xmlReader.setErrorHandler(handler);
                this.xmlReader.parse(new InputSource(inputStream));
                this.workbook.setWorkbookRelationship(handler.getResult());
                return;
            }
            throw new ServiceException(ErrorCodes.WORKBOOK_NOT_FOUND, "");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the workbook part itself, named by the root relationship's value; it holds the sheet
     * list that parseAllSheets walks. Nothing is parsed when there is no root relationship.
     */
    private void parseWorkbookXml() {
        try {
            PartName workbookEntry = this.workbook.getRootRelationship();
            if (workbookEntry != null) {
                InputStream inputStream = (InputStream) this.entryStreams.get(workbookEntry.getValue());
                WorkbookRootHandler handler = new WorkbookRootHandler();
                this.xmlReader.setContentHandler(handler);
                this.xmlReader.setErrorHandler(handler);
                this.xmlReader.parse(new InputSource(inputStream));
                this.workbook.setWorkbook(handler.getResult());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the styles part by the path taken from the workbook relationships. If the part is
     * absent or unreadable the error is printed and the setter is not called.
     */
    private void parseStyles() {
        try {
            WorkbookRelationships workbookRels = this.workbook.getWorkbookRelationship();
            if (workbookRels != null) {
                InputStream inputStream = (InputStream) this.entryStreams.get(workbookRels.getStylesPath());
                StylesRootHandler handler = new StylesRootHandler();
                this.xmlReader.setContentHandler(handler);
                this.xmlReader.setErrorHandler(handler);
                this.xmlReader.parse(new InputSource(inputStream));
                this.workbook.setStyles(handler.getResult());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as parseStyles, for the theme part named in the workbook relationships.
     */
    private void parseTheme() {
        try {
            WorkbookRelationships workbookRels = this.workbook.getWorkbookRelationship();
            if (workbookRels != null) {
                InputStream inputStream = (InputStream) this.entryStreams.get(workbookRels.getThemePath());
                ThemeRootHandler handler = new ThemeRootHandler();
                this.xmlReader.setContentHandler(handler);
                this.xmlReader.setErrorHandler(handler);
                this.xmlReader.parse(new InputSource(inputStream));
                this.workbook.setTheme(handler.getResult());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the shared-strings part; getSharedString and getCell read from what it
     * stores.
     */
    private void parseSharedStrings() {
        try {
            WorkbookRelationships workbookRels = this.workbook.getWorkbookRelationship();
            if (workbookRels != null) {
                InputStream inputStream = (InputStream) this.entryStreams.get(workbookRels.getSharedStringsPath());
                SharedStringsRootHandler handler = new SharedStringsRootHandler();
                this.xmlReader.setContentHandler(handler);
                this.xmlReader.setErrorHandler(handler);
                this.xmlReader.parse(new InputSource(inputStream));
                this.workbook.setSharedStrings(handler.getResult());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles each sheet in workbook order: the structural pass, onSheetStart, the row pass, then
     * onSheetEnd, with progress reported after each sheet. The listener therefore receives the
     * sheet's relationships and layout before the row pass reads the data. Does nothing if the
     * workbook part or its sheet list is missing.
     */
    public void parseAllSheets() {
        com.quaviza.worksheet.Workbook sheetsPart = this.workbook.getWorkbook();
        if (sheetsPart != null) {
            Sheets sheets = sheetsPart.getSheets();
            if (sheets != null && sheets.childList != null) {
                Iterator it = sheets.childList.iterator();
                while (it.hasNext()) {
                    getInstance().clearCacheIfEnabled();
                    ElementNode node = (ElementNode) it.next();
                    // Null entries are skipped without advancing sheetIndex.
                    if (node != null) {
                        com.quaviza.worksheet.Sheet sheetEntry = (com.quaviza.worksheet.Sheet) node;
                        // May also set currentSheet and, when the sheet has a drawing, sheetRels;
                        // the static accessors use both while this sheet is being handled.
                        LinkResolver sheet = parseSheet(sheetEntry);
                        SheetParseListener sheetParseListener = this.listener;
                        if (sheetParseListener != null) {
                            sheetParseListener.onSheetStart(this.sheetIndex, sheet);
                        }
                        // Reads the same part again from its SheetData stream with the row-mode
                        // handler.
                        parseSheetData(sheetEntry);
                        SheetParseListener sheetParseListener2 = this.listener;
                        if (sheetParseListener2 != null) {
                            sheetParseListener2.onSheetEnd(this.sheetIndex, sheet);
                        }
                        this.sheetIndex++;
                        SheetListener sheetListener = this.callback;
                        if (sheetListener != null) {
                            sheetListener.onProgress();
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses a drawing part and its relationships file into one DrawingRelations. Returns null for
     * a null or empty path, or when no relationships path can be derived.
     */
    private DrawingRelations parseDrawing(String path) {
        DrawingRelations drawing = null;
        if (path != null) {
            if (path.length() != 0) {
                getInstance().clearCacheIfEnabled();
                String drawingPath = OpcUtil.normalizePath(path);
                String relsPath = OpcUtil.getRelsPathFor(drawingPath);
                if (relsPath != null) {
                    String normalizedRelsPath = OpcUtil.normalizePath(relsPath);
                    drawing = new DrawingRelations();
                    // Stored before parsing, so sheetRels points at this object even if the parse
                    // below fails.
                    this.sheetRels = drawing;
                    try {
                        InputStream relsStream = (InputStream) this.entryStreams.get(normalizedRelsPath);
                        // A drawing without a relationships file still has its drawing parsed; its
                        // relationships stay unset.
                        if (relsStream != null) {
                            PackageRelationshipsHandler relsHandler = new PackageRelationshipsHandler();
                            relsHandler.setPath(OpcUtil.getParentDir(drawingPath));
                            this.xmlReader.setContentHandler(relsHandler);
                            this.xmlReader.setErrorHandler(relsHandler);
                            this.xmlReader.parse(new InputSource(relsStream));
                            drawing.setRelationship(relsHandler.getResult());
                        }
                        InputStream drawingStream = (InputStream) this.entryStreams.get(drawingPath);
                        DrawingRootHandler drawingHandler = new DrawingRootHandler();
                        this.xmlReader.setContentHandler(drawingHandler);
                        this.xmlReader.setErrorHandler(drawingHandler);
                        this.xmlReader.parse(new InputSource(drawingStream));
                        ElementNode result = drawingHandler.getResult();
                        if (result != null) {
                            drawing.setDrawing((DrawingPart) result);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return drawing;
    }

    // For sheets of at least 128 KiB, returns the sheet part without its sheetData rows, else null.
    private InputStream openSheetStream(com.quaviza.worksheet.Sheet sheetEntry) {
        if (sheetEntry == null) {
            return null;
        }
        String relationId = sheetEntry.getId();
        if (relationId == null) {
            return null;
        }
        WorkbookRelationships workbookRels = this.workbook.getWorkbookRelationship();
        if (workbookRels == null) {
            return null;
        }
        String sheetPath = workbookRels.getPartPath(relationId);
        if (sheetPath == null) {
            return null;
        }
        // foundStart and foundEnd split the scan into three phases: copying bytes up to the
        // opening tag, dropping bytes up to the closing tag, then copying the rest.
        boolean foundStart = false;
        boolean foundEnd = false;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            InputStream inputStream = (InputStream) this.entryStreams.get(sheetPath + "Common");
            // The byte count reported for the Common stream decides whether a reduced copy is made
            // and how far to skip; the stream itself is then consumed by this scan.
            long available = inputStream.available();
            if (available < 131072) {
                return null;
            }
            // The first 15 bytes carry the tail of the previous chunk so split tags are still found.
            byte[] buffer = new byte[16399];
            // Data goes in at offset 15, in chunks of up to 16384 bytes, leaving room in front for
            // the carry; position counts the bytes read so far.
            int read = inputStream.read(buffer, 15, 16384);
            boolean hasCarry = false;
            long position = read + 0;
            while (read > 0) {
                getInstance().clearCacheIfEnabled();
                if (!foundStart) {
                    // The opening tag must be found before the final 128 KiB. For example, with
                    // 140000 bytes available the limit is 140000 - 131072 = 8928; the first full
                    // chunk already puts position at 16384, so the method returns null and the
                    // full part is used.
                    if (position > available - 131072) {
                        return null;
                    }
                    String text;
                    // With a carry the text starts 15 bytes earlier, so a tag split across two
                    // reads is whole in it.
                    if (hasCarry) {
                        text = new String(buffer, 0, read + 15);
                    } else {
                        text = new String(buffer, 15, read);
                    }
                    int indexOf = text.indexOf("<sheetData>");
                    if (indexOf >= 0) {
                        // Keeps the text up to and including the 11 characters of "<sheetData>".
                        byteArrayOutputStream.write(text.substring(0, indexOf + 11).getBytes());
                        hasCarry = false;
                        foundStart = true;
                        long skipped = 0;
                        // Skips toward the point 128 KiB before the end, repeating because skip
                        // may move fewer bytes than asked. Example: with 300000 bytes available
                        // and the tag found at position 16384, toSkip = 168928 - 16384 = 152544,
                        // and skip is called again only while fewer than 136160 bytes have been
                        // passed.
                        long toSkip = (available - 131072) - position;
                        while (skipped < toSkip - 16384) {
                            long skip = inputStream.skip(toSkip - skipped);
                            if (skip <= 0) {
                                break;
                            }
                            skipped += skip;
                        }
                        position += skipped;
                    } else {
                        // Copies the last 15 bytes of this chunk, at indexes read to read+14, to
                        // the front as the carry for the next search; 15 bytes can hold any split
                        // part of either tag.
                        for (int k = 0; k < 15; k++) {
                            buffer[k] = buffer[read + k];
                        }
                        byteArrayOutputStream.write(buffer, 15, read);
                        hasCarry = true;
                    }
                } else if (!foundEnd) {
                    String text;
                    if (hasCarry) {
                        text = new String(buffer, 0, read + 15);
                    } else {
                        text = new String(buffer, 15, read);
                    }
                    int indexOf = text.indexOf("</sheetData>");
                    if (indexOf >= 0) {
                        // Everything from the closing tag onward is kept, so the reduced part is
                        // the header, an empty sheetData element and the tail.
                        byteArrayOutputStream.write(text.substring(indexOf).getBytes());
                        foundEnd = true;
                        if (hasCarry) {
                            long endOffset = position - read + indexOf - 15;
                        } else {
                            long endOffset = position - read + indexOf;
                        }
                    } else {
                        // Bytes between the tags are dropped, but the carry is still kept so a
                        // closing tag split across reads is found.
                        for (int k = 0; k < 15; k++) {
                            buffer[k] = buffer[read + k];
                        }
                        hasCarry = true;
                    }
                } else {
                    // After the closing tag, whole chunks are copied.
                    byteArrayOutputStream.write(buffer, 15, read);
                }
                read = inputStream.read(buffer, 15, 16384);
                position += read;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a closing tag the partial copy is discarded and the caller falls back to the
        // full part.
        if (foundEnd) {
            return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        }
        return null;
    }

    /**
     * Structural pass for one sheet: parses its relationships, then the worksheet with the
     * image-mode handler, then any drawing it references. Returns the LinkResolver holding the
     * relationships and worksheet, or null when the sheet entry, its id or its part path is
     * missing.
     */
    private LinkResolver parseSheet(com.quaviza.worksheet.Sheet sheetEntry) {
        String sheetPath;
        InputStream sheetStream;
        // Stays 1 while the full part is parsed and becomes 0 when the reduced copy from
        // openSheetStream is used.
        int usedFullPart = 1;
        LinkResolver sheet = null;
        if (sheetEntry == null) {
            return null;
        }
        String relationId = sheetEntry.getId();
        if (relationId == null) {
            return null;
        }
        WorkbookRelationships workbookRels = this.workbook.getWorkbookRelationship();
        if (workbookRels != null && (sheetPath = workbookRels.getPartPath(relationId)) != null) {
            try {
                getInstance().clearCacheIfEnabled();
                String relsPath = OpcUtil.normalizePath(OpcUtil.getRelsPathFor(sheetPath));
                sheet = new LinkResolver();
                InputStream relsStream = (InputStream) this.entryStreams.get(relsPath);
                // The relationships file is optional; without it the resolver has no relationships
                // and no drawing can be found.
                if (relsStream != null) {
                    PartRelationshipsHandler relsHandler = new PartRelationshipsHandler();
                    relsHandler.setPath(OpcUtil.normalizePath(OpcUtil.getParentDir(sheetPath)));
                    this.xmlReader.setContentHandler(relsHandler);
                    this.xmlReader.setErrorHandler(relsHandler);
                    this.xmlReader.parse(new InputSource(relsStream));
                    sheet.setRelationships(relsHandler.getResult());
                }
                boolean failed = false;
                // Large sheets are parsed here from a copy without their rows, which the later
                // SheetData pass reads; smaller ones use the full part stream.
                InputStream reducedStream = openSheetStream(sheetEntry);
                InputStream fallbackStream = null;
                if (reducedStream == null) {
                    sheetStream = (InputStream) this.entryStreams.get(sheetPath);
                } else {
                    sheetStream = reducedStream;
                    usedFullPart = 0;
                }
                WorksheetRootHandler sheetHandler = new WorksheetRootHandler(this.imageMode);
                try {
                    this.xmlReader.setContentHandler(sheetHandler);
                    this.xmlReader.parse(new InputSource(sheetStream));
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                // A reduced part that fails to parse is retried with the full sheet part.
                if (failed == true && usedFullPart == 0 && (fallbackStream = (InputStream) this.entryStreams.get(sheetPath)) != null) {
                    sheetHandler = new WorksheetRootHandler(this.imageMode);
                    this.xmlReader.setContentHandler(sheetHandler);
                    // An exception from this retry is not caught locally; an IOException or
                    // SAXException reaches the handlers below, and any other type reaches the
                    // caller.
                    this.xmlReader.parse(new InputSource(fallbackStream));
                }
                ElementNode result = sheetHandler.getResult();
                if (result != null) {
                    this.currentSheet = (Worksheet) result;
                    sheet.setWorkbook(this.currentSheet);
                    // The worksheet's drawing attribute holds a relationship id, which is mapped
                    // to a part path through this sheet's relationships.
                    String drawingId = this.currentSheet.getAttribute("drawing");
                    if (drawingId != null) {
                        PartLookup relationships = sheet.getRelationships();
                        if (relationships != null) {
                            String drawingPath = relationships.getPartPath(drawingId);
                            if (drawingPath != null) {
                                DrawingRelations drawing = parseDrawing(drawingPath);
                                if (drawing != null) {
                                    // The parsed drawing is attached under the child name
                                    // "drawing"; parseDrawing has also left it in sheetRels.
                                    this.currentSheet.putChild("drawing", drawing);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return sheet;
    }

    /**
     * Row pass for one sheet: parses the sheet's SheetData stream with the sheet-mode handler,
     * keeping no result here. Parse and I/O errors are printed.
     */
    private void parseSheetData(com.quaviza.worksheet.Sheet sheetEntry) {
        String sheetPath;
        if (sheetEntry == null) {
            return;
        }
        String relationId = sheetEntry.getId();
        if (relationId != null) {
            WorkbookRelationships workbookRels = this.workbook.getWorkbookRelationship();
            if (workbookRels != null && (sheetPath = workbookRels.getPartPath(relationId)) != null) {
                try {
                    getInstance().clearCacheIfEnabled();
                    InputStream inputStream = (InputStream) this.entryStreams.get(sheetPath + "SheetData");
                    WorksheetRootHandler sheetHandler = new WorksheetRootHandler(this.sheetMode);
                    this.xmlReader.setContentHandler(sheetHandler);
                    this.xmlReader.setErrorHandler(sheetHandler);
                    this.xmlReader.parse(new InputSource(inputStream));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves an image relationship id through sheetRels, writes the image part under outputPath
     * and returns its location; WMF and EMF images are drawn to PNG files first. Results are
     * cached in the registry by part path, so a later call for the same image returns the cached
     * location without rereading its single-use stream.
     */
    private String extractImageFile(String imageId) {
        String extension;
        String baseName;
        String pngName;
        if (this.sheetRels == null) {
            return null;
        }
        getInstance().clearCacheIfEnabled();
        String imagePath = this.sheetRels.resolveRelationship(imageId);
        if (imagePath == null) {
            return null;
        }
        String result = this.workbook.getImageMapValue(imagePath);
        if (result == null) {
            // Creates outputPath when it is missing; mkdir creates only the last directory level.
            if (!"".equals(this.outputPath)) {
                File outputDir = new File(this.outputPath + "/");
                if (!outputDir.exists()) {
                    outputDir.mkdir();
                }
                if (!outputDir.exists()) {
                }
            }
            InputStream inputStream = (InputStream) this.entryStreams.get(imagePath);
            if (inputStream == null) {
                return null;
            }
            int lastIndexOf = imagePath.lastIndexOf("/");
            if (lastIndexOf >= 0) {
                baseName = imagePath.substring(lastIndexOf + 1, imagePath.length());
            } else {
                baseName = imagePath;
            }
            // Example: id rId3 and part xl/media/image1.png give XLSXImage_rId3_image1.png.
            String fileName = "XLSXImage_" + imageId + "_" + baseName;
            // Rejects a name that contains a path separator, such as one built from an id with a
            // slash; the method returns null for it.
            if (!new File(fileName).getName().equals(fileName)) {
                return null;
            }
            // Example: XLSXImage_rId3_image2.wmf gives the PNG name XLSXImage_rId3_image2_wmf.png.
            // Other extensions, or none, leave pngName null, and the bytes are copied unchanged.
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex >= 0) {
                extension = fileName.substring(dotIndex + 1, fileName.length());
                if (extension.equalsIgnoreCase("wmf")) {
                    pngName = fileName.substring(0, dotIndex) + "_wmf.png";
                } else if (extension.equalsIgnoreCase("emf")) {
                    pngName = fileName.substring(0, dotIndex) + "_emf.png";
                } else {
                    pngName = null;
                }
            } else {
                pngName = null;
                extension = null;
            }
            if (pngName == null) {
                File imageFile = new File(this.outputPath, fileName);
                if (imageFile.exists()) {
                }
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(imageFile);
                    byte[] buffer = new byte[1024];
                    for (int read = inputStream.read(buffer); read > 0; read = inputStream.read(buffer)) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    if (!"".equals(this.outputPath)) {
                        result = "file://" + this.outputPath + "/" + fileName;
                    } else {
                        result = fileName;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // WMF and EMF images are rendered to PNG files.
                FileOutputStream fileOutputStream = null;
                try {
                    // WMF goes to WmfReader and EMF to WmfParser; both draw into a canvas fitted
                    // to 500 pixels wide, whose bitmap is saved as PNG at quality 100.
                    if (extension != null && extension.equalsIgnoreCase("wmf")) {
                        WmfReader wmfReader = new WmfReader();
                        DrawContext wmfCanvas = new DrawContext();
                        wmfCanvas.setFitWidth(500);
                        wmfReader.parse(inputStream, wmfCanvas);
                        if (!"".equals(this.outputPath)) {
                            pngName = this.outputPath + "/" + pngName;
                        }
                        fileOutputStream = new FileOutputStream(pngName);
                        wmfCanvas.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        result = "file://" + pngName;
                    } else {
                        WmfParser emfReader = new WmfParser();
                        DrawContext emfCanvas = new DrawContext();
                        emfCanvas.setFitWidth(500);
                        emfReader.parse(inputStream, emfCanvas);
                        if (!"".equals(this.outputPath)) {
                            pngName = this.outputPath + "/" + pngName;
                        }
                        fileOutputStream = new FileOutputStream(pngName);
                        emfCanvas.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        result = "file://" + pngName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Only successful results are stored in the cache.
            if (result != null) {
                this.workbook.putImageMapEntry(imagePath, result);
            }
        }
        return result;
    }

    /**
     * Resolves a chart relationship id through sheetRels and parses that part into a ChartSpace,
     * returning null on any failure. It builds its own SAX reader, so the shared reader and its
     * current handlers are left untouched.
     */
    private ChartSpace parseTable(String id) {
        XMLReader reader;
        if (this.sheetRels == null) {
            return null;
        }
        String tablePath = this.sheetRels.resolveRelationship(id);
        if (tablePath == null) {
            return null;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            reader = factory.newSAXParser().getXMLReader();
            reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            reader = null;
        } catch (SAXException e) {
            e.printStackTrace();
            reader = null;
        }
        if (reader == null) {
            return null;
        }
        try {
            InputStream inputStream = (InputStream) this.entryStreams.get(tablePath);
            ChartSpaceHandler handler = new ChartSpaceHandler();
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);
            reader.parse(new InputSource(inputStream));
            ElementNode result = handler.getResult();
            if (result != null) {
                return (ChartSpace) result;
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a cell's text from currentSheet. For type "s" the value is an index into the shared
     * strings, so value "4" returns shared string 4, and a value that is not an integer gives
     * null. Other types return the stored value as is.
     */
    private String getCellText(int row, int column) {
        Cell cell;
        if (this.currentSheet == null || (cell = this.currentSheet.getCell(row, column)) == null) {
            return null;
        }
        if (cell.getType().equalsIgnoreCase("s")) {
            String value = cell.getValue();
            if (value != null) {
                try {
                    return getSharedString(Integer.parseInt(value));
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
        return cell.getValue();
    }

    /**
     * Returns the text of the shared string run at index, or null when no shared strings were
     * parsed.
     */
    public String getSharedString(int index) {
        TextRun item;
        TextContainer sharedStrings = this.workbook.getSharedStrings();
        // An index outside the shared strings gives null.
        if (sharedStrings == null || (item = sharedStrings.getRun(index)) == null) {
            return null;
        }
        return item.getText().value;
    }

    /**
     * The static entry points act on the shared instance, so they return data only after
     * openWorkbook and a sheet parse on it, and null after reset.
     */
    public static String extractImage(String imageId) {
        return getInstance().extractImageFile(imageId);
    }

    public static ChartSpace getTable(String id) {
        return getInstance().parseTable(id);
    }

    /**
     * Row and column are passed to Worksheet.getCell unchanged.
     */
    public static String getCell(int row, int column) {
        return getInstance().getCellText(row, column);
    }

    /**
     * Builds the shared namespace-aware SAX reader with external entities resolved to nothing. A
     * setup failure is reported to the callback and raised as PARSER_INIT_FAILED, stopping
     * openWorkbook before any part is parsed.
     */
    private void initXmlReader() throws ServiceException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            this.xmlReader = factory.newSAXParser().getXMLReader();
            this.xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
        } catch (ParserConfigurationException e) {
            this.callback.onError(ErrorCodes.GENERAL_ERROR, "initSax ParserConfigurationException", e);
            throw new ServiceException(ErrorCodes.PARSER_INIT_FAILED, "");
        } catch (SAXException e) {
            this.callback.onError(ErrorCodes.GENERAL_ERROR, "initSax SAXException", e);
            throw new ServiceException(ErrorCodes.PARSER_INIT_FAILED, "");
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked after
        // erasure, so the original throwable is thrown unchanged. The RuntimeException return type
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
