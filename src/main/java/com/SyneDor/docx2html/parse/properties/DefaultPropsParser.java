/*
 * Gathers the pPr and rPr blocks inside one default-properties element into a plain XmlNode.
 * DocDefaultsParser creates one of these for each pPrDefault or rPrDefault and copies the gathered
 * children into its own node.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class DefaultPropsParser extends ElementHandler
{

	public DefaultPropsParser(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void onText(char[] ch, int start, int length)
	{
	}


	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("pPr"))
		{
			child = new ParagraphPropsParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("rPr"))
		{
			child = new RunPropertiesParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
	}


	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		// The node is created only when none exists yet, so a second initElement on the same
		// instance keeps what was already gathered.
		if (model == null)
		{
			model = new XmlNode();
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode child = this.child.getModel();
		if (child != null)
		{
			String key = child.name;
			model.putChild(key, child);

			if( model.children != null)
			{
			}
		}

	}


}
