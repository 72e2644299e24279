/*
 * Accumulates the character data of a v element into the value of an ErrorBarElement. TextReader
 * uses it for literal v text inside tx.
 */
package com.quaviza.chart.parse2;

import com.quaviza.chart.parse.ErrorBarElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Collects the text of a v element into the node value.
 */
public class ValueTextReader extends ElementHandler
{

  public ValueTextReader()
  {
    super();
  }

  @Override
  public void closeChild(String uri, String localName, String qName)
  {

  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      result = new ErrorBarElement();
  }

  @Override
  public void readText(char[] ch, int start, int length)
  {
      // Each piece is appended to what came before, so text handed over as "12" and "3" becomes
      // "123". The first piece replaces the null value.
      String text = new String(ch, start, length);
      if (result.value == null){
          result.value = text;
      } else {
          result.value = result.value.concat(text);
      }
  }
}
