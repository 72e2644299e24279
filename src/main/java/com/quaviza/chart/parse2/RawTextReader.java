/*
 * Accumulates the text of a leaf element. openNode creates the element and readText appends each
 * piece of character data to its value. closeChild is empty, so no child results are stored.
 */
package com.quaviza.chart.parse2;

import com.quaviza.chart.parse.FormatCodeElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Collects the element's character data into the value of a FormatCodeElement.
 */
public class RawTextReader extends ElementHandler
{

  @Override
  public void closeChild(String uri, String localName, String qName)
  {

  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      result = new FormatCodeElement();
  }

  @Override
  public void readText(char[] ch, int start, int length)
  {
      // Text can be handed over in several calls. The first call sets value and later calls
      // append, so pieces "0." and "00" end as "0.00".
      String text = new String(ch, start, length);
      if (result.value == null){
          result.value = text;
      } else {
          result.value = result.value.concat(text);
      }
  }
}
