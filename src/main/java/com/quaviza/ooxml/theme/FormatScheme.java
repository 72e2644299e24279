/*
 * Maps theme style indexes onto the lnStyleLst, fillStyleLst and bgFillStyleLst children. It turns
 * one-based indexes into the zero-based child positions that the lists read.
 */
package com.quaviza.ooxml.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.LineProperties;

public class FormatScheme extends XmlNode {

	// idx is one-based
	public LineProperties getLineStyleAt(int idx) {
		LineStyleList list = getLineStyleList();
		// Example: idx 1 reads position 0. The result is null when lnStyleLst is absent.
		return (list != null ? list.getLineStyleAt(idx-1) : null);
	}

	public LineStyleList getLineStyleList() {
		XmlNode node = getChild("lnStyleLst");
		return (node != null ? (LineStyleList)node : null);
	}

	// 1..999 select from fillStyleLst, 1001 and above from bgFillStyleLst; 0 and 1000 mean no fill
	public XmlNode getFillStyleAt(int idx) {
		if(idx <= 0 || idx == 1000){
			return null;
			
		}else if(idx < 1000){
			// Example: idx 3 reads position 2 of fillStyleLst.
			return getFillStyleList().getStyleAt(idx-1);
			
		} else {
			// Example: idx 1002 reads position 1 of bgFillStyleLst, and idx 1001 reads position 0.
			return getBgFillStyleList().getStyleAt(idx-1001);
		}
	}

	public FillStyleList getFillStyleList() {
		XmlNode node = getChild("fillStyleLst");
		return (node != null ? (FillStyleList)node : null);
	}

	public FillStyleList getBgFillStyleList() {
		XmlNode node = getChild("bgFillStyleLst");
		return (node != null ? (FillStyleList)node : null);
	}
}
