/*
 * Holds one page's layout settings as public mutable fields; sizes, margins and header/footer
 * distances default to twip values converted to whole pixels when the object is built, and callers
 * overwrite them directly.
 */
package com.quaviza.doc.core;

import com.SyneDor.DocxStyleUtils;
import com.SyneDor.layout.LayoutState;

import org.apache.poi.hwpf.usermodel.HeaderStories;

public class PageSettings {

	public HeaderStories hwpfElement;

	/**
	 * Starts at 1.0; the pixel defaults below do not depend on it, so changing it later does not
	 * resize them.
	 */
	public float scale = 1.0f;

	public int pageWidth = DocxStyleUtils.twipsToPixelsRounded(11906L);

	public int pageHeight = DocxStyleUtils.twipsToPixelsRounded(16838L);

	public int footerDistance = DocxStyleUtils.twipsToPixelsRounded(992L);

	public int headerDistance = DocxStyleUtils.twipsToPixelsRounded(851L);

	public int leftMargin = DocxStyleUtils.twipsToPixelsRounded(1800L);

	public int topMargin = DocxStyleUtils.twipsToPixelsRounded(1440L);

	public int rightMargin = DocxStyleUtils.twipsToPixelsRounded(1800L);

	public int bottomMargin = DocxStyleUtils.twipsToPixelsRounded(1440L);

	public int defaultTabStop = DocxStyleUtils.twipsToPixelsRounded(425L);

	public String headerText = null;

	public String footerText = null;

	public int pageIndex = 0;

	public float lineHeight = 20.8f;

	public LayoutState layoutBlock = null;
}
