/*
 * Builds a RowModel for one table row. Cells go through CellHandler and are appended in order.
 * Table property exceptions and row properties get their own handlers and are stored by name. sdt
 * and sdtContent wrappers are parsed by a nested RowHandler, and when an sdt closes, the cells
 * gathered under its sdtContent are lifted into this row.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.table.RowModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class RowHandler extends ElementHandler {

	public RowHandler(DocumentRenderer renderer) {
		super(renderer);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attrs) {

		// When a listener is set, checkStop is called before each child element of the row is
		// dispatched.
		if (listener != null)
			listener.checkStop();

		if (localName.equalsIgnoreCase("tc")) {
			child = new CellHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("tblPrEx")) {
			child = new TablePropertiesHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("trPr")) {
			child = new TableRowPropertiesHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("sdt")
				|| localName.equalsIgnoreCase("sdtContent")) {
			// Using a RowHandler for both the wrapper and its content lets the cells inside it be
			// collected just as in a plain row.
			child = new RowHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else {
			child = getNextHandler();
			child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
		XmlNode childModel = child.getModel();
		if (childModel != null) {
			if (childModel.type == Constants.typeCell) {
				model.addChild(childModel);
				// Once any cell has level 1, the row keeps level 1. For example, three cells where
				// only the second has level 1 leave the row at level 1.
				if ((childModel.level == 1) && (model.level != 1)) {
					model.level = 1;
				}
			} else if (localName.equalsIgnoreCase("sdt")) {
				// take over the children wrapped in the sdtContent element
				XmlNode subModel = childModel
						.getChild("sdtContent");
				// getChild finds the content only if the nested model was stored under the key
				// sdtContent. Cells lifted this way skip the level check above, so they do not set
				// the row's level.
				if ((subModel != null) && (subModel.childList != null))
					model.addChildren(subModel.childList);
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
		this.model = new RowModel();
	}
}
