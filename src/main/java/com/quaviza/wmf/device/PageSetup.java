package com.quaviza.wmf.device;

import android.content.res.AssetManager;

/**
 * Receiver for drawing operations, where each method takes the arguments of one operation.
 * Implementers must supply every method.
 */
public interface PageSetup {

    void setPictureVisible(Picture picture, boolean visible);

    int measureWidth(int start, int length, int x, int y);

    DrawPath createPath(int points, int i, int start2, int length2);

    void movePoint(int pointCount, int controlCount, Point point);

    void movePointBy(int pointCount, int controlCount, Point point);

    void movePointTo(int x, int y, Point point);

    void beginPage();

    void setLineWidth(int orientation);

    void drawLineSegment(int x1, int y1, int x2, int y2);

    void drawPointAt(int x, int y, Point point);

    void drawRect(int x1, int y1, int x2, int y2, int flags, int safeSize);

    /**
     * The objects returned by the create, load and decode methods all extend GdiObject, so
     * addElement and removeElement accept any of them.
     */
    TalmeTix createShape(int shapeType, int rotation, int xOffset);

    void drawBytesAt(int x, int y, byte[] bytes);

    void setClipBounds(int x, int y, int length, int height, long zero);

    /**
     * GdiBrush is the brush type here, and BmpBrush implements it.
     */
    void strokePath(DrawPath path, GdiBrush brush);

    void setMapMode(int xExt, int yExt);

    void drawBoxSized(int x, int y, int width, int height, Size request);

    void removePictureRegion(Picture picture, int start, int[] entries);

    void drawSizedAt(int x, int y, Size request);

    void resizeBox(int x, int y, int width, int height, Size request);

    void removeElement(GdiObject element);

    void setOpacity(int visible);

    void setTextColor(int color);

    void setLineSpacing(int percent);

    void setBorder(int borderStyle, int borderWidth, int borderTopRight, int borderTopLeft, int borderBottomLeft);

    void setRect(int r1, int r2, int r3, int r4, int r5, int r6, int r7, int r8);

    void movePictureRegion(Picture picture, int start, int[] entries);

    Glyph decodeGlyphAt(byte[] cursorIndex, int kerned);

    void drawPoints(Point[] points);

    void fillPoints(Point[] points);

    void setPicture(Picture picture);

    void setPath(DrawPath path);

    void removePath(DrawPath path);

    void setOriginAt(int x, int y, Point point);

    void endPage();

    GdiBrush createPattern(int style, int hatch, int rgb);

    void setSize(int width, int height, Size request);

    void drawCurve(int x, int y, int x0, int y0);

    void drawPointGroups(Point[][] pointGroups);

    /**
     * The AssetManager argument gives the implementation access to the app's bundled assets when
     * it builds a font.
     */
    Figure loadFont(int arcDirection, int breakCount, int escapement, int orientation, int weight, boolean italic, boolean underline, boolean strikeOut, int charSet, int outPrecision, int clipPrecision, int quality, int pitchAndFamily, byte[] faceNames, AssetManager canvas);

    void setIndent(int left);

    Picture decodeImage(int index, int[] dimensions);

    void setOrigin(int x, int y);

    void writeRecord(byte[] bytes, int recordType, int size, int id, int flags2, int level, int level2, int index, int count, long flags);

    void drawPolygon(int count, int type, int start, int[] values, byte[] data, int[] lengths);

    void writeShortRecord(byte[] bytes, int recordType, int size, int id, int flags, int level, long flags2);

    void writeShortRecordAlt(byte[] bytes, int recordType, int size, int id, int flags, int level, long flags2);

    void reset();

    void resetDeviceMatrix();

    void setArgb(int first, int second, int alpha);

    void drawEncodedImageAt(int x, int y, int length, int length2, int alpha, int x0, int y0, int flags1, byte[] bytes, int flags2, long length3);

    void drawEllipse(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4);

    void drawShape(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4);

    void setFillColor(int r);

    void setVerticalAlign(int leftTop);

    void drawPath(DrawPath path);

    void setPageHeight(int width, int timeout);

    void setAlignment(int horizontal);

    void setWrap(int entity);

    void clipRect(int left, int top, int right, int bottom);

    void fillRect(int left, int top, int right, int bottom);

    void writeRecordAlt(byte[] bytes, int recordType, int size, int flags, int preflow, int format, int orient, int height, int width, long widths);

    Glyph decodeGlyph(byte[] glyphBytes);

    void strokePathOffset(DrawPath path, GdiBrush brush, int width, int height);

    void setPixel(int rgb, int rgb0, int palette);

    void setFontStyle(int style);

    void addElement(GdiObject element);

    void setHyphenate(int percent);

    void setTimestamp(long timestamp);

    void setTimeout(long timeout);

    void drawEncodedImage(int width, int height, int rotation, int clipX, int clipY, int clipWidth, int clipHeight, int xOffset, byte[] yOffset, int i);


}
