/*
 * Reads a title element into a TitleBuilder node. The overlay flag becomes an attribute, while tx,
 * layout, spPr and txPr each start their own reader and anything else goes to the fallback
 * handler. closeChild stores each non-null reader result under the child's local name, so the
 * title text sits under tx and the styling under spPr and txPr. CatAxisReader and ValueAxisReader
 * use it for axis titles.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.TitleBuilder;
import com.quaviza.drawing.sax.ShapePropsParser;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TitleReader extends ElementHandler
{

  public TitleReader()
  {
    super();
  }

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
      // The title text goes through TextReader, so it can be rich text, a literal v value or a
      // strRef reference.
      if(localName.equalsIgnoreCase("tx")){
      childHandler = new  TextReader();
      childHandler.beginElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase("overlay")){
          // overlay is stored as the raw val string, for example "0". A missing val leaves it
          // unset.
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("overlay", val);
          }
      } else if(localName.equalsIgnoreCase("layout")){
          childHandler = new LayoutHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase("spPr")){
          childHandler = new ShapePropsParser();
          childHandler.beginElement(uri, localName, qName, attributes);
      }else if(localName.equalsIgnoreCase("txPr")){
          childHandler = new TextPropertiesReader();
          childHandler.beginElement(uri, localName, qName, attributes);
      } else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      result = new TitleBuilder();
  }

  /**
   * Text directly inside title is ignored.
   */
  @Override
  public void readText(char[] ch, int start, int length)
  {
  }
}
