package com.quaviza.chart.parse2;

import com.quaviza.chart.parse.FormulaElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Collects the text of an f (formula) element into the node value.
 */
public class FormulaReader extends ElementHandler{

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      // The result is a FormulaElement, and its value receives the formula text.
      result = new FormulaElement();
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
  public void readText(char[] ch, int start, int length)
  {
    // SAX may split the formula text across calls. The chunks are concatenated in order, with the
    // first one replacing null.
    String text = new String(ch, start, length);
      if (result.value == null){
          result.value = text;
      } else {
          result.value = result.value.concat(text);
      }
  }

}
