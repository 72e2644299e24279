/*
 * Decodes a little-endian metafile record stream and replays it as calls on a Renderer. parse
 * checks and reads the header, sizes the ToolTable from it, initializes the renderer with the
 * header's bounds, frame and device metrics, then calls readRecord until it returns false.
 * readRecord reads each record's type and size, dispatches on the type to renderer calls or to the
 * read* helpers, and skips whatever payload the handler left unread. Pens, brushes and fonts built
 * from records are stored in the object table and later selected by index, with negative indices
 * taken from the stock presets. checkCount uses the size of the record being read to reject counts
 * the remaining bytes cannot hold.
 */
package com.quaviza.wmf;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.wmf.device.Point;
import com.quaviza.wmf.device.Size;
import com.quaviza.draw.Brush;
import com.quaviza.draw.DefaultTools;
import com.quaviza.draw.Pen;
import com.quaviza.draw.Renderer;
import com.quaviza.draw.StyleCombo;
import com.quaviza.draw.TextFont;
import com.quaviza.draw.Tool;
import com.quaviza.draw.ToolTable;
import com.quaviza.drawing.brush.Document2;
import com.quaviza.drawing.brush.StyleBase;
import com.quaviza.file.WmfInputStream;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * State is shared across calls: parse must run first, since it assigns canvas and objects, which
 * readRecord and the helpers use; stockObjects is created once per instance.
 */
public class WmfParser {

	/**
	 * stock objects
	 */
	private DefaultTools stockObjects = new DefaultTools();
	
	/**
	 * object table
	 */
	private ToolTable objects;

	/**
	 * AssetManager instance
	 */
	private AssetManager assets;
	
	/**
	 * renderer receiving the drawing calls
	 */
	private Renderer canvas;

	/**
	 * size of the record being read, or -1 when unknown
	 */
	private int currentRecordSize = -1;

	/**
	 * Returns nothing; all output goes to the given renderer. Any IOException, including a
	 * truncated stream, is printed and ends parsing without reaching the caller.
	 */
	public void parse(InputStream in, Renderer canvas) {
		this.canvas = canvas;

		try {
			// open a stream
			WmfInputStream input = new WmfInputStream(
					new BufferedInputStream(in), ByteOrder.LITTLE_ENDIAN);

			// read EMF header
			input.setCount(0);

			// The counter was zeroed just before, so getCount() is now the offset from the
			// header's start; the first int must be 1, the same type value readRecord rejects as
			// an unexpected header record.
			if (input.readSignedInt() != 1) {
				throw new IOException("corrupted header");
			}

			// Total header length in bytes, used after the fixed fields to skip any further header
			// data.
			int headerSize = input.readSignedInt();
			// Bounds and frame are kept and handed to the renderer state once it is initialized.
			Rect bounds = input.readRect();
			Rect frame = input.readRect();
			int refer = input.readSignedInt();
			// Two fixed values are checked, a signature and then a version; either mismatch throws
			// and ends parsing before anything is drawn.
			if (refer != 0x464d4520) {
				throw new IOException("corrupted header signature");
			}

			int version = input.readSignedInt();
			if (version != 0x00010000) {
				throw new IOException("unsupported version");
			}

			// Fields not needed here are still read so the following reads stay aligned; only the
			// 16-bit word read into items is kept, and it sets the capacity of the object table.
			input.readUnsignedInt();
			input.readUnsignedInt();
			int items = input.readWord();
			input.readSignedWord();
			input.readUnsignedInt();
			input.readUnsignedInt();
			input.readUnsignedInt();

			// Four ints passed unchanged, in this order, to setDeviceMetrics.
			int dpiX = input.readSignedInt();
			int dpiY = input.readSignedInt();
			int dpiA = input.readSignedInt();
			int dpiB = input.readSignedInt();

			// skip the rest of the header
			if (headerSize > input.getCount()) {
				// Skips the remainder: e.g. headerSize 108 with getCount() at 88 skips 20 bytes; a
				// headerSize no larger than what was read skips nothing, so records start right
				// after the fixed fields.
				input.skip(headerSize - input.getCount());
			}

			// The table must exist before the first record, since the object-creation, selection
			// and deletion cases all index into it.
			this.objects = new ToolTable(items);

			// initialize canvas
			canvas.initialize();
			// Header values are stored only after initialize() has run on the renderer.
			canvas.getState().setBounds(bounds);
			canvas.getState().setFrame(frame);
			canvas.getState().setDeviceMetrics(
					dpiX, dpiY, dpiA, dpiB);

			// parse each records
			while (readRecord(input)) {}

			// close a stream
			input.close();
		} catch (EOFException e) {
			// EOF and other IO errors are handled alike: the trace is printed and parse returns
			// normally.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rejects a negative count and, while the current record size is known (not -1), any count
	 * whose count * itemSize exceeds the record's unread bytes, recordSize - getCount(). The
	 * product is done in long so a huge count cannot wrap to a small or negative int. Example:
	 * recordSize 100 with 28 bytes read leaves 72; 10 points of 8 bytes need 80, so it throws,
	 * while 9 points (72 bytes) pass.
	 */
	private void checkCount(WmfInputStream input, int count, int itemSize)
			throws IOException {
		if (count < 0 || (currentRecordSize >= 0
				&& (long)count * itemSize > (long)currentRecordSize - input.getCount())) {
			throw new IOException("invalid record size");
		}
	}

	/**
	 * Handles one record and returns true to continue, or false to end parse's loop, which happens
	 * on type 14, on an unknown type, and on any exception.
	 */
	public boolean readRecord(WmfInputStream input) {
		try {
			int count = 0;
			// Zeroing the counter makes getCount() the offset within this record, including the 8
			// bytes of type and size; checkCount and the final skip both depend on it.
			input.setCount(count);

			int recordType = input.readSignedInt();
			int recordSize = input.readSignedInt();
			// Kept in a field so checkCount, called from inside the handlers, can bound counts by
			// this record's size.
			this.currentRecordSize = recordSize;

			switch (recordType) {
			case 1:
				// A header record type appearing mid-stream is rejected, which ends parsing
				// through the catch below.
				throw new IOException("unexpected header record");

			case 2:
				readPolyBezier(input, canvas, false);
				break;

			case 3:
				readPolyLineTo(input, canvas, false);
				break;

			case 4:
				readPolygon(input, canvas);
				break;

			case 5:
				readPolyBezierTo(input, canvas);
				break;

			case 6:
				readPolyline(input, canvas);
				break;

			case 7:
				readPolyPolygon(input, canvas);
				break;

			case 8:
				readPolyPolyline(input, canvas);
				break;

			case 9:
				{
					// Window and viewport extents and origins pass the two raw ints,
					// untransformed, to the renderer with a null third argument.
					int width = input.readSignedInt();
					int height = input.readSignedInt();
					canvas.setWindowExtent(
							width,
							height,
							null);
				}
				break;

			case 10:
				{
					int width = input.readSignedInt();
					int height = input.readSignedInt();
					canvas.setWindowOrigin(
							width,
							height,
							null);
				}
				break;

			case 11:
				{
					int width = input.readSignedInt();
					int height = input.readSignedInt();
					// The (Size) cast fixes which setViewportExtent overload receives the null.
					canvas.setViewportExtent(
							width,
							height,
							(Size)null);
				}
				break;

			case 12:
				{
					int width = input.readSignedInt();
					int height = input.readSignedInt();
					canvas.setViewportOrigin(
							width,
							height,
							null);
				}
				break;

			// Empty cases accept the record without acting on it; the skip after the switch then
			// moves past the payload using recordSize.
			case 13:
				break;

			case 14:
				// Returns before the trailing skip, so nothing after this record is read.
				return false;

			case 15:
				break;

			case 16:
				break;

			case 17:
				{
					int mode = input.readSignedInt();
					// The map mode goes to the renderer state as read, with no validation here.
					canvas.getState().setMapMode(mode);
				}
				break;

			case 18:
				{
					int weight = input.readSignedInt();
					canvas.setFontWeight(weight);
				}
				break;

			case 19:
				{
					int type = input.readSignedInt();
					canvas.setFontStyle(type);
				}
				break;

			case 20:
				break;

			case 21:
				break;

			case 22:
				{
					int type = input.readSignedInt();
					canvas.setTextAlign(type);
				}
				break;

			case 23:
				break;

			case 24:
				{
					int color = input.readSignedInt();
					canvas.setTextColor(color);
				}
				break;

			case 25:
				{
					int size = input.readSignedInt();
					canvas.setFontSize(size);
				}
				break;

			case 26:
				break;

			case 27:
				{
					// Coordinates pass through transformPoint before moveTo, as in the line-to
					// case.
					int x = input.readSignedInt();
					int y = input.readSignedInt();
					Point pt = canvas.getState().transformPoint(
							x, y);
					canvas.moveTo(
							pt.x,
							pt.y, null);
				}
				break;

			case 28:
				break;

			case 29:
				break;

			case 30:
				break;

			case 31:
				{
					int xNum = input.readSignedInt();
					int xDenom = input.readSignedInt();
					int yNum = input.readSignedInt();
					int yDenom = input.readSignedInt();
					// Numerator and denominator for each axis are passed as read; no division
					// happens here, so a zero denominator reaches the state unchanged.
					canvas.getState().scaleViewportExtent(
							xNum,
							xDenom,
							yNum,
							yDenom,
							null);
				}
				break;

			case 32:
				{
					int xNum = input.readSignedInt();
					int xDenom = input.readSignedInt();
					int yNum = input.readSignedInt();
					int yDenom = input.readSignedInt();
					canvas.getState().scaleWindowExtent(
							xNum,
							xDenom,
							yNum,
							yDenom,
							null);
				}
				break;

			case 33:
				canvas.saveState();
				break;

			case 34:
				canvas.restoreState();
				break;

			case 35:
				{
					// Six floats in record order M11, M12, M21, M22, Dx, Dy.
					float eM11 = input.readFloat();
					float eM12 = input.readFloat();
					float eM21 = input.readFloat();
					float eM22 = input.readFloat();
					float eDx = input.readFloat();
					float eDy = input.readFloat();

					// Matrix.setValues takes a row-major 3x3 array, so this maps x' = eM11*x +
					// eM21*y + eDx and y' = eM12*x + eM22*y + eDy. Example: eM11 2, eM22 3, eDx
					// 10, others 0 sends (1, 1) to (12, 3).
					float[] vals = new float[]{
							eM11, eM21, eDx,
							eM12, eM22, eDy,
							0, 0, 1 };
					Matrix mat = new Matrix();
					mat.setValues(vals);
					canvas.getState().setTransform(
							mat);
				}
				break;

			case 36:
				{
					float eM11 = input.readFloat();
					float eM12 = input.readFloat();
					float eM21 = input.readFloat();
					float eM22 = input.readFloat();
					float eDx = input.readFloat();
					float eDy = input.readFloat();

					float[] vals = new float[]{
							eM11, eM21, eDx,
							eM12, eM22, eDy,
							0, 0, 1 };
					Matrix mat = new Matrix();
					mat.setValues(vals);
					// The mode int follows the six floats in the record, so it must be read after
					// them; modifyTransform receives both the matrix and this mode.
					int mode = input.readSignedInt();
					canvas.getState().modifyTransform(
							mat,
							mode);
				}
				break;

			case 37:
				{
					int mode = input.readSignedInt();
					Tool obj = null;
					// Negative indices select stock presets, others the object table; the
					// looked-up tool is applied as returned.
					if (mode < 0) {
						obj = stockObjects.getPreset(mode);
					} else {
						obj = objects.getTool(mode);
					}

					canvas.applyTool(obj);
				}
				break;

			case 38:
				{
					// The first int is the table slot the pen is stored in; the width goes through
					// transformLength and its x component becomes the stroke width.
					int mode = input.readSignedInt();
					int descriptor = input.readSignedInt();
					float point = input.readSignedInt();
					float offset = input.readSignedInt();
					// The stored color value is converted with StyleBase.toArgb before use, as in
					// the brush cases.
					int color = StyleBase.toArgb(
							input.readSignedInt());

					Point pt = canvas.getState().transformLength(
							point,
							0.0f,
							true);

					Pen pen = new Pen(descriptor, pt.x, color);
					objects.setTool(mode, pen);
				}
				break;

			case 39:
				{
					int mode = input.readSignedInt();
					int type = input.readSignedInt();
					int color = StyleBase.toArgb(
							input.readSignedInt());
					int mask = input.readSignedInt();
					// The brush is built from the style type, the ARGB color and the final int,
					// and stored at table slot mode.
					Brush brush = new Brush(type, color, mask);
					objects.setTool(mode, brush);
				}
				break;

			case 40:
				{
					int mode = input.readSignedInt();
					// Only a non-negative slot is looked up and reset before clearing; a negative
					// index skips the reset but still calls setTool with null.
					if (mode >= 0) {
						Tool obj = objects.getTool(mode);
						if (obj != null) {
							obj.reset();
						}
					}
					objects.setTool(mode, null);
				}
				break;

			case 41:
				break;

			case 42:
				{
					Rect rect = input.readRect();
					canvas.drawOval(rect);
				}
				break;

			case 43:
				{
					Rect rect = input.readRect();
					// The rectangle is mapped through the renderer state to device coordinates
					// before drawing.
					RectF area = canvas.getState().transformRect(rect);
					canvas.drawRect(area);
				}
				break;

			case 44:
				this.readCenterPoint(input, canvas);
				break;

			case 45:
				{
					// Eight signed 16-bit values read in the reverse of drawArc's argument order:
					// end point, start point, then bottom, right, top, left. The other arc case
					// reads the same layout and differs only in passing true as the last argument.
					int eEndAngleY = input.readSignedWord();
					int eEndAngleX = input.readSignedWord();
					int eStartAngleY = input.readSignedWord();
					int eStartAngleX = input.readSignedWord();
					int bottom = input.readSignedWord();
					int right = input.readSignedWord();
					int top = input.readSignedWord();
					int left = input.readSignedWord();
					canvas.drawArc(
							left,
							top,
							right,
							bottom,
							eStartAngleX,
							eStartAngleY,
							eEndAngleX,
							eEndAngleY,
							false);
				}
				break;

			case 46:
				break;

			case 47:
				break;

			case 48:
				break;

			case 49:
				break;

			case 50:
				break;

			case 51:
				break;

			case 52:
				break;

			case 53:
				break;

			case 54:
				{
					int x = input.readSignedInt();
					int y = input.readSignedInt();
					Point pt = canvas.getState().transformPoint(
							x, y);
					canvas.lineTo(pt.x, pt.y);
				}
				break;

			case 55:
				{
					int eYEndArc = input.readSignedWord();
					int eXEndArc = input.readSignedWord();
					int eYStartArc = input.readSignedWord();
					int eXStartArc = input.readSignedWord();
					int eBottomRect = input.readSignedWord();
					int eRightRect = input.readSignedWord();
					int eTopRect = input.readSignedWord();
					int eLeftRect = input.readSignedWord();
					canvas.drawArc(
							eLeftRect,
							eTopRect,
							eRightRect,
							eBottomRect,
							eXStartArc,
							eYStartArc,
							eXEndArc,
							eYEndArc,
							true);
				}
				break;

			case 56:
				break;

			case 57:
				break;

			case 58:
				{
					// The int is read and discarded; the trailing skip would cover it anyway.
					input.readSignedInt();
				}
				break;

			case 59:
				// setPathEnabled(true) here; other types leave path mode through disablePathMode
				// or setPathEnabled(false).
				canvas.setPathEnabled(true);
				break;

			case 60:
				canvas.disablePathMode();
				break;

			case 61:
				canvas.closePath();
				break;

			case 62:
				{
					// The bounds rect is read and discarded before filling the current path.
					input.readRect();
					canvas.fillPath();
				}
				break;

			case 63:
				canvas.fillAndStrokePath();
				break;

			case 64:
				canvas.strokePath();
				break;

			case 65:
				break;

			case 66:
				break;

			case 67:
				{
					// Read as unsigned and narrowed to int, so a value above Integer.MAX_VALUE
					// would become negative.
					int clip = (int)input.readUnsignedInt();
					canvas.clipPath(clip);
				}
				break;

			case 68:
				canvas.setPathEnabled(false);
				break;

			case 70:
				break;

			case 71:
				break;

			case 72:
				break;

			case 73:
				break;

			case 74:
				break;

			case 75:
				break;

			case 76:
			case 77:
			case 114:
				{
					// Three record types share this layout: a bounds rect, destination origin and
					// size, raster operation, source origin, a transform, background color, then
					// bitmap info and bits sizes; the ints in between are read only to stay
					// aligned.
					input.readRect();
					
					int xDest = input.readSignedInt();
					int yDest = input.readSignedInt();
					int cxDest = input.readSignedInt();
					int cyDest = input.readSignedInt();
					int eTernaryRasterOperation = input.readSignedInt();
					int xSrc = input.readSignedInt();
					int ySrc = input.readSignedInt();
					input.readTransform();

					int backgroundColor = input.readSignedInt();
					input.readSignedInt();
					input.readSignedInt();
					int eBitmapInfoSize = input.readSignedInt();
					input.readSignedInt();
					int eBitsSize = input.readSignedInt();
					
					// only the stretching variants carry a source size
					int eBitmapWidth = 0;
					int eBitmapHeight = 0;
					// Only types 77 and 114 carry a source width and height; for type 76 they stay
					// 0, so the source rect is empty at (xSrc, ySrc).
					if (recordType == 77 || recordType == 114) {
						eBitmapWidth = input.readSignedInt();
						eBitmapHeight = input.readSignedInt();
					}
					
					// A bitmap is decoded only when both sizes are positive. Each size and their
					// sum are checked against the bytes left in the record, so a sum larger than
					// that, or one that wrapped negative, throws. Example: info 40 and bits 400
					// need 440 unread bytes.
					if (eBitsSize > 0 && eBitmapInfoSize > 0) {
						checkCount(input, eBitmapInfoSize, 1);
						checkCount(input, eBitsSize, 1);
						int size = eBitmapInfoSize + eBitsSize;
						checkCount(input, size, 1);
						byte[] stream = input.readBytes(size);
						// Info and pixel bytes are passed together, with the info size alongside
						// them.
						Bitmap img = Document2.decodeBitmap(
								stream, false, eBitmapInfoSize);
						
						// The destination is origin plus size in logical units, e.g. (10, 20) with
						// size 30 x 40 becomes Rect(10, 20, 40, 60) before transformRect maps it
						// to the device.
						RectF destRect = canvas.getState().transformRect(
								new Rect(
										xDest,
										yDest,
										xDest + cxDest,
										yDest + cyDest));

						canvas.drawBitmap(img,
								new Rect(
										xSrc, ySrc,
										xSrc + eBitmapWidth,
										ySrc + eBitmapHeight),
								destRect);
					} else {
						// a raster operation without a bitmap fills the area
						if (eTernaryRasterOperation == 0x00f00021) {
							RectF destRect = canvas.getState().transformRect(
									new Rect(
											xDest, yDest,
											xDest + cxDest,
											yDest + cyDest));

							canvas.fillRect(destRect, backgroundColor);
						}
					}
				}
				break;

			case 78:
				break;
				
			case 79:
				break;

			case 80:
				break;

			case 81:
				{
					// This layout has its own source and destination sizes; destination width and
					// height come last, after ints read only for alignment.
					input.readRect();
					int xDest = input.readSignedInt();
					int yDest = input.readSignedInt();
					int xSrc = input.readSignedInt();
					int ySrc = input.readSignedInt();
					int cxSrc = input.readSignedInt();
					int cySrc = input.readSignedInt();
					input.readSignedInt();
					int eBitmapInfoSize = input.readSignedInt();
					input.readSignedInt();
					int eBitsSize = input.readSignedInt();
					input.readSignedInt();
					input.readSignedInt();
					int cxDest = input.readSignedInt();
					int cyDest = input.readSignedInt();
    				
					// Unlike the other bitmap case, decoding is attempted without testing for
					// positive sizes; negative sizes still throw from checkCount.
					checkCount(input, eBitmapInfoSize, 1);
					checkCount(input, eBitsSize, 1);
					int size = eBitsSize + eBitmapInfoSize;
					checkCount(input, size, 1);
					byte[] stream = input.readBytes(size);
					Bitmap img = Document2.decodeBitmap(
							stream, false, eBitmapInfoSize);
    				
					RectF destRect = canvas.getState().transformRect(new Rect(
							xDest,
							yDest,
							xDest + cxDest,
							yDest + cyDest));

					// The source rect spans cxSrc by cySrc from (xSrc, ySrc); the destination is
					// mapped through the state as in the other bitmap case.
					canvas.drawBitmap(
							img,
							new Rect(
									xSrc, ySrc,
									xSrc + cxSrc,
									ySrc + cySrc),
							destRect);
				}
				break;

			case 82:
				{
					// Slot index, then five ints of metrics, eight single-byte fields and a
					// 64-byte face name.
					int index = input.readSignedInt();
					int height = input.readSignedInt();
					int width = input.readSignedInt();
					int escapement = input.readSignedInt();
					int orientation = input.readSignedInt();
					int weight = input.readSignedInt();
					// Each flag is true only when its byte is exactly 1.
					boolean italic = input.readByteValue() == 1;
					boolean underline = input.readByteValue() == 1;
					boolean strikeOut = input.readByteValue() == 1;
					int charSet = input.readByteValue();
					int outPrecision = input.readByteValue();
					int clipPrecision = input.readByteValue();
					int quality = input.readByteValue();
					int pitchAndFamily = input.readByteValue();
					byte[] faceName = input.readBytes(64);

					// The font becomes the current one immediately and is also stored at the slot,
					// so a later selection by index can apply it again.
					TextFont font = canvas.createFont(
							height, width, escapement, orientation, weight,
							italic, underline, strikeOut,
							charSet, outPrecision, clipPrecision, quality, pitchAndFamily,
							faceName, assets);
					canvas.getState().setFont(font);
					objects.setTool(index, font);
				}
				break;
				
			case 83:
				{
					// Reads a bounds rect, background mode, two floats and the reference point,
					// which is transformed at once.
					input.readRect();
					int bkmode = input.readSignedInt();
					float bkRed = input.readFloat();
					float bkBlue = input.readFloat();
					int x = input.readSignedInt();
					int y = input.readSignedInt();

					// start by (x, y)
					Point pt = canvas.getState().transformPoint(
							x, y);

					// Character count; the reads after it up to the count check are taken only to
					// reach the text.
					int tmpres = input.readSignedInt();
					
					input.readSignedInt();
					input.readSignedInt();
					
					input.readRect();
					input.readSignedInt();
					
					// Each character costs 5 bytes: one text byte plus a 4-byte advance value read
					// after the text.
					checkCount(input, tmpres, 5);

					// decode the characters
					String text = canvas.formatText(
							input.readBytes(tmpres));

					// Text bytes are padded to a multiple of 4: e.g. 5 characters leave 5 % 4 = 1,
					// so 3 padding bytes are read; a count divisible by 4 reads none.
					if (tmpres % 4 != 0) {
						for (int idx = 0; idx < 4 - (tmpres % 4); ++idx) {
							input.readByteValue();	// padding
						}
					}
										
					// One advance int per character is read to consume them from the stream.
					int[] inc = new int[tmpres];
					for (int idx = 0; idx < tmpres; ++idx) {
						inc[idx] = input.readSignedInt();
					}
					
					// The text is drawn at the transformed reference point with the two floats and
					// the background mode.
					canvas.drawText(pt.x, pt.y, bkRed, bkBlue, text, bkmode);
				}
				break;

			case 84:
				{
					input.readRect();
					int bkmode = input.readSignedInt();
					float bkRed = input.readFloat();
					float bkBlue = input.readFloat();
					int x = input.readSignedInt();
					int y = input.readSignedInt();

					// start by (x, y)
					Point pt = canvas.getState().transformPoint(
							x, y);

					int tmpres = input.readSignedInt();
					
					input.readSignedInt();
					input.readSignedInt();
					
					input.readRect();
					input.readSignedInt();

					// 6 bytes per character here: two bytes of UTF-16LE text and a 4-byte advance.
					checkCount(input, tmpres, 6);
					String text = new String(
							input.readBytes(tmpres * 2), "UTF-16LE");
					
					// Example: 3 characters take 6 bytes, 6 % 4 = 2, so 2 padding bytes are read;
					// an even character count needs none.
					if ((tmpres * 2) % 4 != 0) {
						for (int idx = 0; idx < 4 - ((tmpres * 2) % 4); ++idx) {
							input.readByteValue();	// padding
						}
					}

					int[] inc = new int[tmpres];
					for (int idx = 0; idx < tmpres; ++idx) {
						inc[idx] = input.readSignedInt();
					}
					
					canvas.drawText(pt.x, pt.y, bkRed, bkBlue, text, bkmode);
				}
				break;

			case 85:
				// Types from here reuse the helpers with 16-bit coordinates, through the wide flag
				// or the *16 variants.
				readPolyBezier(input, canvas, true);
				break;

			case 86:
				readPolyLineTo(input, canvas, true);
				break;

			case 87:
				readPolygon16(input, canvas);
				break;

			case 88:
				readPolyBezierTo16(input, canvas);
				break;

			case 89:
				readPolyline16(input, canvas);
				break;

			case 90:
				readPolyPolygon16(input, canvas);
				break;

			case 91:
				readPolyPolyline16(input, canvas);
				break;

			case 92:
				break;

			case 93:
				break;

			case 94:
				break;

			case 96:
				break;

			case 97:
				break;

			case 98:
				break;

			case 99:
				break;

			case 100:
				break;

			case 101:
				break;

			case 102:
				break;

			case 103:
				break;

			case 104:
				break;

			case 95:
				{
					// Slot index, four ints read only for alignment, pen style, width, brush type,
					// color, mask and one more int.
					int index = input.readSignedInt();
					input.readSignedInt();
					input.readSignedInt();
					input.readSignedInt();
					input.readSignedInt();
					int style = input.readSignedInt();
					float width = input.readSignedInt();
					int type = input.readSignedInt();
					int color = StyleBase.toArgb(
							input.readSignedInt());
					int mask = input.readSignedInt();
					input.readSignedInt();

					// The width is converted like the pen record's, keeping the x component.
					float penWidth = canvas.getState().transformLength(
							width,
							0.0f, true).x;

					// Pen and brush share one color and are stored together as a StyleCombo at the
					// slot.
					Pen pen = new Pen(style, penWidth, color);
					Brush brush = new Brush(type, color, mask);
					objects.setTool(index, new StyleCombo(pen, brush));
				}
				break;

			case 111:
				break;

			case 112:
				break;

			case 113:
				break;

			case 115:
				break;

			case 116:
				break;

			case 118:
				break;

			case 121:
				break;

			case 122:
				break;

			default:
				// An unlisted type throws, so one unknown record ends parsing rather than being
				// skipped.
				throw new IOException("unknown command");
			}

			// skip the rest of the record
			if (recordSize > input.getCount()) {
				input.skip(recordSize - input.getCount());
			}

		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Discards the bounds rect, reads a point count, checks it at 8 bytes per point (two ints),
	 * and transforms each point before drawing. Example: 3 points need 24 bytes left in the
	 * record.
	 */
	public void readPolygon(
			WmfInputStream input, Renderer canvas) throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		checkCount(input, count, 8);
		Point[] points = new Point[count];
		for (int idx = 0; idx < points.length; ++idx) {
			int x = input.readSignedInt();
			int y = input.readSignedInt();

			points[idx] = canvas.getState().transformPoint(
					x, y);
		}
		canvas.drawPolygon(points);
	}

	/**
	 * Same as readPolygon with 16-bit coordinates, checked at 4 bytes per point.
	 */
	public void readPolygon16(
			WmfInputStream input, Renderer canvas) throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		checkCount(input, count, 4);
		Point[] points = new Point[count];
		for (int idx = 0; idx < points.length; ++idx) {
			// The short cast keeps the sign of the low 16 bits, e.g. 0xFFFF becomes -1.
			short x = (short)input.readShort();
			short y = (short)input.readShort();

			points[idx] = canvas.getState().transformPoint(
					x, y);
		}
		canvas.drawPolygon(points);
	}

	/**
	 * Same reading as readPolygon, drawn as an open polyline.
	 */
	public void readPolyline(
			WmfInputStream input, Renderer canvas) throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		checkCount(input, count, 8);
		Point[] points = new Point[count];
		for (int idx = 0; idx < points.length; ++idx) {
			int x = input.readSignedInt();
			int y = input.readSignedInt();

			points[idx] = canvas.getState().transformPoint(
					x, y);
		}
		canvas.drawPolyline(points);
	}

	/**
	 * 16-bit counterpart of readPolyline.
	 */
	public void readPolyline16(
			WmfInputStream input, Renderer canvas) throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		checkCount(input, count, 4);
		Point[] points = new Point[count];
		for (int idx = 0; idx < points.length; ++idx) {
			short x = (short)input.readShort();
			short y = (short)input.readShort();

			points[idx] = canvas.getState().transformPoint(
					x, y);
		}
		canvas.drawPolyline(points);
	}

	/**
	 * wide selects 16-bit coordinates checked at 4 bytes per point instead of 32-bit ones at 8.
	 */
	public void readPolyLineTo(
			WmfInputStream input, Renderer canvas, boolean wide)
					throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		checkCount(input, count, wide ? 4 : 8);
		Point[] points = new Point[count];
		if (!wide) {
			for (int idx = 0; idx < points.length; ++idx) {
				int x = input.readSignedInt();
				int y = input.readSignedInt();

				points[idx] = canvas.getState().transformPoint(
						x, y);
			}
		} else {
			for (int idx = 0; idx < points.length; ++idx) {
				short x = (short)input.readShort();
				short y = (short)input.readShort();

				points[idx] = canvas.getState().transformPoint(
						x, y);
			}
		}
		canvas.drawPolyLineTo(points);
	}

	/**
	 * Same layout as readPolyLineTo; points go to drawPolyBezier.
	 */
	public void readPolyBezier(
			WmfInputStream input, Renderer canvas, boolean wide)
					throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		checkCount(input, count, wide ? 4 : 8);
		Point[] points = new Point[count];
		if (!wide) {
			for (int idx = 0; idx < points.length; ++idx) {
				int x = input.readSignedInt();
				int y = input.readSignedInt();

				points[idx] = canvas.getState().transformPoint(
						x, y);
			}
		} else {
			for (int idx = 0; idx < points.length; ++idx) {
				short x = (short)input.readShort();
				short y = (short)input.readShort();

				points[idx] = canvas.getState().transformPoint(
						x, y);
			}
		}
		canvas.drawPolyBezier(points);
	}

	/**
	 * Reads the bounds rect, the number of polygons and the total point count, then one point
	 * count per polygon, then all points in one run.
	 */
	public void readPolyPolygon(
			WmfInputStream input, Renderer canvas) throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		int total = input.readSignedInt();
		// Each per-polygon count takes 4 bytes, so count is checked at that size before allocating
		// the list.
		checkCount(input, count, 4);
				
		int[] list = new int[count];
		int idx = 0, used = 0;
		while (idx < list.length) {
			list[idx] = input.readSignedInt();
			// Each count and the running sum are checked as they grow, so no single count or
			// partial total can exceed what the record could hold.
			checkCount(input, list[idx], 4);
			used += list[idx++];
			checkCount(input, used, 4);
		}
		// The stated total must be at least the sum; e.g. counts 3 and 4 give used 7, so total 7
		// passes and 6 throws.
		if (total < used) {
			throw new IOException("invalid POLYPOLYXXX record");
		}
		// Points then need 8 bytes each: 7 points require 56 unread bytes.
		checkCount(input, used, 8);
				
		Point[] points = new Point[used];
		for (idx = 0; idx < points.length; ++idx) {
			int x = input.readSignedInt();
			int y = input.readSignedInt();

			points[idx] = canvas.getState().transformPoint(
					x, y);
		}
		// false is passed for 32-bit input; the 16-bit version passes true.
		canvas.drawPolyPolygon(list, points, false);
	}

	/**
	 * Same as readPolyPolygon but points are 16-bit, checked at 4 bytes each.
	 */
	public void readPolyPolygon16(
			WmfInputStream input, Renderer canvas) throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		int total = input.readSignedInt();
		checkCount(input, count, 4);
				
		int[] list = new int[count];
		int idx = 0, used = 0;
		while (idx < list.length) {
			list[idx] = input.readSignedInt();
			checkCount(input, list[idx], 4);
			used += list[idx++];
			checkCount(input, used, 4);
		}
		if (total < used) {
			throw new IOException("invalid POLYPOLYXXX record");
		}
		checkCount(input, used, 4);
				
		Point[] points = new Point[used];
		for (idx = 0; idx < points.length; ++idx) {
			short x = (short)input.readShort();
			short y = (short)input.readShort();

			points[idx] = canvas.getState().transformPoint(
					x, y);
		}
		canvas.drawPolyPolygon(list, points, true);
	}

	/**
	 * Same counting and checks as readPolyPolygon; points go to drawPolyPolyline.
	 */
	public void readPolyPolyline(
			WmfInputStream input, Renderer canvas) throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		int total = input.readSignedInt();
		checkCount(input, count, 4);
				
		int[] list = new int[count];
		int idx = 0, used = 0;
		while (idx < list.length) {
			list[idx] = input.readSignedInt();
			checkCount(input, list[idx], 4);
			used += list[idx++];
			checkCount(input, used, 4);
		}
		if (total < used) {
			throw new IOException("invalid POLYPOLYXXX record");
		}
		checkCount(input, used, 8);
				
		Point[] points = new Point[used];
		for (idx = 0; idx < points.length; ++idx) {
			int x = input.readSignedInt();
			int y = input.readSignedInt();

			points[idx] = canvas.getState().transformPoint(
					x, y);
		}
		canvas.drawPolyPolyline(list, points);
	}

	/**
	 * 16-bit counterpart of readPolyPolyline.
	 */
	public void readPolyPolyline16(
			WmfInputStream input, Renderer canvas) throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		int total = input.readSignedInt();
		checkCount(input, count, 4);
		
		int[] list = new int[count];
		int idx = 0, used = 0;
		while (idx < list.length) {
			list[idx] = input.readSignedInt();
			checkCount(input, list[idx], 4);
			used += list[idx++];
			checkCount(input, used, 4);
		}
		if (total < used) {
			throw new IOException("invalid POLYPOLYXXX record");
		}
		checkCount(input, used, 4);
		
		Point[] points = new Point[used];
		for (idx = 0; idx < points.length; ++idx) {
			short x = (short)input.readShort();
			short y = (short)input.readShort();

			points[idx] = canvas.getState().transformPoint(
					x, y);
		}
		canvas.drawPolyPolyline(list, points);
	}

	/**
	 * Reads the rect and the corner width and height, halves them to radii, and turns them into
	 * device lengths.
	 */
	public void readCenterPoint(
			WmfInputStream input, Renderer canvas)
			throws IOException {
		Rect curve = input.readRect();
		
		float x = input.readSignedInt();
		float y = input.readSignedInt();
		// corner radii are half of the corner size
		Point pt = canvas.getState().transformPoint(
				(float)x / 2, (float)y / 2);
		// Subtracting the transformed origin leaves a length free of translation: for corners 20 x
		// 10 under a pure offset of (100, 100), pt is (110, 105), origin is (100, 100), and the
		// radii are 10 and 5.
		Point origin = canvas.getState().transformPoint(0.0f, 0.0f);
		
		x = pt.x - origin.x;
		y = pt.y - origin.y;
								
		RectF area = canvas.getState().transformRect(curve);
		canvas.drawRoundRect(area, x, y);
	}

	/**
	 * 32-bit points checked at 8 bytes each and drawn by drawPolyBezierTo.
	 */
	public void readPolyBezierTo(
			WmfInputStream input, Renderer canvas)
					throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		checkCount(input, count, 8);
		Point[] points = new Point[count];
		for (int index = 0; index < points.length; ++index) {
			int x = input.readSignedInt();
			int y = input.readSignedInt();

			points[index] = canvas.getState().transformPoint(x, y);
		}
		canvas.drawPolyBezierTo(points);
	}

	/**
	 * 16-bit version, checked at 4 bytes per point, feeding the same drawPolyBezierTo.
	 */
	public void readPolyBezierTo16(
			WmfInputStream input, Renderer canvas)
					throws IOException {
		input.readRect();
		
		int count = input.readSignedInt();
		checkCount(input, count, 4);
		Point[] points = new Point[count];
		for (int index = 0; index < points.length; ++index) {
			short x = (short)input.readShort();
			short y = (short)input.readShort();

			points[index] = canvas.getState().transformPoint(x, y);
		}
		canvas.drawPolyBezierTo(points);
	}
}
