/*
 * Builds the model of one table cell from the cell element's children. onElementStart picks a
 * handler for each child element: paragraphs, nested tables and cell properties each get their own
 * handler, and anything else goes to getNextHandler. onElementEnd then takes the model that
 * handler built and files it on the CellModel. Paragraphs and tables are appended in order, and
 * other models are stored under their own names.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.paragraph.ParagraphModel;
import com.SyneDor.docx2html.model.table.CellModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ParagraphHandler;

import org.xml.sax.Attributes;

public class CellHandler extends ElementHandler {

	public CellHandler(DocumentRenderer renderer) {
		super(renderer);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attrs) {

		// When a listener is set, checkStop is called before each child element of the cell is
		// dispatched.
		if (listener != null)
			listener.checkStop();

		if (localName.equalsIgnoreCase("p")) {
			child = new ParagraphHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("tbl")) {
			// A tbl inside a cell starts a new TableHandler, so nested tables recurse through the
			// same table, row and cell handlers.
			child = new TableHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("tcPr")) {
			child = new CellPropertiesHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else {
			// Every branch assigns child, so onElementEnd always has a handler whose model it can
			// read.
			child = getNextHandler();
			child.beginElement(uri, localName, name, attrs);
		}

	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
		XmlNode childModel = child.getModel();
		if (childModel != null) {
			// The cast holds only while models of type typeParagraph are ParagraphModel instances.
			// Each one is tagged LOCATION_CELL.
			if (childModel.type == Constants.typeParagraph) {
				model.addChild(childModel);
				((ParagraphModel) childModel).location = ParagraphModel.LOCATION_CELL;
			} else if (childModel.type == Constants.typeTable) {
				// Nested tables are appended to the same child list as paragraphs, so their order
				// relative to the paragraphs is kept.
				model.addChild(childModel);
			} else if (childModel.type == Constants.typeCellProperties) {

				String key = childModel.name;
				model.putChild(key, childModel);
				// The level of a typeCellProperties child is copied onto the cell. RowHandler later reads
				// it to mark the row.
				model.level = childModel.level;
			} else {
				// Models from getNextHandler are filed under their own name; a handler that built
				// no model is skipped by the null check above.
				String key = childModel.name;
				model.putChild(key, childModel);
			}
		}
	}

	@Override
	public void onText(char[] ch, int s, int l) {
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		// onElementEnd writes into this model, so each cell element starts from a new CellModel
		// and nothing carries over from an earlier cell.
		model = new CellModel();
	}
}
