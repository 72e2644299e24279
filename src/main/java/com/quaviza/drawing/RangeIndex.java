/*
 * Keeps rectangular ranges parsed from colon-separated cell reference pairs, each given a
 * sequential id. Callers can find the first range containing a cell, and the index records which
 * ids RangeEntry.computeRect has used. A ReentrantLock guards parsing against lookups, while the
 * used-id set sits outside the lock.
 */
package com.quaviza.drawing;

import com.quaviza.opc.CellReference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class RangeIndex 
{
  private ArrayList ranges = null;
  private HashSet usedIds = null;
  private int nextId = 0;
  
  private ReentrantLock lock = new ReentrantLock();
  
  /**
   * Accepts only strings with a colon after the first character, where both parts parse to
   * references with a positive row and column. Anything else is dropped without consuming an id.
   * The list is created before validation, so it exists after any non-null call.
   */
  private void parseRange(String str)
  {
    if (str == null)
      return;
    
    if (this.ranges == null)
      this.ranges = new ArrayList();
    
    int pos;
    if ((pos = str.indexOf(":")) <= 0)
      return;
    
    String sub1 = str.substring(0, pos);
    String sub2 = str.substring(pos + 1, str.length());
    
    CellReference cell1 = CellReference.parseCellRef(sub1);
    CellReference cell2 = CellReference.parseCellRef(sub2);
    if (cell1 == null || 
        cell1.column <= 0 || 
        cell1.row <= 0 ||
        cell2 == null ||
        cell2.column <= 0 ||
        cell2.row <= 0)
      return;
    
    RangeEntry entry = new RangeEntry(this);
    entry.id = this.nextId++;
    entry.endRow = cell2.row;
    entry.startRow = cell1.row;
    entry.endCol = cell2.column;
    entry.startCol = cell1.column;
    this.ranges.add(entry);
  }
  
  /**
   * Uses tryLock, so a lookup made while parseRanges holds the lock returns null at once instead
   * of waiting; null therefore means either no match or busy. Among overlapping ranges, the
   * earliest added wins.
   */
  public RangeEntry findEntry(int row, int col)
  {
    if (!lock.tryLock()) // speed.
      return null;

    try 
    { 
      if (this.ranges == null || this.ranges.isEmpty())
        return null;
  
      RangeEntry entry;
      for (Iterator it = this.ranges.iterator(); it.hasNext();)
      {
        entry = (RangeEntry)it.next();
        if (entry.contains(row, col))
          return entry;
      }
    }
    finally { lock.unlock(); }
    return null;
  }
  
  public void clearUsedIds()
  {
    if (this.usedIds != null)
      this.usedIds.clear();
  }
  
  public boolean isUsed(int id)
  {
    return this.usedIds == null ? false:this.usedIds.contains(id);
  }
  
  public void markUsed(int id)
  {
    if (this.usedIds == null)
      this.usedIds = new HashSet();
    this.usedIds.add(id);
  }

  /**
   * Clears ranges only; nextId and the used ids are kept.
   */
  public void recycle()
  {
    if (this.ranges != null)
      this.ranges.clear();
  }
  
  /**
   * Parses each string in order under the lock; parseRange ignores null elements.
   */
  public void parseRanges(ArrayList ranges)
  {
    try 
    { 
      lock.lock(); 
      
      String entry;
      for (Iterator it = ranges.iterator(); it.hasNext();)
      {
        entry = (String)it.next();
        this.parseRange(entry);
      } 
    }
    finally { lock.unlock(); }
  }

}
