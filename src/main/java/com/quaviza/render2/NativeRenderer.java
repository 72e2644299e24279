/*
 * Declares the calls a rendering back end offers to its callers: one factory call each for
 * Document, ParsedDocument, Page, Session, SubSession and Layer, plus drawing, clearing, writing
 * and state calls that take plain coordinates, colors and arrays. Pages, sessions and handles flow
 * back in as arguments: openPage yields the Page that releasePage, setPageFlag, readPixels and
 * writePixels take, and createSession yields the Session that the bind, close, clear and destroy
 * calls take. The setters and most drawing calls name no target object, so whatever they change
 * belongs to the implementation.
 */
package com.quaviza.render2;

import android.content.res.AssetManager;

/**
 * Renderer operations. The objects it returns are Handle subtypes that declare no members on the
 * Java side.
 */
public interface NativeRenderer {
  /**
   * The only method here that returns a Document. The raw params bytes are passed along with the
   * sizing and layout arguments.
   */
  public Document createDocument(
          // size
          int width,
          int height,
          int dpi,
          int pageCount,
          int pageIndex,
          boolean horizontal,
          boolean mirrored,
          boolean fitPage,
          int outWidth,
          int outHeight,
          int scrollX,
          int scrollY,
          int scaleType,
          byte[] params,
          AssetManager assetManager);

  /**
   * outInfo is an int array, so the callee can write results into it that the caller reads after
   * the call, alongside the returned Page.
   */
  public Page openPage(int screenWidth, int[] outInfo);

  public void fillRect(
      int x,
      int y,
      int width,
      int height,
      int color);

  public void drawLine(
      int x,
      int y,
      int x2,
      int y2,
      int color,
      int width);

  public void drawBlock(
      int x,
      int y,
      int width,
      int height,
      int pageWidth,
      int pageHeight,
      int scale,
      int scaleGravity);

  /**
   * dataSize is passed apart from the array, so the byte count used is not tied to data.length.
   */
  public void drawImageBytes(
      int x,
      int y,
      int width,
      int height,
      int pageWidth,
      int pageHeight,
      int scale,
      int scaleGravity,
      byte[] data,
      int dataSize);

  /**
   * Same arguments as drawImageBytes, plus a long imageKey.
   */
  public void drawImageBytesAt(
      int x,
      int y,
      int width,
      int height,
      int pageWidth,
      int pageHeight,
      int scale,
      int scaleGravity,
      byte[] data,
      int dataSize,
      long imageKey);

  /**
   * The region is given by position and size, like fillRect, but carries a raw long rather than a
   * color.
   */
  public void setRegionHandle(
      int x,
      int y,
      int width,
      int height,
      long data);

  public void drawSized(
      int x,
      int y,
      int width,
      int height,
      Size size);

  /**
   * Takes three arrays at once: int offsets, raw bytes and an int pixel array, with a width but no
   * height argument.
   */
  public void blitPixels(
      int x,
      int y,
      int width,
      int[] offsets,
      byte[] data,
      int[] pixels);

  public void moveTo(
      int x,
      int y,
      FloatPoint point);

  public void setSize(
      int width,
      int height,
      Size size);

  public void setPoints(
      FloatPoint[] points);

  /**
   * A Java array of arrays, so the rows of the grid may differ in length.
   */
  public void setPointGrid(
      FloatPoint[][] grid);

  public void setAlpha(int alpha);

  public void setStrokeWidth(int width);

  public void setFillMode(int mode);

  public void setBlendMode(int mode);

  /**
   * The flag is an int, not a boolean like the flags of createDocument; setDither follows the same
   * pattern.
   */
  public void setAntiAlias(int enabled);

  public void setDither(int enabled);

  public void setFilterMode(int mode);

  public void setClipMode(int mode);

  public void setRotation(int degrees);

  public void setOrientation(int orientation);
    /**
     * No method in this interface takes a ParsedDocument back, so the value returned here is only
     * handed to the caller.
     */
    public ParsedDocument parseDocument(byte[] data);

    public ParsedDocument parseDocumentAt(byte[] data, int imageHandle);

    /**
     * Returns the Session that closeSession, bindSession, bindSessionAt, destroySession and
     * clearSession expect.
     */
    public Session createSession(int width, int height, int pageCount, int orientation);

    public void drawCells(int x, int y, int width, int height, int cellHandle, int cellIndex, int columnIndex, int cellDirection);

    public void drawSizedAt(int x, int y, int width, int height, Size size);

    public void drawPoint(int x, int y, FloatPoint point);

    public void drawSize(int x, int y, Size size);

    public void drawPoints(FloatPoint[] points);

    /**
     * Takes a raw long, while bindHandle and unbindHandle take Handle objects.
     */
    public void freeHandle(long handle);

    public void bindHandle(Handle handle);

    public void releasePage(Page page);

    public void setPageFlag(Page page, boolean visible);

    /**
     * Takes the same Page, offset and int array as writePixels, in the same order.
     */
    public void readPixels(Page page, int offset, int[] pixels);

    /**
     * closeSession, clearSession and destroySession are separate calls on the same Session type.
     */
    public void closeSession(Session session);

    public void bindSession(Session session, SubSession subSession);

    /**
     * Same as bindSession plus a row and a column index.
     */
    public void bindSessionAt(Session session, SubSession subSession, int rowIndex, int columnIndex);

    public void writeBytes(int x, int y, byte[] data);

    /**
     * writeStream and writeStreamAt share one parameter list. Their Chunk variants drop posX and
     * posY and keep the rest.
     */
    public void writeStream(byte[] data, int offset, int length, int dataWidth, int dataHeight, int outWidth, int outHeight, int posX, int posY, long handle);

    /**
     * Same parameters as writeStream except that posX and posY are gone; the handle stays last.
     */
    public void writeStreamChunk(byte[] data, int offset, int length, int dataWidth, int dataHeight, int outWidth, int outHeight, long handle);

    public void unbindHandle(Handle handle);

    public void writePixels(Page page, int offset, int[] pixels);

    public void destroySession(Session session);

    public void writeStreamAt(byte[] data, int offset, int length, int dataWidth, int dataHeight, int outWidth, int outHeight, int posX, int posY, long handle);

    public void writeStreamAtChunk(byte[] data, int offset, int length, int dataWidth, int dataHeight, int outWidth, int outHeight, long handle);

    public void clearSession(Session session);

    public void clearRect(int x, int y, int width, int height);

    /**
     * Unlike clearRect, this also takes a cell count, total width and height, and a cell size.
     */
    public void clearBlock(int x, int y, int width, int height, int cellCount,
                      int totalWidth, int totalHeight, int cellSize);

    public void clearPoint(int x, int y, FloatPoint point);

    public void clearHandle(long handle);

    /**
     * The only measure call that returns a value; measurePoint is void and takes a FloatPoint
     * instead.
     */
    public int measureText(int x, int y, int cellCount, int cellHeight);

    public void measurePoint(int x, int y, FloatPoint point);

    /**
     * Returns the SubSession that bindSession and bindSessionAt take together with a Session.
     */
    public SubSession openSubSession(int width, int height, int spacing);

    public void fillArea(int x, int y, int width, int height);

    public void fillPoint(int x, int y, FloatPoint point);

    /**
     * No method here takes a Layer, so like Document and ParsedDocument it only flows out to the
     * caller.
     */
    public Layer createLayer(int layerWidth, int layerHeight, int layerCount);

    public void strokeArea(int x, int y, int width, int height);

    public void setCursor(int row, int column, int marker);

    public void setCursorArea(int startRow, int startColumn, int endRow, int endColumn);

    public void setPixel(int x, int y, int color);

    public void setTextColor(int color);

    public void resetState();

    public void flush();

    /**
     * Declared as a pair with endBatch.
     */
    public void beginBatch();

    public void endBatch();

    public void scrollTo(int x, int y);

    public void setCanvasOffset(int x, int y);

    /**
     * Takes width and height only, while setSize also takes a Size object.
     */
    public void setLayout(int width, int height);
}
