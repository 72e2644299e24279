/*
 * Builds a SeriesTextElement from a strRef element. The f child goes to FormulaReader, which
 * gathers the formula text, and strCache goes to PointCacheParser. closeChild stores each non-null
 * result under its local name, so the node has f and strCache entries when both are present.
 * TextReader and ReferenceReader both start this reader for their strRef children.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.SeriesTextElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads a strRef element with its formula and string cache.
 */
public class StringRefReader extends ElementHandler
{

  public StringRefReader()
  {
    super();
  }

  @Override
  public void closeChild(String uri, String localName, String qName)
  {
      // Stores the reader's result under the child's local name. Fallback results for unknown
      // children are stored too, but only when they are non-null.
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          result.putChild(localName, node);
      }
  }

  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){
      // The cached string values of the reference are parsed by PointCacheParser and later stored
      // under strCache.
      if(localName.equalsIgnoreCase("strCache")){

      childHandler = new  PointCacheParser();
      childHandler.beginElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase("f")){
          childHandler = new FormulaReader();
          childHandler.beginElement(uri, localName, qName, attributes);
      } else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      result =  new SeriesTextElement();
  }

  /**
   * Text directly inside strRef is ignored. The formula text is collected by FormulaReader.
   */
  @Override
  public void readText(char[] ch, int start, int length)
  {
  }
}
