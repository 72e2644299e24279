/*
 * Turns hyperlink specs into entries that hold a cell's row, column and link name, kept in an
 * unsorted list created on first use. addRanges holds the lock for the whole batch, so the entries
 * from one call are added together.
 */
package com.quaviza.drawing;

import com.quaviza.xlsx.drawing.model.HyperLinkSpec;
import com.quaviza.opc.CellReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Named cell positions built from hyperlink specs; additions are serialized by lock.
 */
public class HyperlinkIndex 
{
  private ArrayList indexes = null;
  private ReentrantLock lock = new ReentrantLock();
  
  private void addIndex(String ref, String name)
  {
    if (this.indexes == null)
      this.indexes = new ArrayList();
    
    CellReference cell = CellReference.parseCellRef(ref);
    // References with a row or column that is not positive are dropped.
    if (cell == null || cell.column <= 0 || cell.row <= 0)
      return;
    
    // Duplicate references are not merged; each spec adds its own entry.
    RowEntry entry = new RowEntry(this);
    entry.row = cell.row;
    entry.col = cell.column;
    entry.name = name;
    this.indexes.add(entry);
  }

  public void recycle()
  {
    if (this.indexes != null)
      this.indexes.clear();
  }
  
  public void addRanges(ArrayList links)
  {
    try 
    { 
      lock.lock(); 
      
      HyperLinkSpec link;
      // links must be non-null, because it is iterated directly.
      for (Iterator it = links.iterator(); it.hasNext();)
      {
        link = (HyperLinkSpec)it.next();
        this.addIndex(link.ref, link.name);
      } 
    }
    finally { lock.unlock(); }
  }

}
