package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.SeriesTextElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads a tx element into a SeriesTextElement. The text can come as rich text, a literal v value or
 * a strRef cell reference. Each form gets its own handler and is kept under its local name.
 */
public class TextReader extends ElementHandler
{

  @Override
  public void closeChild(String uri, String localName, String qName)
  {
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          result.putChild(localName, node);
      }
  }

  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){
      if(localName.equalsIgnoreCase("rich")){
      childHandler = new  TextBodyHandler();
      childHandler.beginElement(uri, localName, qName, attributes);
      }
      else if(localName.equalsIgnoreCase("v")){
      childHandler = new  ValueTextReader();
      childHandler.beginElement(uri, localName, qName, attributes);
      }
      else if(localName.equalsIgnoreCase("strRef")){
          childHandler = new StringRefReader();
          childHandler.beginElement(uri, localName, qName, attributes);
      } else {
          // Unknown children are read by the fallback handler.
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      result = new SeriesTextElement();
  }

  @Override
  public void readText(char[] ch, int start, int length)
  {
  }
}
