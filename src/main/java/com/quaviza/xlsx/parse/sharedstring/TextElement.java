/*
 * Gathers the character data of a t element into the value of a rich Text node.
 */
package com.quaviza.xlsx.parse.sharedstring;

import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class TextElement extends ElementHandler {

	
	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.text.rich.Text();
	}

	@Override
	public void handleText(char[] ch, int start, int length)
	{
		// text may arrive in several chunks, so it is appended
		final String value = new String(ch, start, length);
		
		// The first chunk sets the value and later ones are joined on, so chunks ab and c give
		// abc.
		if(this.result.value == null)
		{
			result.value = value;
			return;
		}
		else
		{
			result.value = result.value.concat(value);
		}
	}

}
