/*
 * Top of the theme parse. initElement creates the Theme, onElementStart hands themeElements to a
 * ThemeElementsParser and other children to getNextHandler, and onElementEnd stores each child's
 * model under its local name. That name is the themeElements key Theme.getThemeElements reads.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class ThemeParser extends ElementHandler
{

	public ThemeParser(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("themeElements"))
		{
			child = new ThemeElementsParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else
		{
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new Theme();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// child is the handler assigned when this element started; a null model adds nothing.
		XmlNode node = child.getModel();
		if (node != null)
		{
			model.putChild(localName, node);
		}
	}
}
