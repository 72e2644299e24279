package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Responsible for parsing the "docDefaults" node contained in the
 * styles.xml file in the docx archive. The properties of its
 * "pPrDefault" and "rPrDefault" children are merged into one node.
 */
public class DocDefaultsParser extends ElementHandler
{
	private ElementHandler fallbackParser = null;
	
	public DocDefaultsParser(DocumentRenderer listener)
	{
		super(listener);
	}


	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{				
			// Both defaults get their own DefaultPropsParser. Their children are then copied into
			// this single node, so pPr and rPr sit side by side.
			if (localName.equalsIgnoreCase("pPrDefault") || localName.equalsIgnoreCase("rPrDefault"))
			{
				child = new DefaultPropsParser(listener);
				
				child.beginElement(uri, localName, name, attributes);
			}
	}


	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		// An existing model is reused, so both defaults merge into the same node.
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
			// A default that produced no children contributes nothing to the merged node.
			if (child.children != null)
			{
				this.model.copyChildren(child);
			}
		}

	}

	@Override
	public void onText(char[] ch, int start, int length)
	{}
}
