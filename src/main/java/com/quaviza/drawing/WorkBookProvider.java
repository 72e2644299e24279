package com.quaviza.drawing;

import android.graphics.Canvas;
import android.os.Bundle;

import com.IxraNia.ReaderBase;
import com.IxraNia.SheetListener;
import com.quaviza.common.chart.FileUtils;
import com.quaviza.e.chart.TextEncoder;
import com.quaviza.e.chart.XmlUtil;
import com.quaviza.xlsx.archive.XmlReaderFactory;
import com.quaviza.xlsx.archive.ZipArchive;
import com.quaviza.xlsx.archive.view.SheetViewCallback;
import com.quaviza.sheet.modify.CellModification;
import com.quaviza.sheet.render.ParseTask;
import com.quaviza.sheet.render.ParseTaskType;
import com.quaviza.sheet.render.RenderCommand;
import com.quaviza.sheet.render.SheetParseService;
import com.quaviza.sheet.render.SheetRenderService;
import com.quaviza.sheet.render.TapEvent;
import com.quaviza.opc.PartName;
import com.quaviza.opc.WorkbookRelationships;
import com.quaviza.drawing.color.Theme;
import com.quaviza.spreadsheet.style.Styles;
import com.quaviza.worksheet.Sheet;
import com.quaviza.worksheet.Sheets;
import com.quaviza.worksheet.Workbook;
import com.quaviza.xlsx.parse.RootRelationshipsHandler;
import com.quaviza.xlsx.parse.StylesRootHandler;
import com.quaviza.xlsx.parse.ThemeRootHandler;
import com.quaviza.xlsx.parse.WorkbookRelationshipsHandler;
import com.quaviza.xlsx.parse.WorkbookRootHandler;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.ServiceException;
import com.ximpleware.AutoPilot;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;
import com.ximpleware.XPathParseException;
import com.ximpleware.XPathEvalException;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.TranscodeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WorkBookProvider {
	private String TAG = "WorkBookPrvd";
	private ZipArchive zipPackage = new ZipArchive();
	private XmlReaderFactory parser = new XmlReaderFactory();
	private XMLReader xmlReader = null;
	private PartName rootRels = null;
	private WorkbookRelationships workbookPart = null;
	private final String relsPath = "_rels/.rels";
	/**
	 * Used both as the package entry name and as the file name under the working directory.
	 */
	private final String contentTypesPath = "[Content_Types].xml";
	
	private Workbook workbookInfo = null;
	private Theme styleSheet = null;
	private Styles styles = null;
	private SharedStrings sharedStringsPart = null;
	private StyleTable stylesPart = null;
	private ArrayList sheets = null;
	SheetListener host = null;

	private SheetRenderService sheetRenderer = null;
	private SheetParseService commandQueue = null;
	
	private SheetViewCallback callback = null;
	private int defaultWidth = 40;
	private int defaultHeight = 20;
	
	/**
	 * -1 means no sheet is active until setActiveSheet is called.
	 */
	private int activeSheetIndex = -1;
	private boolean modified = false;
	
	public WorkBookState state = WorkBookState.INIT;
	
	/**
	 * Create a work book
	 * 
	 * @param host
	 * 	 the component hosting this work book
	 */
	public WorkBookProvider(SheetListener host) {
		this.host = host;
	}
    
	/**
	 * Parse work book structure
	 * 
	 * @param basePath
	 * 	  the base path of the work book
	 * @return
	 *   parse result
	 */
	public int parseWorkbook(String basePath) throws ServiceException{
		// Relationships must be parsed before sheets: loadSheets needs workbookInfo and resolves
		// sheet paths through workbookPart. initRenderer must have run already, because both
		// services are created there.
		state = WorkBookState.INIT;
		zipPackage.open(basePath);
		parser.createReader();
		xmlReader = parser.getReader();
		if (!parseRelationships()) {
			return ErrorCodes.CODE_90014;
		}
		
		if (!loadSheets()) {
			return ErrorCodes.CODE_90014;
		}
		
		// Services start and the host is told only when both stages succeed; either failure
		// returns CODE_90014.
		commandQueue.start();
		sheetRenderer.start();
		host.onLoadFinished();
		return ErrorCodes.CODE_0;
	}
	
	/**
	 * Check if the document is modified
	 */
	public boolean isModified() {
		return modified;
	}
	
	/**
	 * Get xml reader
	 */
	public XMLReader getXMLReader() {
		return xmlReader;
	}
	
	public ZipArchive getZipPackage() {
		return zipPackage;
	}
	
	/**
	 * Get shared string part
	 */
	public SharedStrings getSharedStringsPart() {
		return sharedStringsPart;
	}
	
	/**
	 * Get styles part
	 */
	public StyleTable getStylesPart() {
		return stylesPart;
	}
	
	/**
	 * Get default width in characters
	 */
	public int getDefaultWidth() {
		return defaultWidth;
	}
	
	/**
	 * Get default height in characters
	 */
	public int getDefaultHeight() {
		return defaultHeight;
	}

	/**
	 * Set callback object
	 * @param cb
	 *   the callback
	 */
	public void setCallback(SheetViewCallback cb) {
		this.callback = cb;
	}
	
	/**
	 * Init renderer
	 */
	public void initRenderer() {
		sheetRenderer = new SheetRenderService(host);
		if (host != null) {
			sheetRenderer.setSize(host.getWidth(), host.getHeight());
		}
		commandQueue = new SheetParseService();
	}
	/**
	 * parse Relationships XML description
	 * 
	 * @return
	 * 	success or failed
	 */
	private boolean parseRelationships(){
		// One shared reader is reused for every part, so each step installs its own handler before
		// parsing. ServiceException reaches the caller. Any other exception is printed and gives
		// false, as does a missing _rels/.rels.
		boolean success = false;
		try {
			
			InputStream input = zipPackage.getInputStreamByName(relsPath);
			if (input != null) {
				//1 parse root relationship node
				ReaderBase.checkAlive();
				RootRelationshipsHandler rootRlsHandler = new RootRelationshipsHandler();
				xmlReader.setContentHandler(rootRlsHandler);
				xmlReader.setErrorHandler(rootRlsHandler);
				xmlReader.parse(new InputSource(input));
				rootRels = (PartName)rootRlsHandler.getResult();
				input.close();
			}
			
			if (rootRels != null) {
				String path = rootRels.getRelsPath();
				String dirPath = rootRels.getParentDir();
				input = zipPackage.getInputStreamByName(path);
				if (input != null) {
					//2 parse workbook relationships
					ReaderBase.checkAlive();
					WorkbookRelationshipsHandler workbookRelationshipsHandler = new WorkbookRelationshipsHandler();
					workbookRelationshipsHandler.setPath(dirPath);
					xmlReader.setContentHandler(workbookRelationshipsHandler);
					xmlReader.setErrorHandler(workbookRelationshipsHandler);
					xmlReader.parse(new InputSource(input));
					workbookPart = (WorkbookRelationships)workbookRelationshipsHandler.getResult();
					input.close();
				}
				
				//3 parse workbook descriptions
				path = rootRels.getValue();
				input = zipPackage.getInputStreamByName(path);
				if (input != null) {
					ReaderBase.checkAlive();
					WorkbookRootHandler workbookHandler = new WorkbookRootHandler();
					xmlReader.setContentHandler(workbookHandler);
					xmlReader.setErrorHandler(workbookHandler);
					xmlReader.parse(new InputSource(input));
					workbookInfo = (Workbook)workbookHandler.getResult();
					input.close();
				}
				
				//4 parse theme path
				path = workbookPart.getThemePath();
				input = zipPackage.getInputStreamByName(path);
				if (input != null) {
					ReaderBase.checkAlive();
					ThemeRootHandler themeRootHandler = new ThemeRootHandler();
					xmlReader.setContentHandler(themeRootHandler);
					xmlReader.setErrorHandler(themeRootHandler);
					xmlReader.parse(new InputSource(input));
					styleSheet = (Theme)themeRootHandler.getResult();
					input.close();
				}
				//5 parse styles path
				path = workbookPart.getStylesPath();
				input = zipPackage.getInputStreamByName(path);
				if (input != null) {
					ReaderBase.checkAlive();
					StylesRootHandler stylesRootHandler = new StylesRootHandler();
					xmlReader.setContentHandler(stylesRootHandler);
					xmlReader.setErrorHandler(stylesRootHandler);
					xmlReader.parse(new InputSource(input));
					styles = (Styles)stylesRootHandler.getResult();
					input.close();
				}
				// The style table is built even when the theme or styles part is absent. Only the
				// built table is kept; the parsed styles are dropped.
				stylesPart = new StyleTable(host);
				stylesPart.build(styles, styleSheet);
				styles = null;
				
				//6 parse shared strings path
				path = workbookPart.getSharedStringsPath();
				input = zipPackage.getInputStreamByName(path);
				// Created even when the part is absent, so sharedStringsPart is non-null after
				// success; load receives null in that case.
				sharedStringsPart = new SharedStrings(host);
				sharedStringsPart.load(input);
				if (input != null) {
					input.close();
				}
				
				success = true;
			}
			
		}catch (ServiceException e) {
			throw e;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * Load sheets
	 * 
	 * @return
	 * 	sucess or failed
	 */
	private boolean loadSheets() {
		if (workbookInfo != null) {
			// An existing list is kept, so repeated loads append to it.
			if (sheets == null) {
				sheets = new ArrayList();
			}
			Sheets shtBlock = workbookInfo.getSheets();
			if(shtBlock != null && shtBlock.childList != null) {
				if (!shtBlock.childList.isEmpty()) {
					Iterator iter = shtBlock.childList.iterator();
					int sequence = 0;
					while (iter.hasNext()) {
						ReaderBase.checkAlive();
						Sheet sheet = (Sheet)iter.next();
						String sheetName = sheet.getName();
						String id = sheet.getId();
						// sequence counts every listed sheet, including ones whose init fails and
						// are skipped. After a failure, positions in sheets no longer equal a
						// sheet's sequence.
						String fullPath = workbookPart.getPartPath(id);
						
						SheetProvider sheetProvider = new SheetProvider(host, this, sequence++, 
								sheetName, fullPath);
						if (sheetProvider.init(zipPackage, xmlReader)) {
							sheets.add(sheetProvider);
						}
					}
					// Returns true even if no sheet initialized. It returns false only when the
					// workbook description or its sheet list is missing or empty.
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Get specific sheet provider
	 * 
	 * @param index
	 * 	  the zero based index value
	 * @return
	 * 	sheet information provider
	 */
	private SheetProvider getSheet(int index) {
		if (sheets != null) {
			// Out-of-range indexes, including the initial -1, give null. Callers treat that as no
			// active sheet and do nothing.
			if (index >= 0 && index < sheets.size()) {
				return (SheetProvider)sheets.get(index);
			}
		}
		return null;
	}
	
	/**
	 * Get sheet count
	 */
	public int getSheetCount() {
		// Valid only between loadSheets and release; sheets is null otherwise.
		return sheets.size();
	}
	
	/**
	 * Set current active sheet
	 * 
	 * @param index
	 * 	   the index value
	 */
	public void setActiveSheet(int index) {
		// Order: drop pending renders, queue cleanup for the outgoing sheet, then switch. The
		// index is not range-checked; an invalid one leaves no active sheet.
		if (sheetRenderer != null) {
			sheetRenderer.clearAll();
		}
		
		SheetProvider previous = getSheet(activeSheetIndex);
		if (previous != null) {
			queueCommand(new ParseTask(previous, ParseTaskType.CLEANUP_SHEET));
		}
		activeSheetIndex = index;
		if (callback != null) {
			callback.onSheetChanged();
			callback.refresh();
		}
		
		host.onPause();
	}
	
	/**
	 * Get specific sheet name
	 * @param index
	 * 	  the index number
	 * @return
	 *   sheet name
	 */
	public String getSheetName(int index) {
		SheetProvider sheet = getSheet(index);
		if (sheet != null) {
			return sheet.getName();
		}
		
		return null;
	}
	
	/**
	 * Convert zoom value to sheet index
	 * @param zoom
	 *   zoom value
	 * @return
	 *   always -1
	 */
	public int zoomToIndex(float zoom) {
		return -1;
	}
	
	/**
	 * Draw sheet content
	 * 
	 * @param canvas
	 *    the canvas to draw sheet
	 * @param originX
	 *    the start x point
	 * @param originY
	 * 	  the start y point
	 * @param scale
	 * 	  the scale value
	 */
	public void drawSheet(Canvas canvas, float originX, float originY, 
			float scale) {
		SheetProvider sheet = getSheet(activeSheetIndex);
		if (sheet != null) {
			sheet.drawSheet(canvas, scale, originX, originY);
		}
	}
	
	/**
	 * Handle single tap event
	 * 
	 * @param posX
	 *   the x position
	 * @param posY
	 *   the y position
	 * @param width
	 *   view width
	 * @param height
	 *   view height
	 * @param zoomValue
	 *   current zoom value
	 */
	public void handleTap(float posX, float posY, int width, int height, float zoomValue) {
		host.onSingleTap((int)posX, (int)posY);
		SheetProvider provider = getSheet(activeSheetIndex);
		if (provider != null) {
			// View coordinates are divided by zoom to get sheet units. At zoom 1.5, a tap at x=300
			// maps to 200. Pointer id 0 marks a tap, 1 a touch.
			provider.onPointerDown(posX/zoomValue, posY/zoomValue, 
					width/zoomValue, height/zoomValue, 0);
		}
	}
	
	/**
	 * Handle touch event
	 * 
	 * @param posX
	 *   the x position
	 * @param posY
	 *   the y position
	 */
	public void handleTouch(float posX, float posY, int width, int height, float zoomValue) {
		SheetProvider provider = getSheet(activeSheetIndex);
		if (provider != null) {
			provider.onPointerDown(posX/zoomValue, posY/zoomValue, 
					width/zoomValue, height/zoomValue, 1);
		}
	}
	
	/**
	 * Handle tap action event
	 * 
	 * @param action
	 *    the action object
	 */
	public void handleAction(TapEvent action) {
		// Pointer 0 applies the style without selection mode. Pointer 1 applies it with selection
		// mode and also sends action_type 1.
		if (action.pointerId == 0) {
			host.applyPageStyle(action.sheetName, action.rowIndex, action.columnIndex, false);
		}
		else if (action.pointerId == 1) {
			host.applyPageStyle(action.sheetName, action.rowIndex, action.columnIndex, true);
			
			Bundle data = new Bundle();
			data.putInt("action_type", 1);
			host.applyOptions(data);
		}
	}
	
	/**
	 * Reset with current sheet
	 */
	public void onSheetReset() {
		if (callback != null) {
			callback.refresh();
		}
	}
	
	/**
	 * Get the render tile's width (the renderer's size); SheetProvider lays its tiles out by it
	 * @return
	 *   tile width
	 */
	public int getScrollX() {
		// 0 before initRenderer and after release.
		return sheetRenderer == null ? 0 : sheetRenderer.getWidth();
	}
	
	/**
	 * Get the render tile's height
	 * @return
	 *   tile height
	 */
	public int getScrollY() {
		return sheetRenderer == null ? 0 : sheetRenderer.getHeight();
	}
	
	/**
	 * Width of the active sheet's cells, row headers included, in sheet units; 0 without an
	 * active sheet.
	 */
	public float getSheetWidth() {
		SheetProvider sheet = getSheet(activeSheetIndex);
		return sheet == null ? 0 : defaultWidth + sheet.getCellsRight();
	}
	
	/**
	 * Height of the active sheet's rows parsed so far, column headers included, in sheet units; 0
	 * without an active sheet.
	 */
	public float getSheetHeight() {
		SheetProvider sheet = getSheet(activeSheetIndex);
		return sheet == null ? 0 : defaultHeight + sheet.getBlockSet().getBottom();
	}
	
	/**
	 * Release all resources
	 */
	public void release() { 
		// Order: abort drawing on every sheet, stop both services, then close the sheets and the
		// package. Afterwards the package is null, so this provider cannot be parsed again.
		callback = null;
		Iterator iter;
		if (sheets != null) {
			iter = sheets.iterator();
			while (iter.hasNext()) {
				SheetProvider current = (SheetProvider)iter.next();
				current.abortDrawing();
			}
		}
		if (sheetRenderer != null) {
			sheetRenderer.stop();
			sheetRenderer = null;
		}
		
		if (commandQueue != null) {
			commandQueue.stop();
			commandQueue = null;
		}
		
		if (sheets != null) {
			iter = sheets.iterator();
			while (iter.hasNext()) {
				SheetProvider current = (SheetProvider)iter.next();
				current.close();
			}
			sheets.clear();
			sheets = null;
		}
		
		if (zipPackage != null) {
			zipPackage.close();
			zipPackage = null;
		}
	}
	
	/**
	 * Set current zoom value
	 * @param value
	 *   the zoom value
	 */
	public void setZoom(float value) {
		if (callback != null) {
			callback.setZoom(value);
		}
	}
	
	/**
	 * Callback when error occur.
	 */
	public void onError(int code) {
		if (host != null) {
			host.sendCommand(19, null, code);
		}
	}
	
	public boolean submitEdit(int rowIndex, int columnIndex, String editText) {
		boolean success = true;
		SheetProvider sheetInf = getSheet(activeSheetIndex);
		if (sheetInf == null) {
			success = false;
		}
		else {
			// The edit is applied here, under the sheet's draw lock, so that a save started after
			// it writes it.
			modified = true;
			CellModification mod = new CellModification(host);
			mod.sequence = activeSheetIndex;
			mod.rowIndex = rowIndex;
			mod.columnIndex = columnIndex;
			mod.text = editText;
			mod.setListener(null);
			// Returns false only when no sheet is active.
			new RenderCommand(sheetInf, mod).runModification();
		}
		
		return success;
	}
	/**
	 * Extract zip file
	 * 
	 * @param zipFile
	 *   the zip file path
	 * @param destDirectory
	 *   the destination directory
	 */
	public boolean extractZip(String zipFile, String destDirectory) throws IOException {
		File directory = new File(destDirectory);
		if (directory.exists()) {
			// The destination is emptied first, so files left from an earlier save are not
			// compressed into the new package.
			FileUtils.deleteRecursive(directory);
		}
		
		directory.mkdirs();
		
		return zipPackage.extractTo(destDirectory);
	}
	/**
	 * Save modified file
	 * 
	 * @param sourcePath
	 *    the source file path
	 * @param workingPath
	 *    the working directory to hold temporary file
	 * @param deepClone
	 *    option passed on when repacking the file
	 */
	public boolean saveModifiedFile(String sourcePath, String workingPath, 
			boolean deepClone) {
		boolean success = true;
		try {
			File file = new File(sourcePath);
			String srcName = file.getName();
			// destination is workingPath plus the source file name. rootDir is the extraction
			// directory, also under workingPath.
			String rootDir = workingPath + File.separator + FileUtils.getBaseName(sourcePath);
			String destination = workingPath + File.separator + srcName;
			// flush XLS modifications
			success = extractZip(sourcePath, rootDir);
			if (!success) {
				host.showToast(ErrorCodes.CODE_90022, "Zip file decompress failed.");
				return success;
			}
			else {
				if (sharedStringsPart != null && sharedStringsPart.isModified()) {
					String filePath = rootDir + File.separator + sharedStringsPart.getPartName();
					file = new File(filePath);
					// Part names come from the package, so the resolved path is checked to be
					// under rootDir before anything is opened for writing.
					if (!isInsideDirectory(new File(rootDir), file)) {
						host.showToast(ErrorCodes.CODE_90023, "Dump shared string update file failed.");
						return false;
					}
					FileOutputStream outputStream = new FileOutputStream(file);
					success = sharedStringsPart.save(outputStream);
					if (!success) {
						host.showToast(ErrorCodes.CODE_90023, "Dump shared string update file failed.");
						outputStream.close();
						return success;
					}
					outputStream.flush();
					outputStream.close();
					// update [content_type]
					updateContentTypes(rootDir);
					updateWorkbookRels(rootDir);
				}
			
				// Only sheets reporting isReset are exported. Unchanged sheets keep the extracted
				// bytes.
				if (sheets != null) {
					Iterator it = sheets.iterator();
					while (it.hasNext()) {
						SheetProvider provider = (SheetProvider)it.next();
						if (provider.isReset()) {
							String filePath = rootDir + File.separator + provider.getFilePath();
							file = new File(filePath);
							if (!isInsideDirectory(new File(rootDir), file)) {
								host.showToast(ErrorCodes.CODE_90023, "Dump modified sheet data failed.");
								return false;
							}
							FileOutputStream outputStream = new FileOutputStream(file);
							success = provider.exportSheet(outputStream, rootDir);
							if (!success) {
								host.showToast(ErrorCodes.CODE_90023, "Dump modified sheet data failed.");
								outputStream.close();
								return success;
							}
							
							outputStream.flush();
							outputStream.close();
						}
					}
				}
				
				zipPackage.compress(rootDir, destination);
				
				success = FileUtils.repackZip(sourcePath, destination, deepClone);
				if (!success) {
					host.showToast(ErrorCodes.CODE_90021, "saveModifiedFile failed!");
				}
				//clean temporary files
				file = new File(rootDir);
				if (file.exists()) {
					FileUtils.deleteRecursive(file);
				}
				
			}
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
			host.showToast(ErrorCodes.CODE_90021, "Flush modification IO exception:" + e.getMessage());
		} catch (Throwable e) {
			e.printStackTrace();
			success = false;
			host.reportError(ErrorCodes.CODE_90019, "flushModification failed", e);
		}
		
		// Early returns inside the try keep modified set. Reaching here clears it only when the
		// save succeeded.
		if (success) {
			modified = false;
		}
		return success;
	}
	
	private static boolean isInsideDirectory(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Appending the separator stops a sibling such as "book2" matching base "book". The base
		// directory itself never counts as inside. Canonical paths resolve ".." and links, so a
		// part name like "../x" is rejected.
		return targetPath.startsWith(basePath + File.separator);
	}
	
	private void updateContentTypes(String workingDir) throws XPathParseException, XPathEvalException, ModifyException, NavException,
		ParseException, TranscodeException, IOException {
		String contentTypeFile = workingDir + File.separator + contentTypesPath;
		File file = new File(contentTypeFile);
		if (!file.exists()) {
			file.createNewFile();
		}
		
		// The source is read from the opened package, not the extracted copy, and the result
		// overwrites the extracted copy.
		InputStream input = zipPackage.getInputStreamByName(contentTypesPath);
		if (input != null) {
			VTDGen parser = new VTDGen();
			int length = input.available();
			byte []xmlData = new byte[length];
			TextEncoder.readFully(input, xmlData, length);
			input.close();
			parser.setDoc(xmlData);
			parser.parse(true);
			VTDNav nav = parser.getNav();
		
			AutoPilot ap = new AutoPilot(nav);
			// Matches only the literal part name /xl/sharedStrings.xml; an Override under any
			// other name does not prevent the insert.
			ap.selectXPath("/Types/Override[@PartName='/xl/sharedStrings.xml']");
			//Check if /Types/Override for sharedStrings.xml element is existed
			if (ap.evalXPathToBoolean()) { // if existed, donot modify the [Content_Types].xml
				return;
			}
			
			XMLModifier xm = new XMLModifier(nav);
			ap.selectXPath("/Types");
			// With no /Types root nothing is written, and the extracted file stays as it was.
			if (-1 != ap.evalXPath()) {
				xm.insertBeforeTail("<Override PartName=\"/xl/sharedStrings.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml\"/>");
				xm.output(contentTypeFile);
			}
			
		}
	}
	
	/**
	 * Update work book relationship file
	 * 
	 * @param workingDir
	 *   the working directory
	 */
	private void updateWorkbookRels(String workingDir) throws XPathParseException, XPathEvalException, ModifyException, NavException, ParseException, TranscodeException, IOException {
		String relationshipFile = workingDir + File.separator + "xl/_rels/workbook.xml.rels";
		File file = new File(relationshipFile);
		if (!file.exists())
			file.createNewFile();
		// Input follows the root relationships, but output always goes to
		// xl/_rels/workbook.xml.rels. The two agree only when the workbook part sits in xl/.
		String path = rootRels.getRelsPath();
		InputStream input = zipPackage.getInputStreamByName(path);
		if (input != null) {
			VTDGen parser = new VTDGen();
			int length = input.available();
			byte []xmlData = new byte[length];
			TextEncoder.readFully(input, xmlData, length);
			input.close();
			parser.setDoc(xmlData);
			parser.parse(true);
			VTDNav nav = parser.getNav();
			
			AutoPilot ap = new AutoPilot(nav);
			// Only a Target written exactly as 'sharedStrings.xml' counts as an existing
			// relationship.
			ap.selectXPath("/Relationships/Relationship[@Target='sharedStrings.xml']");
			//Check if the sharedStrings.xml relationship is existed
			if (ap.evalXPathToBoolean()) { // if existed, donot modify the relationships
				return;
			}
			
			int count;
			// 2 = first child, 4 = next sibling
			if(nav.toElement(2, "Relationship")) {	
				String relID = XmlUtil.getAttribute(nav, "Id");
				// The new Id is one above the highest positive parsed Id, never below rId2. For
				// parsed Ids 1, 3 and 7, count ends at 7 and rId8 is added. With no Relationship
				// child, rId2 is used.
				count = TextEncoder.parseInt(relID);
				if (count <= 0 || count <= 1) {
					count = 1;
				}
				
				while(nav.toElement(4, "Relationship")) {
					relID = XmlUtil.getAttribute(nav, "Id");
					int tmpValue = TextEncoder.parseInt(relID);
					if (tmpValue > 0) {
						if (tmpValue > count) {
							count = tmpValue;
						}
					}
				}
			}
			else {
				count = 1;
			}
				
			count++;
			String relID2 = "rId" + String.valueOf(count);
			XMLModifier xm = new XMLModifier(nav);
			ap.selectXPath("/Relationships");
			// With no /Relationships root nothing is written.
			if (-1 != ap.evalXPath()) {
				StringBuilder strBuffer = new StringBuilder();
				strBuffer.append("<Relationship Id=\"").append(relID2);
				strBuffer.append("\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings\"");
				strBuffer.append(" Target=\"sharedStrings.xml\"/>");
				xm.insertBeforeTail(strBuffer.toString());
				xm.output(relationshipFile);
			}
		}
		
	}
	
	/**
	 * Get canvas width
	 * @return
	 * 		canvas width
	 */
	public float getCanvasWidth() {
		return host.getWidth();
	}
	
	/**
	 * Get canvas height
	 * @return
	 * 		canvas height
	 */
	public float getCanvasHeight() {
		return host.getHeight();
	}
	
	/**
	 * Build XML valid text
	 * 
	 * @param text
	 *     the input text string
	 * @return
	 *     escaped text
	 */
	public static String escapeXml(String text) {
        // null gives "". The apostrophe is not escaped, so the result suits text and double-quoted
        // attributes. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        if (text == null) return "";
        final StringBuffer buf = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            final char ch = text.charAt(i);
            switch (ch) {
            case '<':
                buf.append("&lt;");
                break;
            case '>':
                buf.append("&gt;");
                break;
            case '&':
                buf.append("&amp;");
                break;
            case '"':
                buf.append("&quot;");
                break;
            default:
                buf.append(ch);
            }
        }
        return buf.toString();
    }
	
	/**
	 * Send data to host
	 * 
	 * @param data
	 *     the bundle message data
	 */
	public void sendBundle(Bundle data) {
		if (host != null) {
			host.applyOptions(data);
		}
	}
	
	/**
	 * Begin scroll
	 * 
	 * @param posX
	 * @param posY
	 */
	public void onScrollBegin(float posX, float posY) {
		// The positions are ignored; the host always receives 1.0.
		if (host != null) {
			host.onScrollBegin(1.0f);
		}
	}
	
	/**
	 * End scroll
	 * @param posX
	 * @param posY
	 */
	public void onScrollEnd(float posX, float posY) {
		if (host != null) {
			host.onScrollEnd(1.0f);
		}
	}
	
	/**
	 * Queue custom command
	 * 
	 * @param cmd
	 *   the parse task
	 */
	public void queueCommand(ParseTask cmd) {
		// Unlike renderAction, this requires the parse service to exist, i.e. after initRenderer
		// and before release.
		commandQueue.enqueue(cmd);
	}
	
	/**
	 * Render custom command
	 * 
	 * @param cmd
	 *   the render command
	 */
	public void renderAction(RenderCommand cmd) {
		if (sheetRenderer != null) {
			sheetRenderer.enqueue(cmd);
		}
	}
	
	/**
	 * Clear rendering context
	 */
	public void clearRendering() {
		if (sheetRenderer != null) {
			sheetRenderer.clearAll();
		}
	}
}
