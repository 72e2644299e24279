package com.SyneDor.layout;

import android.graphics.Canvas;

/**
 * Position, size and transform of a drawing, applied to a canvas before it is drawn.
 */
public class DrawingTransform {
  public float x = 0;            // X value of the bounding box
  public float y = 0;            // Y value of the bounding box
  public float translateX = 0;  // Translation on the X direction
  public float translateY = 0;  // Translation on the Y direction
  public float height = 0;       // Height of the bounding box
  public float width = 0;        // Width of the bounding box
  public boolean flipX = false;  // Flip on the horizontal axis
  public boolean flipY = false;  // Flip on the vertical axis
  public float rotation = 0;     // Rotation angle
  public float offsetX = 0;      // X-offset of the box origin
  public float offsetY = 0;      // Y-offset of the box origin
  public float scaleX = 1;      // Horizontal scale
  public float scaleY = 1;      // Vertical   scale
  public float anchorX = -1;
  public float anchorY = -1;
  public float expandedWidth = 0; // Text width over a scaled box's width

  /**
   * Copies box, flips, rotation, offsets and scale. translateX/Y and anchorX/Y keep this object's
   * values.
   */
  public void copyFrom(DrawingTransform rect) {
    x = rect.x;
    y = rect.y;
    height = rect.height;
    width = rect.width;
    flipX = rect.flipX;
    flipY = rect.flipY;
    rotation = rect.rotation;
    offsetX = rect.offsetX;
    offsetY = rect.offsetY;
    scaleX = rect.scaleX;
    scaleY = rect.scaleY;
  }

  /**
   * Order matters, because Canvas composes each call onto the earlier ones. The steps are
   * translate, rotate about the box centre, flip, then shift by the scaled offset.
   */
  public void draw(Canvas startCanvas) {
    // Apply the transform to the canvas
    startCanvas.translate(translateX, translateY);

    // Rotate around the center of the box
    if (rotation != 0)
      startCanvas.rotate(rotation, width / 2, height / 2);

    if (flipX) {
      // Translating by the width before scaling by -1 mirrors the box in place within 0..width.
      startCanvas.translate(width, 0);
      startCanvas.scale(-1, 1);
    }

    if (flipY) {
      startCanvas.translate(0, height);
      startCanvas.scale(1, -1);
    }

    // For example, offsetX 10 with scaleX 2 shifts the origin 20 to the left.
    startCanvas.translate(-offsetX * scaleX, -offsetY * scaleY);
  }
}
