/*
 * Builds a TableCellProperties node from a cell-properties element. openNode copies up to eight
 * margin, text-direction, anchoring and overflow attributes as raw strings. openChild sends the
 * six border-line children to LineHandler, each of the six fill kinds to its own fill handler, and
 * anything else to the fallback handler. closeChild stores each child's non-null result under its
 * local name. openNode has to run first, because closeChild writes into the result that openNode
 * creates.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableCellProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.BlipFillHandler;
import com.quaviza.drawing.fill.GradientFillHandler;
import com.quaviza.drawing.fill.GroupFillHandler;
import com.quaviza.drawing.fill.NoFillHandler;
import com.quaviza.drawing.fill.PatternFillHandler;
import com.quaviza.drawing.fill.SolidFillHandler;

import org.xml.sax.Attributes;

public class CellPropertiesParser extends ElementHandler {

	@Override
	public void openChild(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		// The names lnL through lnBlToTr all share LineHandler. The local name, not the handler,
		// records which edge a line belongs to, because closeChild keys the stored node by that
		// name.
		if (localName.equalsIgnoreCase("lnL")) {
			this.childHandler = new LineHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("lnR")) {
			this.childHandler = new LineHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("lnT")) {
			this.childHandler = new LineHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("lnB")) {
			this.childHandler = new LineHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("lnTlToBr")) {
			this.childHandler = new LineHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("lnBlToTr")) {
			this.childHandler = new LineHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("noFill")) {
			this.childHandler = new NoFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("solidFill")) {
			this.childHandler = new SolidFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("gradFill")) {
			this.childHandler = new GradientFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("blipFill")) {
			this.childHandler = new BlipFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("pattFill")) {
			this.childHandler = new PatternFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("grpFill")) {
			this.childHandler = new GroupFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}else{
			// Any child not matched above still gets a handler, so its nested events are consumed.
			// Its result is stored like the others if it is non-null.
			this.childHandler = this.getFallbackHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}
	}

	@Override
	public void openNode(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		this.result = new TableCellProperties();
		// SAX getValue returns null for an absent attribute, so each check copies only the
		// attributes that are present. Values stay as unparsed strings: marL="91440" is stored as
		// the text "91440", not as a number.
		final String marL = attrs.getValue("marL");
		if (marL != null) {
			this.result.putAttribute("marL", marL);
		}

		final String marR = attrs.getValue("marR");
		if (marR != null) {
			this.result.putAttribute("marR", marR);
		}

		final String marT = attrs.getValue("marT");
		if (marT != null) {
			this.result.putAttribute("marT", marT);
		}

		final String marB = attrs.getValue("marB");
		if (marB != null) {
			this.result.putAttribute("marB", marB);
		}

		final String vert = attrs.getValue("vert");
		if (vert != null) {
			this.result.putAttribute("vert", vert);
		}

		final String anchor = attrs.getValue("anchor");
		if (anchor != null) {
			this.result.putAttribute("anchor", anchor);
		}

		final String anchorCtr = attrs.getValue("anchorCtr");
		if (anchorCtr != null) {
			this.result.putAttribute("anchorCtr", anchorCtr);
		}

		final String horzOverflow = attrs.getValue("horzOverflow");
		if (horzOverflow != null) {
			this.result.putAttribute("horzOverflow", horzOverflow);
		}

	}

	@Override
	public void closeChild(final String uri, final String localName,
			final String qName) {
		// Takes the result of the handler most recently set in openChild. A null result is
		// skipped, so no entry is added for it.
		final XmlNode node = this.childHandler.getResult();
		if (node != null) {
			this.result.putChild(localName, node);
		}
	}
	

	@Override
	public void readText(char[] chars, int start, int length) {

	}
}
