/*
 * Holds rich text that is either a plain "t" child or a list of styled runs under an "r" child,
 * built from XML with a VTD navigator. parseText and parseRuns each descend into the current
 * element's children, build nodes, and return to the parent, so the caller's cursor ends where it
 * started. getValue joins the plain text and every run's text into one string.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.StyleColor;
import com.quaviza.text.rich.RunProperties;
import com.quaviza.text.rich.StyledText;
import com.quaviza.text.rich.Text;
import com.quaviza.e.chart.XmlUtil;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class RichText extends ElementNode {

	@Override
	public String getValue() {
		// Starts from the plain text if there is one and clears the value when only runs exist,
		// then appends each run's text in order; a text of "a" with runs "b" and "c" gives "abc".
		// When both are absent, the previous value field is returned unchanged.
		Text text = getText();
		if (text != null) {
			value = text.value;
		} else if (getRuns() != null) {
			value = null;
		}
		ElementNode runs = getRuns();
		if (runs != null) {
			StyledText run;
			if (runs.childList != null) {
				Text p;
				for (int i = 0; i < runs.childList.size(); i++) {
					run = (StyledText) runs.getChildAt(i);
					if (run.hasText()) {
						p = run.getText();
						if (value == null) {
							value = p.getValue();
						} else {
							value += p.getValue();
						}
					}
				}
			}
		}
		return value;
	}

	public Text getText() {
		ElementNode child = getChild("t");
		return child != null ? (Text) child : null;
	}

	public ElementNode getRuns() {
		return getChild("r");
	}

	public void parseText(VTDNav vn) throws NavException {
		// In VTDNav, toElement(2, name) moves to the first child with that name and toElement(1)
		// moves back to the parent, so this pair leaves the cursor on the rich text element.
		if (vn.toElement(2, "t")) {
			Text t = new Text();
			t.value = XmlUtil.readValue(vn);
			putChild("t", t);
			vn.toElement(1);
		}
	}

	public void parseRuns(VTDNav vn) throws NavException {
		if (vn.toElement(2, "r")) {
			StyledText run = new StyledText();
			parseRun(vn, run);
			// Runs are added to an existing "r" container, so calling this twice adds the new runs
			// after the earlier ones.
			ElementNode runs = getChild("r");
			if (runs == null) {
				runs = new ElementNode();
				putChild("r", runs);
			}
			runs.addChild(run);
			// toElement(4, "r") moves to the next sibling named "r", collecting each following
			// run, and the toElement(1) after the loop climbs from the last run back to the
			// parent.
			while (vn.toElement(4, "r")) {
				run = new StyledText();
				parseRun(vn, run);
				runs.addChild(run);
			}
			vn.toElement(1);
		}
	}

	/**
	 * Each lookup descends from the run element and returns to it, so the text and the rPr lookups
	 * both start from the run.
	 */
	private void parseRun(VTDNav vn, StyledText run) throws NavException {
		if (vn.toElement(2, "t")) {
			Text t = new Text();
			t.value = XmlUtil.readValue(vn);
			run.putChild("t", t);
			vn.toElement(1);
		}
		if (vn.toElement(2, "rPr")) {
			RunProperties rPr = new RunProperties();
			// Only the color attributes present on the element are copied onto the StyleColor.
			if (vn.toElement(2, "color")) {
				StyleColor color = new StyleColor();
				String c = XmlUtil.readAttribute(vn, "auto");
				if (c != null) {
					color.putAttribute("auto", c);
				}
				c = XmlUtil.readAttribute(vn, "indexed");
				if (c != null) {
					color.putAttribute("indexed", c);
				}
				c = XmlUtil.readAttribute(vn, "rgb");
				if (c != null) {
					color.putAttribute("rgb", c);
				}
				c = XmlUtil.readAttribute(vn, "theme");
				if (c != null) {
					color.putAttribute("theme", c);
				}
				c = XmlUtil.readAttribute(vn, "tint");
				if (c != null) {
					color.putAttribute("tint", c);
				}
				rPr.putChild("color", color);
				vn.toElement(1);
			}

			// Each property is looked up as a child of rPr, and absent ones are skipped. A present
			// property is stored under its element name, with its val attribute as the node's
			// value.
			parseProperty(vn, rPr, "rFont");
			parseProperty(vn, rPr, "charset");
			parseProperty(vn, rPr, "family");
			parseProperty(vn, rPr, "b");
			parseProperty(vn, rPr, "i");
			parseProperty(vn, rPr, "strike");
			parseProperty(vn, rPr, "outline");
			parseProperty(vn, rPr, "shadow");
			parseProperty(vn, rPr, "extend");
			parseProperty(vn, rPr, "sz");
			parseProperty(vn, rPr, "u");
			parseProperty(vn, rPr, "vertAlign");
			parseProperty(vn, rPr, "scheme");

			run.putChild("rPr", rPr);
			vn.toElement(1);
		}
	}

	private void parseProperty(VTDNav vn, ElementNode rPr, String name)
			throws NavException {
		if (vn.toElement(2, name)) {
			String val = XmlUtil.readAttribute(vn, "val");
			ElementNode n = new ElementNode();
			n.value = val;
			rPr.putChild(name, n);
			vn.toElement(1);
		}
	}

}
