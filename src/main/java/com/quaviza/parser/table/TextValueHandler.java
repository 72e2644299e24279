package com.quaviza.parser.table;

import com.quaviza.table.TableCellInfo;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for a:t element
 */
public class TextValueHandler extends ElementHandler {

	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		// value starts null so that the first text chunk can be told apart from later ones.
		result = new TableCellInfo();
		
	}//openNode()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
	
	}
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#readText(char[], int, int)
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
		//text may arrive in several chunks, so it is appended
		String text = new String(cb, start, length);
		// SAX may split one element's text over several calls, so the chunks are joined in arrival
		// order. If readText is never called, value stays null.
		if (result.value == null) { 
			
			result.value = text;
		} else { 
			
			result.value = result.value.concat(text);
		}
		
	}//readText()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#closeChild(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {}
	
}//TextValueHandler
