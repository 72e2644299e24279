/*
 * Stores a row, column and name belonging to a HyperlinkIndex owner.
 */
package com.quaviza.drawing;

public class RowEntry 
{
  final HyperlinkIndex owner;
  
  int row;
  int col;
  String name;

  public RowEntry(HyperlinkIndex owner)
  {
    this.owner = owner;
  }
}
