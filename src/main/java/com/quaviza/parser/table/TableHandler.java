package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.Table;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for the <a:tbl> element
 */
public class TableHandler extends ElementHandler {

	// <a:graphicData uri="http://schemas.openxmlformats.org/drawingml/2006/table">
	//	    <a:tbl>
	//	      <a:tblPr firstRow="1" firstCol="1">
	//	        <a:tableStyleId>{2D5ABB26-0587-4C30-8999-92F81FD0307C}</a:tableStyleId>
	//	      </a:tblPr>
	//	      <a:tblGrid>
	//	        <a:gridCol w="2920920"/>
	//	        <a:gridCol w="2458556"/>
	//	        <a:gridCol w="2193968"/>
	//	      </a:tblGrid>
	//	      <a:tr h="1037388">
	//	        <a:tc gridSpan="2">
	//	          <a:txBody>
	//	            <a:bodyPr/>
	//	            <a:lstStyle/>
	//	            <a:p>
	//	              <a:r>
	//	                <a:rPr lang="ro-RO"/>
	//	                <a:t>Sample</a:t>
	//	              </a:r>
	//	            </a:p>
	//	          </a:txBody>
	//	          <a:tcPr/>
	//	        </a:tc> 
	//	      </a:tr>
	//	    </a:tbl>
	//	  </a:graphicData>

	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element tbl
		result = new Table();
		
	}//openNode()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// tblGrid and tblPr are filed under fixed keys in closeChild. Rows are added without a
		// key, so every tr is kept.
		if (localName.equalsIgnoreCase("tblGrid")) { 
			
			childHandler = new TableGridColHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("tblPr")) { 
			
			// tblPr is parsed by TableStyleParser. closeChild recognises its result only if the
			// node is named tblPr.
			childHandler = new TableStyleParser();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else if (localName.equalsIgnoreCase("tr")) { 
			
			childHandler = new TableRowParser();
			childHandler.beginElement(uri, localName, name, atts);
		} 
		
		else {//fall back handler
			
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#closeChild(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {

		// when we are here we are inside tbl element and a child is being closed
		XmlNode node = childHandler.getResult();
		// Routing uses the result node's name, not localName. Any non-null result not named
		// tblGrid or tblPr, including fallback output, is added as an unkeyed child next to the
		// rows, so unkeyed entries are not all rows.
		if (node != null) { 
			
			if (node.name.equalsIgnoreCase("tblGrid")) {
				
				result.putChild("tblGrid", node);
			}
			else if (node.name.equalsIgnoreCase("tblPr")) { 
				
				result.putChild("tblPr", node);
			}
			else {

				result.addChild(node);
			}
		}
		
	}//closeChild()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#readText(char[], int, int)
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
	}//readText()
	
}//TableHandler
