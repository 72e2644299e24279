/*
 * A rectangular cell range with an id, registered in a RangeIndex. It answers whether a cell lies
 * inside it and computes the range's rectangle from row and column stores.
 */
package com.quaviza.drawing;

import android.graphics.RectF;
import android.os.Bundle;

public class RangeEntry 
{
  final RangeIndex owner;
  
  public int id;
  public int startRow;
  public int endRow;
  public int startCol;
  public int endCol;

  public RangeEntry(RangeIndex owner)
  {
    this.owner = owner;
  }
  
  /**
   * Inclusive on all sides: with startRow 2 and endRow 3, both row 2 and row 3 match.
   */
  public boolean contains(int row, int col)
  {
    if (row < this.startRow || 
        row > this.endRow || 
        col < this.startCol ||
        col > this.endCol)
      return false;
    return true;
  }
  
  /**
   * Returns null when either store is missing or the rows or column bounds are not found. Only a
   * successful lookup marks this id as used in the owner.
   */
  public RectF computeRect(RowStore rows, ColumnStore columns)
  {
    if (rows == null || columns == null)
      return null;

    SheetRow start = rows.getRow(this.startRow);
    SheetRow end = rows.getRow(this.endRow);
    Bundle bundle = columns.getColumnBounds(this.startCol, this.endCol);
    if (start == null || end == null || bundle == null)
      return null;
    
    this.owner.markUsed(this.id);
    return new RectF(bundle.getFloat("left"),
                     start.top,
                     bundle.getFloat("right"),
                     end.bottom);
  }

}
