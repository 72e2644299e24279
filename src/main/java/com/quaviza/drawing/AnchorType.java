/*
 * The four ways a drawing shape can be anchored, with NONE for unset.
 */
package com.quaviza.drawing;

enum AnchorType
{
  NONE,
  TWO_CELL_ANCHOR,
  ONE_CELL_ANCHOR,
  ABSOLUTE
}
