package com.quaviza.doc.core;

import com.SyneDor.UnitConverter;
import com.SyneDor.layout.LayoutBlock;

/**
 * Page geometry in pixels. The defaults are given in twips (1440 per inch) and converted when the
 * object is built.
 */
public class PageSettings {

	public org.apache.poi.hwpf.c.v hwpfElement;

	public float scale = 1.0f;

	public int pageWidth = UnitConverter.twipsToPixels(11906L);

	public int pageHeight = UnitConverter.twipsToPixels(16838L);

	public int footerDistance = UnitConverter.twipsToPixels(992L);

	public int headerDistance = UnitConverter.twipsToPixels(851L);

	/**
	 * 1800 twips is 1.25 inches and 1440 twips is 1 inch.
	 */
	public int leftMargin = UnitConverter.twipsToPixels(1800L);

	public int topMargin = UnitConverter.twipsToPixels(1440L);

	public int rightMargin = UnitConverter.twipsToPixels(1800L);

	public int bottomMargin = UnitConverter.twipsToPixels(1440L);

	public int defaultTabStop = UnitConverter.twipsToPixels(425L);

	public String headerText = null;

	public String footerText = null;

	public int pageIndex = 0;

	public float lineHeight = 20.8f;

	public LayoutBlock layoutBlock = null;
}
