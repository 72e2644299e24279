/*
 * Holds one rendered tile of the sheet: its grid position, scale, bounds and a bitmap that
 * SheetRenderService fills on its render thread. setBitmap marks the tile READY, recycle hands the
 * bitmap back to the shared pool and resets the state, and isOutside tells whether the tile still
 * fits the current view and scale.
 */
package com.quaviza.sheet.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class RenderBlock {
	public Bitmap bitmap = null;
	public float scale;
	public RectF bounds = null;
    public BlockState state = BlockState.INIT;
	public int rowIndex, columnIndex;

    public RenderBlock(int rowIndex, int columnIndex, float scale, RectF bounds) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.scale = scale;
        this.bounds = bounds;
        this.bitmap = null;
    }

    public void setBitmap(Bitmap bmp) {
    	bitmap = bmp;
    	state = BlockState.READY;
    }
    

    /**
     * Draws at the canvas origin and needs bitmap to be non-null.
     */
    public boolean draw(Canvas canvas) {
    	canvas.drawBitmap(bitmap, 0, 0, null);
        return true;       
    }

    public void drawLabel(Canvas canvas, String label) {
    	canvas.drawBitmap(bitmap, 0, 0, null);
        // draw a border around the edge
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setStrokeWidth(3);
        p.setTextSize(40);
        p.setStyle(Paint.Style.STROKE);
        // An alpha of 50 out of 255 keeps the label and border faint over the tile.
        p.setAlpha(50);
        canvas.drawText(label, 20, bitmap.getHeight()/2, p);
        // The border sits 10 pixels inside each edge of the bitmap.
        canvas.drawRect(new RectF(10, 10, bitmap.getWidth()-10, bitmap.getHeight()-10), p);
    }
    
    public boolean isReady() {
    	return state == BlockState.READY;
    }
    
    public void recycle() {
    	if (bitmap != null) {
    		SheetRenderService.recycleBitmap(bitmap);
    		bitmap = null;
    	}
        state = BlockState.INIT;
    }
    

    /**
     * True when the scale differs or the bounds miss targetRect; edges that only touch count as
     * inside. For example, bounds.right of 100 against targetRect.left of 150 is outside.
     */
    public boolean isOutside(RectF targetRect, float scale) {
    	return Float.compare(this.scale, scale) != 0 ||
            (Float.compare(bounds.right, targetRect.left) < 0 ||
             Float.compare(bounds.left, targetRect.right) > 0 ||
             Float.compare(bounds.bottom, targetRect.top) < 0 ||
             Float.compare(bounds.top, targetRect.bottom) > 0);
    }
    
    /**
     * construct the key to retrieve this render block 
     */
    public String getKey() {
    	// Row 3, column 4 gives the key 3_4.
    	return rowIndex + "_" + columnIndex;
    }
    

}
