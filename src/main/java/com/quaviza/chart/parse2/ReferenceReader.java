/*
 * Parses a data-source element whose content is a cell reference. openChild picks StringRefReader
 * for strRef or NumRefHandler for numRef. closeChild places the reader's result in the
 * AxisDataSourceElement under the child name. Unknown children go to the fallback handler, and
 * unlike in NumberRefWrapperReader, their non-null results are stored as well.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.AxisDataSourceElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads an element holding a strRef or numRef reference into an AxisDataSourceElement, each kept under
 * its local name. Other children go to the fallback handler.
 */
public class ReferenceReader extends ElementHandler
{

  public ReferenceReader()
  {
    super();
  }

  @Override
  public void closeChild(String uri, String localName, String qName)
  {
      // The result comes from whichever reader openChild chose last. A null result adds nothing.
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          result.putChild(localName, node);
      }
  }

  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){
      if(localName.equalsIgnoreCase("strRef")){
      childHandler = new  StringRefReader();
      childHandler.beginElement(uri, localName, qName, attributes);
      }
      else if(localName.equalsIgnoreCase("numRef")){
      childHandler = new NumRefHandler();
      childHandler.beginElement(uri, localName, qName, attributes);
      } else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      result = new AxisDataSourceElement();
  }

  /**
   * Text outside the reference children is ignored.
   */
  @Override
  public void readText(char[] ch, int start, int length)
  {
  }
}
