/*
 * Reads one chart series element into a ChartLabel model, with buildSeries as the entry point.
 * Data comes from the cached numCache or strCache points under yVal, xVal, bubbleSize and cat,
 * each returned as a map from the point's idx string to its text. Styling comes from spPr, marker,
 * dLbls and trendline children, with per-point overrides layered on series-level defaults. Fills
 * and lines are converted through ShapeConverter using the SlideMgr's colour map and theme.
 * Missing colours fall back to the ChartModel series palette, picked by the series order.
 */
package com.quaviza.chart.parse;

import android.graphics.Color;
import android.graphics.Shader;
import android.text.TextUtils;

import com.quaviza.chart.model.ChartLabel;
import com.quaviza.chart.model.ChartModel;
import com.quaviza.chart.model.ChartPlot;
import com.quaviza.chart.model.DataRecord;
import com.quaviza.chart.model.SeriesGroup;
import com.quaviza.chart.model.SeriesRange;
import com.quaviza.chart.model.Trendline;
import com.quaviza.chart.model.SeriesStyle;
import com.quaviza.e.chart.ChartXmlUtils;
import com.quaviza.convert.ShapeConverter;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.CharacterProperties;
import com.quaviza.drawing.shape.ShapeProperties;
import com.quaviza.drawing.shape.TextParagraph;
import com.quaviza.ooxml.slidemgr.SlideMgr;
import com.quaviza.text.TextParagraphProperties;
import com.quaviza.render.ColorFill;
import com.quaviza.render.ColorSpec;
import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;
import com.quaviza.render.PictureElement;
import com.quaviza.render.ShaderParams;
import com.quaviza.table.LineProperties;

import java.util.ArrayList;
import java.util.HashMap;

public class SeriesBuilder extends XmlNode {

	public HashMap getYValues(ChartLabel series) {

		// fill data points using cache data from the yVal node
		HashMap values = new HashMap();

		// The chain yVal, numRef, numCache is followed one link at a time, and any missing link
		// returns an empty map. A cache whose childList exists but is empty still writes its
		// format code into series.text. Points whose idx is null are skipped, and a repeated idx
		// keeps the later value.
		XmlNode yValue = getChild("yVal");
		if (yValue != null) {
			XmlNode yRef = yValue.getChild("numRef");
			if (yRef != null) {

				// The numCache child must be a NumberCacheElement, or the cast throws
				// ClassCastException.
				NumberCacheElement numCache = (NumberCacheElement) yRef
						.getChild("numCache");
				if (numCache != null && numCache.childList != null) {

					// try cache
					series.text = numCache.getFormatCode();
					for (int i = 0; i < numCache.childList.size(); i++) {

						String idx = numCache.getPointIndex(i);
						// Passes false here, while the numeric branch of getCategories passes
						// true.
						String value = numCache.getFormattedPoint(i, false);
						if (idx != null)
							values.put(idx, value);
					}
				}
			}
		}
		return values;
	}

	public HashMap getXValues() {

		// fill data points using cache data from the xVal node
		HashMap values = new HashMap();

		// The locals named yValue and yRef hold the xVal chain here. The walk matches getYValues
		// but never touches series.text.
		XmlNode yValue = getChild("xVal");
		if (yValue != null) {
			XmlNode yRef = yValue.getChild("numRef");
			if (yRef != null) {

				NumberCacheElement numCache = (NumberCacheElement) yRef
						.getChild("numCache");
				if (numCache != null && numCache.childList != null) {

					// try cache
					for (int i = 0; i < numCache.childList.size(); i++) {

						String idx = numCache.getPointIndex(i);

						String value = numCache.getFormattedPoint(i, false);
						if (idx != null)
							values.put(idx, value);
					}
				}
			}
		}
		return values;
	}

	public HashMap getBubbleSizes() {

		HashMap values = new HashMap();

		// Uses the same numCache walk as getYValues, on the bubbleSize child. buildSeries stores
		// the result through setStyles.
		XmlNode yValue = getChild("bubbleSize");
		if (yValue != null) {
			XmlNode yRef = yValue.getChild("numRef");
			if (yRef != null) {

				NumberCacheElement numCache = (NumberCacheElement) yRef
						.getChild("numCache");

				if (numCache != null && numCache.childList != null) {

					// try cache
					for (int i = 0; i < numCache.childList.size(); i++) {

						String idx = numCache.getPointIndex(i);
						String value = numCache.getFormattedPoint(i, false);
						if (idx != null)
							values.put(idx, value);
					}
				}
			}
		}
		return values;
	}

	public HashMap getCategories() { // returns map of <idx:String,
										// label:String>

		HashMap catNames = new HashMap();
		XmlNode cat = getChild("cat");

		if (cat != null) {

			// When both numRef and strRef exist, only numRef is read, even if its cache is missing
			// or empty.
			XmlNode catRef = cat.getChild("numRef");
			XmlNode strRef = cat.getChild("strRef");

			if (catRef != null) {

				NumberCacheElement numCache = (NumberCacheElement) catRef
						.getChild("numCache");

				if (numCache != null && numCache.childList != null) {

					// try cache
					for (int i = 0; i < numCache.childList.size(); i++) {

						String idx = numCache.getPointIndex(i);

						// Category points are formatted with true, unlike the value and size
						// readers.
						String value = numCache.getFormattedPoint(i, true);
						if (idx != null)
							catNames.put(idx, value);
					}
				}

			} else if (strRef != null) {

				XmlNode strCache = strRef.getChild("strCache");
				if (strCache != null && strCache.childList != null) {

					// try cache
					for (int i = 0; i < strCache.childList.size(); i++) {
						// A null child is skipped. Every non-null child is cast to
						// StrValueElement, so any other node type in strCache throws
						// ClassCastException.
						XmlNode kid = strCache.getChildAt(i);
						if (kid != null) {

							StrValueElement pt = (StrValueElement) kid;
							String idx = kid.getAttribute("idx");

							String value = pt.getStringValue();
							if (idx != null)
								catNames.put(idx, value);
						}
					}
				}

			}
		}
		return catNames;
	}

	public String getSymbol() {

		// Returns the marker's symbol through MarkerElement, or null without a marker. buildSeries
		// converts the result with parseMarkerSymbol.
		XmlNode marker = getChild("marker");

		if (marker != null) {

			String sym = ((MarkerElement) marker).getSymbol();

			return sym;
		}
		return null;
	}

	public String getNumberFormat() {

		// Despite the method name, the result is the label position string from dLbls, or null
		// when there is no dLbls. buildDataLabels passes it to parseDataLabelPosition.
		XmlNode dLabels = getChild("dLbls");

		if (dLabels != null) {

			String labelPosition = ((DataLabelsElement) dLabels)
					.getLabelPosition();

			return labelPosition;
		}
		return null;
	}

	public int getOrder() {

		// Returns -1 when the order attribute is missing or not an integer: "2" gives 2 and "two"
		// gives -1. The result picks the palette colour in the fill and line fallbacks.
		String vals = getAttribute("order");
		int val = -1;
		if (vals != null) {
			try {
				val = Integer.parseInt(vals);
			} catch (Exception e) {
			}
		}
		return val;
	}

	/**
	 * Reads the smooth attribute, -1 when it is missing or not a number.
	 */
	public int getSmooth() {

		String vals = getAttribute("smooth");
		int val = -1;
		if (vals != null) {
			try {
				val = Integer.parseInt(vals);
			} catch (Exception e) {
			}
		}
		return val;
	}

	private Fill resolveFill(SlideMgr sm) {

		// The series spPr fill is tried first. When there is no spPr, or ShapeConverter builds no
		// fill, the result is a solid palette colour at getOrder(), so it is never null.
		Fill fill = null;

		ShapeProperties pr = (ShapeProperties) getChild("spPr");
		if (pr != null) {
			XmlNode fNode = pr.getFill();
			fill = ShapeConverter.buildFill(fNode, sm.getColorMap(), null, sm.mapping.context.getTheme());
		}

		if (fill == null)
			fill = new ColorFill(ChartModel.getSeriesColor(getOrder()));
		return fill;
	}

	Fill defaultFill(int index) {

		// Wraps the index into the palette by remainder. With a palette of 6 colours, index 8
		// becomes 2.
		if (index >= ChartModel.getSeriesColorCount())
			index %= ChartModel.getSeriesColorCount();

		Fill fill = new ColorFill(ChartModel.getSeriesColor(index));
		return fill;
	}

	/**
	 * Works like resolveFill but on a supplied spPr node, used for trendlines, trendline labels
	 * and markers. A non-null pr must be ShapeProperties.
	 */
	Fill resolveFillFor(SlideMgr sm, XmlNode pr) {

		Fill fill = null;

		if (pr != null) {
			XmlNode fNode = ((ShapeProperties) pr).getFill();
			fill = ShapeConverter.buildFill(fNode, sm.getColorMap(), null, sm.mapping.context.getTheme());

		}

		if (fill == null)
			fill = new ColorFill(ChartModel.getSeriesColor(getOrder()));
		return fill;
	}

	private SeriesStyle[] buildDataPoints(ChartLabel series, SlideMgr sm, int count, Fill defFill,
			LineStyle defLine, int type) {

		// Makes one SeriesStyle per index from 0 to count-1. Each starts with the series fill and
		// line; these are shared references, so changing one default object changes every point
		// that kept it.
		SeriesStyle dps[] = new SeriesStyle[count];

		for (int i = 0; i < count; i++) {

			SeriesStyle dp = new SeriesStyle(series);
			dps[i] = dp;

			// default from series
			dp.fill = defFill;
			dp.line = defLine;

			// overrides for dp fills
			XmlNode dpnode = getChild(i + "");

			if (dpnode != null) {

				dp.name = dpnode.getAttribute("idx");

				XmlNode spNode = dpnode.getChild("spPr");
				if (spNode != null) {
					ShapeProperties spPr = (ShapeProperties) spNode;
					XmlNode fillnode = spPr.getFill();

					Fill pt2Fill = ShapeConverter.buildFill(fillnode, sm.getColorMap(), null, sm.mapping.context.getTheme());
					if (pt2Fill != null) {
						// Point fills also get the series' pictureOptions, matching what
						// buildSeries does for the series fill.
						applyPictureOptions(pt2Fill);
						dp.fill = pt2Fill;
					}

					LineProperties lnNode = spPr.getLine();
					LineStyle pt2Line = ShapeConverter.lineStyleOf(lnNode, sm.getColorMap(), null, sm.mapping.context.getTheme());
					if (pt2Line != null)
						dp.line = pt2Line;
				}

				XmlNode explosionNode = dpnode.getChild("explosion");
				if (explosionNode != null) {
					String expVal = explosionNode.getAttribute("val");
					if (expVal != null) {
						try {
							// The value is read as an integer percent and stored as a fraction in
							// width, so val "25" becomes 0.25. A non-integer value prints a stack
							// trace and leaves width at the series default.
							float explosion = Integer.parseInt(expVal) / 100f;
							dp.width = explosion;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			} else {

				// Only when type is 1 does a point without its own child get a separate palette
				// colour per index, through defaultFill. Any other type keeps the shared series
				// fill.
				if (type == 1) {

					Fill fill = defaultFill(i);
					dp.fill = fill;
				}
			}
		}

		return dps;
	}

	private LineStyle resolveLine(SlideMgr sm) {

		// Returns null when there is no spPr or ShapeConverter yields no line. A colourless line
		// gets the palette colour only when its width is not exactly 1, so a width-1 line keeps a
		// null colorSpec.
		ShapeProperties pr = (ShapeProperties) getChild("spPr");
		LineStyle line = null;
		if (pr != null) {
			LineProperties lineNode = pr.getLine();
			line = ShapeConverter.lineStyleOf(lineNode, sm.getColorMap(), null, sm.mapping.context.getTheme());
		}

		if (line != null) {

			if (line.colorSpec == null && line.width != 1) {

				ColorSpec cSpec = new ColorSpec();
				cSpec.transparent = false;
				cSpec.color = ChartModel.getSeriesColor(getOrder());
				line.colorSpec = cSpec;
			}
		}
		return line;
	}

	LineStyle resolveLineFor(SlideMgr sm, XmlNode spPrOu) {

		// Unlike resolveLine, this fills in a missing colour whatever the line width is.
		LineStyle line = null;
		if (spPrOu != null) {
			LineProperties lnNode = ((ShapeProperties) spPrOu).getLine();
			line = ShapeConverter.lineStyleOf(lnNode, sm.getColorMap(), null, sm.mapping.context.getTheme());
		}
		if (line != null) {

			if (line.colorSpec == null) {
				ColorSpec cSpec = new ColorSpec();
				cSpec.transparent = false;
				cSpec.color = ChartModel.getSeriesColor(getOrder());
				line.colorSpec = cSpec;
			}
		}

		return line;
	}

	/**
	 * ******************************* Data Labels ******************************
	 */

	public boolean isShowLegendKey() {

		// True only when dLbls exists and its value is exactly "1", so "true" or a missing value
		// gives false. The five flag readers below follow the same rule.
		boolean result = false;

		XmlNode dLabels = getChild("dLbls");

		if (dLabels != null) {

			String show = ((DataLabelsElement) dLabels).getShowLegendKey();
			if (show != null && show.equals("1")) {

				result = true;
			}
		}
		return result;
	}

	public boolean isShowValue() {

		boolean result = false;

		XmlNode dLabels = getChild("dLbls");

		if (dLabels != null) {

			String show = ((DataLabelsElement) dLabels).getShowValue();

			if (show != null && show.equals("1")) {

				result = true;
			}
		}
		return result;
	}

	public boolean isShowCategoryName() {

		boolean result = false;

		XmlNode dLabels = getChild("dLbls");

		if (dLabels != null) {

			String show = ((DataLabelsElement) dLabels).getShowCategoryName();

			if (show != null && show.equals("1")) {

				result = true;
			}
		}
		return result;
	}

	public boolean isShowSeriesName() {
		boolean result = false;
		XmlNode dLabels = getChild("dLbls");

		if (dLabels != null) {
			String show = ((DataLabelsElement) dLabels).getShowSeriesName();
			if (show != null && show.equals("1")) {
				result = true;
			}
		}
		return result;
	}

	public boolean isShowPercent() {
		boolean result = false;

		XmlNode dLabels = getChild("dLbls");

		if (dLabels != null) {
			String show = ((DataLabelsElement) dLabels).getShowPercent();
			if (show != null && show.equals("1")) {
				result = true;
			}
		}
		return result;
	}

	public boolean isShowBubbleSize() {
		boolean result = false;
		XmlNode dLabels = getChild("dLbls");

		if (dLabels != null) {
			String show = ((DataLabelsElement) dLabels).getShowBubbleSize();
			if (show != null && show.equals("1")) {
				result = true;
			}
		}
		return result;
	}

	public String getTitleText() {
		// Tries plain text, then the rich text value, then the strRef cached text, and keeps the
		// first that is not null. Returns null when there is no tx child.
		String v = null;
		XmlNode txNode = getChild("tx");
		if (txNode != null) {
			SeriesTextElement tx = (SeriesTextElement) txNode;
			v = tx.getText();
			if (v == null)
				v = tx.getRichTextValue();

			if (v == null)
				v = tx.getStrRefText();
		}
		return v;
	}

	public String getTextOf(XmlNode txNode) {
		// Runs the same lookup chain as getTitleText on a supplied node, such as a trendline
		// label's tx. A non-null node must be a SeriesTextElement.
		String v = null;
		if (txNode != null) {
			SeriesTextElement tx = (SeriesTextElement) txNode;
			v = tx.getText();
			if (v == null)
				v = tx.getRichTextValue();

			if (v == null)
				v = tx.getStrRefText();
		}
		return v;
	}

	public ChartLabel buildSeries(SlideMgr sm, int type) {

		ChartLabel series = new ChartLabel();
		// The data labels are built first, because the per-label overrides inside them need only
		// the XML and not the rest of the series.
		series.setHost(buildDataLabels(sm));
		
		series.setName(getTitleText());
		series.setLabels(getCategories());
		series.setOptions(getXValues());
		// getYValues also writes the format code into series.text, so it needs the series being built.
		series.setValues(getYValues(series));
		series.setStyles(getBubbleSizes());
		series.setOrder(getOrder());
		series.setSmooth(getSmooth());
		series.setItems(buildTrendlines(sm));
		series.setRecord(buildMarker(sm));
		
		
		// The series fill gets its picture tiling before it becomes the default passed to every
		// data point.
		Fill fill = resolveFill(sm);
		applyPictureOptions(fill);
		LineStyle line = resolveLine(sm);

		// now look for individual data point overrides
		int count = series.getValues().size();
		// The number of points comes from the series' values, filled above by getYValues. A yVal
		// cache with 4 points therefore gives 4 SeriesStyle entries, whatever the category or
		// bubble counts are.
		SeriesStyle dps[] = buildDataPoints(series, sm, count, fill, line,
				type);
		series.setEntries(dps);
		series.setMarkerType(ChartXmlUtils.parseMarkerSymbol(getSymbol()));
		
		return series;
	}

	void applyPictureOptions(Fill fill) {
		// Only picture fills are changed. A format of "stackScale" in any case, together with a
		// pictureStackUnit above 0, sets tiling that clamps on X and scales both axes by the unit;
		// "2.5" gives scaleX = scaleY = 2.5. A missing or unparseable unit stays 0, so no tiling
		// is set.
		if (fill instanceof PictureElement) {
			PictureElement picEl = (PictureElement) fill;
			XmlNode picOptions = getChild("pictureOptions");
			if (picOptions != null) {
				String format = "";
				XmlNode node = picOptions.getChild("pictureFormat");
				if (node != null) {
					format = node.getAttribute("val");
				}
				float stackUnit = 0.0f;
				node = picOptions.getChild("pictureStackUnit");
				if (node != null) {
					String val = node.getAttribute("val");
					if (val != null) {
						try {
							stackUnit = Float.parseFloat(val);
						} catch (Exception e) {
						}
					}
				}
				if (!TextUtils.isEmpty(format) && format.equalsIgnoreCase("stackScale")
						&& stackUnit > 0f) {
					ShaderParams sb = new ShaderParams();
					sb.tileModeX = Shader.TileMode.CLAMP;
					sb.scaleX = stackUnit;
					sb.scaleY = stackUnit;
					picEl.tiling = sb;
				}
			}
		}
	}

	public SeriesGroup buildDataLabels(SlideMgr sm) {

		// textStyle must be assigned before applyDataLabels runs, because each per-label override
		// copies it as its base style.
		SeriesGroup dl = new SeriesGroup();

		dl.showLegendKey = isShowLegendKey();
		dl.showValue = isShowValue();
		dl.showCategoryName = isShowCategoryName();
		dl.showSeriesName = isShowSeriesName();
		dl.showPercent = isShowPercent();
		dl.showBubbleSize = isShowBubbleSize();
		dl.labelPosition = ChartXmlUtils.parseDataLabelPosition(getNumberFormat());
		dl.textStyle = buildTextProperties(sm, getChild("dLbls"));
		applyDataLabels(dl, sm);

		return dl;
	}

	// Parses the txPr element of the given node
	SeriesRange buildTextProperties(SlideMgr sm, XmlNode dLabelsNode) {

		// Uses the first TextParagraph child of txPr. Returns null when the node, txPr, that
		// paragraph or its paragraph properties are missing. Color.parseColor throws
		// IllegalArgumentException for a colour string it cannot parse.
		SeriesRange labelStyle = null;

		if (dLabelsNode != null) {

			XmlNode txPrNode = dLabelsNode.getChild("txPr");
			if (txPrNode != null) {
				TextParagraph tParaObj = null;
				if (txPrNode != null && txPrNode.childList != null) {
					for (int i = 0; i < txPrNode.childList.size(); i++) {
						XmlNode node = (XmlNode) txPrNode.childList.get(i);
						if (node instanceof TextParagraph) {
							tParaObj = (TextParagraph) node;
							break;
						}
					}
				}
				if (tParaObj != null) {
					TextParagraphProperties tParaProps = tParaObj
							.getParagraphProperties();
					labelStyle = new SeriesRange();
					if (tParaProps != null) {
						
						String sz = tParaProps.getFontSize();
						XmlNode color = tParaObj.getParagraphProperties()
								.getHighlight();
						String txFill = ShapeConverter.findColor(color, sm
								.getColorMap(), null, sm.mapping.context.getTheme());
						if (txFill != null) {
							labelStyle.color = Color.parseColor(txFill);
						}
						if (sz != null) {
							labelStyle.size = ShapeConverter.parseToPixels(sz);
						}
					} else
						labelStyle = null;
				}
			}
		}
		return labelStyle;
	}

	void applyDataLabels(SeriesGroup dLabels, SlideMgr sm) {

		// When dLbls has children, the label count is set to the number of children, and each
		// child is passed with its position as the order. Children without an idx attribute are
		// ignored by applyDataLabel.
		XmlNode dlNode = getChild("dLbls");
		if (dlNode != null) {
			// check for individual dLabel overrides
			if (dlNode.childList != null && dlNode.childList.size() > 0) {

				dLabels.setLabelCount(dlNode.childList.size());

				for (int i = 0; i < dlNode.childList.size(); i++) {
					XmlNode kidNode = dlNode.getChildAt(i);

					applyDataLabel(kidNode, dLabels, i, sm);
				}
			}
		}
	}

	// <c:dLbl>
	public void applyDataLabel(XmlNode dlNode, SeriesGroup labels, int order, SlideMgr sm) {

		// check for individual dLabel overrides
		if (dlNode != null) {

			// The whole label is skipped when the idx attribute is missing. An idx that is not an
			// integer prints a stack trace and is passed on as -1.
			int idx = -1;
			String ids = dlNode.getAttribute("idx");
			if (ids != null) {
				try {
					idx = Integer.parseInt(ids);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String text = "";
				SeriesRange range = null;

				// With a tx child, both the text and the style come from the rich text runs.
				// Without one, the style comes from the label's own txPr, and the text stays "".
				XmlNode dlTextNode = dlNode.getChild("tx");
				if (dlTextNode != null) {

					// parse rich text data from dlbl:tx
					SeriesTextElement tx = (SeriesTextElement) dlTextNode;

					text = tx.getText();

					if (text == null)
						text = tx.getRichTextValue();

					if (text == null)
						text = tx.getStrRefText();

					// parse rich text from the first runs props,
					// fallback to the default props
					// if no runs found.
					CharacterProperties runProps = null;
					XmlNode run = tx.getRichFirstRun();
					if (run != null && run.getChild("rPr") != null) {
						runProps = (CharacterProperties) run
								.getChild("rPr");
					} else {
						runProps = (CharacterProperties) tx
								.getRichDefaultRunProps();
					}

					if (runProps != null) {
						range = new SeriesRange();
						// The override starts as a copy of the group text style, and the run's
						// size and colour then replace parts of it.
						range.copyFrom(labels.textStyle);

						if (runProps.getFontSize() != null)
							range.size = ShapeConverter
									.parseToPixels(runProps.getFontSize());
						else if (labels.textStyle != null)
							range.size = labels.textStyle.size;

						// Read fill from solid fill properties, run first,
						// then default run properties.
						XmlNode fillNode = runProps.getSolidFill();

						// When the chosen run properties have no solid fill, the default run
						// properties are tried. This matters when the first run had rPr but no
						// fill of its own.
						if (fillNode == null) {
							runProps = (CharacterProperties) tx
									.getRichDefaultRunProps();
							if (runProps != null) {
								fillNode = runProps.getSolidFill();
							}
						}
						String txFill = ShapeConverter.findColor(fillNode, sm
								.getColorMap(), null, sm.mapping.context.getTheme());

						if (txFill != null) {
							range.color = Color.parseColor(txFill);
						}
					}
				} else {

					range = buildTextProperties(sm, dlNode);
				}

				ChartPlot position = null;
				XmlNode layoutNode = dlNode.getChild("layout");
				if (layoutNode != null) {
					position = ChartXmlUtils
							.parseManualLayout((ManualLayoutElement) layoutNode
									.getChild("manualLayout"));

				}

				boolean delete = false;
				String delVal = dlNode.getAttribute("delete");
				if (delVal != null) {
					// The label is deleted only when the attribute is exactly "1".
					delete = delVal.equalsIgnoreCase("1");
				}

				boolean show = false;
				// A missing showVal means hidden. Any value except "0" means shown, so "true"
				// counts as shown, unlike the series-level flags, which need "1".
				String showVal = dlNode.getAttribute("showVal");
				if (showVal != null) {
					show = !"0".equals(showVal);
				}

				labels.setLabel(order, idx, text, show,
						position, delete, range);
			}
		}
	}

	ArrayList buildTrendlines(SlideMgr sm) {

		// Returns null only when the series has no children at all. Otherwise the result is a
		// list, which may be empty.
		ArrayList<Trendline> tlines = null;
		if (childList != null) {
			tlines = new ArrayList<Trendline>();

			for (int i = 0; i < childList.size(); i++) {
				XmlNode kon = getChildAt(i);
				if (kon.name != null && kon.name.equals("trendline")) {

					if (kon == null)
						continue;

					Trendline tl = new Trendline();
					String type = kon.getAttribute("trendlineType");
					tl.type = Trendline.parseType(type);

					XmlNode spNode = kon.getChild("spPr");

					Fill fill = resolveFillFor(sm, spNode);
					LineStyle line = resolveLineFor(sm, spNode);

					tl.fill = fill;
					tl.line = line;

					try {
						// Integer.parseInt(null) also throws NumberFormatException, so a missing
						// order, dispRSqr or dispEq attribute prints a stack trace and leaves that
						// field at its default.
						tl.order = Integer.parseInt(kon.getAttribute("order"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// display trendline equation and R^2
					try {
						tl.displayRSquared = Integer.parseInt(kon.getAttribute("dispRSqr"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					try {
						tl.displayEquation = Integer.parseInt(kon.getAttribute("dispEq"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// add trendline label
					XmlNode trendLineLblNd = kon.getChild("trendlineLbl");

					if (trendLineLblNd != null) {

						// fill and line are reassigned for the label only. tl.fill and tl.line
						// already hold the earlier references, so the trendline's own style is
						// unchanged.
						spNode = trendLineLblNd.getChild("spPr");
						fill = resolveFillFor(sm, spNode);
						line = resolveLineFor(sm, spNode);

						ChartPlot position = null;

						XmlNode layoutNode = trendLineLblNd.getChild("layout");

						if (layoutNode != null) {
							position = ChartXmlUtils
									.parseManualLayout((ManualLayoutElement) layoutNode
											.getChild("manualLayout"));
						}
						String txt = getTextOf(trendLineLblNd
								.getChild("tx"));

						tl.setEntry(txt, fill, line, position);
					}

					tlines.add(tl);
				}
			}
		}
		return tlines;
	}

	private DataRecord buildMarker(SlideMgr sm) {

		// Returns null when there is no marker. The symbol is stored as the raw attribute string.
		// A size that is not an integer prints a stack trace and leaves size at its default.
		XmlNode marker = getChild("marker");
		DataRecord record = null;

		if (marker != null) {

			record = new DataRecord();
			XmlNode spr = marker.getChild("spPr");

			record.fill = resolveFillFor(sm, spr);
			record.line = resolveLineFor(sm, spr);

			String symbol = marker.getAttribute("symbol");

			record.symbol = symbol;

			// Marker size
			try {
				String size = marker.getAttribute("size");
				if (size != null) {
					record.size = Integer.parseInt(size);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return record;
	}
}
