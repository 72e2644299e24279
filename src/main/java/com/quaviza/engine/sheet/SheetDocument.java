/*
 * Reads an .xls workbook once, turns each sheet into a SheetModel of pixel positions, then serves
 * drawing calls from those models. After that, POI is used again only for picture bytes. A sheet
 * model holds cumulative column edges, RowItems with y and height, and per row a column-ordered
 * CellInfo array of cells with text, fill or border. It also holds the merged regions and a
 * CellTask for each anchored picture. A workbook password blocks open on this object's monitor
 * until isValidPath supplies the workbook; encrypted packages go through setPassword and
 * isValidPath. toFinish comes last and returns tasks and rows to their pools.
 */
package com.quaviza.engine.sheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.AlvaDor.SheetCache;
import com.AlvaDor.SheetRenderer;
import com.quaviza.engine.pool.ObjectPool;
import com.quaviza.engine.sheet.cell.CellTask;
import com.quaviza.openxml.sax.RowItem;
import com.quaviza.openxml.sax.RowItemPool;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The xls engine: reads a BIFF workbook with POI's HSSF, lays out its sheets in sheet units
 * (pixels at 96 dpi) and draws regions of them. An OLE file holding an encrypted OOXML package is
 * not read but decrypted to a path given by the reader, which then opens that copy.
 */
public class SheetDocument {
	/**
	 * These are the limits of the BIFF format: columns 0–255 and rows 0–65535. Layout and drawing
	 * clamp to them.
	 */
	private static final int MAX_COLUMNS = 256;
	private static final int MAX_ROWS = 65536;
	/**
	 * Gap, in sheet units, between a cell edge and its text.
	 */
	private static final float PADDING = 3;
	private static final int GRID_COLOR = Color.rgb(0xd4, 0xd4, 0xd4);
	private static final int HEADER_COLOR = Color.rgb(0xf2, 0xf2, 0xf2);
	private static final int HEADER_TEXT_COLOR = Color.rgb(0x55, 0x55, 0x55);

	private final SheetRenderer owner;
	private String filePath = null;
	/**
	 * Set on the opening thread and read by drawing threads. isValidPath also assigns it under
	 * this object's lock to wake open.
	 */
	private volatile HSSFWorkbook workbook = null;
	/**
	 * Always replaced as a whole list and never changed in place, so a reader that takes it once
	 * sees a complete set of sheets.
	 */
	private volatile List sheets = new ArrayList();
	/**
	 * Set by toFinish under the lock; it ends open's password wait.
	 */
	private boolean finished = false;

	/**
	 * Stays open from open until toFinish when the file holds an EncryptionInfo entry.
	 */
	private POIFSFileSystem encryptedPackage = null;
	private String decryptPath = null;
	private boolean decrypted = false;

	private final Paint gridPaint = new Paint();
	private final Paint fillPaint = new Paint();
	private final Paint headerPaint = new Paint();
	private final Paint headerTextPaint = new Paint();

	public SheetDocument(SheetRenderer owner) {
		this.owner = owner;
		gridPaint.setColor(GRID_COLOR);
		// Stroke width 0 draws one-pixel hairlines at any canvas scale.
		gridPaint.setStrokeWidth(0);
		fillPaint.setStyle(Paint.Style.FILL);
		headerPaint.setColor(HEADER_COLOR);
		headerTextPaint.setAntiAlias(true);
		headerTextPaint.setColor(HEADER_TEXT_COLOR);
		headerTextPaint.setTextSize(11);
		headerTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Reads the workbook. A workbook with a password of its own reports that it needs one and
	 * waits until isValidPath opens it or drawing is paused (no password, or the reader closes).
	 */
	public boolean open(String path) throws IOException {
		// Kept so isValidPath can reopen the file with a password.
		this.filePath = path;
		// The second argument opens the file read-only.
		POIFSFileSystem fs = new POIFSFileSystem(new File(path), true);
		// An EncryptionInfo entry marks an encrypted OOXML package. Nothing is laid out, and the
		// file system stays open for decryptTo.
		if (fs.getRoot().hasEntry("EncryptionInfo")) {
			encryptedPackage = fs;
			return true;
		}
		try {
			workbook = new HSSFWorkbook(fs.getRoot(), true);
		} catch (EncryptedDocumentException e) {
			// The file system is closed before waiting, so isValidPath reopens the file itself.
			fs.close();
			// Lets the renderer show that a password is needed before this thread blocks.
			owner.refreshStatus();
			synchronized (this) {
				// Rechecked after every wake-up. The wait ends when isValidPath stores a workbook,
				// owner.paused is set, toFinish sets finished, or the thread is interrupted.
				while (workbook == null && !owner.paused && !finished) {
					try {
						wait();
					} catch (InterruptedException ie) {
						break;
					}
				}
			}
			// Without a workbook the open fails. With one, layout continues below on this same
			// thread.
			if (workbook == null) {
				return false;
			}
		}
		// All sheets are laid out into a new list and published with one assignment, so no reader
		// sees a partial list.
		List models = new ArrayList();
		for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
			models.add(layoutSheet(workbook.getSheetAt(i)));
		}
		sheets = models;
		return true;
	}

	/**
	 * True when the file is an encrypted OOXML package rather than a workbook.
	 */
	public boolean isReady() {
		return encryptedPackage != null;
	}

	/**
	 * Sets where the decrypted package goes and tries the default password on it.
	 */
	public void setPassword(String path) {
		// Must be set before any decryption, because the decrypted bytes are written to this path.
		decryptPath = path;
		if (encryptedPackage != null) {
			// The default password is tried first, so a package encrypted with only that password
			// opens without a prompt.
			decryptTo(Decryptor.DEFAULT_PASSWORD);
		}
	}

	/**
	 * True once the decrypted package has been written.
	 */
	public boolean hasPendingWork() {
		return decrypted;
	}

	/**
	 * Checks a password. An encrypted package is decrypted with it and the outcome reported
	 * through the renderer; a workbook with a password is opened with it.
	 */
	public boolean isValidPath(String password) {
		if (password == null) {
			return false;
		}
		// For a package, the result also goes to owner.setPaused: true after a successful
		// decryption.
		if (encryptedPackage != null) {
			boolean valid = decryptTo(password);
			owner.setPaused(valid);
			return valid;
		}
		// A workbook that is already open needs no password.
		if (workbook != null) {
			return true;
		}
		// POI reads the BIFF password from Biff8EncryptionKey while building the workbook. The
		// finally clears it whatever happens, so no later open picks it up.
		Biff8EncryptionKey.setCurrentUserPassword(password);
		try {
			// A fresh file system is needed, because open closed its own before waiting.
			HSSFWorkbook opened = new HSSFWorkbook(new POIFSFileSystem(new File(filePath), true).getRoot(), true);
			// Storing the workbook under the lock and calling notifyAll wakes open's wait loop,
			// which then lays out this workbook.
			synchronized (this) {
				workbook = opened;
				notifyAll();
			}
			return true;
		} catch (EncryptedDocumentException e) {
			// A wrong password leaves workbook null, so open keeps waiting for another try.
			return false;
		} catch (IOException e) {
			owner.reportError(com.quaviza.sheet.ErrorCodes.CODE_90021, "SheetDocument|isValidPath", e);
			return false;
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
		}
	}

	private boolean decryptTo(String password) {
		try {
			Decryptor decryptor = Decryptor.getInstance(new EncryptionInfo(encryptedPackage));
			// A wrong password returns false without writing anything.
			if (!decryptor.verifyPassword(password)) {
				return false;
			}
			// Try-with-resources closes both streams even when the copy fails.
			try (InputStream in = decryptor.getDataStream(encryptedPackage);
				 OutputStream out = new FileOutputStream(decryptPath)) {
				IOUtils.copy(in, out);
			}
			// hasPendingWork reports true only after the whole copy has been written.
			decrypted = true;
			return true;
		} catch (GeneralSecurityException | IOException | RuntimeException e) {
			// Every failure, including runtime errors from POI, is reported through the renderer
			// and returns false.
			owner.reportError(com.quaviza.sheet.ErrorCodes.ERROR_ENCRYPTED, "SheetDocument|decrypt", e);
			return false;
		}
	}

	public int getSheetCount() {
		return sheets.size();
	}

	public String getSheetName(int sheetIndex) {
		// An index out of range gives an empty string, not null.
		return sheet(sheetIndex) != null ? sheet(sheetIndex).name : "";
	}

	private SheetModel sheet(int sheetIndex) {
		// The volatile list is read once, so the bounds check and the get use the same list even
		// if toFinish swaps it in between.
		List list = sheets;
		return (sheetIndex >= 0 && sheetIndex < list.size()) ? (SheetModel)list.get(sheetIndex) : null;
	}

	/**
	 * The pictures of a sheet, in drawing order.
	 */
	public List getCells(int sheetIndex) {
		SheetModel model = sheet(sheetIndex);
		// Returns the model's own task list, or null for a missing sheet.
		return model != null ? model.tasks : null;
	}

	public CellTask getCell(int sheetIndex, int index) {
		List tasks = getCells(sheetIndex);
		return (tasks != null && index >= 0 && index < tasks.size()) ? (CellTask)tasks.get(index) : null;
	}

	/**
	 * Decodes a picture of the workbook; null for a format the platform cannot decode.
	 */
	public Bitmap loadCellBitmap(int contentId) {
		// contentId is the 1-based picture index set in layoutSheet: 3 reads
		// getAllPictures().get(2). A decoded bitmap is cached, while a failed decode caches
		// nothing and returns null.
		Bitmap bitmap = SheetCache.get(contentId);
		if (bitmap == null && workbook != null) {
			List pictures = workbook.getAllPictures();
			if (contentId >= 1 && contentId <= pictures.size()) {
				byte[] data = ((HSSFPictureData)pictures.get(contentId - 1)).getData();
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					SheetCache.put(contentId, bitmap);
				}
			}
		}
		return bitmap;
	}

	public boolean isCellVisible(int sheetIndex, int contentId, float left, float top, float right, float bottom) {
		List tasks = getCells(sheetIndex);
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				CellTask task = (CellTask)tasks.get(i);
				// Touching edges count as overlap, so a picture that exactly meets the region
				// counts as visible.
				if (task.contentId == contentId && task.left <= right && task.right >= left && task.top <= bottom && task.bottom >= top) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Draws the cells of a region; the canvas is scaled and its origin is the region's corner.
	 */
	public void drawCellContent(Canvas canvas, int sheetIndex, float left, float top, float right, float bottom) {
		// The white fill comes before the translate and covers the whole canvas; a missing model
		// leaves just white.
		canvas.drawColor(Color.WHITE);
		SheetModel model = sheet(sheetIndex);
		if (model == null) {
			return;
		}
		canvas.save();
		// After this translate, the region's top-left sheet point sits at the origin, and
		// everything below draws in sheet coordinates.
		canvas.translate(-left, -top);
		drawGrid(canvas, model, left, top, right, bottom);
		// Rows are limited to those under the region. Columns are not; drawCell tests each cell
		// against left and right.
		int firstRow = model.rowAt(top);
		int lastRow = model.rowAt(bottom);
		// First pass: merged regions touching these rows are filled with their top-left cell's
		// fill, or white, which hides the grid lines inside them.
		for (int i = 0; i < model.merges.size(); i++) {
			CellRangeAddress range = (CellRangeAddress)model.merges.get(i);
			if (range.getLastRow() >= firstRow && range.getFirstRow() <= lastRow) {
				CellInfo first = model.cellAt(range.getFirstRow(), range.getFirstColumn());
				fillPaint.setColor(first != null && first.style.fillColor != 0 ? first.style.fillColor : Color.WHITE);
				canvas.drawRect(model.colX(range.getFirstColumn()), model.rowY(range.getFirstRow()), model.colX(range.getLastColumn() + 1), model.rowY(range.getLastRow() + 1), fillPaint);
			}
		}
		// Second pass draws the ordinary cells. Rows past the laid-out ones, and rows without
		// stored cells, are skipped.
		for (int row = firstRow; row <= lastRow && row < model.cells.length; row++) {
			CellInfo[] rowCells = model.cells[row];
			if (rowCells == null) {
				continue;
			}
			for (int i = 0; i < rowCells.length; i++) {
				drawCell(canvas, model, row, rowCells, i, left, right);
			}
		}
		// Third pass: merged text is drawn last across the whole merged box, so no neighbouring
		// cell fill can cover it.
		for (int i = 0; i < model.merges.size(); i++) {
			CellRangeAddress range = (CellRangeAddress)model.merges.get(i);
			if (range.getLastRow() >= firstRow && range.getFirstRow() <= lastRow) {
				CellInfo first = model.cellAt(range.getFirstRow(), range.getFirstColumn());
				if (first != null) {
					drawText(canvas, first, model.colX(range.getFirstColumn()), model.rowY(range.getFirstRow()), model.colX(range.getLastColumn() + 1), model.rowY(range.getLastRow() + 1), model.colX(range.getLastColumn() + 1));
				}
			}
		}
		canvas.restore();
	}

	private void drawCell(Canvas canvas, SheetModel model, int row, CellInfo[] rowCells, int index, float left, float right) {
		CellInfo cell = rowCells[index];
		// Cells inside a merged region are drawn only by the merge passes.
		if (model.mergeAt(row, cell.col) != null) {
			return;
		}
		float x0 = model.colX(cell.col);
		float x1 = model.colX(cell.col + 1);
		float y0 = model.rowY(row);
		float y1 = model.rowY(row + 1);
		// Left-aligned text runs on over empty cells to its right.
		float clipRight = x1;
		// rowCells is in column order, so the next entry is the nearest stored cell to the right.
		// Empty unstyled cells were never stored, so they do not stop the run-on. Example: a cell
		// spanning 0–64 with text 150 wide, and the next stored cell starting at 192, gives
		// clipRight = max(64, min(192, 0 + 3 + 150)) = 153.
		if (cell.text.length() > 0 && !cell.style.wrap && cell.align == 0) {
			int nextCol = index + 1 < rowCells.length ? rowCells[index + 1].col : MAX_COLUMNS;
			clipRight = Math.max(x1, Math.min(model.colX(nextCol), x0 + PADDING + cell.style.textPaint.measureText(cell.text)));
		}
		// A cell wholly outside the region horizontally, counting its run-on, is skipped.
		if (clipRight < left || x0 > right) {
			return;
		}
		// A fill colour of 0 means no fill.
		if (cell.style.fillColor != 0) {
			fillPaint.setColor(cell.style.fillColor);
			canvas.drawRect(x0, y0, x1, y1, fillPaint);
		}
		// Text is drawn before the borders, so a border stays on top of run-on text.
		drawText(canvas, cell, x0, y0, x1, y1, clipRight);
		StyleInfo style = cell.style;
		if (style.borderTop > 0) {
			drawBorder(canvas, x0, y0, x1, y0, style.borderTop, style.borderTopColor);
		}
		if (style.borderBottom > 0) {
			drawBorder(canvas, x0, y1, x1, y1, style.borderBottom, style.borderBottomColor);
		}
		if (style.borderLeft > 0) {
			drawBorder(canvas, x0, y0, x0, y1, style.borderLeft, style.borderLeftColor);
		}
		if (style.borderRight > 0) {
			drawBorder(canvas, x1, y0, x1, y1, style.borderRight, style.borderRightColor);
		}
	}

	private void drawBorder(Canvas canvas, float x0, float y0, float x1, float y1, float width, int color) {
		fillPaint.setColor(color);
		fillPaint.setStrokeWidth(width);
		canvas.drawLine(x0, y0, x1, y1, fillPaint);
		// Reset so the next use of the shared fillPaint does not inherit this border's width.
		fillPaint.setStrokeWidth(0);
	}

	private void drawText(Canvas canvas, CellInfo cell, float x0, float y0, float x1, float y1, float clipRight) {
		if (cell.text.length() == 0) {
			return;
		}
		Paint paint = cell.style.textPaint;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Line pitch is the descent minus the ascent, which is negative.
		float lineHeight = metrics.descent - metrics.ascent;
		List lines = new ArrayList();
		if (cell.style.wrap) {
			String[] parts = cell.text.split("\n");
			for (int i = 0; i < parts.length; i++) {
				String rest = parts[i];
				do {
					// breakText counts how many chars fit in the cell width less the padding on
					// both sides, with at least 1 unit of width.
					int count = paint.breakText(rest, true, Math.max(1, x1 - x0 - 2 * PADDING), null);
					// At least one char goes on each line, so a char wider than the cell still
					// advances and the loop ends.
					count = Math.min(Math.max(1, count), rest.length());
					lines.add(rest.substring(0, count));
					rest = rest.substring(count);
				} while (rest.length() > 0);
			}
		} else {
			// Without wrap the text is a single line, with newlines turned into spaces.
			lines.add(cell.text.replace('\n', ' '));
		}
		float textHeight = lineHeight * lines.size();
		float y;
		// Top leaves PADDING above the text, centre splits the free height evenly, and bottom
		// leaves half a PADDING below.
		if (cell.style.vAlign == 0) {
			y = y0 + PADDING;
		} else if (cell.style.vAlign == 1) {
			y = (y0 + y1 - textHeight) / 2;
		} else {
			y = y1 - PADDING / 2 - textHeight;
		}
		canvas.save();
		// Clipping at clipRight lets left-aligned text run on, while centre and right alignment
		// still use the cell's own x1.
		canvas.clipRect(x0, y0, clipRight, y1);
		for (int i = 0; i < lines.size(); i++) {
			String line = (String)lines.get(i);
			float width = paint.measureText(line);
			float x;
			if (cell.align == 1) {
				// Example: a cell spanning 100–164 with text 40 wide is centred at x = 112.
				x = (x0 + x1 - width) / 2;
			} else if (cell.align == 2) {
				x = x1 - PADDING - width;
			} else {
				x = x0 + PADDING;
			}
			// Subtracting the negative ascent turns the top y into the first baseline; each later
			// line drops by one lineHeight.
			canvas.drawText(line, x, y - metrics.ascent + i * lineHeight, paint);
		}
		canvas.restore();
	}

	private void drawGrid(Canvas canvas, SheetModel model, float left, float top, float right, float bottom) {
		if (!model.grid) {
			return;
		}
		// Lines stop at the format's last column and row boundaries.
		float maxX = Math.min(right, model.colX(MAX_COLUMNS));
		float maxY = Math.min(bottom, model.rowY(MAX_ROWS));
		// col goes up to MAX_COLUMNS inclusive so the right edge of the last column is drawn; colX
		// clamps, so that index is valid.
		for (int col = model.colAt(left); col <= MAX_COLUMNS && model.colX(col) <= right; col++) {
			float x = model.colX(col);
			canvas.drawLine(x, top, x, maxY, gridPaint);
		}
		// Rows past the laid-out ones are spaced by defaultRowHeight through rowY.
		for (int row = model.rowAt(top); row <= MAX_ROWS && model.rowY(row) <= bottom; row++) {
			float y = model.rowY(row);
			canvas.drawLine(left, y, maxX, y, gridPaint);
		}
	}

	/**
	 * Draws what stands in for a tile that is not rendered yet: white with the grid.
	 */
	public void drawPlaceholder(Canvas canvas, int sheetIndex, float left, float top, float right, float bottom) {
		SheetModel model = sheet(sheetIndex);
		// Uses the same translate as drawCellContent, so placeholder grid lines match the rendered
		// tile.
		canvas.save();
		canvas.translate(-left, -top);
		fillPaint.setColor(Color.WHITE);
		canvas.drawRect(left, top, right, bottom, fillPaint);
		if (model != null) {
			drawGrid(canvas, model, left, top, right, bottom);
		}
		canvas.restore();
	}

	/**
	 * Draws the column and row headers of the visible region, offsetX wide and offsetY high, on
	 * a scaled canvas whose origin is the view's corner.
	 */
	public void drawRegion(Canvas canvas, int sheetIndex, float left, float top, float right, float bottom, int offsetX, int offsetY) {
		SheetModel model = sheet(sheetIndex);
		if (model == null) {
			return;
		}
		// Header drawing stays in view coordinates: the strips cover the visible sheet span plus
		// the header sizes.
		float width = right - left + offsetX;
		float height = bottom - top + offsetY;
		canvas.drawRect(0, 0, width, offsetY, headerPaint);
		canvas.drawRect(0, 0, offsetX, height, headerPaint);
		// Shift from the vertical centre to the baseline: ascent -10 and descent 3 give 3.5.
		float textOffset = -(headerTextPaint.ascent() + headerTextPaint.descent()) / 2;
		canvas.save();
		// The column strip is clipped so labels cannot spill into the corner or the row header.
		canvas.clipRect(offsetX, 0, width, offsetY);
		for (int col = model.colAt(left); col < MAX_COLUMNS && model.colX(col) <= right; col++) {
			// A sheet x becomes a view x by subtracting left and adding the header width.
			float x0 = offsetX + model.colX(col) - left;
			float x1 = offsetX + model.colX(col + 1) - left;
			canvas.drawLine(x1, 0, x1, offsetY, gridPaint);
			// A hidden, zero-width column keeps its divider line but gets no label; rows below
			// follow the same rule.
			if (x1 > x0) {
				canvas.drawText(CellReference.convertNumToColString(col), (x0 + x1) / 2, offsetY / 2f + textOffset, headerTextPaint);
			}
		}
		canvas.restore();
		canvas.save();
		canvas.clipRect(0, offsetY, offsetX, height);
		for (int row = model.rowAt(top); row < MAX_ROWS && model.rowY(row) <= bottom; row++) {
			float y0 = offsetY + model.rowY(row) - top;
			float y1 = offsetY + model.rowY(row + 1) - top;
			canvas.drawLine(0, y1, offsetX, y1, gridPaint);
			if (y1 > y0) {
				// Row labels are 1-based.
				canvas.drawText(Integer.toString(row + 1), offsetX / 2f, (y0 + y1) / 2 + textOffset, headerTextPaint);
			}
		}
		canvas.restore();
		// The dividers between the headers and the cells are drawn last, on top of both strips.
		canvas.drawLine(offsetX, 0, offsetX, height, gridPaint);
		canvas.drawLine(0, offsetY, width, offsetY, gridPaint);
	}

	public void toFinish() {
		// Waking open's wait first lets a blocked open return false.
		synchronized (this) {
			finished = true;
			notifyAll();
		}
		List models = sheets;
		// The empty list is published before recycling, so sheet() stops returning models whose
		// tasks go back to the pool.
		sheets = new ArrayList();
		for (int i = 0; i < models.size(); i++) {
			SheetModel model = (SheetModel)models.get(i);
			for (int j = 0; j < model.tasks.size(); j++) {
				// Each task and RowItem returns to its pool, so nothing may use them after this.
				ObjectPool.recycle((CellTask)model.tasks.get(j));
			}
			for (int j = 0; j < model.rows.length; j++) {
				RowItemPool.release(model.rows[j]);
			}
		}
		try {
			if (workbook != null) {
				workbook.close();
			}
			if (encryptedPackage != null) {
				encryptedPackage.close();
			}
		} catch (IOException e) {
			// Close failures are only printed; both references are cleared either way.
			e.printStackTrace();
		}
		workbook = null;
		encryptedPackage = null;
	}

	private SheetModel layoutSheet(HSSFSheet sheet) {
		SheetModel model = new SheetModel();
		model.name = sheet.getSheetName();
		model.grid = sheet.isDisplayGridlines();
		// Points times 4/3 give pixels at 96 dpi, so 15 pt gives 20.
		model.defaultRowHeight = sheet.getDefaultRowHeightInPoints() * 4 / 3;
		// Prefix sums: colX[c] is column c's left edge and colX[256] the right edge of the last
		// column. Widths 64, hidden and 80 give 0, 64, 64, 144.
		model.colX = new float[MAX_COLUMNS + 1];
		for (int col = 0; col < MAX_COLUMNS; col++) {
			model.colX[col + 1] = model.colX[col] + (sheet.isColumnHidden(col) ? 0 : sheet.getColumnWidthInPixels(col));
		}
		// A sheet with no physical rows gets no rows at all. Otherwise every row up to the last
		// row number gets a slot, including missing ones.
		int rowCount = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
		model.rows = new RowItem[rowCount];
		model.cells = new CellInfo[rowCount][];
		DataFormatter formatter = new DataFormatter();
		Map styles = new HashMap();
		float y = 0;
		for (int r = 0; r < rowCount; r++) {
			HSSFRow row = sheet.getRow(r);
			// Every slot gets a pooled RowItem, even a missing row, so rows[] has no gaps and rowY
			// can index it directly.
			RowItem item = RowItemPool.obtain();
			item.index = r;
			item.y = y;
			// Missing rows take the default height and hidden rows a height of 0, so y keeps
			// summing correctly.
			item.height = row == null ? model.defaultRowHeight : (row.getZeroHeight() ? 0 : row.getHeightInPoints() * 4 / 3);
			model.rows[r] = item;
			y += item.height;
			// getLastCellNum is one past the last cell and is -1 for a row with no cells.
			if (row == null || row.getLastCellNum() <= 0) {
				continue;
			}
			List rowCells = new ArrayList();
			for (int c = Math.max(0, row.getFirstCellNum()); c < row.getLastCellNum(); c++) {
				HSSFCell cell = row.getCell(c);
				if (cell == null) {
					continue;
				}
				StyleInfo style = styleOf(cell.getCellStyle(), styles);
				String text = textOf(cell, formatter);
				// Cells with no text, fill or border are not stored, so they neither draw nor stop
				// text run-on.
				if (text.length() == 0 && style.fillColor == 0 && !style.hasBorder()) {
					continue;
				}
				CellInfo info = new CellInfo();
				info.col = c;
				info.text = text;
				info.style = style;
				info.align = alignOf(cell, style);
				rowCells.add(info);
			}
			// Cells were added in column order, which drawCell relies on to find the next cell to
			// the right.
			model.cells[r] = (CellInfo[])rowCells.toArray(new CellInfo[0]);
		}
		for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
			model.merges.add(sheet.getMergedRegion(i));
		}
		HSSFPatriarch patriarch = sheet.getDrawingPatriarch();
		if (patriarch != null) {
			for (HSSFShape shape : patriarch.getChildren()) {
				// Only pictures with a client anchor are placed; other shapes and anchor kinds are
				// ignored.
				if (shape instanceof HSSFPicture && shape.getAnchor() instanceof HSSFClientAnchor) {
					HSSFPicture picture = (HSSFPicture)shape;
					HSSFClientAnchor anchor = (HSSFClientAnchor)shape.getAnchor();
					CellTask task = ObjectPool.obtain();
					task.contentId = picture.getPictureIndex();
					// Anchor offsets are fractions of the anchored cell: dx in 1024ths of its
					// width and dy in 256ths of its height. Example: column 2 starting at 128 and
					// 64 wide, with dx1 of 512, gives left 160.
					task.left = model.colX(anchor.getCol1()) + model.colWidth(anchor.getCol1()) * anchor.getDx1() / 1024f;
					task.right = model.colX(anchor.getCol2()) + model.colWidth(anchor.getCol2()) * anchor.getDx2() / 1024f;
					task.top = model.rowY(anchor.getRow1()) + model.rowHeight(anchor.getRow1()) * anchor.getDy1() / 256f;
					task.bottom = model.rowY(anchor.getRow2()) + model.rowHeight(anchor.getRow2()) * anchor.getDy2() / 256f;
					HSSFPictureData data = picture.getPictureData();
					// Missing picture data gives format 0, which is none of the accepted formats,
					// so the task is not drawable.
					int format = data != null ? data.getFormat() : 0;
					task.drawable = format == Workbook.PICTURE_TYPE_PNG || format == Workbook.PICTURE_TYPE_JPEG || format == Workbook.PICTURE_TYPE_DIB;
					model.tasks.add(task);
				}
			}
		}
		return model;
	}

	private String textOf(HSSFCell cell, DataFormatter formatter) {
		// Plain cells go through DataFormatter. Formulas are not evaluated; their cached result is
		// shown instead.
		if (cell.getCellType() != CellType.FORMULA) {
			return formatter.formatCellValue(cell);
		}
		switch (cell.getCachedFormulaResultType()) {
			case NUMERIC:
				HSSFCellStyle style = cell.getCellStyle();
				// A cached number is formatted with the cell's own number format.
				return formatter.formatRawCellContents(cell.getNumericCellValue(), style.getDataFormat(), style.getDataFormatString());
			case STRING:
				return cell.getRichStringCellValue().getString();
			case BOOLEAN:
				return cell.getBooleanCellValue() ? "TRUE" : "FALSE";
			case ERROR:
				return FormulaError.forInt(cell.getErrorCellValue()).getString();
			// A blank or any other cached type shows nothing.
			default:
				return "";
		}
	}

	/**
	 * 0 left, 1 centre, 2 right; general alignment puts numbers right and booleans and errors
	 * in the centre.
	 */
	private int alignOf(HSSFCell cell, StyleInfo style) {
		// An explicit alignment wins. Kinds other than centre and right, such as fill or justify,
		// draw left.
		if (style.align != HorizontalAlignment.GENERAL) {
			switch (style.align) {
				case CENTER:
				case CENTER_SELECTION:
					return 1;
				case RIGHT:
					return 2;
				default:
					return 0;
			}
		}
		// For a formula the cached result type decides, so a formula yielding a number aligns
		// right.
		CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
		if (type == CellType.NUMERIC) {
			return 2;
		}
		return (type == CellType.BOOLEAN || type == CellType.ERROR) ? 1 : 0;
	}

	private StyleInfo styleOf(HSSFCellStyle cellStyle, Map styles) {
		// Styles are cached by index only for one layoutSheet call, since that call creates the
		// map.
		StyleInfo style = (StyleInfo)styles.get(cellStyle.getIndex());
		if (style != null) {
			return style;
		}
		style = new StyleInfo();
		HSSFPalette palette = workbook.getCustomPalette();
		// Only a solid fill gets a colour; patterned fills stay at 0, meaning none.
		if (cellStyle.getFillPattern() == FillPatternType.SOLID_FOREGROUND) {
			style.fillColor = colorOf(palette, cellStyle.getFillForegroundColor(), 0);
		}
		HSSFFont font = cellStyle.getFont(workbook);
		style.textPaint = new Paint();
		style.textPaint.setAntiAlias(true);
		// Font points become pixels by the same 4/3 factor as row heights, so 12 pt gives 16.
		style.textPaint.setTextSize(font.getFontHeightInPoints() * 4f / 3f);
		style.textPaint.setColor(colorOf(palette, font.getColor(), Color.BLACK));
		int typeface = (font.getBold() ? Typeface.BOLD : 0) | (font.getItalic() ? Typeface.ITALIC : 0);
		style.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, typeface));
		style.textPaint.setUnderlineText(font.getUnderline() != HSSFFont.U_NONE);
		style.textPaint.setStrikeThruText(font.getStrikeout());
		style.align = cellStyle.getAlignment();
		VerticalAlignment vertical = cellStyle.getVerticalAlignment();
		// TOP maps to 0 and CENTER to 1; bottom and every other vertical alignment map to 2.
		style.vAlign = vertical == VerticalAlignment.TOP ? 0 : (vertical == VerticalAlignment.CENTER ? 1 : 2);
		style.wrap = cellStyle.getWrapText();
		style.borderTop = widthOf(cellStyle.getBorderTop());
		style.borderTopColor = colorOf(palette, cellStyle.getTopBorderColor(), Color.BLACK);
		style.borderBottom = widthOf(cellStyle.getBorderBottom());
		style.borderBottomColor = colorOf(palette, cellStyle.getBottomBorderColor(), Color.BLACK);
		style.borderLeft = widthOf(cellStyle.getBorderLeft());
		style.borderLeftColor = colorOf(palette, cellStyle.getLeftBorderColor(), Color.BLACK);
		style.borderRight = widthOf(cellStyle.getBorderRight());
		style.borderRightColor = colorOf(palette, cellStyle.getRightBorderColor(), Color.BLACK);
		styles.put(cellStyle.getIndex(), style);
		return style;
	}

	private static float widthOf(BorderStyle border) {
		// Maps a border style to a line width in sheet units: none 0, the medium kinds 2, thick
		// and double 3, and every other kind 1.
		switch (border) {
			case NONE:
				return 0;
			case MEDIUM:
			case MEDIUM_DASHED:
			case MEDIUM_DASH_DOT:
			case MEDIUM_DASH_DOT_DOT:
				return 2;
			case THICK:
			case DOUBLE:
				return 3;
			default:
				return 1;
		}
	}

	private static int colorOf(HSSFPalette palette, short index, int automatic) {
		// The automatic index, and any index missing from the palette, fall back to the caller's
		// default. That default is black for text and borders and 0, meaning no fill, for fills.
		if (index == HSSFColor.HSSFColorPredefined.AUTOMATIC.getIndex()) {
			return automatic;
		}
		HSSFColor color = palette.getColor(index);
		if (color == null) {
			return automatic;
		}
		short[] rgb = color.getTriplet();
		// The palette triplet is red, green, blue.
		return Color.rgb(rgb[0], rgb[1], rgb[2]);
	}

	private static class StyleInfo {
		/**
		 * 0 means no fill; drawCell and drawCellContent both test for it.
		 */
		int fillColor = 0;
		Paint textPaint;
		HorizontalAlignment align;
		int vAlign;
		boolean wrap;
		float borderTop;
		float borderBottom;
		float borderLeft;
		float borderRight;
		int borderTopColor;
		int borderBottomColor;
		int borderLeftColor;
		int borderRightColor;

		boolean hasBorder() {
			return borderTop > 0 || borderBottom > 0 || borderLeft > 0 || borderRight > 0;
		}
	}

	private static class CellInfo {
		int col;
		String text;
		StyleInfo style;
		/**
		 * 0 left, 1 centre, 2 right, as set by alignOf.
		 */
		int align;
	}

	private static class SheetModel {
		String name;
		boolean grid;
		float defaultRowHeight;
		/**
		 * Cumulative left edges of columns 0 to 256.
		 */
		float[] colX;
		RowItem[] rows;
		CellInfo[][] cells;
		List merges = new ArrayList();
		List tasks = new ArrayList();

		float colX(int col) {
			// Indexes are clamped to 0..256, so anything past the format's limit gives the right
			// edge of the last column.
			return colX[Math.max(0, Math.min(col, MAX_COLUMNS))];
		}

		float colWidth(int col) {
			return colX(col + 1) - colX(col);
		}

		/**
		 * Linear scan for the column whose span holds x. The result lies between 0 and 255, and an
		 * x past every column gives 255.
		 */
		int colAt(float x) {
			int col = 0;
			while (col < MAX_COLUMNS - 1 && colX[col + 1] <= x) {
				col++;
			}
			return col;
		}

		float rowY(int row) {
			// Laid-out rows use their stored y; later rows continue at defaultRowHeight. Example:
			// three rows ending at 60 with a default of 20 give rowY(5) = 60 + 2 × 20 = 100.
			if (row < rows.length) {
				return rows[Math.max(0, row)].y;
			}
			float end = rows.length == 0 ? 0 : rows[rows.length - 1].y + rows[rows.length - 1].height;
			return end + (row - rows.length) * defaultRowHeight;
		}

		float rowHeight(int row) {
			return rowY(row + 1) - rowY(row);
		}

		int rowAt(float y) {
			int low = 0;
			int high = rows.length - 1;
			// Past the last laid-out row, the row is extrapolated from the default height and
			// clamped to the format's last row. With the example above, y 105 gives 3 + (105 - 60)
			// / 20, which is 5.
			if (high < 0 || y >= rows[high].y + rows[high].height) {
				float end = rowY(rows.length);
				int row = rows.length + (defaultRowHeight > 0 ? (int)((y - end) / defaultRowHeight) : 0);
				return Math.max(0, Math.min(row, MAX_ROWS - 1));
			}
			while (low < high) {
				// Binary search for the last row starting at or before y. mid rounds up so that
				// low = mid still moves when low and high are adjacent. A y before the first row
				// gives 0.
				int mid = (low + high + 1) / 2;
				if (rows[mid].y <= y) {
					low = mid;
				} else {
					high = mid - 1;
				}
			}
			return low;
		}

		/**
		 * Linear scan of the row's stored cells. Returns null when the cell was skipped during
		 * layout or the row holds no cells.
		 */
		CellInfo cellAt(int row, int col) {
			if (row < 0 || row >= cells.length || cells[row] == null) {
				return null;
			}
			for (int i = 0; i < cells[row].length; i++) {
				if (cells[row][i].col == col) {
					return cells[row][i];
				}
			}
			return null;
		}

		CellRangeAddress mergeAt(int row, int col) {
			for (int i = 0; i < merges.size(); i++) {
				CellRangeAddress range = (CellRangeAddress)merges.get(i);
				// The first merge in sheet order that contains the cell wins.
				if (range.isInRange(row, col)) {
					return range;
				}
			}
			return null;
		}
	}
}
