/*
 * Holds one object drawn over a sheet: its anchor cells and EMU offsets, its position rectangle,
 * and a cached bitmap holding either a decoded picture or a rendered chart. SheetDrawings fills
 * the anchor fields, and computeBounds turns them into top, bottom, left and right through the
 * owner's resolve methods. The owner's draw then checks hasSize and intersects before calling
 * loadBitmap or renderGraphic. The shape owns its bitmap and recycles it whenever it is replaced
 * or released.
 */
package com.quaviza.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.quaviza.canvas.ScaledCanvas;
import com.quaviza.chart.ChartPanel;
import com.quaviza.chart.data.ChartModel;

import java.io.InputStream;

public class DrawingShape 
{
  /**
   * Supplies the row and column offset resolution that computeBounds relies on.
   */
  final SheetDrawings owner;
  /**
   * Bounds are in sheet units. They stay zero until computeBounds or VML style parsing sets them,
   * and zero bounds make hasSize false.
   */
  float top; // position rect
  float bottom;
  float left;
  float right;
  
  ShapeKind kind; // gfx type
  AnchorType anchorType; // anchor type
  Bitmap bitmap; // backstore
  
  // anchor info
  int fromRow;
  /**
   * Offsets keep the raw EMU values from the anchor markers; the resolve methods divide them by
   * 9525. Row and column indices start at -1 until a two-cell anchor sets them.
   */
  float fromRowOffset;
  int toRow;
  float toRowOffset;
  int fromCol;
  float fromColOffset;
  int toCol;
  float toColOffset;
  /**
   * Zip entry path of the picture, set only for PIC shapes.
   */
  String imagePath;
  /**
   * Chart model for GRAPHIC shapes; renderGraphic returns early while it is null.
   */
  ChartModel graphic;

  public DrawingShape(SheetDrawings owner)
  {
    this.owner = owner;
    this.graphic = null;
    this.top = 0.0f;
    this.bottom = 0.0f;
    this.left = 0.0f;
    this.right = 0.0f;
    this.kind = ShapeKind.NONE;
    this.anchorType = AnchorType.NONE;
    this.bitmap = null;
    this.fromRow = -1;
    this.fromRowOffset = 0.0f;
    this.toRow = -1;
    this.toRowOffset = 0.0f;
    this.fromCol = -1;
    this.fromColOffset = 0.0f;
    this.toCol = -1;
    this.toColOffset = 0.0f;
  }

  /**
   * Draw calls this for shapes outside the viewport, so off-screen images give up their memory.
   */
  public void releaseBitmap()
  {
    if (this.bitmap != null)
    {
      this.bitmap.recycle();
      this.bitmap = null;
    }
  }

  /**
   * A zero or inverted width or height makes draw skip the shape.
   */
  final boolean hasSize()
  {
    if (this.right <= this.left || this.bottom <= this.top)
      return false;
    return true;
  }

  public float getWidth()
  {
    return this.right - this.left;
  }

  public float getHeight()
  {
    return this.bottom - this.top;
  }
  
  /**
   * Edges are inclusive. A shape spanning 0..10 and a view spanning 10..20 count as intersecting.
   */
  public boolean intersects(float left, float top, float right, float bottom)
  {
    if (this.top > bottom)
      return false;
    if (this.bottom < top)
      return false;
    if (this.left > right)
      return false;
    if (this.right < left)
      return false;
    return true;
  }

  /**
   * Example: a 4000x3000 image with a 400x300 request takes the shorter side, floor(3000/300) =
   * 10. Then 12,000,000/100 = 120,000 is within the 240,000 cap, so 10 is returned.
   */
  private int calculateSampleSize(BitmapFactory.Options options, 
                                  int reqWidth, int reqHeight) 
  {
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) 
    {
      // Calculate ratios of height and width to requested height and width
      if (width > height) {
        inSampleSize = (int)Math.floor((float) height / (float) reqHeight);
      }
      else {
        inSampleSize = (int)Math.floor((float) width / (float) reqWidth);
      }
        
        final float totalPixels = width * height;

        // Keep increasing the sample size while the decoded image would
        // still hold more than twice the requested pixel count.
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // This is float division. When the floor above gives 0 (shorter side smaller than its
        // request), the quotient is infinity, so the loop raises the size to 1.
        while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap &&
               (inSampleSize <= 100)) {
          ++inSampleSize;
        }
      }
      // Small images that would only be lightly downsampled keep full resolution.
      if (height < 700 && width < 700 && inSampleSize < 3)
        inSampleSize = 1;
      return inSampleSize;
  }

  /**
   * Reuses the cached bitmap when its pixel size equals the shape's unscaled width and height.
   * Otherwise it decodes imagePath from the zip with a sample size chosen for the scaled target
   * size. Any failure is printed and leaves bitmap null.
   */
  public void loadBitmap(SheetProvider provider, float scale)
  {
    // saved.
    if (this.bitmap != null)
    {
      // Cached bitmap still matches the shape size.
      if (this.bitmap.getWidth() == this.getWidth() &&
          this.bitmap.getHeight() == this.getHeight())
        return;
      // Size changed: release the old version.
      this.bitmap.recycle();
      this.bitmap = null;
    }
    // load raw bitmap directly.
    if (this.imagePath != null)
    {
      InputStream pis = null;
      InputStream is = null; // input stream
      try 
      {
        pis = provider.openZipEntry(this.imagePath);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Read the bounds first to pick a sample size.
        is = provider.openZipEntry(this.imagePath);
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, opt);
        is.close();
        opt.inJustDecodeBounds = false;
        int w = (int)(this.getWidth() * scale);
        int h = (int)(this.getHeight() * scale);
        // A zero or negative target size keeps the default sample size of 1.
        if (w > 0 && h > 0)
          opt.inSampleSize = calculateSampleSize(opt, w, h);
        this.bitmap = BitmapFactory.decodeStream(pis, null, opt);
        pis.close();
      }
      catch(Throwable ex)
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Draws the chart model onto a new ARGB bitmap with a white background, in a frame covering the
   * whole bitmap from the origin. The previous bitmap is reused when its dimensions already match.
   * If allocation fails, bitmap stays null, which draw checks.
   */
  public void renderGraphic(float width, float height)
  {
    // saved.
    if ((this.bitmap != null &&
         this.bitmap.getWidth() == width && this.bitmap.getHeight() == height) ||
        this.graphic == null)
      return;
    
    try
    {
      if (this.bitmap != null)
      {
        this.bitmap.recycle();
        this.bitmap = null;
      }
      this.bitmap = Bitmap.createBitmap((int)width, 
                                        (int)height, Bitmap.Config.ARGB_8888);
      ScaledCanvas c = new ScaledCanvas();
      c.setBitmap(this.bitmap);
      org.apache.poi.a.ChartFrame t = new org.apache.poi.a.ChartFrame();
      t.x = 0;
      t.y = 0;
      t.width = width;
      t.height = height;

      // render for chart.
      org.apache.poi.a.ChartRenderer renderer = new org.apache.poi.a.ChartRenderer();
      renderer.frame = t;
      renderer.setContent(new ChartPanel(this.graphic));
      renderer.setBackground(new org.apache.poi.render.SolidStyle(Color.WHITE));
      renderer.draw(c);
    }
    catch(OutOfMemoryError ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Draw calls this only for two-cell anchors. Each edge is the resolved edge of the marker's row
   * or column plus its EMU offset converted to pixels.
   */
  public void computeBounds(ColumnStore columns, RowStore rows)
  {
    this.top = this.owner.resolveRowOffset(rows, this.fromRow, this.fromRowOffset);
    this.bottom = this.owner.resolveRowOffset(rows, this.toRow, this.toRowOffset);

    this.left = this.owner.resolveColumnOffset(columns, this.fromCol, this.fromColOffset);
    this.right = this.owner.resolveColumnOffset(columns, this.toCol, this.toColOffset);
  }

}
