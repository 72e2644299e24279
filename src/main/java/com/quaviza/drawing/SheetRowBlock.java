/*
 * Owns one byte range of a sheet's rows: it reads that range from SheetHost, wraps it in
 * XML_PREFIX and XML_SUFFIX, parses it with VTD-XML, and builds SheetRow objects with vertical
 * positions through onRow and onRowGap. Blocks form a chain: parse starts from the previous
 * block's last row and bottomY, so earlier blocks must be parsed first, and linkNext closes a
 * block's range at the next block's start. Lookups by y or row number use binary search over rows
 * and rowIndexMap. Rows past the end of an open-ended block are created on demand at default
 * height. Edits are recorded in a ModificationLog that writeTo and getSheetDataXml apply to the
 * parsed XML.
 */
package com.quaviza.drawing;

import com.IxraNia.SheetListener;
import com.IxraNia.XlsxEditableView;
import com.quaviza.sheet.modify.CellModification;
import com.quaviza.sheet.modify.ModificationLog;
import com.quaviza.xlsx.drawing.model.RowSpec;
import com.ximpleware.NavException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathParseException;
import com.ximpleware.XPathEvalException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class SheetRowBlock implements RowSink {
	final private String TAG = "SheetRowBlock";
	/**
	 * Only PREPARSEDONE enables the contains and lookup checks; it is set at the end of a
	 * successful parse and stays INIT if parse throws.
	 */
	public volatile BlockState state;
	private SheetListener archive;
	private VTDGen xmlParser = null;
	private VTDNav navigator = null;
	private ArrayList rows = new ArrayList();
	// rowNumber -> indexInRows
	private TreeMap rowIndexMap = new TreeMap();
	public int index;
	public int firstRowNum;
	public int lastRowNum;
	// y
	public float topY, bottomY;
	// start offset in sheet.xml
	public int byteStart = -1;
	// end offset
	public int byteEnd = -1;
	private SheetHost source = null;
	private SheetRowBlock previous = null;
	private SheetRowBlock next = null;
	/**
	 * Only the first block claims y values above topY in containsY.
	 */
	private boolean isFirst = true;
	// last row block, either next not assigned
	private boolean isOpenEnded = true;
	/**
	 * Edits replayed by applyPendingCells once parse has built the rows.
	 */
	ArrayList pendingCells = new ArrayList();
	// record modification
	private ModificationLog writer = new ModificationLog();

	public SheetRowBlock(SheetListener archive, int index, SheetHost src,
			SheetRowBlock prev) {
		super();
		this.state = BlockState.INIT;
		this.archive = archive;
		this.index = index;
		source = src;
		this.previous = prev;
		if (null != prev)
			isFirst = false;
	}

	public ModificationLog getWriter() {
		return writer;
	}

	/**
	 * byteEnd becomes one byte before the next block starts, and the block stops being open-ended,
	 * so it no longer claims or creates rows past lastRowNum.
	 */
	public void linkNext(SheetRowBlock lstRows) {
		if (null != lstRows) {
			this.next = lstRows;
			byteEnd = (lstRows.byteStart - 1);
			isOpenEnded = false;
		}
	}

	public void setNavigator(VTDNav nav) {
		navigator = nav;
	}

	public void setByteRange(int start, int end) {
		byteStart = start;
		byteEnd = end;
	}

	/**
	 * Builds the navigator once from the wrapped byte range. On read or parse failures, including
	 * running out of memory, it returns false and leaves navigator null, so a later call tries
	 * again.
	 */
	private boolean loadNavigator() {
		if (null == navigator) {
			try {
				InputStream is = source.openStream();
				byte[] data = wrapSheetData(is);
				is.close();
				if (null == data)
					return false;
				xmlParser = new VTDGen();
				xmlParser.setDoc(data);
				xmlParser.parse(true);
				navigator = xmlParser.getNav();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (com.ximpleware.EOFException e) {
				e.printStackTrace();
				return false;
			} catch (com.ximpleware.EncodingException e) {
				e.printStackTrace();
				return false;
			} catch (com.ximpleware.EntityException e) {
				e.printStackTrace();
				return false;
			} catch (com.ximpleware.ParseException e) {
				e.printStackTrace();
				return false;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * whether y could be contained by this block
	 */
	boolean mayContainY(float y) {
		// True for any y until the block is pre-parsed; after that, only for y above topY.
		return !(state == BlockState.PREPARSEDONE) || (Float.compare(y, topY) < 0);
	}

	/**
	 * whether the row_num row could be contained by this block
	 */
	boolean mayContainRow(int rowNum) {
		// True for any row until the block is pre-parsed; after that, only for rows before
		// firstRowNum.
		return !(state == BlockState.PREPARSEDONE) || (rowNum < firstRowNum);
	}

	boolean containsY(float y) {
		boolean rc = false;
		if (state != BlockState.PREPARSEDONE)
			return rc;
		// Uses the half-open range [topY, bottomY); an open-ended last block also takes every y
		// below it, and the first block every y above it.
		if (Float.compare(y, topY) >= 0 && Float.compare(y, bottomY) < 0)
			rc = true;
		else if (isOpenEnded && Float.compare(y, bottomY) >= 0)
			rc = true;
		else if (isFirst && Float.compare(y, topY) < 0)
			rc = true;
		return rc;
	}

	boolean containsRow(int row) {
		boolean rc = false;
		if (state != BlockState.PREPARSEDONE)
			return rc;
		// An open-ended block also claims every row after lastRowNum.
		if (row >= firstRowNum && row <= lastRowNum)
			rc = true;
		else if (isOpenEnded && row > lastRowNum)
			rc = true;
		return rc;
	}

	/**
	 * find the row_num row to cover to required y, return -1 if not found
	 */
	public int findRowIndex(float y) {
		int rc = -1;
		if (y < topY)
			return rc;
		else if (y >= bottomY) {
			// Past bottomY the row is extrapolated at default height. With lastRowNum 20, bottomY
			// 400, a height of 20 and y 430: 20 + (30/20 + 1) = 22.5, truncated to row 22, which
			// spans 420 to 440.
			if (isOpenEnded)
				rc = (int) (lastRowNum + ((y - bottomY) / SheetProvider.rowHeight + 1.0F));
			return rc;
		}
		// Rows are appended top-down with non-decreasing y, which this search relies on; hidden
		// rows have zero height and are never matched.
		int mid, bottom = 0, top = rows.size() - 1;

		while (bottom <= top) {
			mid = bottom + (top - bottom) / 2;
			SheetRow row = (SheetRow) rows.get(mid);
			if (row.containsY(y))
				return row.rowIndex;
			else if (row.isBefore(y)) // less than
				top = mid - 1;
			else
				// greater than
				bottom = mid + 1;
		}
		return rc;
	}

	/**
	 * find row via row_num
	 */
	public SheetRow getRow(final int requiredRowNum) {
		SheetRow rc = null;
		if (requiredRowNum >= 0) {
			// do creation of row
			if (isOpenEnded && requiredRowNum > lastRowNum)
				onRowGap(lastRowNum + 1, requiredRowNum);
			if (rowIndexMap.containsKey(requiredRowNum)) {
				int index = (Integer) rowIndexMap.get(requiredRowNum);
				rc = (SheetRow) rows.get(index);
			}
		}
		return rc;
	}

	/**
	 * just wrap content with root and sheetData element
	 */
	private byte[] wrapSheetData(final InputStream is) {
		byte[] rc = null;
		if (null == is)
			return rc;
		try {
			byte[] wrapStart = SheetHost.XML_PREFIX.getBytes();
			byte[] wrapEnd = SheetHost.XML_SUFFIX.getBytes();
			// An empty range still yields the prefix and suffix, so the parser gets the enclosing
			// elements; any error returns null and loadNavigator fails.
			byte[] content = ByteRangeReader.readRange(is, byteStart, byteEnd);
			if (null == content) {
				rc = new byte[wrapStart.length + wrapEnd.length];
				System.arraycopy(wrapStart, 0, rc, 0, wrapStart.length);
				System.arraycopy(wrapEnd, 0, rc, wrapStart.length,
						wrapEnd.length);
				return rc;
			}
			rc = new byte[wrapStart.length + content.length + wrapEnd.length];
			System.arraycopy(wrapStart, 0, rc, 0, wrapStart.length);
			System.arraycopy(content, 0, rc, wrapStart.length, content.length);
			System.arraycopy(wrapEnd, 0, rc, wrapStart.length + content.length,
					wrapEnd.length);
		} catch (Exception e) {
			e.printStackTrace();
			rc = null;
		}
		return rc;
	}

	/**
	 * parse rows and assign row heights
	 */
	public void parse() {
		if (!loadNavigator()) {
			return;
		}
		try {
			int startNum;
			// Continue from the previous block's bottom y and last row number, so the blocks form
			// one continuous sheet.
			if (null != previous) {
				topY = bottomY = previous.bottomY;
				startNum = previous.lastRowNum;
			} else {
				topY = bottomY = 0;
				startNum = 0;
			}
			XlsxEditableView.checkAlive();
			SheetParser.parseSheetData(this, navigator, startNum, topY);
			// Pending edits run before state becomes PREPARSEDONE, and then source.onParsed
			// receives the new lastRowNum and bottomY; any exception skips both and leaves state
			// INIT.
			applyPendingCells();

			state = BlockState.PREPARSEDONE;
			source.onParsed(lastRowNum, bottomY);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XPathEvalException e) {
			e.printStackTrace();
		} catch (XPathParseException e) {
			e.printStackTrace();
		} catch (NavException e) {
			e.printStackTrace();
		}

	}

	public void applyPendingCells() {
		if (!pendingCells.isEmpty()) {
			Iterator it = pendingCells.iterator();
			while (it.hasNext()) {
				CellModification modify = (CellModification) it.next();
				// Each modification runs with its row as listener, so it reaches
				// SheetRow.updateCell; edits whose row is not found are skipped, and the list is
				// not cleared.
				SheetRow row = getRow(modify.rowIndex);
				if (null != row) {
					modify.setListener(row);
					modify.runModification();
				}
			}
		}
	}

	/**
	 * is trigger when pre-parse a row
	 */
	@Override
	public void onRowGap(int offset, int floor) {
		// set first row number of this block
		if (firstRowNum <= 0)
			firstRowNum = offset;
		// Creates default-height rows for offset..floor inclusive, stacked below bottomY, with
		// rowOffset -1 so they have no cells. With bottomY 100 and a height of 20, rows 5..6 span
		// 100 to 120 and 120 to 140.
		float ltop = bottomY;
		for (int i = offset; i <= floor; ++i) {
			ltop = bottomY;
			bottomY = ltop + SheetProvider.rowHeight;
			SheetRow nrow = new SheetRow(i, ltop, bottomY,
					SheetProvider.rowHeight, null, false, null, -1);
			nrow.setBlock(this);
			rows.add(nrow);
			rowIndexMap.put(i, rows.size() - 1);
			lastRowNum = i;
		}

	}

	/**
	 * is trigger when pre-parse a row
	 */
	@Override
	public void onRow(RowSpec nrow) {
		// Rows without an r attribute are skipped; a non-numeric r makes Integer.valueOf throw
		// NumberFormatException.
		if (null == nrow.rowRef)
			return;
		int rnum = Integer.valueOf(nrow.rowRef);

		if (firstRowNum <= 0)
			firstRowNum = rnum;
		boolean hidden = nrow.isHidden();
		float nheight = nrow.getHeight();
		float ltop = bottomY;
		// A hidden row takes no vertical space (top equals bottom) but keeps its declared height.
		if (!hidden) {
			bottomY = ltop + nheight;

		}
		SheetRow row = new SheetRow(rnum, ltop, bottomY, nheight, nrow.rowRef,
				hidden, null, nrow.rowOffset);
		row.setBlock(this);
		rows.add(row);
		rowIndexMap.put(rnum, rows.size() - 1);
		lastRowNum = rnum;
	}

	/**
	 * should be invoked once no longer used, not-thread-safe
	 */
	public void recycle() {
		// Drops the parsed document; a later getNavigator parses the byte range again.
		if (null != xmlParser) {
			xmlParser.clear();
			xmlParser = null;
			navigator = null;
		}
	}

	public SharedStrings getStyleTable() {
		return source.getStyleTable();
	}

	public VTDNav getNavigator() {
		loadNavigator();
		return navigator;
	}

	public void addPendingCell(CellModification cm) {
		pendingCells.add(cm);
	}

	public void writeTo(OutputStream ou) throws XPathParseException, XPathEvalException, com.ximpleware.ModifyException,
			NavException, com.ximpleware.TranscodeException, IOException {
		// Writes output only when the log holds changes; otherwise nothing is written.
		if (writer.isModified()) {
			VTDNav nav = getNavigator();
			com.ximpleware.XMLModifier xm = new com.ximpleware.XMLModifier(nav);
			writer.save(ou, nav, xm);
		}
	}

	/**
	 * dump rows in this block into xml
	 */
	public String getSheetDataXml() throws XPathParseException,
			XPathEvalException, com.ximpleware.ModifyException, NavException, com.ximpleware.TranscodeException, IOException {
		String rc = null;
		// With changes, the saved document is cut between <sheetData> and </sheetData>, dropping
		// the wrapper added by wrapSheetData; without changes, the original byte range is returned
		// as read.
		if (writer.isModified()) {
			ByteArrayOutputStream ou = new ByteArrayOutputStream();
			VTDNav nav = getNavigator();
			com.ximpleware.XMLModifier xm = new com.ximpleware.XMLModifier(nav);
			writer.save(ou, nav, xm);
			String content = ou.toString();
			final String sheetDataHead = "<sheetData>";
			int start = content.indexOf(sheetDataHead);
			start += sheetDataHead.length();
			final String sheetDataTail = "</sheetData>";
			int end = content.indexOf(sheetDataTail);
			rc = content.substring(start, end);
		} else {
			InputStream is = source.openStream();
			byte[] data = ByteRangeReader.readRange(is, byteStart, byteEnd);
			is.close();
			if (null != data)
				rc = new String(data);
		}
		return rc;
	}
}
