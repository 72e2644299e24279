/*
 * Walks a txPr element and gathers its parts into a RichTextElement. openChild maps bodyPr to
 * BodyPropsHandler, lstStyle to ShapeHandlerBase, p to ParagraphParser, and other children to the
 * fallback handler. closeChild adds paragraph results with addChild and stores other results under
 * the element name. The axis, title and data-label readers all use it for their txPr children.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.RichTextElement;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.BodyPropsHandler;
import com.quaviza.drawing.sax.ParagraphParser;
import com.quaviza.drawing.sax.ShapeHandlerBase;

import org.xml.sax.Attributes;

/**
 * Reads a txPr text body into a RichTextElement. bodyPr, lstStyle and paragraphs each get their
 * own handler.
 */
public class TextPropertiesReader extends ElementHandler
{

  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){
      if(localName.equalsIgnoreCase("bodyPr")){
      childHandler = new  BodyPropsHandler();
      childHandler.beginElement(uri, localName, qName, attributes);
      }
      else if(localName.equalsIgnoreCase("lstStyle")){
          childHandler = new  ShapeHandlerBase();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
      else if(localName.equalsIgnoreCase("p")){
          childHandler = new ParagraphParser();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
      else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      result = new RichTextElement();
  }

  @Override
  public void closeChild(String uri, String localName, String qName)
  {
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          // A text body can hold many p elements. Each one is added as a child of its own, so all
          // the paragraphs are kept instead of being keyed by the one name p.
          if (localName.equalsIgnoreCase("p")){
          result.addChild(node);
          } else {
              result.putChild(localName, node);
          }
      }
  }

  /**
   * Whitespace or text between the paragraphs is ignored.
   */
  @Override
  public void readText(char[] ch, int start, int length)
  {
  }
}
