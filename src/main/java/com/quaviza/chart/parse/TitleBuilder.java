/*
 * Reads a chart title element into a TitleModel. buildTitle combines the title text, the overlay
 * flag, the manual-layout position and the text styling. The text prefers the rich text value over
 * the strRef cached text. The styling comes from the first run's rPr, or else from the default run
 * properties, with colours resolved through the SlideMgr's colour map and theme.
 */
package com.quaviza.chart.parse;

import android.graphics.Color;

import com.quaviza.chart.model.TitleModel;
import com.quaviza.e.chart.ChartXmlUtils;
import com.quaviza.convert.ShapeConverter;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.CharacterProperties;
import com.quaviza.ooxml.slidemgr.SlideMgr;

/**
 * Builds a title model from a title element.
 */
public class TitleBuilder extends XmlNode {

	public String getText() {
		// Unlike SeriesBuilder.getTitleText, this skips getText() and tries rich text first.
		// Returns null without a tx child.
		String tx = null;

		XmlNode txNode = getChild("tx");
		if (txNode != null) {
			SeriesTextElement tx2; 
			tx2 = (SeriesTextElement)txNode;
			tx = tx2.getRichTextValue();

			if (tx == null) {
				tx = tx2.getStrRefText();
			}

		}
		return tx;
	}

	public boolean isOverlay() {
		// The overlay flag defaults to true, and only "false" or "0" in any case turn it off, so
		// "1" or "yes" stay true.
		boolean overlay = true;
		String ol = getAttribute("overlay");
		if (ol != null) {
			overlay = !ol.equalsIgnoreCase("false") && !ol.equalsIgnoreCase("0");
		}
		return overlay;
	}

	public ManualLayoutElement getManualLayout() {
		// Returns null when either layout or manualLayout is missing. buildTitle still passes that
		// null to parseManualLayout.
		XmlNode mNode = getChild("layout");
		if (mNode != null) {
			mNode = 	mNode.getChild("manualLayout");
			if(mNode!=null){
				return (ManualLayoutElement) mNode;
			}
		}
		return null;
	}

	void applyTextProperties(TitleModel title, SlideMgr sm) {

		XmlNode txNode = getChild("tx");
		if (txNode != null) {

			SeriesTextElement tx = (SeriesTextElement) txNode;

			// parse text from the first runs props,
			// fallback to the default props
			// if no runs found.
			CharacterProperties runProps = null;
			XmlNode run = tx.getRichFirstRun();
			if (run != null && run.getChild("rPr") != null) {
				runProps = (CharacterProperties) run.getChild("rPr");
			} else {
				runProps = (CharacterProperties) tx.getRichDefaultRunProps();
			}

			// The font size is converted to pixels and truncated to an int. The colour is used
			// only when findColor returns a string.
			if (runProps != null) {
				if (runProps.getFontSize() != null)
					title.setFontSize((int) ShapeConverter.parseToPixels(runProps.getFontSize()));

				String txFill = ShapeConverter.findColor(runProps.getSolidFill(), sm
						.getColorMap(), null, sm.mapping.context.getTheme());
				if (txFill != null) {
					title.textColor = Color.parseColor(txFill);
				}
			}
		}
	}

	// Uses a c:title element to build a title
	public TitleModel buildTitle(SlideMgr sm) {

		TitleModel title = new TitleModel();
		title.setTitle(getText());
		title.setOverlay(isOverlay());
		title.setPlot(ChartXmlUtils.parseManualLayout(getManualLayout()));
		applyTextProperties(title, sm);

		return title;
	}
}
