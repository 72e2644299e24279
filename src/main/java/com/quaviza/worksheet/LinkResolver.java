/*
 * Resolves a named hyperlink to an external target through two children stored under fixed keys:
 * the worksheet set by setWorkbook and the relationship lookup set by setRelationships.
 * getExternalTarget looks up the name in the worksheet's hyperlinks part and takes that entry's
 * id. It then finds the relationship with that id and returns its target only when TargetMode is
 * External.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;
import com.quaviza.opc.Relationship;

public class LinkResolver extends ElementNode {

	public LinkResolver() {
	}

	/**
	 * Returns null at the first missing link in the chain, and also when the name is null or the
	 * relationship is not marked External in any letter case.
	 */
	public String getExternalTarget(String name) {
		String target = null;
		if (name != null) {
			Worksheet workbook = getWorkbook();
			if (workbook != null) {
				Part hyperlink = workbook.getHyperlinks();
				if (hyperlink != null) {
					ElementNode setting = hyperlink.getChild(name);
					if (setting != null) {
						String id = setting.getAttribute("id");
						if (id != null) {

							PartLookup p = getRelationships();
							if (p != null) {
								Relationship r = p.getPart(id);
								if (r != null) {
									String type = r.getAttribute("TargetMode");
									if (type != null
											&& type.equalsIgnoreCase("External")) {
										target = r.getTarget();
									}
								}
							}

						}
					}
				}

			}
		}
		return target;
	}

	public void setRelationships(ElementNode part) {
		putChild("TAG_KEY_WorkSheet_RelationShip", part);
	}

	/**
	 * The node must be a Worksheet, because getWorkbook casts the stored child to that type.
	 */
	public void setWorkbook(ElementNode workbook) {
		putChild("TAG_KEY_WorkSheet", workbook);
	}

	public Worksheet getWorkbook() {
		ElementNode workbook = getChild("TAG_KEY_WorkSheet");
		return workbook != null ? (Worksheet) workbook : null;
	}

	public PartLookup getRelationships() {
		ElementNode part = getChild("TAG_KEY_WorkSheet_RelationShip");
		return part != null ? (PartLookup) part : null;
	}
}
