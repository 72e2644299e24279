/*
 * Reads a little-endian binary metafile from a stream and replays its records onto a DrawContext.
 * parse checks the fixed header, sizes the object table from it, and sets bounds, clip and scale
 * factors on the canvas state. It then calls parseRecord until that returns false. Each record
 * starts with a type and a byte size; parseRecord dispatches on the type, reads the payload itself
 * or through a reader helper, and then skips whatever the handler left unread. Pens, brushes,
 * fonts, bitmaps and pen-brush pairs are stored in objectTable by index and applied later by a
 * select record, while checkCount bounds every variable-length read by the bytes left in the
 * current record.
 */
package com.quaviza.wmf2;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.binary.ByteReader;
import com.quaviza.drawing4.BitmapInfo;
import com.quaviza.drawing4.BitmapItem;
import com.quaviza.drawing4.BmpBrush;
import com.quaviza.drawing4.BmpPen;
import com.quaviza.drawing4.DefaultElements;
import com.quaviza.drawing4.DrawContext;
import com.quaviza.drawing4.DrawElement;
import com.quaviza.drawing4.ElementTable;
import com.quaviza.drawing4.LogFont;
import com.quaviza.drawing4.PenBrushPair;
import com.quaviza.render2.FloatPoint;
import com.quaviza.render2.Size;
import com.quaviza.render2.util.BitmapDecoder;
import com.quaviza.render2.util.ColorUtils;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Each instance keeps per-parse state (canvas, object table, current record size) in fields, so
 * parse calls on one instance must not overlap.
 */
public class WmfParser {

    /**
     * Handed to canvas.createFont with every font record.
     */
    private AssetManager assetManager;
    /**
     * Set at the start of parse and read by parseRecord and its helpers. parseRecord therefore
     * depends on parse having run first.
     */
    private DrawContext canvas;

    /**
     * Created in parse with the header's object count. Records 38, 39, 82, 94 and 95 store
     * elements at the index they carry, record 37 reads them back, and record 40 clears a slot.
     */
    private ElementTable objectTable;
    private DefaultElements stockObjects = new DefaultElements();

    /**
     * Byte size of the record being handled, taken from its header. checkCount compares it with
     * the reader's count to learn how many bytes remain in the record.
     */
    private int recordSize;

    /**
     * Every exception is printed rather than thrown, so the caller gets a normal return whether
     * the stream was read to its end record or rejected at the header.
     */
    public void parse(InputStream reader, DrawContext canvas) {
        this.canvas = canvas;
        try {
            // All multi-byte fields are read as little-endian through this one reader, and both
            // the header and every record come from it.
            ByteReader br = new ByteReader(new BufferedInputStream(reader), ByteOrder.LITTLE_ENDIAN);
            // LOAD HEADER
            br.setCount(0);
            // The count was reset just above, so getCount reports the bytes read since the start
            // of the header, and the skip to lenHeader depends on that.
            int type = br.readInt();
            if (type != 1) throw new IOException("corrupted header");
            // Total header length, which may include fields this code does not read. It is used
            // only for the skip below.
            int lenHeader = br.readInt();
            Rect fileDim = br.readRect();
            Rect pageDim = br.readRect();
            int headerSignature = br.readInt();
            // The signature and version must match exact values. Any mismatch throws before the
            // canvas is touched.
            if (headerSignature != 0x464D4520) throw new IOException("corrupted header signature");
            int version = br.readInt();
            if (version != 0x10000) throw new IOException("unsupported version");
            // The values read and not kept only advance the reader to oDim and the DPI and size
            // fields, which sit at fixed offsets.
            br.readUnsignedInt();
            br.readUnsignedInt();
            // Number of slots the object table is built with.
            int oDim = br.readUnsignedShort();
            br.readShort();
            br.readUnsignedInt();
            br.readUnsignedInt();
            br.readUnsignedInt();
            int dpiX = br.readInt();
            int dpiY = br.readInt();
            int width = br.readInt();
            int height = br.readInt();
            // Skips header bytes beyond the fields read. For example, lenHeader 108 after 88 bytes
            // read skips 20; if the count already reaches lenHeader, nothing is skipped.
            if (lenHeader > br.getCount()) {
                br.skip(lenHeader - br.getCount());
            }
            // Built fresh on each parse, so indices from an earlier stream do not carry over.
            objectTable = new ElementTable(oDim);
            // The canvas is initialized only after the whole header has been read and checked. The
            // state setters then run on the initialized state.
            canvas.init();
            canvas.getState().setBounds(fileDim);
            canvas.getState().setClip(pageDim);

            // The header's DPI values and width and height go to the state together, and later
            // mapPoint, mapSize and mapRect calls use them.
            canvas.getState().setScaleFactors(dpiX, dpiY, width, height);
            // RECORDS
            while (parseRecord(br)) {};
            // FINISH
            br.close();
        } catch (EOFException eofe) {
            // EOFException is caught before IOException because it is a subclass; swapping the two
            // clauses would not compile. Both only print the stack trace.
            eofe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }


    /**
     * Returns true to keep reading and false on the end record or any failure. Because Throwable
     * is caught, runtime errors from canvas or table calls also end parse's loop instead of
     * propagating.
     */
    public boolean parseRecord(ByteReader br) {
        boolean res = true;
        try {
            // header: record type, then record size
            br.setCount(0);
            // The count was reset just before, so size is measured from the start of the record
            // and includes these two ints.
            int type = br.readInt();
            int size = br.readInt();
            // Stored in a field so checkCount can reach it from helper methods that take no size
            // parameter.
            recordSize = size;
            switch (type) {
                case 1:
                    // A second header inside the record stream is rejected. The throw is caught
                    // below and ends parsing.
                    throw new IOException("unexpected header record");
                case 2:
                    readPolyBezier(br, canvas, false);
                    break;
                case 3:
                    readPolyline(br, canvas, false);
                    break;
                case 4:
                    readPolygon(br, canvas);
                    break;
                case 5:
                    readPolylineTo(br, canvas);
                    break;
                case 6:
                    readPolylineInt(br, canvas);
                    break;
                case 7:
                    readPolyPolygonInt(br, canvas);
                    break;
                case 8:
                    readPolyPolygonIntNoFill(br, canvas);
                    break;
                case 9:
                {
                    int x = br.readInt();
                    int y = br.readInt();
                    // Cases 9 to 12 pass the raw pair to the canvas with null as the third
                    // argument, with no mapping step.
                    canvas.setWindowExtent(x, y, null);
                    break;
                }
                case 10:
                {
                    int x = br.readInt();
                    int y = br.readInt();
                    canvas.setWindowOrigin(x, y, null);
                    break;
                }
                case 11:
                {
                    int x = br.readInt();
                    int y = br.readInt();
                    // Casting null to Size makes the compiler pick the setViewportExtent overload
                    // whose third parameter is Size.
                    canvas.setViewportExtent(x, y, (Size) null);
                    break;
                }
                case 12:
                {
                    int x = br.readInt();
                    int y = br.readInt();
                    canvas.setViewportOrigin(x, y, null);
                    break;
                }

                // ignored records
                case 13:
                // These types are accepted but their payload is never read. The skip after the
                // switch uses size to jump past it.
                case 15:
                case 16:
                case 20:
                case 21:
                case 23:
                case 26:
                case 28:
                case 29:
                case 30:
                case 41:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 56:
                case 57:
                case 65:
                case 66:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 78:
                case 79:
                case 80:
                case 92:
                case 93:
                case 96:
                case 97:
                case 98:
                case 99:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 111:
                case 112:
                case 113:
                case 115:
                case 116:
                case 118:
                case 121:
                case 122:
                    break;
                case 14: // End of Metafile
                    // Returns directly and bypasses the trailing skip. parse then leaves its loop
                    // and closes the reader.
                    return false;
                case 17:
                {
                    int mode = br.readInt();
                    // Records 17, 18, 19, 22 and 24 each read one int and hand it straight to the
                    // matching canvas or state setter.
                    canvas.getState().setMapMode(mode);
                    break;
                }
                case 18:
                {
                    int mode = br.readInt();
                    canvas.setFontSpacing(mode);
                    break;
                }
                case 19:
                {
                    int mode = br.readInt();
                    canvas.setFontWeight(mode);
                    break;
                }
                case 22:
                {
                    int align = br.readInt();
                    canvas.setTextFlags(align);
                    break;
                }
                case 24:
                {
                    int color = br.readInt();
                    canvas.setTextColor(color);
                    break;
                }
                case 25:
                {
                    int color = br.readInt();
                    canvas.setFontSize(color);
                    break;
                }
                case 27:
                {
                    int x = br.readInt();
                    int y = br.readInt();
                    // The logical point is mapped through the state before moveTo, and record 54
                    // does the same before lineTo.
                    FloatPoint pt = canvas.getState().mapPoint(x, y);
                    canvas.moveTo(pt.x, pt.y, null);
                    break;
                }
                case 31:
                {
                    int xNum = br.readInt();
                    int xDenom = br.readInt();
                    int yNum = br.readInt();
                    int yDenom = br.readInt();
                    // Record 31 gives scaleBase two numerator and denominator pairs; record 32 has
                    // the same layout and goes to scaleBy.
                    canvas.getState().scaleBase(xNum, xDenom, yNum, yDenom, null);
                    break;
                }
                case 32:
                {
                    int xNum = br.readInt();
                    int xDenom = br.readInt();
                    int yNum = br.readInt();
                    int yDenom = br.readInt();
                    canvas.getState().scaleBy(xNum, xDenom, yNum, yDenom, null);
                    break;
                }
                case 33: // Save
                    // Save and restore go straight to the canvas with no checking of their pairing
                    // here.
                    canvas.saveState();
                    break;
                case 34: // Restore
                    canvas.restoreState();
                    break;
                case 35:
                {
                    float m11 = br.readFloat();
                    float m12 = br.readFloat();
                    float m21 = br.readFloat();
                    float m22 = br.readFloat();
                    // Array initializers run left to right, so the first inner readFloat is the x
                    // offset and the second the y offset. m12 and m21 swap places so Android's
                    // row-major Matrix maps x' = m11*x + m21*y + dx and y' = m12*x + m22*y + dy.
                    // For example, m11=2, m22=3, dx=10 maps (1,1) to (12,3).
                    float[] values = {m11, m21, br.readFloat(), m12, m22, br.readFloat(),
                            0.0F, 0.0F, 1.0F};
                    Matrix matrix = new Matrix();
                    matrix.setValues(values);
                    canvas.getState().setMatrix(matrix);
                    break;
                }
                case 36:
                {
                    float m11 = br.readFloat();
                    float m12 = br.readFloat();
                    float m21 = br.readFloat();
                    float m22 = br.readFloat();
                    float[] values = {m11, m21, br.readFloat(), m12, m22, br.readFloat(),
                            0.0F, 0.0F, 1.0F};
                    Matrix matrix = new Matrix();
                    matrix.setValues(values);
                    // Uses the same six-float layout as record 35. The mode int follows the floats
                    // and is passed to applyMatrix with the matrix.
                    int mode = br.readInt();
                    canvas.getState().applyMatrix(matrix, mode);
                    break;
                }
                case 37:
                {
                    int index = br.readInt();
                    DrawElement elem;
                    if (index < 0) {
                        // negative indices refer to stock objects
                        elem = DefaultElements.getPreset(index);
                    } else {
                        // Non-negative indices come from objectTable, which is filled by the
                        // create records.
                        elem = objectTable.getItem(index);
                    }
                    canvas.applyElement(elem);
                    break;
                }
                case 38:
                {
                    int index = br.readInt();
                    int style = br.readInt();
                    // The width is read as an int and widened to float. mapSize turns it into
                    // device units, and only its x component becomes the pen width.
                    float penWidth = br.readInt();
                    float penHeight = br.readInt();
                    // fromColorRef turns the record's color value into the int color that BmpPen
                    // takes.
                    int color = ColorUtils.fromColorRef(br.readInt());
                    FloatPoint widthPt = canvas.getState().mapSize(penWidth, 0.0F, true);
                    BmpPen pen = new BmpPen(style, widthPt.x, color);
                    objectTable.setElement(index, pen);
                    break;
                }
                case 39:
                {
                    int index = br.readInt();
                    int style = br.readInt();
                    int color = ColorUtils.fromColorRef(br.readInt());
                    int hatch = br.readInt();
                    // The brush keeps the style and hatch as read, plus the converted color.
                    BmpBrush brush = new BmpBrush(style, color, hatch);
                    objectTable.setElement(index, brush);
                    break;
                }
                case 40: // DeleteObject
                {
                    int iDel = br.readInt();
                    // An element still in the table is reset before its slot is set to null. A
                    // negative index skips the reset.
                    if (iDel >= 0) {
                        DrawElement elem = objectTable.getItem(iDel);
                        if (elem != null) {
                            elem.reset();
                        }
                    }
                    objectTable.setElement(iDel, null);
                    break;
                }
                case 42: // Ellipse
                {
                    Rect el = br.readRect();
                    canvas.drawEllipse(el);
                    break;
                }
                case 43:
                {
                    Rect rect = br.readRect();
                    // The rectangle is mapped to device space as a RectF before drawing.
                    RectF mapped = canvas.getState().mapRect(rect);
                    canvas.drawRect(mapped);
                    break;
                }
                case 44:
                    // readAngleArc reads a rectangle and two radii and draws a rounded rectangle.
                    readAngleArc(br, canvas);
                    break;
                case 45:
                {
                    // Eight 16-bit values are read in order and passed to drawArc in reverse, v7
                    // first. Record 55 does the same but passes true instead of false as the last
                    // argument.
                    int v0 = br.readShort();
                    int v1 = br.readShort();
                    int v2 = br.readShort();
                    int v3 = br.readShort();
                    int v4 = br.readShort();
                    int v5 = br.readShort();
                    int v6 = br.readShort();
                    int v7 = br.readShort();
                    canvas.drawArc(v7, v6, v5, v4, v3, v2, v1, v0, false);
                    break;
                }
                case 54:
                {
                    int x = br.readInt();
                    int y = br.readInt();
                    FloatPoint pt = canvas.getState().mapPoint(x, y);
                    canvas.lineTo(pt.x, pt.y);
                    break;
                }
                case 55:
                {
                    int v0 = br.readShort();
                    int v1 = br.readShort();
                    int v2 = br.readShort();
                    int v3 = br.readShort();
                    int v4 = br.readShort();
                    int v5 = br.readShort();
                    int v6 = br.readShort();
                    int v7 = br.readShort();
                    canvas.drawArc(v7, v6, v5, v4, v3, v2, v1, v0, true);
                    break;
                }
                case 58:
                    // The int is consumed so the record stays aligned, but its value is not
                    // applied.
                    br.readInt();
                    break;
                case 59:
                    // Record 59 turns path collecting on and record 68 turns it off through
                    // setPathCollecting(false). Record 60 calls stopCollecting.
                    canvas.setPathCollecting(true);
                    break;
                case 60:
                    canvas.stopCollecting();
                    break;
                case 61:
                    canvas.closePath();
                    break;
                case 62:
                    // The bounds rectangle is read and discarded before the fill.
                    br.readRect();
                    canvas.fillPath();
                    break;
                case 63:
                    canvas.fillAndStrokePath();
                    break;
                case 64:
                    canvas.strokePath();
                    break;
                case 67:
                {
                    // Read as unsigned and narrowed to int, so values up to Integer.MAX_VALUE keep
                    // their value.
                    int mode = (int) br.readUnsignedInt();
                    canvas.clipPath(mode);
                    break;
                }
                case 68:
                    canvas.setPathCollecting(false);
                    break;
                case 76:
                case 77:
                case 114:
                {
                    // Types 76, 77 and 114 share this layout up to cbBits. Only 77 and 114 carry a
                    // source width and height, so for 76 cxSrc and cySrc stay 0 and the source
                    // rect has zero size.
                    br.readRect();
                    int xDest = br.readInt();
                    int yDest = br.readInt();
                    int cxDest = br.readInt();
                    int cyDest = br.readInt();
                    int rop = br.readInt();
                    int xSrc = br.readInt();
                    int ySrc = br.readInt();
                    br.readMatrix();
                    int bkColor = br.readInt();
                    br.readInt();
                    br.readInt();
                    int cbBmi = br.readInt();
                    br.readInt();
                    int cbBits = br.readInt();
                    int cxSrc = 0;
                    int cySrc = 0;
                    if (type == 77 || type == 114) {
                        cxSrc = br.readInt();
                        cySrc = br.readInt();
                    }
                    // A bitmap is drawn only when both size fields are positive. The header and
                    // bits are read from the current position as one buffer, and the decoder gets
                    // cbBmi as the header length.
                    if (cbBits > 0 && cbBmi > 0) {
                        // Rejects a header larger than the rest of the record before the combined
                        // check. Either failure throws and ends the parse.
                        checkCount(br, cbBmi, 1);
                        Bitmap bitmap = BitmapDecoder.decode(br.readBytes(checkCount(br, cbBmi + cbBits, 1)), false, cbBmi);
                        // The destination is built from origin plus extent and then mapped. For
                        // example, xDest 10 and cxDest 30 give left 10 and right 40.
                        RectF dest = canvas.getState().mapRect(new Rect(xDest, yDest, cxDest + xDest, cyDest + yDest));
                        canvas.drawBitmap(bitmap, new Rect(xSrc, ySrc, cxSrc + xSrc, cySrc + ySrc), dest);
                        break;
                    }
                    // no bitmap: a PATCOPY operation fills the destination with the background color
                    if (rop == 15728673) {
                        // With no bitmap data and any rop other than this value, the record draws
                        // nothing.
                        RectF dest = canvas.getState().mapRect(new Rect(xDest, yDest, xDest + cxDest, yDest + cyDest));
                        canvas.fillRectWithColor(dest, bkColor);
                    }
                    break;
                }
                case 81:
                {
                    // Record 81 orders its fields differently: source origin and size come first,
                    // then the bitmap sizes, and the destination extent comes last.
                    br.readRect();
                    int xDest = br.readInt();
                    int yDest = br.readInt();
                    int xSrc = br.readInt();
                    int ySrc = br.readInt();
                    int cxSrc = br.readInt();
                    int cySrc = br.readInt();
                    br.readInt();
                    int cbBmi = br.readInt();
                    br.readInt();
                    int cbBits = br.readInt();
                    br.readInt();
                    br.readInt();
                    int cxDest = br.readInt();
                    int cyDest = br.readInt();
                    // Each size is checked alone before the sum is checked. Both are then
                    // non-negative and no larger than the bytes left, so their int sum cannot
                    // overflow.
                    checkCount(br, cbBmi, 1);
                    checkCount(br, cbBits, 1);
                    Bitmap bitmap = BitmapDecoder.decode(br.readBytes(checkCount(br, cbBits + cbBmi, 1)), false, cbBmi);
                    RectF dest = canvas.getState().mapRect(new Rect(xDest, yDest, cxDest + xDest, cyDest + yDest));
                    canvas.drawBitmap(bitmap, new Rect(xSrc, ySrc, cxSrc + xSrc, cySrc + ySrc), dest);
                    break;
                }
                case 82:
                {
                    int index = br.readInt();
                    int height = br.readInt();
                    int width = br.readInt();
                    int escapement = br.readInt();
                    int orientation = br.readInt();
                    int weight = br.readInt();
                    // A flag is true only for the exact byte value 1; any other non-zero byte
                    // reads as false.
                    boolean italic = br.readUnsignedByte() == 1;
                    boolean underline = br.readUnsignedByte() == 1;
                    boolean strikeOut = br.readUnsignedByte() == 1;
                    int charSet = br.readUnsignedByte();
                    int outPrecision = br.readUnsignedByte();
                    int clipPrecision = br.readUnsignedByte();
                    int quality = br.readUnsignedByte();
                    int pitchAndFamily = br.readUnsignedByte();
                    // The face name is passed on as 64 raw bytes, and createFont does any
                    // decoding.
                    byte[] faceName = br.readBytes(64);
                    LogFont font = canvas.createFont(height, width, escapement, orientation, weight, italic, underline,
                            strikeOut, charSet, outPrecision, clipPrecision, quality, pitchAndFamily, faceName, assetManager);
                    // The font is given to fitTextItem before it is stored at its index.
                    canvas.getState().fitTextItem(font);
                    objectTable.setElement(index, font);
                    break;
                }
                case 83:
                {
                    br.readRect();
                    // Records 83 and 84 share this layout. In 83 the text is bytes decoded by
                    // canvas.decodeText; in 84 it is UTF-16LE.
                    int graphicsMode = br.readInt();
                    float scaleX = br.readFloat();
                    float scaleY = br.readFloat();
                    // Arguments evaluate left to right, so the first readInt is x and the second
                    // is y.
                    FloatPoint pt = canvas.getState().mapPoint(br.readInt(), br.readInt());
                    int count = br.readInt();
                    br.readInt();
                    br.readInt();
                    br.readRect();
                    br.readInt();
                    // count is checked as a byte count against the rest of the record before the
                    // text bytes are read.
                    String text = canvas.decodeText(br.readBytes(checkCount(br, count, 1)));
                    // skip padding up to a 4-byte boundary
                    if (count % 4 != 0) {
                        // For example, count 5 leaves 5 % 4 = 1, so 3 bytes are skipped. The guard
                        // above means count 8 skips none.
                        for (int i = 0; i < 4 - count % 4; i++) {
                            br.readUnsignedByte();
                        }
                    }
                    // count ints follow the padded text. Checking at 4 bytes each rejects a count
                    // whose spacing values cannot fit in the record.
                    int[] dx = new int[checkCount(br, count, 4)];
                    for (int i = 0; i < count; i++) {
                        dx[i] = br.readInt();
                    }
                    canvas.drawText(pt.x, pt.y, scaleX, scaleY, text, graphicsMode);
                    break;
                }
                case 84:
                {
                    br.readRect();
                    int graphicsMode = br.readInt();
                    float scaleX = br.readFloat();
                    float scaleY = br.readFloat();
                    FloatPoint pt = canvas.getState().mapPoint(br.readInt(), br.readInt());
                    int count = br.readInt();
                    br.readInt();
                    br.readInt();
                    br.readRect();
                    br.readInt();
                    // count is in 16-bit units, so it is checked at 2 bytes each and 2*count bytes
                    // are read. The product cannot overflow because it was just bounded by the
                    // bytes left.
                    String text = new String(br.readBytes(checkCount(br, count, 2) * 2), "UTF-16LE");
                    // skip padding up to a 4-byte boundary
                    if (count * 2 % 4 != 0) {
                        // For example, count 3 means 6 bytes; 6 % 4 = 2, so 2 padding bytes are
                        // skipped.
                        for (int i = 0; i < 4 - count * 2 % 4; i++) {
                            br.readUnsignedByte();
                        }
                    }
                    int[] dx = new int[checkCount(br, count, 4)];
                    for (int i = 0; i < count; i++) {
                        dx[i] = br.readInt();
                    }
                    canvas.drawText(pt.x, pt.y, scaleX, scaleY, text, graphicsMode);
                    break;
                }
                case 85:
                    // Records 85 to 91 are the 16-bit point versions of records 2 to 8.
                    readPolyBezier(br, canvas, true);
                    break;
                case 86:
                    readPolyline(br, canvas, true);
                    break;
                case 87:
                    readPolygonShort(br, canvas);
                    break;
                case 88:
                    readPolylineToShort(br, canvas);
                    break;
                case 89:
                    readPolylineShort(br, canvas);
                    break;
                case 90:
                    readPolyPolygonShort(br, canvas);
                    break;
                case 91:
                    readPolyPolygonShortNoFill(br, canvas);
                    break;
                case 94:
                {
                    int index = br.readInt();
                    br.readInt();
                    int offBmi = br.readInt();
                    int cbBmi = br.readInt();
                    int offBits = br.readInt();
                    int cbBits = br.readInt();
                    // Type, size and six ints make 32 bytes read so far. The offsets count from
                    // the record start, so offBmi 52 skips 20 bytes to reach the bitmap header.
                    br.skip(offBmi - 32);
                    BitmapInfo info = new BitmapInfo(br);
                    // This assumes BitmapInfo consumed exactly cbBmi bytes. For example, offBmi
                    // 52, cbBmi 40 and offBits 92 skip 0 more bytes before the bits.
                    br.skip(offBits - (offBmi + cbBmi));
                    byte[] bits = br.readBytes(checkCount(br, cbBits, 1));
                    // The bitmap item is built from the canvas, the parsed info and the raw bits,
                    // then stored at index.
                    BitmapItem item = new BitmapItem(canvas, info.getInfo(), bits);
                    objectTable.setElement(index, item);
                    break;
                }
                case 95:
                {
                    // The four ints after the index are skipped. The pen and brush below share one
                    // converted color.
                    int index = br.readInt();
                    br.readInt();
                    br.readInt();
                    br.readInt();
                    br.readInt();
                    int penStyle = br.readInt();
                    float penWidth = br.readInt();
                    int brushStyle = br.readInt();
                    int color = ColorUtils.fromColorRef(br.readInt());
                    int hatch = br.readInt();
                    br.readInt();
                    // The pen width is mapped as in record 38, and only the x component is kept.
                    float x = canvas.getState().mapSize(penWidth, 0.0F, true).x;
                    BmpPen pen = new BmpPen(penStyle, x, color);
                    BmpBrush brush = new BmpBrush(brushStyle, color, hatch);
                    // The pen and brush are stored together under a single index.
                    objectTable.setElement(index, new PenBrushPair(pen, brush));
                    break;
                }
                default:
                    // An unrecognized type is caught below, parseRecord returns false, and parse
                    // stops at that record.
                    throw new IOException("unknown command");
            }
            // FINISH
            if (size > br.getCount()) br.skip(size - br.getCount());
        } catch (Throwable t) {
            t.printStackTrace();
            res = false;
        }
        return res;
    }


    /**
     * Bounds rectangle, point count, then x,y int pairs. The count is checked at 8 bytes per
     * point, each point is mapped, and the array goes to drawPolyline.
     */
    public void readPolygon(ByteReader br, DrawContext canvas) throws IOException {
        Rect r = br.readRect(); // bounds (ignored)
        int cntPoints = checkCount(br, br.readInt(), 8);
        FloatPoint[] pt = new FloatPoint[cntPoints];
        for (int i=0; i<cntPoints; i++) {
            int x = br.readInt();
            int y = br.readInt();
            pt[i] = canvas.getState().mapPoint(x,y);
        }
        canvas.drawPolyline(pt);
    }

    /**
     * Same layout as readPolygon with 16-bit coordinates, so each point takes 4 bytes. Shorts
     * widen to the mapPoint arguments.
     */
    public void readPolygonShort(ByteReader br, DrawContext canvas) throws IOException {
        Rect r = br.readRect(); // bounds (ignored)
        int cntPoints = checkCount(br, br.readInt(), 4);
        FloatPoint[] pt = new FloatPoint[cntPoints];
        for (int i=0; i<cntPoints; i++) {
            short x = br.readShort();
            short y = br.readShort();
            pt[i] = canvas.getState().mapPoint(x,y);
        }
        canvas.drawPolyline(pt);
    }

    /**
     * Same 32-bit point layout, but the mapped points go to canvas.addLines.
     */
    public void readPolylineInt(ByteReader br, DrawContext canvas) throws IOException {
        Rect r = br.readRect(); // bounds (ignored)
        int cntPoints = checkCount(br, br.readInt(), 8);
        FloatPoint[] pt = new FloatPoint[cntPoints];
        for (int i=0; i<cntPoints; i++) {
            int x = br.readInt();
            int y = br.readInt();
            pt[i] = canvas.getState().mapPoint(x, y);
        }
        canvas.addLines(pt);
    }

    /**
     * The 16-bit version of readPolylineInt, 4 bytes per point, also ending in addLines.
     */
    public void readPolylineShort(ByteReader br, DrawContext canvas) throws IOException {
        Rect r = br.readRect(); // bounds (ignored)
        int cntPoints = checkCount(br, br.readInt(), 4);
        FloatPoint[] pt = new FloatPoint[cntPoints];
        for (int i=0; i<cntPoints; i++) {
            short x, y;
            x = br.readShort();
            y = br.readShort();
            pt[i] = canvas.getState().mapPoint(x, y);
        }
        canvas.addLines(pt);
    }

    /**
     * is16bit chooses 4 or 8 bytes per point for both the count check and the read loop. The
     * mapped points go to drawPolygon.
     */
    public void readPolyline(ByteReader br, DrawContext canvas, boolean is16bit) throws IOException {
        Rect r = br.readRect(); // bounds (ignored)
        int cntPoints = checkCount(br, br.readInt(), is16bit ? 4 : 8);
        FloatPoint[] pt = new FloatPoint[cntPoints];
        if (is16bit) {
            for (int i=0; i<cntPoints; i++) {
                short x = br.readShort();
                short y = br.readShort();
                pt[i] = canvas.getState().mapPoint(x,y);
            }
        } else {
            for (int i=0; i<cntPoints; i++) {
                int x = br.readInt();
                int y = br.readInt();
                pt[i] = canvas.getState().mapPoint(x,y);
            }
        }
        canvas.drawPolygon(pt);
    }

    /**
     * Same layout and size choice as readPolyline, with the points handed to drawCurves.
     */
    public void readPolyBezier(ByteReader br, DrawContext canvas, boolean is16bit) throws IOException {
        Rect r = br.readRect(); // bounds (ignored)
        int cntPoints = checkCount(br, br.readInt(), is16bit ? 4 : 8);
        FloatPoint[] pt = new FloatPoint[cntPoints];
        if (is16bit) {
            for (int i=0; i<cntPoints; i++) {
                short x = br.readShort();
                short y = br.readShort();
                pt[i] = canvas.getState().mapPoint(x,y);
            }
        } else {
            for (int i=0; i<cntPoints; i++) {
                int x = br.readInt();
                int y = br.readInt();
                pt[i] = canvas.getState().mapPoint(x,y);
            }
        }
        canvas.drawCurves(pt);
    }

    /**
     * 32-bit points read like readPolygon and passed to addCurves.
     */
    public void readPolylineTo(ByteReader br, DrawContext canvas) throws IOException {
        Rect r = br.readRect(); // bounds (ignored)
        int cntPoints = checkCount(br, br.readInt(), 8);
        FloatPoint[] pt = new FloatPoint[cntPoints];
        for (int i=0; i<cntPoints; i++) {
            int x = br.readInt();
            int y = br.readInt();
            pt[i] = canvas.getState().mapPoint(x,y);
        }
        canvas.addCurves(pt);
    }

    /**
     * The 16-bit version of readPolylineTo, also passed to addCurves.
     */
    public void readPolylineToShort(ByteReader br, DrawContext canvas) throws IOException {
        Rect r = br.readRect(); // bounds (ignored)
        int cntPoints = checkCount(br, br.readInt(), 4);
        FloatPoint[] pt = new FloatPoint[cntPoints];
        for (int i=0; i<cntPoints; i++) {
            short x, y;
            x = br.readShort();
            y = br.readShort();
            pt[i] = canvas.getState().mapPoint(x,y);
        }
        canvas.addCurves(pt);
    }

    /**
     * Reads a path count, a total point count, one count per path, then every point in one flat
     * array. drawSubPaths splits that array by the per-path counts.
     */
    public void readPolyPolygonInt(ByteReader br, DrawContext canvas) throws IOException {
        Rect b = br.readRect(); // bounds (ignored)
        // The per-path counts are ints, so the path count is checked at 4 bytes each.
        int cntPaths = checkCount(br, br.readInt(), 4);
        int cntPoints = br.readInt();
        int[] arPointsPerPath = new int[cntPaths];
        int ptp = 0;
        for (int i=0; i<cntPaths; i++) {
            arPointsPerPath[i] = checkCount(br, br.readInt(), 8);
            // Each count and the running total are checked at 8 bytes per point. Both stay within
            // the bytes left, so the addition cannot overflow int.
            ptp = checkCount(br, ptp + arPointsPerPath[i], 8);
        }
        // The declared total must be at least the sum of the per-path counts. For example, counts
        // 3 and 4 give ptp 7; cntPoints 7 passes and 6 throws. Exactly ptp points are read.
        if (cntPoints >= ptp) {
        } else {
            throw new IOException("invalid POLYPOLYXXX record");
        }
        FloatPoint[] pt = new FloatPoint[ptp];
        for (int i=0; i<ptp; i++) {
            int x = br.readInt();
            int y = br.readInt();
            pt[i] = canvas.getState().mapPoint(x,y);
        }
        // The flag is false here and true in the 16-bit version.
        canvas.drawSubPaths(arPointsPerPath, pt, false);
    }

    /**
     * Same as readPolyPolygonInt with 16-bit points, so the counts are checked at 4 bytes per
     * point.
     */
    public void readPolyPolygonShort(ByteReader br, DrawContext canvas) throws IOException {
        Rect b = br.readRect(); // bounds (ignored)
        int cntPaths = checkCount(br, br.readInt(), 4);
        int cntPoints = br.readInt();
        int[] arPointsPerPath = new int[cntPaths];
        int ptp = 0;
        for (int i=0; i<cntPaths; i++) {
            arPointsPerPath[i] = checkCount(br, br.readInt(), 4);
            ptp = checkCount(br, ptp + arPointsPerPath[i], 4);
        }
        if (cntPoints >= ptp) {
        } else {
            throw new IOException("invalid POLYPOLYXXX record");
        }
        FloatPoint[] pt = new FloatPoint[ptp];
        for (int i=0; i<ptp; i++) {
            short x, y;
            x = br.readShort();
            y = br.readShort();
            pt[i] = canvas.getState().mapPoint(x,y);
        }
        canvas.drawSubPaths(arPointsPerPath, pt, true);
    }

    /**
     * Same reading as readPolyPolygonInt, but the result goes to drawSubPolygons.
     */
    public void readPolyPolygonIntNoFill(ByteReader br, DrawContext canvas) throws IOException {
        Rect b = br.readRect(); // bounds (ignored)
        int cntPaths = checkCount(br, br.readInt(), 4);
        int cntPoints = br.readInt();
        int[] arPointsPerPath = new int[cntPaths];
        int ptp = 0;
        for (int i=0; i<cntPaths; i++) {
            arPointsPerPath[i] = checkCount(br, br.readInt(), 8);
            ptp = checkCount(br, ptp + arPointsPerPath[i], 8);
        }
        if (cntPoints >= ptp) {
        } else {
            throw new IOException("invalid POLYPOLYXXX record");
        }
        FloatPoint[] pt = new FloatPoint[ptp];
        for (int i=0; i<ptp; i++) {
            int x = br.readInt();
            int y = br.readInt();
            pt[i] = canvas.getState().mapPoint(x,y);
        }
        canvas.drawSubPolygons(arPointsPerPath, pt);
    }

    /**
     * The 16-bit version of readPolyPolygonIntNoFill, checked at 4 bytes per point.
     */
    public void readPolyPolygonShortNoFill(ByteReader br, DrawContext canvas) throws IOException {
        Rect b = br.readRect(); // bounds (ignored)
        int cntPaths = checkCount(br, br.readInt(), 4);
        int cntPoints = br.readInt();
        int[] arPointsPerPath = new int[cntPaths];
        int ptp = 0;
        for (int i=0; i<cntPaths; i++) {
            arPointsPerPath[i] = checkCount(br, br.readInt(), 4);
            ptp = checkCount(br, ptp + arPointsPerPath[i], 4);
        }
        if (cntPoints >= ptp) {
        } else {
            throw new IOException("invalid POLYPOLYXXX record");
        }
        FloatPoint[] pt = new FloatPoint[ptp];
        for (int i=0; i<ptp; i++) {
            short x,y;
            x = br.readShort();
            y = br.readShort();
            pt[i] = canvas.getState().mapPoint(x,y);
        }
        canvas.drawSubPolygons(arPointsPerPath, pt);
    }

    /**
     * Reads a rectangle and two int radii and draws a rounded rectangle whose corner sizes are the
     * mapped half-radii.
     */
    public void readAngleArc(ByteReader br, DrawContext canvas) throws IOException {
        Rect b = br.readRect(); // destination rectangle (required)
        float wRadius = br.readInt();
        float hRadius = br.readInt();
        // Subtracting the mapped origin leaves only the scale part of the mapping. If mapPoint
        // doubled values and added 10, half-radii (5,5) would map to (20,20), origin to (10,10),
        // and the corner size would be (10,10).
        FloatPoint ptPos = canvas.getState().mapPoint(wRadius / 2, hRadius / 2);
        FloatPoint origin = canvas.getState().mapPoint(0.0f, 0.0f);
        float x = ptPos.x - origin.x;
        float y = ptPos.y - origin.y;
        canvas.drawRoundRect(canvas.getState().mapRect(b), x, y);
    }

    /**
     * Returns count unchanged so callers can use it inline. Otherwise it throws when count is
     * negative or when count items of bytesPerItem bytes exceed what remains of recordSize.
     */
    private int checkCount(ByteReader br, int count, int bytesPerItem) throws IOException {
        // Bytes left in the current record. This works because the reader's count was reset at the
        // record start and size includes the header ints.
        long available = (long) recordSize - br.getCount();
        // The long multiply avoids int overflow. For example, 2^30 points times 8 bytes overflows
        // int to 0, but as a long it is 8589934592 and is rejected.
        if (count < 0 || (long) count * bytesPerItem > available) {
            throw new IOException("invalid record size");
        }
        return count;
    }
}
