/*
 * Gathers the text of a leaf element into the value of a LegendNode. openNode creates the node and
 * readText adds each chunk of character data to it. openChild and closeChild are empty, so no
 * child results are stored.
 */
package com.quaviza.chart.parse2;

import com.quaviza.chart.parse.LegendNode;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Collects the character data of the element into the node value.
 */
public class TextValueReader extends ElementHandler
{

  public TextValueReader()
  {
    super();
  }

  @Override
  public void closeChild(String uri, String localName, String qName)
  {

  }

  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){

  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      result = new LegendNode();
  }

  @Override
  public void readText(char[] ch, int start, int length)
  {
      // The first chunk sets value and later chunks are appended, so text split into "Ser" and
      // "ies 1" is kept as "Series 1".
      String text = new String(ch, start, length);
      if (result.value == null){
          result.value = text;
      } else {
          result.value = result.value.concat(text);
      }
  }
}
