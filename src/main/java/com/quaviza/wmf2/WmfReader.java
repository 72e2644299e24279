/*
 * Plays a metafile stream onto a DrawContext in one pass. parse checks the headers, then sets up
 * the object table and the picture size, and then calls parseRecord until it returns false.
 * parseRecord reads each record header and dispatches on the function number, mapping coordinates
 * through the canvas state. It then skips any bytes the case left unread, so the next record
 * starts on its boundary. Counts taken from the file go through checkCount against the current
 * record's size before anything is allocated or read.
 */
package com.quaviza.wmf2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.binary.ByteReader;
import com.quaviza.drawing4.BitmapItem;
import com.quaviza.drawing4.BmpBrush;
import com.quaviza.drawing4.BmpPen;
import com.quaviza.drawing4.DrawContext;
import com.quaviza.drawing4.DrawElement;
import com.quaviza.drawing4.ElementTable;
import com.quaviza.drawing4.LogFont;
import com.quaviza.render2.FloatPoint;
import com.quaviza.render2.util.BitmapDecoder;
import com.quaviza.render2.util.ColorUtils;
import com.quaviza.render2.util.TextCodec;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a 16-bit Windows metafile: an optional placeable header, the metafile header, then records
 * that each start with their size in 16-bit words and their function number, each turned into
 * calls on a DrawContext. Every create record puts its object into the lowest free slot of an
 * ElementTable; select and delete records name that slot. An instance holds per-parse state in
 * fields, so it must not parse two streams at once.
 */
public class WmfReader {

    /**
     * Target of the current parse; parse sets it before any record handler runs.
     */
    private DrawContext canvas;

    /**
     * Sized from the header's object count. Delete records free its slots, and create records
     * refill them lowest first.
     */
    private ElementTable objectTable;

    /**
     * Byte size of the record being parsed, as given in its header.
     */
    private long recordSize;

    /**
     * False until the window that sizes the picture is known: from the placeable header, or else
     * from the first window extent record.
     */
    private boolean placed;
    /**
     * Last window origin read, used to build the picture box when the window extent arrives before
     * any placement.
     */
    private int originX;
    private int originY;

    /**
     * Throws ImageFormatException when the stream holds no metafile header. Errors in the records
     * are printed and end the playback, so the canvas keeps whatever was drawn before them.
     */
    public void parse(InputStream input, DrawContext canvas) throws ImageFormatException, IOException {
        this.canvas = canvas;
        // Every multi-byte field in the file is little-endian.
        ByteReader br = new ByteReader(new BufferedInputStream(input), ByteOrder.LITTLE_ENDIAN);
        Rect bounds = null;
        int inch = 0;
        int numObjects;
        try {
            // The first four bytes are either the placeable key or the start of the metafile
            // header, so one read serves both cases.
            int key = br.readInt();
            if (key == 0x9AC6CDD7) {
                // placeable header: handle, bounding box, units per inch, reserved, checksum
                br.readShort();
                int left = br.readShort();
                int top = br.readShort();
                int right = br.readShort();
                int bottom = br.readShort();
                // Units per logical inch, which place uses to scale the box to pixels.
                inch = br.readUnsignedShort();
                // Skipped without verifying the checksum.
                br.readInt();
                br.readShort();
                bounds = new Rect(left, top, right, bottom);
                // Read again so the check below sees the first four bytes of the metafile header.
                key = br.readInt();
            }
            // The metafile header starts with its type (memory or disk), its size of 9 words and
            // the version.
            int type = key & 0xFFFF;
            int version = br.readUnsignedShort();
            if ((type != 1 && type != 2) || (key >>> 16) != 9 || (version != 0x100 && version != 0x300)) {
                throw new ImageFormatException("not a metafile");
            }
            // Skips the file size; the object count follows.
            br.readInt();
            numObjects = br.readUnsignedShort();
            // Skips the largest record size and the last header word.
            br.readInt();
            br.readShort();
        } catch (EOFException e) {
            throw new ImageFormatException("not a metafile");
        }
        // Reset on every parse so a reused reader starts with an empty table and no placement.
        objectTable = new ElementTable(numObjects);
        placed = false;
        originX = 0;
        originY = 0;
        // Canvas state is initialised before place writes the clip and extents into it.
        canvas.init();
        if (bounds != null) {
            place(bounds, inch);
        }
        while (parseRecord(br)) {};
        br.close();
    }

    /**
     * The window is mapped onto a picture of its size at 96 pixels per inch. The canvas is created
     * here, from that picture size.
     */
    private void place(Rect window, int inch) {
        // Example: a box 1440 units wide at 1440 units per inch gives 96 pixels; abs keeps a
        // flipped box positive.
        int width = Math.abs(Math.round(window.width() * 96f / inch));
        int height = Math.abs(Math.round(window.height() * 96f / inch));
        canvas.getState().setClip(new Rect(0, 0, width, height));
        canvas.getState().setMapMode(8);
        // The viewport extent is in pixels and the window extent in logical units; the state maps
        // between them.
        canvas.setViewportExtent(width, height, null);
        canvas.setWindowOrigin(window.left, window.top, null);
        canvas.setWindowExtent(window.width(), window.height(), null);
        placed = true;
    }

    /**
     * Returns true to keep parsing. Returns false on the end record or on any error. Records that
     * draw nothing this player knows are skipped by their size.
     */
    private boolean parseRecord(ByteReader br) {
        boolean res = true;
        try {
            // Resetting the count makes getCount the number of bytes read in this record, header
            // included, which checkCount and the final skip compare with recordSize.
            br.setCount(0);
            // The size is stored in words, so a record of 12 words is 24 bytes.
            recordSize = br.readUnsignedInt() * 2;
            int function = br.readUnsignedShort();
            switch (function) {
                case 0x0000: // EOF
                    return false;
                case 0x0201: // SetBkColor
                    canvas.setFontSize(br.readInt());
                    break;
                case 0x0102: // SetBkMode
                    canvas.setFontSpacing(br.readUnsignedShort());
                    break;
                case 0x0103: // SetMapMode
                    canvas.getState().setMapMode(br.readUnsignedShort());
                    break;
                case 0x0106: // SetPolyFillMode
                    canvas.setFontWeight(br.readUnsignedShort());
                    break;
                case 0x012E: // SetTextAlign
                    canvas.setTextFlags(br.readUnsignedShort());
                    break;
                case 0x0209: // SetTextColor
                    canvas.setTextColor(br.readInt());
                    break;
                case 0x020B: // SetWindowOrg
                {
                    // Records store y before x.
                    int y = br.readShort();
                    int x = br.readShort();
                    // Kept for a later window extent record in case no placement has happened yet.
                    originX = x;
                    originY = y;
                    canvas.setWindowOrigin(x, y, null);
                    break;
                }
                case 0x020C: // SetWindowExt
                {
                    int y = br.readShort();
                    int x = br.readShort();
                    // Without a placeable header the first window sizes the picture, one pixel
                    // per logical unit.
                    if (!placed) {
                        // Example: origin (10, 20) and extent (100, 50) give the box 10,20 to
                        // 110,70, which is 100 by 50 pixels because 96 units per inch map one to
                        // one.
                        place(new Rect(originX, originY, originX + x, originY + y), 96);
                    } else {
                        // After placement only the window extent changes, so later extent records
                        // rescale the drawing inside the fixed picture.
                        canvas.setWindowExtent(x, y, null);
                    }
                    break;
                }
                case 0x001E: // SaveDC
                    canvas.saveState();
                    break;
                case 0x0127: // RestoreDC
                    canvas.restoreState();
                    break;
                case 0x0214: // MoveTo
                {
                    int y = br.readShort();
                    int x = br.readShort();
                    // mapPoint turns logical units into canvas pixels through the window and
                    // viewport set so far.
                    FloatPoint pt = canvas.getState().mapPoint(x, y);
                    canvas.moveTo(pt.x, pt.y, null);
                    break;
                }
                case 0x0213: // LineTo
                {
                    int y = br.readShort();
                    int x = br.readShort();
                    FloatPoint pt = canvas.getState().mapPoint(x, y);
                    canvas.lineTo(pt.x, pt.y);
                    break;
                }
                case 0x041B: // Rectangle
                    canvas.drawRect(canvas.getState().mapRect(readRect(br)));
                    break;
                case 0x0418: // Ellipse
                    canvas.drawEllipse(readRect(br));
                    break;
                case 0x0324: // Polygon
                    // The point count comes before the points.
                    canvas.drawPolygon(readPoints(br, br.readUnsignedShort()));
                    break;
                case 0x0325: // Polyline
                    canvas.drawPolyline(readPoints(br, br.readUnsignedShort()));
                    break;
                case 0x0538: // PolyPolygon
                {
                    // The polygon count is checked at one word each before the array is made.
                    int cntPolygons = checkCount(br, br.readUnsignedShort(), 2);
                    int[] arPointsPerPolygon = new int[cntPolygons];
                    int ptp = 0;
                    for (int i = 0; i < cntPolygons; i++) {
                        arPointsPerPolygon[i] = br.readUnsignedShort();
                        // The running point total is checked at 4 bytes per point against what is
                        // left; for example, counts 3 and 4 need 28 bytes after the counts.
                        ptp = checkCount(br, ptp + arPointsPerPolygon[i], 4);
                    }
                    // The points of all polygons follow the counts in one run, and the per-polygon
                    // counts split them.
                    canvas.drawSubPolygons(arPointsPerPolygon, readPoints(br, ptp));
                    break;
                }
                case 0x0521: // TextOut
                {
                    int count = br.readUnsignedShort();
                    // The count is in bytes and is checked against the record before the text is
                    // read.
                    String text = canvas.decodeText(br.readBytes(checkCount(br, count, 1)));
                    // the string is padded to a whole word
                    if (count % 2 != 0) {
                        br.readUnsignedByte();
                    }
                    // In this record the position follows the string.
                    int y = br.readShort();
                    int x = br.readShort();
                    FloatPoint pt = canvas.getState().mapPoint(x, y);
                    canvas.drawText(pt.x, pt.y, 0, 0, text, 1);
                    break;
                }
                case 0x0A32: // ExtTextOut
                {
                    // Here the position comes first, before the count and the options.
                    int y = br.readShort();
                    int x = br.readShort();
                    int count = br.readUnsignedShort();
                    int options = br.readUnsignedShort();
                    // a clipping or opaquing rectangle is there only when those options are set
                    if ((options & 0x0006) != 0) {
                        // Read only to advance past it; the rectangle itself is not used.
                        readRect(br);
                    }
                    // Any character spacing array after the string is left to the skip at the end
                    // of the record.
                    String text = canvas.decodeText(br.readBytes(checkCount(br, count, 1)));
                    FloatPoint pt = canvas.getState().mapPoint(x, y);
                    canvas.drawText(pt.x, pt.y, 0, 0, text, 1);
                    break;
                }
                case 0x012D: // SelectObject
                    // The index names a slot filled by an earlier create record.
                    canvas.applyElement(objectTable.getItem(br.readUnsignedShort()));
                    break;
                case 0x01F0: // DeleteObject
                {
                    int iDel = br.readUnsignedShort();
                    DrawElement elem = objectTable.getItem(iDel);
                    if (elem != null) {
                        elem.reset();
                    }
                    // The slot becomes free for the next create record.
                    objectTable.setElement(iDel, null);
                    break;
                }
                case 0x02FA: // CreatePenIndirect
                {
                    int style = br.readUnsignedShort();
                    // Only the x width is used; the y width is read and dropped.
                    float penWidth = br.readShort();
                    br.readShort();
                    // The colour is stored as a COLORREF and converted by ColorUtils.
                    int color = ColorUtils.fromColorRef(br.readInt());
                    // The width is mapped as a size, so it scales with the window the same way
                    // coordinates do.
                    FloatPoint widthPt = canvas.getState().mapSize(penWidth, 0.0F, true);
                    addObject(new BmpPen(style, widthPt.x, color));
                    break;
                }
                case 0x02FC: // CreateBrushIndirect
                {
                    int style = br.readUnsignedShort();
                    int color = ColorUtils.fromColorRef(br.readInt());
                    int hatch = br.readUnsignedShort();
                    addObject(new BmpBrush(style, color, hatch));
                    break;
                }
                case 0x02FB: // CreateFontIndirect
                {
                    int height = br.readShort();
                    int width = br.readShort();
                    int escapement = br.readShort();
                    int orientation = br.readShort();
                    int weight = br.readShort();
                    boolean italic = br.readUnsignedByte() == 1;
                    boolean underline = br.readUnsignedByte() == 1;
                    boolean strikeOut = br.readUnsignedByte() == 1;
                    int charSet = br.readUnsignedByte();
                    int outPrecision = br.readUnsignedByte();
                    int clipPrecision = br.readUnsignedByte();
                    int quality = br.readUnsignedByte();
                    int pitchAndFamily = br.readUnsignedByte();
                    // The face name is at most 32 bytes in the font's character set, ended by a
                    // zero byte; LogFont takes it as UTF-16LE.
                    byte[] face = br.readBytes((int) Math.min(32, recordSize - br.getCount()));
                    int n = 0;
                    while (n < face.length && face[n] != 0) {
                        n++;
                    }
                    // Only the bytes before the first zero are decoded, in the font's character
                    // set; for example, a 5-byte name plus a zero gives a 5-byte copy.
                    byte[] faceName = TextCodec.decode(Arrays.copyOf(face, n), charSet)
                            .getBytes(StandardCharsets.UTF_16LE);
                    LogFont font = canvas.createFont(height, width, escapement, orientation, weight, italic, underline,
                            strikeOut, charSet, outPrecision, clipPrecision, quality, pitchAndFamily, faceName, null);
                    canvas.getState().fitTextItem(font);
                    addObject(font);
                    break;
                }
                case 0x01F9: // CreatePatternBrush
                case 0x0142: // DibCreatePatternBrush
                    // The pattern is not read, but a placeholder still takes a slot so that later
                    // slot indices match the file's.
                    addObject(new BitmapItem(canvas, null, null));
                    break;
                case 0x00F7: // CreatePalette
                case 0x06FF: // CreateRegion
                    // Never selected as a pen, brush or font, but it holds its slot until deleted.
                    addObject(new DrawElement(canvas) {});
                    break;
                case 0x0F43: // StretchDib
                case 0x0B41: // DibStretchBlt
                {
                    // A DibStretchBlt of this size carries no bitmap.
                    if (recordSize == ((function >> 8) + 3) * 2) {
                        break;
                    }
                    // Skips the raster operation.
                    br.readInt();
                    if (function == 0x0F43) {
                        // StretchDib has one extra word here, which this reader skips.
                        br.readShort();
                    }
                    int srcHeight = br.readShort();
                    int srcWidth = br.readShort();
                    int ySrc = br.readShort();
                    int xSrc = br.readShort();
                    int destHeight = br.readShort();
                    int destWidth = br.readShort();
                    int yDest = br.readShort();
                    int xDest = br.readShort();
                    // The rest of the record is the DIB: its info header, any masks and colour
                    // table, then the pixels.
                    byte[] dib = br.readBytes(checkCount(br, (int) (recordSize - br.getCount()), 1));
                    // infoSize tells the decoder where the pixel bits start.
                    Bitmap bitmap = BitmapDecoder.decode(dib, false, infoSize(dib));
                    // The destination is mapped like any shape; the source rectangle stays in
                    // bitmap pixels.
                    RectF dest = canvas.getState().mapRect(new Rect(xDest, yDest, xDest + destWidth, yDest + destHeight));
                    canvas.drawBitmap(bitmap, new Rect(xSrc, ySrc, xSrc + srcWidth, ySrc + srcHeight), dest);
                    break;
                }
                default:
                    break;
            }
            // FINISH
            if (recordSize > br.getCount()) br.skip((int) (recordSize - br.getCount()));
        } catch (Throwable t) {
            t.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * The record stores bottom, right, top, left.
     */
    private Rect readRect(ByteReader br) throws IOException {
        int bottom = br.readShort();
        int right = br.readShort();
        int top = br.readShort();
        int left = br.readShort();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Each point is two shorts, so the count is checked at 4 bytes per point.
     */
    private FloatPoint[] readPoints(ByteReader br, int count) throws IOException {
        // Checked before the array is allocated, so a huge count cannot allocate past what the
        // record holds.
        FloatPoint[] pt = new FloatPoint[checkCount(br, count, 4)];
        for (int i = 0; i < count; i++) {
            int x = br.readShort();
            int y = br.readShort();
            pt[i] = canvas.getState().mapPoint(x, y);
        }
        return pt;
    }

    private void addObject(DrawElement elem) {
        // Linear scan for the lowest empty slot; for example, after slot 1 of slots 0 to 2 is
        // deleted, the next create reuses slot 1.
        int slot = 0;
        while (objectTable.getItem(slot) != null) {
            slot++;
        }
        objectTable.setElement(slot, elem);
    }

    /**
     * Size of the BITMAPINFO at the start of a DIB: its header, the three masks of a bit-field
     * bitmap, and the colour table, which is full size when the header gives no count.
     */
    private static int infoSize(byte[] dib) {
        // Fixed offsets of the standard info header: size at 0, bit count at 14, compression at 16
        // and colours used at 32.
        ByteBuffer bb = ByteBuffer.wrap(dib).order(ByteOrder.LITTLE_ENDIAN);
        int size = bb.getInt(0);
        int bitCount = bb.getShort(14);
        int colors = bb.getInt(32);
        // Example: 8 bits with no colour count give 256 entries, which is 1024 bytes.
        if (colors == 0 && bitCount <= 8) {
            colors = 1 << bitCount;
        }
        // The masks follow only a 40-byte header; for example, a bit-field bitmap gives 40 + 12 =
        // 52 bytes plus any colour table.
        if (bb.getInt(16) == 3 && size == 40) {
            size += 12;
        }
        return size + colors * 4;
    }

    /**
     * Throws unless 0 <= count and count * bytesPerItem fits in the bytes left in the current
     * record, and returns count.
     */
    private int checkCount(ByteReader br, int count, int bytesPerItem) throws IOException {
        // Long arithmetic, so count times bytesPerItem cannot overflow an int.
        long available = recordSize - br.getCount();
        if (count < 0 || (long) count * bytesPerItem > available) {
            throw new IOException("invalid record size");
        }
        return count;
    }
}
