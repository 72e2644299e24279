/*
 * What a shape shows: nothing, a picture, or a chart.
 */
package com.quaviza.drawing;

enum  ShapeKind
{
  NONE,
  PIC,
  GRAPHIC
}
