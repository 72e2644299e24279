/*
 * Builds a TableModel for one table element. Rows go through RowHandler, table properties through
 * TablePropertiesHandler and the column grid through GridHandler, and other children go to
 * getNextHandler. Row models are appended in document order, and every other model is stored under
 * its name.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.table.TableModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class TableHandler extends ElementHandler {

	private int childCount = 0;
	private boolean enabled;

	public TableHandler(DocumentRenderer renderer) {
		super(renderer);
		this.enabled = true;
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attrs) {

		// When a listener is set, checkStop is called at each child of the table, before that
		// child's handler starts.
		if (listener != null)
			listener.checkStop();

		if (localName.equalsIgnoreCase("tr")) {
			// Each tr gets a new RowHandler, so the cells of one row never mix with those of
			// another.
			child = new RowHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("tblPr")) {
			child = new TablePropertiesHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("tblGrid")) {
			child = new GridHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else {
			child = getNextHandler();
			// Every branch assigns child, so onElementEnd always reads the model of the handler
			// started for the current child.
			child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {

		XmlNode childModel = child.getModel();
		if (childModel != null) {
			// Models of type typeRow are appended and counted in childCount. Every other child
			// model is stored under its own name.
			if (childModel.type == Constants.typeRow) {
				model.addChild(childModel);
				childCount = childCount + 1;
			} else {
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
		// Each table element gets a new TableModel, so a nested table started from CellHandler
		// gets its own rows and properties.
		this.model = new TableModel();
	}

}
