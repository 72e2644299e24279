/*
 * Collects color elements into a ColorList. onElementStart picks a color parser by the child's
 * local name and falls back to getNextHandler. onElementEnd stores each parsed color either under
 * its local name or, in indexed mode, under a running position number. The mode is fixed when the
 * parser is constructed.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.outline.PresetColorParser;
import com.SyneDor.docx2html.outline.RgbColorParser;
import com.SyneDor.docx2html.outline.SchemeColorParser;
import com.SyneDor.docx2html.outline.SysColorParser;

import org.xml.sax.Attributes;

public class SolidFillParser extends ElementHandler
{
	/** indexed mode for colorlist */
	private boolean indexed = false;
	/**
	 * Next key in indexed mode; it starts at 0, and the shown code only increments it, once for
	 * each stored color.
	 */
	private int index = 0;

	public SolidFillParser(DocumentRenderer listener)
	{
		super(listener);
		// The one-argument constructor always uses element names as keys.
		indexed = false;
	}

	public SolidFillParser(DocumentRenderer listener, boolean indexedMode)
	{
		super(listener);
		indexed = indexedMode;
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("scrgbClr"))
		{
			child = new RgbColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("srgbClr"))
		{
			child = new PresetColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("hslClr"))
		{
			child = new HslColorReader(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("sysClr"))
		{
			child = new SysColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("schemeClr"))
		{
			child = new SchemeColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("prstClr"))
		{
			child = new PresetColorParser(listener);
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
		model = new ColorList();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode node = (XmlNode) child.getModel();
		if (node != null)
		{
			if (indexed)
			{
				// Example: srgbClr, schemeClr, srgbClr in indexed mode are stored as "0", "1" and
				// "2", so repeated element names keep separate entries.
				model.putChild(String.valueOf(index), node);
				index++;
			}
			else
			{
				// Without indexing the key is the element name, so two colors of the same kind are
				// put under one key.
				model.putChild(localName, node);
			}
		}
	}

}
