package com.quaviza.drawing;

/**
 * One named cell taken from a hyperlink spec: row, column and name.
 */
public class HyperlinkEntry 
{
  final HyperlinkIndex owner;
  
  int row;
  int col;
  String name;

  public HyperlinkEntry(HyperlinkIndex owner)
  {
    this.owner = owner;
  }
}
