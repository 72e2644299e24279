/*
 * Converts a parsed presentation slide tree into render nodes. create builds one Page per slide:
 * it layers the master and layout shapes, then the slide's own shape tree, and sends each element
 * by name to the builder for shapes, pictures, tables, charts, diagrams, OLE frames, groups or
 * connectors. Most properties are looked up first on the slide shape, then on the matching layout
 * placeholder, then on the master placeholder; placeholders are found by index and then by type.
 * Colors become '#aarrggbb' strings through the per-slide color maps that applyThemeColors stores
 * and the document theme, and are then parsed into ints. setContext must be called before any
 * conversion, because nearly every method reads the document through context, and the
 * auto-numbering counters are static and shared by all instances.
 */
package com.quaviza.convert;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;

import com.quaviza.chart.drawing.ChartDrawing;
import com.quaviza.canvas.HslColor;
import com.SyneDor.SystemColorMap;
import com.SyneDor.render.PatternPaintFactory;
import com.quaviza.ooxml.PresentationDocument;
import com.quaviza.ooxml.PresentationNode;
import com.quaviza.ooxml.SlideRefNode;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.PlotAreaBuilder;
import com.quaviza.drawing.shape.ShapeProperties;
import com.quaviza.ooxml.theme.Theme;
import com.quaviza.ooxml.model.part.ContrastBright;
import com.quaviza.openxml.model.fill.ColorChoice;
import com.quaviza.openxml.model.fill.FillProperties;
import com.quaviza.openxml.model.fill.GradientFillNode;
import com.quaviza.openxml.model.fill.GradientStopNode;
import com.quaviza.openxml.model.fill.LinearGradient;
import com.quaviza.openxml.model.fill.PathGradient;
import com.quaviza.openxml.model.fill.PatternFillNode;
import com.quaviza.openxml.model.fill.RelativeRect;
import com.quaviza.openxml.model.fill.SolidFill;
import com.quaviza.openxml.model.fill.StretchInfo;
import com.quaviza.openxml.model.fill.TileInfo;
import com.quaviza.openxml.model.geometry.AdjustList;
import com.quaviza.openxml.model.geometry.ArcToCommand;
import com.quaviza.ooxml.drawing.line.ArrowHead;
import com.quaviza.openxml.model.geometry.CubicBezierCommand;
import com.quaviza.openxml.model.geometry.EclipseArcCommand;
import com.quaviza.openxml.model.geometry.GeometryBuilder;
import com.quaviza.openxml.model.geometry.GeometryDefinition;
import com.quaviza.openxml.model.geometry.GeometryRect;
import com.quaviza.openxml.model.geometry.LineToCommand;
import com.quaviza.openxml.model.geometry.MoveToCommand;
import com.quaviza.openxml.model.geometry.PathElement;
import com.quaviza.openxml.model.geometry.PathList;
import com.quaviza.openxml.model.geometry.PresetGeometries;
import com.quaviza.openxml.model.geometry.QuadBezierCommand;
import com.quaviza.ooxml.slide.ColorMap;
import com.quaviza.ooxml.slide.Slide;
import com.quaviza.drawing.shape.AutoShape;
import com.quaviza.drawing.shape.Background;
import com.quaviza.drawing.shape.BackgroundProperties;
import com.quaviza.drawing.shape.FillReference;
import com.quaviza.drawing.shape.BlipFill;
import com.quaviza.drawing.shape.BodyProperties;
import com.quaviza.drawing.shape.ConnectorShape;
import com.quaviza.drawing.shape.GraphicData;
import com.quaviza.drawing.shape.GraphicFrame;
import com.quaviza.drawing.shape.Placeholder;
import com.quaviza.drawing.shape.GroupShape;
import com.quaviza.drawing.shape.TextParagraph;
import com.quaviza.drawing.shape.PictureShape;
import com.quaviza.drawing.shape.PresetGeometry;
import com.quaviza.drawing.shape.CharacterProperties;
import com.quaviza.drawing.shape.StyleReference;
import com.quaviza.drawing.shape.TextBody;
import com.quaviza.drawing.shape.RunProperties;
import com.quaviza.drawing.shape.Transform;
import com.quaviza.ooxml.slidemgr.SlideContent;
import com.quaviza.ooxml.slidemgr.SlideContentRoot;
import com.quaviza.ooxml.slidemgr.SlideMgr;
import com.quaviza.table.LineProperties;
import com.quaviza.table.ShapeOutline;
import com.quaviza.table.TableBorders;
import com.quaviza.table.TableCell;
import com.quaviza.table.TableCellProperties;
import com.quaviza.table.TableCellStyle;
import com.quaviza.table.TableGrid;
import com.quaviza.table.Table;
import com.quaviza.table.TableProperties;
import com.quaviza.table.TableRow;
import com.quaviza.table.TableStyle;
import com.quaviza.table.TableStyleList;
import com.quaviza.table.TableStyleParts;
import com.quaviza.table.FontStyle;
import com.quaviza.text.TextParagraphProperties;
import com.quaviza.text.TextSpacing;
import com.quaviza.render.BorderedBox;
import com.quaviza.render.BlockStyle;
import com.quaviza.render.CellStyle;
import com.quaviza.render.ChartBlock;
import com.quaviza.render.ColorFill;
import com.quaviza.render.Contour;
import com.quaviza.render.ContourList;
import com.quaviza.render.Fill;
import com.quaviza.render.GradientFill;
import com.quaviza.render.GradientStop;
import com.quaviza.render.GroupBlock;
import com.quaviza.render.DelegatingFill;
import com.quaviza.render.ScrolledPlacement;
import com.quaviza.render.ColorSpec;
import com.quaviza.render.LineStyle;
import com.quaviza.render.Node;
import com.quaviza.render.Page;
import com.quaviza.render.PathCommand;
import com.quaviza.render.PatternFill;
import com.quaviza.render.ClippedGroup;
import com.quaviza.render.PictureElement;
import com.quaviza.render.Placement;
import com.quaviza.render.Scale;
import com.quaviza.render.Shape;
import com.quaviza.render.ShapeBlock;
import com.quaviza.render.Sheet;
import com.quaviza.render.Padding;
import com.quaviza.render.TableLayout;
import com.quaviza.render.CellFormat;
import com.quaviza.render.TableCellStyles;
import com.quaviza.render.BorderStyle;
import com.quaviza.render.ShaderParams;
import com.quaviza.openxml.sax.ElementFactory;
import com.quaviza.openxml.sax.PptxDocumentParser;
import com.quaviza.layout.Decoration;
import com.quaviza.layout.FontInfo;
import com.quaviza.layout.ImageLoader;
import com.quaviza.layout.FrameStyle;
import com.quaviza.layout.Paragraph;
import com.quaviza.layout.ParagraphList;
import com.quaviza.layout.ParagraphStyle;
import com.quaviza.layout.RunStyle;
import com.quaviza.layout.TextRun;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Overrides create from ElementFactory as the per-slide entry point. Instance state is the
 * document context, the slide size and count filled by readSizeAndCount, and an optional host that
 * loads themes, default table styles and diagram drawings on demand.
 */
public class ShapeConverter extends ElementFactory {
	/**
	 * Running number of the current auto-numbered bullet. It is static, so every instance shares
	 * it; buildParagraphs resets it to 0 at the start of each text body, and buildBullet advances
	 * or restarts it.
	 */
	private static long autoNumIndex = 0L;
	/**
	 * Numbering scheme of the last auto-numbered bullet. A following bullet continues the count
	 * only while its type equals this value, ignoring case.
	 */
	private static String autoNumType = "arabicPlain";
	/**
	 * Maps preset color names to opaque ARGB ints; getNamedColors fills it on first use. Keys are
	 * case-sensitive exactly as written there.
	 */
	private static Map namedColorCache = new HashMap<>();
	/**
	 * sysColor looks entries up by the sysClr val attribute, casts the value to String and passes
	 * it to Color.parseColor, so stored values must be color text such as '#rrggbb'.
	 */
	private static HashMap systemColorMap = new SystemColorMap();
	/**
	 * English symbols keep '.' as the decimal separator whatever the device locale; the pattern
	 * allows at most two fraction digits, so 3.14159 formats as '3.14'.
	 */
	public static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));
	/**
	 * Document being converted. It must be set through setContext before create or
	 * readSizeAndCount, because layouts, masters, theme and table styles are all looked up through
	 * it.
	 */
	public PresentationDocument context = null;
	public int errorCode = -1;
	/**
	 * Slide size in pixels and slide count; all three stay 0 until readSizeAndCount runs.
	 */
	private float width = 0.0F;
	private float height = 0.0F;
	private long itemCount = 0L;
	/**
	 * Parser used to load the theme, default table styles and diagram drawings that context does
	 * not yet hold. It stays null when the constructor gets null, and every use checks for that.
	 */
	private PptxDocumentParser host = null;

	/**
	 * Stores the host only when it is non-null, so a null argument leaves the field at its initial
	 * null.
	 */
	public ShapeConverter(final PptxDocumentParser host) {
		if (host != null) {
			this.host = host;
		}
	}

	/**
	 * Returns the shared preset-color table and builds it on the first call. The work runs under
	 * the lock of the cache map so two first callers don't both populate it; once the map is
	 * non-empty, every later call gets the same map. Values come from Color.rgb and are fully
	 * opaque, so 'red' gives 0xFFFF0000.
	 */
	private static Map getNamedColors() {
		synchronized (ShapeConverter.namedColorCache) {
			Map colors;
			if (ShapeConverter.namedColorCache.size() > 0) {
				colors = ShapeConverter.namedColorCache;
			} else {
				ShapeConverter.namedColorCache = new HashMap<>();
				ShapeConverter.namedColorCache.put("aliceBlue", Color.rgb(240, 248, 255));
				ShapeConverter.namedColorCache.put("antiqueWhite", Color.rgb(250, 235, 215));
				ShapeConverter.namedColorCache.put("aqua", Color.rgb(0, 255, 255));
				ShapeConverter.namedColorCache.put("aquamarine", Color.rgb(127, 255, 212));
				ShapeConverter.namedColorCache.put("azure", Color.rgb(240, 255, 255));
				ShapeConverter.namedColorCache.put("beige", Color.rgb(245, 245, 220));
				ShapeConverter.namedColorCache.put("bisque", Color.rgb(255, 228, 196));
				ShapeConverter.namedColorCache.put("black", Color.rgb(0, 0, 0));
				ShapeConverter.namedColorCache.put("blanchedAlmond", Color.rgb(255, 235, 205));
				ShapeConverter.namedColorCache.put("blue", Color.rgb(0, 0, 255));
				ShapeConverter.namedColorCache.put("blueViolet", Color.rgb(138, 43, 226));
				ShapeConverter.namedColorCache.put("brown", Color.rgb(165, 42, 42));
				ShapeConverter.namedColorCache.put("burlyWood", Color.rgb(222, 184, 135));
				ShapeConverter.namedColorCache.put("cadetBlue", Color.rgb(95, 158, 160));
				ShapeConverter.namedColorCache.put("chartreuse", Color.rgb(127, 255, 0));
				ShapeConverter.namedColorCache.put("chocolate", Color.rgb(210, 105, 30));
				ShapeConverter.namedColorCache.put("coral", Color.rgb(255, 127, 80));
				ShapeConverter.namedColorCache.put("cornflowerBlue", Color.rgb(100, 149, 237));
				ShapeConverter.namedColorCache.put("crimson", Color.rgb(220, 20, 60));
				ShapeConverter.namedColorCache.put("cyan", Color.rgb(0, 255, 255));
				ShapeConverter.namedColorCache.put("deepPink", Color.rgb(255, 20, 147));
				ShapeConverter.namedColorCache.put("deepSkyBlue", Color.rgb(0, 191, 255));
				ShapeConverter.namedColorCache.put("dimGray", Color.rgb(105, 105, 105));
				ShapeConverter.namedColorCache.put("dkBlue", Color.rgb(0, 0, 139));
				ShapeConverter.namedColorCache.put("dkCyan", Color.rgb(0, 139, 139));
				ShapeConverter.namedColorCache.put("dkGoldenrod", Color.rgb(184, 134, 11));
				ShapeConverter.namedColorCache.put("dkGray", Color.rgb(169, 169, 169));
				ShapeConverter.namedColorCache.put("dkGreen", Color.rgb(0, 100, 0));
				ShapeConverter.namedColorCache.put("dkKhaki", Color.rgb(189, 183, 107));
				ShapeConverter.namedColorCache.put("dkMagenta", Color.rgb(139, 0, 139));
				ShapeConverter.namedColorCache.put("dkOliveGreen", Color.rgb(85, 107, 47));
				ShapeConverter.namedColorCache.put("dkOrange", Color.rgb(255, 140, 0));
				ShapeConverter.namedColorCache.put("dkOrchid", Color.rgb(153, 50, 204));
				ShapeConverter.namedColorCache.put("dkRed", Color.rgb(139, 0, 0));
				ShapeConverter.namedColorCache.put("dkSalmon", Color.rgb(233, 150, 122));
				ShapeConverter.namedColorCache.put("dkSeaGreen", Color.rgb(143, 188, 139));
				ShapeConverter.namedColorCache.put("dkSlateBlue", Color.rgb(72, 61, 139));
				ShapeConverter.namedColorCache.put("dkSlateGray", Color.rgb(47, 79, 79));
				ShapeConverter.namedColorCache.put("dkTurquoise", Color.rgb(0, 206, 209));
				ShapeConverter.namedColorCache.put("dkViolet", Color.rgb(148, 0, 211));
				ShapeConverter.namedColorCache.put("dodgerBlue", Color.rgb(30, 144, 255));
				ShapeConverter.namedColorCache.put("firebrick", Color.rgb(178, 34, 34));
				ShapeConverter.namedColorCache.put("floralWhite", Color.rgb(255, 250, 240));
				ShapeConverter.namedColorCache.put("forestGreen", Color.rgb(34, 139, 34));
				ShapeConverter.namedColorCache.put("fuchsia", Color.rgb(255, 0, 255));
				ShapeConverter.namedColorCache.put("gainsboro", Color.rgb(220, 220, 220));
				ShapeConverter.namedColorCache.put("ghostWhite", Color.rgb(248, 248, 255));
				ShapeConverter.namedColorCache.put("gold", Color.rgb(255, 215, 0));
				ShapeConverter.namedColorCache.put("goldenrod", Color.rgb(218, 165, 32));
				ShapeConverter.namedColorCache.put("gray", Color.rgb(128, 128, 128));
				ShapeConverter.namedColorCache.put("green", Color.rgb(0, 128, 0));
				ShapeConverter.namedColorCache.put("greenYellow", Color.rgb(173, 255, 47));
				ShapeConverter.namedColorCache.put("honeydew", Color.rgb(240, 255, 240));
				ShapeConverter.namedColorCache.put("hotPink", Color.rgb(255, 105, 180));
				ShapeConverter.namedColorCache.put("indianRed", Color.rgb(205, 92, 92));
				ShapeConverter.namedColorCache.put("indigo", Color.rgb(75, 0, 130));
				ShapeConverter.namedColorCache.put("ivory", Color.rgb(255, 255, 240));
				ShapeConverter.namedColorCache.put("khaki", Color.rgb(240, 230, 140));
				ShapeConverter.namedColorCache.put("lavender", Color.rgb(230, 230, 250));
				ShapeConverter.namedColorCache.put("lavenderBlush", Color.rgb(255, 240, 245));
				ShapeConverter.namedColorCache.put("lawnGreen", Color.rgb(124, 252, 0));
				ShapeConverter.namedColorCache.put("lemonChiffon", Color.rgb(255, 250, 205));
				ShapeConverter.namedColorCache.put("lime", Color.rgb(0, 255, 0));
				ShapeConverter.namedColorCache.put("limeGreen", Color.rgb(50, 205, 50));
				ShapeConverter.namedColorCache.put("linen", Color.rgb(250, 240, 230));
				ShapeConverter.namedColorCache.put("ltBlue", Color.rgb(173, 216, 230));
				ShapeConverter.namedColorCache.put("ltCoral", Color.rgb(240, 128, 128));
				ShapeConverter.namedColorCache.put("ltCyan", Color.rgb(224, 255, 255));
				ShapeConverter.namedColorCache.put("ltGoldenrodYellow", Color.rgb(250, 250, 120));
				ShapeConverter.namedColorCache.put("ltGray", Color.rgb(211, 211, 211));
				ShapeConverter.namedColorCache.put("ltGreen", Color.rgb(144, 238, 144));
				ShapeConverter.namedColorCache.put("ltPink", Color.rgb(255, 182, 193));
				ShapeConverter.namedColorCache.put("ltSalmon", Color.rgb(255, 160, 122));
				ShapeConverter.namedColorCache.put("ltSeaGreen", Color.rgb(32, 178, 170));
				ShapeConverter.namedColorCache.put("ltSkyBlue", Color.rgb(135, 206, 250));
				ShapeConverter.namedColorCache.put("ltSlateGray", Color.rgb(119, 136, 153));
				ShapeConverter.namedColorCache.put("ltSteelBlue", Color.rgb(176, 196, 222));
				ShapeConverter.namedColorCache.put("ltYellow", Color.rgb(255, 255, 224));
				ShapeConverter.namedColorCache.put("magenta", Color.rgb(255, 0, 255));
				ShapeConverter.namedColorCache.put("maroon", Color.rgb(128, 0, 0));
				ShapeConverter.namedColorCache.put("medAquamarine", Color.rgb(102, 205, 170));
				ShapeConverter.namedColorCache.put("medBlue", Color.rgb(0, 0, 205));
				ShapeConverter.namedColorCache.put("medOrchid", Color.rgb(186, 85, 211));
				ShapeConverter.namedColorCache.put("medPurple", Color.rgb(147, 112, 219));
				ShapeConverter.namedColorCache.put("medSeaGreen", Color.rgb(60, 179, 113));
				ShapeConverter.namedColorCache.put("medSlateBlue", Color.rgb(123, 104, 238));
				ShapeConverter.namedColorCache.put("medSpringGreen", Color.rgb(0, 250, 154));
				ShapeConverter.namedColorCache.put("medTurquoise", Color.rgb(72, 209, 204));
				ShapeConverter.namedColorCache.put("medVioletRed", Color.rgb(199, 21, 133));
				ShapeConverter.namedColorCache.put("midnightBlue", Color.rgb(25, 25, 112));
				ShapeConverter.namedColorCache.put("mintCream", Color.rgb(245, 255, 250));
				ShapeConverter.namedColorCache.put("mistyRose", Color.rgb(255, 228, 225));
				ShapeConverter.namedColorCache.put("moccasin", Color.rgb(255, 228, 181));
				ShapeConverter.namedColorCache.put("navajoWhite", Color.rgb(255, 222, 173));
				ShapeConverter.namedColorCache.put("navy", Color.rgb(0, 0, 128));
				ShapeConverter.namedColorCache.put("oldLace", Color.rgb(253, 245, 230));
				ShapeConverter.namedColorCache.put("olive", Color.rgb(128, 128, 0));
				ShapeConverter.namedColorCache.put("oliveDrab", Color.rgb(107, 142, 35));
				ShapeConverter.namedColorCache.put("orange", Color.rgb(255, 165, 0));
				ShapeConverter.namedColorCache.put("orangeRed", Color.rgb(255, 69, 0));
				ShapeConverter.namedColorCache.put("orchid", Color.rgb(218, 112, 214));
				ShapeConverter.namedColorCache.put("paleGoldenrod", Color.rgb(238, 232, 170));
				ShapeConverter.namedColorCache.put("paleGreen", Color.rgb(152, 251, 152));
				ShapeConverter.namedColorCache.put("paleTurquoise", Color.rgb(175, 238, 238));
				ShapeConverter.namedColorCache.put("paleVioletRed", Color.rgb(219, 112, 147));
				ShapeConverter.namedColorCache.put("papayaWhip", Color.rgb(255, 239, 213));
				ShapeConverter.namedColorCache.put("peachPuff", Color.rgb(255, 218, 185));
				ShapeConverter.namedColorCache.put("peru", Color.rgb(205, 133, 63));
				ShapeConverter.namedColorCache.put("pink", Color.rgb(255, 192, 203));
				ShapeConverter.namedColorCache.put("plum", Color.rgb(221, 160, 221));
				ShapeConverter.namedColorCache.put("powderBlue", Color.rgb(176, 224, 230));
				ShapeConverter.namedColorCache.put("purple", Color.rgb(128, 0, 128));
				ShapeConverter.namedColorCache.put("red", Color.rgb(255, 0, 0));
				ShapeConverter.namedColorCache.put("rosyBrown", Color.rgb(188, 143, 143));
				ShapeConverter.namedColorCache.put("royalBlue", Color.rgb(65, 105, 225));
				ShapeConverter.namedColorCache.put("saddleBrown", Color.rgb(139, 69, 19));
				ShapeConverter.namedColorCache.put("salmon", Color.rgb(250, 128, 114));
				ShapeConverter.namedColorCache.put("sandyBrown", Color.rgb(244, 164, 96));
				ShapeConverter.namedColorCache.put("seaGreen", Color.rgb(46, 139, 87));
				ShapeConverter.namedColorCache.put("seaShell", Color.rgb(255, 245, 238));
				ShapeConverter.namedColorCache.put("sienna", Color.rgb(160, 82, 45));
				ShapeConverter.namedColorCache.put("silver", Color.rgb(192, 192, 192));
				ShapeConverter.namedColorCache.put("skyBlue", Color.rgb(135, 206, 235));
				ShapeConverter.namedColorCache.put("slateBlue", Color.rgb(106, 90, 205));
				ShapeConverter.namedColorCache.put("slateGray", Color.rgb(112, 128, 144));
				ShapeConverter.namedColorCache.put("snow", Color.rgb(255, 250, 250));
				ShapeConverter.namedColorCache.put("springGreen", Color.rgb(0, 255, 127));
				ShapeConverter.namedColorCache.put("steelBlue", Color.rgb(70, 130, 180));
				ShapeConverter.namedColorCache.put("tan", Color.rgb(210, 180, 140));
				ShapeConverter.namedColorCache.put("teal", Color.rgb(0, 128, 128));
				ShapeConverter.namedColorCache.put("thistle", Color.rgb(216, 191, 216));
				ShapeConverter.namedColorCache.put("tomato", Color.rgb(255, 99, 71));
				ShapeConverter.namedColorCache.put("turquoise", Color.rgb(64, 224, 208));
				ShapeConverter.namedColorCache.put("violet", Color.rgb(238, 130, 238));
				ShapeConverter.namedColorCache.put("wheat", Color.rgb(245, 222, 179));
				ShapeConverter.namedColorCache.put("white", Color.rgb(255, 255, 255));
				ShapeConverter.namedColorCache.put("whiteSmoke", Color.rgb(245, 245, 245));
				ShapeConverter.namedColorCache.put("yellow", Color.rgb(255, 255, 0));
				ShapeConverter.namedColorCache.put("yellowGreen", Color.rgb(154, 205, 50));
				colors = ShapeConverter.namedColorCache;
			}
			return colors;
		}
	}

	/**
	 * Must be called before readSizeAndCount and create; nothing in this class checks for a null
	 * context.
	 */
	public void setContext(final PresentationDocument context) {
		this.context = context;
	}

	public float getHeight() {
		return this.height;
	}

	public float getWidth() {
		return this.width;
	}

	public long getItemCount() {
		return this.itemCount;
	}

	/**
	 * Reads the slide size from the sldSz cx and cy attributes, given in EMU, and converts it at
	 * 9525 EMU per pixel: cx 9144000 gives 960 px. A missing attribute leaves the previous value.
	 * The count is the number of children in the slide id list, null entries included. A
	 * non-numeric cx or cy throws NumberFormatException to the caller.
	 */
	public void readSizeAndCount() {
		final XmlNode sizeNode = this.context.getSldSize();
		if (sizeNode != null) {
			final XmlNode slideSize = sizeNode;
			final String cx = slideSize.getAttribute("cx");
			final String cy = slideSize.getAttribute("cy");
			if (cx != null) {
				this.width = longToPixels(Long.parseLong(cx));
			}
			if (cy != null) {
				this.height = longToPixels(Long.parseLong(cy));
			}
		}
		final PresentationNode presentation = this.context.getPresentation();
		if (presentation != null) {
			final XmlNode slideList = presentation.getSldIdList();
			if (slideList != null && slideList.childList != null) {
				this.itemCount = slideList.childList.size();
			}
		}
	}

	/** Converts a font size in hundredths of a point to pixels. */
	public static float parseToPixels(final String s) {
		// Starts at 0, so a null or non-integer size prints a stack trace and yields 0 px.
		Integer n = 0;
		try {
			n = Integer.parseInt(s);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		// Hundredths of a point times 96/72 pixels per point: '1800' (18 pt) gives 1800 * 96 /
		// 7200 = 24 px.
		return n.intValue() * 96.0f / 7200.0f;
	}

	@Override
	public Page create(final int pageNumber, final SlideMgr slide) {
		Page page;
		if (slide != null && slide.getSlide() != null) {
			// Must run before any color is resolved: it stores the master, layout and slide color
			// maps on the slide.
			this.applyThemeColors(slide);
			final SlideContentRoot root = slide.getSlide();
			try {
				final RectF bounds = this.getSlideBounds(slide);
				// A slide whose width or height is zero or negative, including a document without
				// sldSz, yields no page.
				if (!(bounds.width() <= 0.0f) && !(bounds.height() <= 0.0f)) {
					final String path = slide.getSlideLayoutKey();
					// The master entry carries a relationship to its theme. If that theme part is
					// already parsed it becomes the document's current theme; otherwise the host
					// is asked to load it. Without a host, the theme set earlier stays in use.
					final XmlNode slideNode = this.context.findSldMasterEntry(path);
					if (slideNode != null) {
						final XmlNode themeKey = slideNode.getChild("TAG_Key_Theme");
						if (themeKey != null) {
							final String themePath = themeKey.getAttribute("path");
							if (this.context.getNodeOf(themePath) != null) {
								this.context.setThemeRelationship(this.context.getNodeOf(themePath));
							} else if (this.host != null) {
								this.host.loadTheme(themePath);
							}
						}
					}
					page = new Page();
					page.pageIndex = pageNumber;
					page.frame.width = bounds.width();
					page.frame.height = bounds.height();
					// Computed before any shape, so the background sits behind every layer.
					page.background = this.buildBackgroundFill(bounds, slide);
					// Puts master shapes on the back layer and layout shapes on the front layer.
					// This has to happen before the loop below, so the slide's own shapes are
					// appended to the front layer after the layout's.
					this.addSlideShapes(page, bounds, slide, slide.getSlide());
					final XmlNode tree = root.getShapeTree();
					if (tree != null && tree.childList != null) {
						// Element names are compared by reference with ==, so this dispatch
						// depends on the parser supplying these same String instances, such as
						// interned literals. Nulls are skipped, and elements with any other name
						// add nothing.
						for (final XmlNode xmlNode : (List<XmlNode>) tree.childList) {
							if (xmlNode == null) {
								continue;
							}
							if (xmlNode.name == "sp") {
								page.addFrontLayer(this.convertShape(bounds, slide, (AutoShape) xmlNode, null));
							} else if (xmlNode.name == "pic") {
								page.addFrontLayer(buildPicture(bounds, slide, (PictureShape) xmlNode, null, this.context));
							} else if (xmlNode.name == "graphicFrame") {
								// getContentType names the kind of payload inside graphicData.
								// Each recognised kind has its own builder; a null or unknown kind
								// adds nothing.
								final String cs = ((GraphicFrame) xmlNode).getContentType();
								if (cs != null) {
									if (cs.equalsIgnoreCase("tbl")) {
										page.addFrontLayer(this.buildTable(bounds, slide, (GraphicFrame) xmlNode, null));
									} else if (cs.equalsIgnoreCase("relIds")) {
										page.addFrontLayer(this.buildDiagram(bounds, slide, (GraphicFrame) xmlNode, null, page));
									} else if (cs.equalsIgnoreCase("AlternateContent")) {
										page.addFrontLayer(this.buildAlternateOleFrame(bounds, slide, (GraphicFrame) xmlNode, null));
									} else if (cs.equalsIgnoreCase("chart")) {
										page.addFrontLayer(this.buildChartFrame(bounds, slide, (GraphicFrame) xmlNode, null));
									} else if (cs.equalsIgnoreCase("oleObj")) {
										page.addFrontLayer(this.buildOleFrame(bounds, slide, (GraphicFrame) xmlNode, null));
									}
								}
							} else if (xmlNode.name == "grpSp") {
								page.addFrontLayer(this.buildGroup(bounds, slide, (GroupShape) xmlNode, null, page));
							} else if (xmlNode.name == "cxnSp") {
								page.addFrontLayer(this.buildConnector(bounds, slide, (ConnectorShape) xmlNode, null));
							} else if (xmlNode.name == "AlternateContent") {
								// A top-level mc:AlternateContent is drawn only from its Fallback
								// sp.
								page.addFrontLayer(this.convertFallback(bounds, slide, xmlNode, null));
							}
						}
					}
					// The node from getBackground is handed to buildControl, which looks for
					// AlternateContent, Fallback, control and pic inside it and draws that picture
					// on top of everything added before.
					final XmlNode control = root.getBackground();
					if (control != null) {
						page.addFrontLayer(this.buildControl(bounds, slide, control, null));
					}
				} else {
					page = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				page = null;
			}
		} else {
			page = null;
		}
		return page;
	}

	/**
	 * Draws an mc:AlternateContent through its Fallback branch, and only when that branch holds an
	 * sp. Every other content gives null, which callers pass on to addFrontLayer or addChild
	 * unchanged.
	 */
	private Node convertFallback(final RectF rectF, final SlideMgr slide, final XmlNode xmlNode, final Scale scale) {
		final XmlNode fallback = xmlNode.getChild("Fallback");
		if (fallback != null) {
			final XmlNode sp = fallback.getChild("sp");
			if (sp != null) {
				return this.convertShape(rectF, slide, (AutoShape) sp, scale);
			}
		}
		return null;
	}

	/**
	 * Layout part for the slide's layout key. Returns null when the slide has no layout key or the
	 * document doesn't hold that layout.
	 */
	public SlideContent getLayout(final SlideMgr slide) {
		final String path = slide.getSlideLayoutKey();
		SlideContent slideContent;
		if (path == null) {
			slideContent = null;
		} else {
			final SlideContent layout = this.context.findLayoutPart(path);
			slideContent = layout != null ? layout : null;
		}
		return slideContent;
	}

	/**
	 * findSldMaster is given the slide's layout key, not a master path, so the layout and master
	 * lookups share one key.
	 */
	public Slide getMaster(final SlideMgr slide) {
		final String path = slide.getSlideLayoutKey();
		return this.context.findSldMaster(path);
	}

	/**
	 * Converts scRGB components, given in thousandths of a percent (0..100000), to 0..255 by
	 * truncation: r=50000 gives (int)127.5 = 127. The node's modifier children are applied
	 * afterwards. Any missing component or parse failure yields null.
	 */
	public static String scrgbColor(final XmlNode xmlNode) {
		if (xmlNode == null) {
			return null;
		}
		final XmlNode color = xmlNode;
		final String r = color.getAttribute("r");
		final String g = color.getAttribute("g");
		final String b = color.getAttribute("b");
		if (r != null && g != null && b != null) {
			try {
				return toHex(applyColorTransforms(Color.rgb((int) (Float.valueOf(r).floatValue() * 255.0F / 100000.0F),
						(int) (Float.valueOf(g).floatValue() * 255.0F / 100000.0F),
						(int) (Float.valueOf(b).floatValue() * 255.0F / 100000.0F)), xmlNode));
			} catch (Exception ex) {
			}
		}
		return null;
	}

	/**
	 * val holds six hex digits without '#'. For example, 'FF0000' with no modifiers returns
	 * '#ffff0000'. Invalid hex makes Color.parseColor throw, and the method returns null.
	 */
	public static String srgbColor(final XmlNode xmlNode) {
		if (xmlNode == null) {
			return null;
		}
		final String val = xmlNode.getAttribute("val");
		if (val != null) {
			try {
				return toHex(applyColorTransforms(Color.parseColor("#" + val), xmlNode));
			} catch (Exception ex) {
			}
		}
		return null;
	}

	/**
	 * Each of hue, sat and lum is -1 when absent or not an integer, and those raw values go
	 * straight to HslColor. A non-null node always yields a string here.
	 */
	public static String hslColor(final XmlNode xmlNode) {
		if (xmlNode == null) {
			return null;
		}
		final String hueAttr = xmlNode.getAttribute("hue");
		int hue = -1;
		if (hueAttr != null) {
			try {
				hue = Integer.parseInt(hueAttr);
			} catch (Exception ex) {
			}
		}
		final String satAttr = xmlNode.getAttribute("sat");
		int sat = -1;
		if (satAttr != null) {
			try {
				sat = Integer.parseInt(satAttr);
			} catch (Exception ex) {
			}
		}
		final String lumAttr = xmlNode.getAttribute("lum");
		int lum = -1;
		if (lumAttr != null) {
			try {
				lum = Integer.parseInt(lumAttr);
			} catch (Exception ex) {
			}
		}
		return toHex(applyColorTransforms(new HslColor(hue, sat, lum).getColor(), xmlNode));
	}

	/**
	 * Chooses the base color by the system color name in val through systemColorMap; an unknown
	 * name falls back to black. The stored hex in lastClr is used only when val is absent.
	 * Modifiers are applied after the base color is chosen.
	 */
	public static String sysColor(final XmlNode xmlNode) {
		if (xmlNode == null) {
			return null;
		}
		final XmlNode systemColor = xmlNode;
		final String val = systemColor.getAttribute("val");
		final String lastClr = systemColor.getAttribute("lastClr");
		String s;
		if (val != null) {
			s = (String) ShapeConverter.systemColorMap.get(val);
			if (s == null) {
				s = "#000000";
			}
		} else if (lastClr != null) {
			s = "#" + lastClr;
		} else {
			s = "#000000";
		}
		String hex = null;
		try {
			hex = toHex(applyColorTransforms(Color.parseColor(s), xmlNode));
		} catch (Exception ex) {
		}
		return hex;
	}

	/**
	 * Resolves a schemeClr. 'phClr' takes its color from the color children of placeholderColor,
	 * which is the style reference that pulled in this fill or line. Any other name is first
	 * translated through the color map, keeping the name when the map has no entry, and then
	 * looked up in the theme. This node's modifiers are applied to either result. Returns null
	 * when neither source gives a parsable color.
	 */
	public static String resolveSchemeColor(final XmlNode xmlNode, final ColorMap colorMap, final XmlNode placeholderColor, final Theme theme) {
		if (xmlNode == null) {
			return null;
		}
		String val = xmlNode.getAttribute("val");
		if (val != null) {
			if (val.equalsIgnoreCase("phClr")) {
				final String phColor = findColor(placeholderColor, colorMap, placeholderColor, theme);
				return phColor != null ? toHex(applyColorTransforms(Color.parseColor(phColor), xmlNode)) : null;
			}
			String mapped;
			if (colorMap != null) {
				// With a map, the mapped value replaces val only when the map has an entry;
				// without a map, val is used as it is.
				mapped = colorMap.getAttribute(val);
			} else {
				mapped = val;
			}
			if (mapped != null) {
				val = mapped;
			}
			if (val != null && theme != null) {
				final XmlNode themeColor = theme.getColorByName(val);
				if (themeColor != null) {
					// The theme entry is itself a node with one color child. It is resolved with
					// the same map and placeholder color, and then this node's modifiers are
					// applied on top.
					final String found = findColor(themeColor, colorMap, placeholderColor, theme);
					try {
						return toHex(applyColorTransforms(Color.parseColor(found), xmlNode));
					} catch (Exception ex) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Only names present in the named-color table give a color. The lookup is case-sensitive, so
	 * 'Red' returns null while 'red' resolves.
	 */
	public static String presetColor(final XmlNode xmlNode) {
		if (xmlNode == null) {
			return null;
		}
		final String val = xmlNode.getAttribute("val");
		if (val != null) {
			try {
				if (getNamedColors().containsKey(val)) {
					return toHex(applyColorTransforms(((Integer) getNamedColors().get(val)).intValue(), xmlNode));
				}
			} catch (Exception ex) {
			}
		}
		return null;
	}

	/**
	 * Dispatches on the element's own name, whereas findColor searches an element's children.
	 * Names match ignoring case, both prstClr and prst count as preset colors, and any other name
	 * gives null.
	 */
	public static String resolveColor(final XmlNode xmlNode, final ColorMap colorMap, final XmlNode placeholderColor, final Theme theme) {
		String s = null;
		if (xmlNode != null) {
			if (xmlNode.name.equalsIgnoreCase("scrgbClr")) {
				s = scrgbColor(xmlNode);
			} else if (xmlNode.name.equalsIgnoreCase("srgbClr")) {
				s = srgbColor(xmlNode);
			} else if (xmlNode.name.equalsIgnoreCase("hslClr")) {
				s = hslColor(xmlNode);
			} else if (xmlNode.name.equalsIgnoreCase("sysClr")) {
				s = sysColor(xmlNode);
			} else if (xmlNode.name.equalsIgnoreCase("schemeClr")) {
				s = resolveSchemeColor(xmlNode, colorMap, placeholderColor, theme);
			} else if (xmlNode.name.equalsIgnoreCase("prstClr") || xmlNode.name.equalsIgnoreCase("prst")) {
				s = presetColor(xmlNode);
			}
		}
		return s;
	}

	/**
	 * Takes a parent node, such as solidFill, a gradient stop or a style reference, and resolves
	 * its first color child in fixed priority: scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prst,
	 * prstClr. Only that one child is examined, so if it fails to resolve the result is null even
	 * when a lower-priority child exists. The result is a '#aarrggbb' string that Color.parseColor
	 * can read.
	 */
	public static String findColor(final XmlNode xmlNode, final ColorMap colorMap, final XmlNode placeholderColor, final Theme theme) {
		String color = null;
		if (xmlNode != null) {
			final XmlNode scrgb = xmlNode.getChild("scrgbClr");
			if (scrgb != null) {
				color = scrgbColor(scrgb);
			} else {
				final XmlNode srgb = xmlNode.getChild("srgbClr");
				if (srgb != null) {
					color = srgbColor(srgb);
				} else {
					final XmlNode hsl = xmlNode.getChild("hslClr");
					if (hsl != null) {
						color = hslColor(hsl);
					} else {
						final XmlNode sys = xmlNode.getChild("sysClr");
						if (sys != null) {
							color = sysColor(sys);
						} else {
							final XmlNode scheme = xmlNode.getChild("schemeClr");
							if (scheme != null) {
								color = resolveSchemeColor(scheme, colorMap, placeholderColor, theme);
							} else {
								final XmlNode prst = xmlNode.getChild("prst");
								if (prst != null) {
									color = presetColor(prst);
								} else {
									final XmlNode prstClr = xmlNode.getChild("prstClr");
									if (prstClr != null) {
										color = presetColor(prstClr);
									}
								}
							}
						}
					}
				}
			}
		}
		return color;
	}

	/** Applies the indexed color modifier children (tint, shade, lumMod, ...) of the node in order. */
	public static int applyColorTransforms(final int color, final XmlNode xmlNode) {
		// Modifiers are stored as children keyed '0', '1' and so on. The loop walks them in that
		// order and stops at the first missing key, so a gap ends processing. Order matters:
		// lumMod 75000 followed by lumOff 25000 scales lightness before offsetting it. A value
		// that isn't an integer reaches the HslColor method as -1. Without children, the input
		// color is returned unchanged.
		if (xmlNode.children != null) {
			final HslColor hslColor = new HslColor(color);
			int i = 0;
			while (true) {
				final XmlNode modifier = xmlNode.getChild(String.valueOf(i));
				if (modifier == null) {
					return hslColor.getColor();
				}
				++i;
				final String name = modifier.name;
				int value = -1;
				try {
					value = Integer.parseInt(modifier.value);
				} catch (Exception ex) {
				}
				// A modifier with an unlisted name is skipped but still uses up its index.
				if (name.equals("tint")) {
					hslColor.screenRgb(value);
				} else if (name.equals("shade")) {
					hslColor.multiplyRgb(value);
				} else if (name.equals("alpha")) {
					hslColor.scaleAlpha(value);
				} else if (name.equals("lumOff")) {
					hslColor.addLightness(value);
				} else if (name.equals("lumMod")) {
					hslColor.scaleLightness(value);
				} else if (name.equals("satOff")) {
					hslColor.addSaturation(value);
				} else if (name.equals("satMod")) {
					hslColor.scaleSaturation(value);
				} else if (name.equals("hueOff")) {
					hslColor.addHue(value);
				} else if (name.equals("hueMod")) {
					hslColor.scaleHue(value);
				}
			}
		}
		return color;
	}

	/**
	 * Formats the full 32-bit ARGB value as eight lower-case hex digits: opaque red 0xFFFF0000
	 * gives '#ffff0000', which Color.parseColor reads back with its alpha.
	 */
	public static String toHex(final int n) {
		return String.format("#%08x", n & 0xFFFFFFFF);
	}

	/**
	 * Converts an angle in 60000ths of a degree to degrees: '5400000' gives 90. Null or
	 * non-numeric input gives 0.
	 */
	public float parseAngle(final String s) {
		float n = 0.0f;
		if (s != null) {
			try {
				n = Float.valueOf(s) / 60000.0f;
			} catch (NumberFormatException ex) {
			}
		}
		return n;
	}

	/**
	 * Builds three fresh color maps, so the master's own map is never modified. The first holds
	 * the master map alone, the second adds the layout override, and the third adds the layout and
	 * slide overrides, each copied in that order. They are stored on the slide and read later by
	 * master shapes, by layout and master backgrounds, and by everything on the slide. If the
	 * master or the layout is missing, nothing is set and the slide keeps whatever maps it already
	 * had.
	 */
	private void applyThemeColors(final SlideMgr slide) {
		if (slide != null) {
			final String path = slide.getSlideLayoutKey();
			final SlideContent layout = this.context.findLayoutPart(path);
			final Slide master = this.context.findSldMaster(path);
			if (master != null && layout != null) {
				final ColorMap colorMap = new ColorMap();
				final ColorMap colorMap2 = new ColorMap();
				final ColorMap colorMap3 = new ColorMap();
				final ColorMap masterMap = master.getColorMap();
				if (masterMap != null) {
					colorMap.copyAttributes(masterMap);
					colorMap2.copyAttributes(masterMap);
					colorMap3.copyAttributes(masterMap);
				}
				slide.setMasterColorMap(colorMap);
				final ColorMap layoutMap = layout.getClrMapOverride();
				if (layoutMap != null) {
					colorMap2.copyAttributes(layoutMap);
					colorMap3.copyAttributes(layoutMap);
				}
				slide.setLayoutColorMap(colorMap2);
				final ColorMap slideMap = slide.getClrMapOverride();
				if (slideMap != null) {
					colorMap3.copyAttributes(slideMap);
				}
				slide.setColorMap(colorMap3);
			}
		}
	}

	/**
	 * With a style id, looks the id up in the document's table styles. On a miss, the default
	 * table styles are loaded through the host if they are not yet present, and a fixed default id
	 * is looked up there. Without an id, the table's inline style is used. Returns null when
	 * nothing matches or when no properties are given.
	 */
	private TableStyle resolveTableStyle(final TableProperties tableProperties) {
		TableStyle style = null;
		if (tableProperties != null) {
			final String styleId = tableProperties.getTableStyleId();
			if (styleId == null) {
				style = tableProperties.getTableStyle();
			} else {
				final TableStyleList styles = this.context.getTableStyles();
				if (styles != null) {
					style = styles.findStyleById(styleId);
				}
				if (style == null) {
					if (this.context.getDefaultTableStyles() == null && this.host != null) {
						this.host.loadDefaultTableStyles();
					}
					final TableStyleList defaults = this.context.getDefaultTableStyles();
					if (defaults != null) {
						style = defaults.findStyleById("{284E427A-3D55-4303-BF80-6455036E1DE7}");
					}
				}
			}
		}
		return style;
	}

	/**
	 * Null-tolerant access to a shape's fillRef or lnRef node. Callers pass it on as the
	 * placeholder color, so a phClr inside the referenced theme style takes the reference's own
	 * color.
	 */
	private static XmlNode fillRefOf(final AutoShape autoShape) {
		return autoShape == null ? null : autoShape.getFillRef();
	}

	private static XmlNode fillRefOf(final ConnectorShape connectorShape) {
		return connectorShape == null ? null : connectorShape.getFillRef();
	}

	private static XmlNode lineRefOf(final AutoShape autoShape) {
		return autoShape == null ? null : autoShape.getLineRef();
	}

	private static XmlNode lineRefOf(final ConnectorShape connectorShape) {
		return connectorShape == null ? null : connectorShape.getLineRef();
	}

	/**
	 * Returns the theme line style at the index of the shape's lnRef; a missing lnRef or a null
	 * theme gives null.
	 */
	private static LineProperties themeLineOf(final AutoShape autoShape, final Theme theme) {
		LineProperties line = null;
		if (autoShape != null) {
			final StyleReference lineRef = autoShape.getLineRef();
			if (lineRef != null) {
				final int idx = lineRef.getIndex();
				if (theme != null) {
					line = theme.getLineStyleAt(idx);
				}
			}
		}
		return line;
	}

	private static LineProperties themeLineOf(final ConnectorShape connectorShape, final Theme theme) {
		LineProperties line = null;
		if (connectorShape != null) {
			final StyleReference lineRef = connectorShape.getLineRef();
			if (lineRef != null) {
				final int idx = lineRef.getIndex();
				if (theme != null) {
					line = theme.getLineStyleAt(idx);
				}
			}
		}
		return line;
	}

	/**
	 * Same lookup as the static AutoShape overload below, except that the theme comes from context
	 * rather than from a parameter.
	 */
	private XmlNode themeFillOf(final ConnectorShape connectorShape) {
		XmlNode fill = null;
		if (connectorShape != null) {
			final StyleReference fillRef = connectorShape.getFillRef();
			if (fillRef != null) {
				final int idx = fillRef.getIndex();
				final Theme theme = this.context.getTheme();
				if (theme != null) {
					fill = theme.getFillStyleAt(idx);
				}
			}
		}
		return fill;
	}

	/**
	 * Returns the theme fill style at the index of the shape's fillRef; a missing fillRef or a
	 * null theme gives null.
	 */
	private static XmlNode themeFillOf(final AutoShape autoShape, final Theme theme) {
		XmlNode fill = null;
		if (autoShape != null) {
			final StyleReference fillRef = autoShape.getFillRef();
			if (fillRef != null) {
				final int idx = fillRef.getIndex();
				if (theme != null) {
					fill = theme.getFillStyleAt(idx);
				}
			}
		}
		return fill;
	}

	/**
	 * Layers override on top of base by copying both into a new LineProperties, base first, so
	 * attributes present in override win. If override is null, the base object itself is returned
	 * rather than a copy; if base is null, override is returned unchanged.
	 */
	private static LineProperties mergeLines(final LineProperties base, LineProperties override) {
		if (base != null) {
			if (override == null) {
				override = base;
			} else {
				final LineProperties merged = new LineProperties();
				merged.copyAll(base);
				merged.copyAll(override);
				override = merged;
			}
		}
		return override;
	}

	/**
	 * Returns the color of the style fontRef, searched on the shape, then on its layout
	 * placeholder, and then on its master placeholder only when a layout placeholder was found.
	 * Placeholders are matched by index and type first and by type name second. A non-null result
	 * overrides every text color that buildParagraphStyle would otherwise resolve.
	 */
	private String resolveFontColor(final SlideMgr slide, final AutoShape autoShape) {
		String color = null;
		if (autoShape != null && slide != null) {
			final String type = autoShape.getPlaceholderType();
			final String idx = autoShape.getPlaceholderIndex();
			XmlNode layoutNode;
			XmlNode masterNode;
			if (type == null && idx == null) {
				masterNode = null;
				layoutNode = null;
			} else {
				final String path = slide.getSlideLayoutKey();
				final SlideContent layout = this.context.findLayoutPart(path);
				if (layout != null) {
					if (idx != null) {
						layoutNode = layout.findShape(idx, type);
					} else {
						layoutNode = null;
					}
					if (type != null && layoutNode == null) {
						layoutNode = layout.findShapeByName(type);
					}
				} else {
					layoutNode = null;
				}
				final Slide master = this.context.findSldMaster(path);
				if (master != null) {
					if (idx != null) {
						masterNode = master.findShape(idx, type);
					} else {
						masterNode = null;
					}
					if (type != null && masterNode == null) {
						masterNode = master.findShapeByName(type);
					}
				} else {
					masterNode = null;
				}
			}
			// Matching placeholder nodes are cast to AutoShape, so another node type here would
			// throw ClassCastException.
			final AutoShape layoutShape = layoutNode != null ? (AutoShape) layoutNode : null;
			final AutoShape masterShape = masterNode != null ? (AutoShape) masterNode : null;
			StyleReference fontRef = autoShape.getFontRef();
			if (fontRef == null && layoutShape != null) {
				fontRef = layoutShape.getFontRef();
				if (fontRef == null && masterShape != null) {
					fontRef = masterShape.getFontRef();
				}
			}
			if (fontRef != null) {
				color = findColor(fontRef, slide.getColorMap(), null, this.context.getTheme());
			}
		}
		return color;
	}

	/**
	 * Converts EMU to pixels at 9525 EMU per pixel (914400 per inch at 96 dpi): '91440' gives 9.6.
	 * Null or non-integer input gives 0.
	 */
	private float parseEmu(final String s) {
		float n = 0.0f;
		try {
			n = Long.parseLong(s) / 9525.0f;
		} catch (Exception ex) {
		}
		return n;
	}

	private Slide getMasterFrame(final SlideMgr slide) {
		final String path = slide.getSlideLayoutKey();
		return this.context.findSldMaster(path);
	}

	/**
	 * Finds the master placeholder this shape inherits from: by index together with type first,
	 * then by the type name alone. When both index and type are null the shape is not a
	 * placeholder, and the result is null.
	 */
	private AutoShape findMasterShape(final SlideMgr slide, final String idx, final String type) {
		AutoShape shape;
		if (idx == null && type == null) {
			shape = null;
		} else {
			final String path = slide.getSlideLayoutKey();
			final Slide master = this.context.findSldMaster(path);
			XmlNode node;
			if (master != null) {
				if (idx != null) {
					node = master.findShape(idx, type);
				} else {
					node = null;
				}
				if (type != null && node == null) {
					node = master.findShapeByName(type);
				}
			} else {
				node = null;
			}
			shape = node != null ? (AutoShape) node : null;
		}
		return shape;
	}

	/**
	 * Same search as findMasterShape, run against the layout part.
	 */
	private AutoShape findLayoutShape(final SlideMgr slide, final String idx, final String type) {
		AutoShape shape;
		if (idx == null && type == null) {
			shape = null;
		} else {
			final String path = slide.getSlideLayoutKey();
			final SlideContent layout = this.context.findLayoutPart(path);
			XmlNode node;
			if (layout != null) {
				if (idx != null) {
					node = layout.findShape(idx, type);
				} else {
					node = null;
				}
				if (type != null && node == null) {
					node = layout.findShapeByName(type);
				}
			} else {
				node = null;
			}
			shape = node != null ? (AutoShape) node : null;
		}
		return shape;
	}

	/**
	 * Returns percent spacing as a positive number of percent and point spacing as a negative
	 * number of points, so the sign tells the two kinds apart: spcPct 150000 gives 150 and spcPts
	 * 1200 gives -12. Percent wins when both are set; neither gives 0.
	 */
	private float parseSpacing(final TextSpacing textSpacing) {
		float n = 0.0f;
		if (textSpacing != null) {
			final String percent = textSpacing.getSpacePercent();
			final String points = textSpacing.getSpacePoints();
			if (percent != null) {
				try {
					n = Long.parseLong(percent) / 1000.0f;
				} catch (Exception ex) {
				}
			} else if (points != null) {
				try {
					n = -Long.parseLong(points) / 100.0f;
				} catch (Exception ex) {
				}
			}
		}
		return n;
	}

	/**
	 * Builds the bullet text for an auto-number scheme from substrings of the scheme name.
	 * 'alphaLc' or 'romanLc' selects lower-case letters, 'alphaUc' or 'romanUc' upper-case
	 * letters, and anything else arabic digits. 'ParenR' appends ')', 'ParenBoth' wraps the number
	 * in parentheses, and anything else appends a period. For example, 'alphaLcParenR' with 3
	 * gives 'c)' and 'arabicPeriod' with 3 gives '3.'.
	 */
	private String formatAutoNumber(final String scheme, final long value) {
		String numberStyle = "arabic";
		String punctuation = "period";
		if (!scheme.contains("alphaLc") && !scheme.contains("romanLc")) {
			if (scheme.contains("alphaUc") || scheme.contains("romanUc")) {
				numberStyle = "alphaUc";
			}
		} else {
			numberStyle = "alphaLc";
		}
		if (scheme.contains("ParenR")) {
			punctuation = "parenR";
		} else if (scheme.contains("ParenBoth")) {
			punctuation = "parenBoth";
		}
		String string = "" + value;
		if (numberStyle.equalsIgnoreCase("alphaLc")) {
			long quotient = value / 26L;
			// Letters count from 1: value 1 gives 97, 'a', and value 3 gives 'c'.
			string = "" + (char) (int) (value % 26L + 97L - 1L);
			while (quotient > 0L) {
				quotient /= 26L;
				string = (char) (int) (quotient % 26L + 97L - 1L) + string;
			}
		} else if (numberStyle.equalsIgnoreCase("alphaUc")) {
			long quotient = value / 26L;
			string = "" + (char) (int) (value % 26L + 65L - 1L);
			while (quotient > 0L) {
				quotient /= 26L;
				string = (char) (int) (quotient % 26L + 97L - 1L) + string;
			}
		}
		if (punctuation.equalsIgnoreCase("period")) {
			string = string + ".";
		} else if (punctuation.equalsIgnoreCase("ParenR")) {
			string = string + ")";
		} else if (punctuation.equalsIgnoreCase("ParenBoth")) {
			string = "(" + string + ")";
		}
		return string;
	}

	/**
	 * Static form of parseAngle: converts 60000ths of a degree to degrees, with 0 for null or
	 * invalid input.
	 */
	public static float parseAngleValue(final String s) {
		if (s != null) {
			try {
				return Float.valueOf(s) / 60000.0f;
			} catch (NumberFormatException ex) {
			}
		}
		return 0.0f;
	}

	/**
	 * Converts a gradient stop position in thousandths of a percent to a 0..1 fraction: '50000'
	 * gives 0.5.
	 */
	private static float parseOffset(final String s) {
		if (s != null) {
			try {
				return Float.valueOf(s) / 1000.0f / 100.0f;
			} catch (NumberFormatException ex) {
			}
		}
		return 0.0f;
	}

	/**
	 * Converts 60000ths of a degree to whole degrees, rounded: 5400000 gives 90 and 2700030 gives
	 * 45.
	 */
	private static long roundAngle(final double n) {
		return Math.round(n / 60000.0);
	}

	/**
	 * The same 9525 EMU-per-pixel conversion as emuToPixels and longToPixels, for different input
	 * types.
	 */
	private static float toPixelsD(final double n) {
		return (float) (n / 9525.0);
	}

	public static float emuToPixels(final double n) {
		return (float) (n / 9525.0);
	}

	private static float longToPixels(final long n) {
		return n / 9525.0f;
	}

	/**
	 * Returns the background's bgRef. buildBackgroundFill passes it on as the placeholder color,
	 * so a phClr inside the referenced theme fill takes the bgRef's color.
	 */
	private XmlNode bgRefOf(final Background background) {
		FillReference ref = null;
		if (background != null) {
			final FillReference found = background.getBgRef();
			background.getBgPr();
			if (found != null) {
				ref = found;
			}
		}
		return ref;
	}

	/**
	 * A bgRef takes precedence, and its idx selects a theme fill style. The explicit bgPr fill is
	 * used only when there is no bgRef.
	 */
	private XmlNode bgFillOf(final Background background) {
		XmlNode fill = null;
		if (background != null) {
			final FillReference ref = background.getBgRef();
			final BackgroundProperties props = background.getBgPr();
			if (ref != null) {
				final int idx = ref.getIndex();
				final Theme theme = this.context.getTheme();
				if (theme != null) {
					fill = theme.getFillStyleAt(idx);
				}
			} else if (props != null) {
				fill = props.getFill();
			}
		}
		return fill;
	}

	/**
	 * Direction in radians from the first point to the second, in y-down pixel space: from (0,0)
	 * to (0,10) gives π/2.
	 */
	private static double angleOf(final double x, final double y, final double x2, final double y2) {
		return Math.atan2(y2 - y, x2 - x);
	}

	/**
	 * Rectangle at the origin with the slide size in pixels. Without sldSz it stays all zero,
	 * which create treats as no page; a missing cx or cy gives 0 for that side.
	 */
	private RectF getSlideBounds(final SlideMgr slide) {
		final RectF rectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		final XmlNode sizeNode = this.context.getSldSize();
		if (sizeNode != null) {
			final XmlNode slideSize = sizeNode;
			final String cx = slideSize.getAttribute("cx");
			final String cy = slideSize.getAttribute("cy");
			rectF.set(0.0f, 0.0f, cx != null ? longToPixels(Long.parseLong(cx)) : 0.0f, cy != null ? longToPixels(Long.parseLong(cy)) : 0.0f);
		}
		return rectF;
	}

	/**
	 * Converts 100000ths to a fraction: '25000' gives 0.25. Null or invalid input gives 0.
	 */
	private static float parseFraction(final String s) {
		float n = 0.0f;
		if (s != null) {
			try {
				n = Float.parseFloat(s) / 100000.0f;
			} catch (Exception ex) {
			}
		}
		return n;
	}

	/**
	 * Converts EMU to pixels, returning the caller's default when the text is null or not a
	 * number.
	 */
	private static float parseEmuOr(final String s, float n) {
		if (s != null) {
			try {
				n = Float.parseFloat(s) / 9525.0f;
			} catch (Exception ex) {
			}
		}
		return n;
	}

	/**
	 * Converts 100000ths to a fraction, returning the caller's default when the text is null or
	 * not a number.
	 */
	private static float parseFractionOr(final String s, float n) {
		if (s != null) {
			try {
				n = Float.parseFloat(s) / 100000.0f;
			} catch (Exception ex) {
			}
		}
		return n;
	}

	/**
	 * Rounds the converted size to whole pixels, but returns a default as given. A marL of '91440'
	 * gives round(9.6) = 10, while a missing marL with default 9.6 stays 9.6.
	 */
	private static float parseEmuRounded(final String s, float n) {
		if (s != null) {
			try {
				n = Float.parseFloat(s);
				n = Math.round(n / 9525.0f);
			} catch (Exception ex) {
			}
		}
		return n;
	}

	/**
	 * Maps the tile flip value to mirroring along x: 'x' and 'xy' mirror, while null, 'none', 'y'
	 * and any other value repeat.
	 */
	private static Shader.TileMode parseTileModeX(final String s) {
		Shader.TileMode tileMode = Shader.TileMode.REPEAT;
		if (s != null && !s.equalsIgnoreCase("none")) {
			if (s.equalsIgnoreCase("x")) {
				tileMode = Shader.TileMode.MIRROR;
			} else if (!s.equalsIgnoreCase("y") && s.equalsIgnoreCase("xy")) {
				tileMode = Shader.TileMode.MIRROR;
			}
		}
		return tileMode;
	}

	/**
	 * Maps the tile flip value to mirroring along y: 'y' and 'xy' mirror, and everything else
	 * repeats.
	 */
	private static Shader.TileMode parseTileModeY(final String s) {
		Shader.TileMode tileMode = Shader.TileMode.REPEAT;
		if (s != null && !s.equalsIgnoreCase("none") && !s.equalsIgnoreCase("x")) {
			if (s.equalsIgnoreCase("y")) {
				tileMode = Shader.TileMode.MIRROR;
			} else if (s.equalsIgnoreCase("xy")) {
				tileMode = Shader.TileMode.MIRROR;
			}
		}
		return tileMode;
	}

	/**
	 * Converts an xfrm to a pixel placement. All four offset and extent values must be present, or
	 * the result is null. The scale multiplies the EMU values before conversion, so off x 952500
	 * with scaleX 0.5 gives 50 px. Rotation in 60000ths of a degree becomes degrees; a non-numeric
	 * rot throws from Float.valueOf and is not caught here.
	 */
	private static Placement placementOf(final Transform transform, final Scale scale) {
		float scaleY = 1.0f;
		Placement placement;
		if (transform == null) {
			placement = null;
		} else {
			final String x = transform.getOffsetX();
			final String y = transform.getOffsetY();
			final String cx = transform.getExtentWidth();
			final String cy = transform.getExtentHeight();
			final boolean flipH = transform.isFlipHorizontal();
			final boolean flipV = transform.isFlipVertical();
			final String rot = transform.getRotation();
			float rotation = 0.0f;
			if (rot != null) {
				rotation = Float.valueOf(rot) / 60000.0f;
			}
			if (cx != null && cy != null && x != null && y != null) {
				float scaleX;
				if (scale != null) {
					scaleX = scale.scaleX;
					scaleY = scale.scaleY;
				} else {
					scaleX = 1.0f;
				}
				final float px = emuToPixels(Double.parseDouble(x) * scaleX);
				final float py = emuToPixels(Double.parseDouble(y) * scaleY);
				final float pw = emuToPixels(Double.parseDouble(cx) * scaleX);
				final float ph = emuToPixels(Double.parseDouble(cy) * scaleY);
				placement = new Placement();
				placement.x = px;
				placement.y = py;
				placement.width = pw;
				placement.height = ph;
				placement.flipY = flipV;
				placement.flipX = flipH;
				placement.rotation = rotation;
			} else {
				placement = null;
			}
		}
		return placement;
	}

	/**
	 * Places a group the way placementOf does, and also records the group's child coordinate
	 * space. The scroll values are the child offset in pixels times the incoming scale. scaleX and
	 * scaleY are the extent divided by the child extent, so a group 200 px wide whose chExt is 400
	 * px gets scaleX 0.5, and its children are drawn at half size.
	 */
	private ScrolledPlacement groupPlacementOf(final Transform transform, final Scale scale) {
		ScrolledPlacement placement;
		if (transform == null) {
			placement = null;
		} else {
			float scaleX = 1.0f;
			float scaleY = 1.0f;
			if (scale != null) {
				scaleX = scale.scaleX;
				scaleY = scale.scaleY;
			}
			final String x = transform.getOffsetX();
			final String y = transform.getOffsetY();
			final String cx = transform.getExtentWidth();
			final String cy = transform.getExtentHeight();
			final boolean flipH = transform.isFlipHorizontal();
			final boolean flipV = transform.isFlipVertical();
			final String rot = transform.getRotation();
			final float rotation = rot != null ? Float.valueOf(rot).floatValue() / 60000.0f : 0.0f;
			if (cx != null && cy != null && x != null && y != null) {
				final float px = toPixelsD(Double.parseDouble(x));
				final float py = toPixelsD(Double.parseDouble(y));
				final float pw = toPixelsD(Double.parseDouble(cx));
				final float ph = toPixelsD(Double.parseDouble(cy));
				placement = new ScrolledPlacement();
				placement.x = px * scaleX;
				placement.y = py * scaleY;
				placement.width = pw * scaleX;
				placement.height = ph * scaleY;
				placement.flipY = flipV;
				placement.flipX = flipH;
				placement.rotation = rotation;
				final String chX = transform.getChildOffsetX();
				final String chY = transform.getChildOffsetY();
				final String chWidth = transform.getChildExtentWidth();
				final String chHeight = transform.getChildExtentHeight();
				if (chX != null) {
					placement.scrollX = scaleX * toPixelsD(Double.parseDouble(chX));
				}
				if (chY != null) {
					placement.scrollY = scaleY * toPixelsD(Double.parseDouble(chY));
				}
				if (chWidth != null) {
					final float childWidth = toPixelsD(Double.parseDouble(chWidth));
					// A zero or near-zero extent on either side leaves that scale field untouched
					// instead of dividing by it.
					if (childWidth != 0.0f && pw != 0.0f && Math.abs(childWidth) > 0.001) {
						placement.scaleX = pw / childWidth;
					}
				}
				if (chHeight != null) {
					final float childHeight = toPixelsD(Double.parseDouble(chHeight));
					if (childHeight != 0.0f && ph != 0.0f && Math.abs(childHeight) > 0.001) {
						placement.scaleY = ph / childHeight;
					}
				}
			} else {
				placement = null;
			}
		}
		return placement;
	}

	/**
	 * Fills the text frame settings for a text body, taking each body property from the shape
	 * first, then the layout placeholder, then the master placeholder. The autofit values
	 * (noAutofit, spAutoFit, fontScale, lnSpcReduction) are inherited as a group: the whole group
	 * is taken from the layout only when the shape sets none of them, and the same rule applies to
	 * the master.
	 */
	private void applyFrameStyle(final FrameStyle frameStyle, final SlideMgr slide, final XmlNode body, final String idx, final String type) {
		if (body != null) {
			final AutoShape layoutShape = this.findLayoutShape(slide, idx, type);
			final AutoShape masterShape = this.findMasterShape(slide, idx, type);
			XmlNode layoutBody;
			BodyProperties layoutProps;
			if (layoutShape != null && (layoutBody = layoutShape.getTextBody()) != null) {
				layoutProps = ((TextBody) layoutBody).getBodyProperties();
			} else {
				layoutProps = null;
			}
			XmlNode masterBody;
			BodyProperties masterProps;
			if (masterShape != null && (masterBody = masterShape.getTextBody()) != null) {
				masterProps = ((TextBody) masterBody).getBodyProperties();
			} else {
				masterProps = null;
			}
			String vert = null;
			String anchor = null;
			String lIns = null;
			String rIns = null;
			String tIns = null;
			String bIns = null;
			String rot = null;
			String autofit = null;
			String shapeAutofit = null;
			String fontScale = null;
			String lnSpcReduction = null;
			final BodyProperties props = ((TextBody) body).getBodyProperties();
			if (props != null) {
				vert = props.getAttribute("vert");
				anchor = props.getAnchor();
				lIns = props.getLeftInset();
				rIns = props.getRightInset();
				tIns = props.getTopInset();
				bIns = props.getBottomInset();
				rot = props.getRotation();
				autofit = props.getNoAutofit();
				shapeAutofit = props.getSpAutoFit();
				fontScale = props.getFontScale();
				lnSpcReduction = props.getLineSpacingReduction();
			}
			if (layoutProps != null) {
				if (vert == null) {
					vert = layoutProps.getAttribute("vert");
				}
				if (anchor == null) {
					anchor = layoutProps.getAnchor();
				}
				if (lIns == null) {
					lIns = layoutProps.getLeftInset();
				}
				if (rIns == null) {
					rIns = layoutProps.getRightInset();
				}
				if (tIns == null) {
					tIns = layoutProps.getTopInset();
				}
				if (bIns == null) {
					bIns = layoutProps.getBottomInset();
				}
				if (rot == null) {
					rot = layoutProps.getRotation();
				}
				if (autofit == null && shapeAutofit == null && fontScale == null && lnSpcReduction == null) {
					autofit = layoutProps.getNoAutofit();
					shapeAutofit = layoutProps.getSpAutoFit();
					fontScale = layoutProps.getFontScale();
					lnSpcReduction = layoutProps.getLineSpacingReduction();
				}
			}
			if (masterProps != null) {
				if (vert == null) {
					masterProps.getAttribute("vert");
				}
				if (anchor == null) {
					anchor = masterProps.getAnchor();
				}
				if (lIns == null) {
					lIns = masterProps.getLeftInset();
				}
				if (rIns == null) {
					rIns = masterProps.getRightInset();
				}
				if (tIns == null) {
					tIns = masterProps.getTopInset();
				}
				if (bIns == null) {
					bIns = masterProps.getBottomInset();
				}
				if (rot == null) {
					rot = masterProps.getRotation();
				}
				if (autofit == null && shapeAutofit == null && fontScale == null && lnSpcReduction == null) {
					masterProps.getNoAutofit();
					masterProps.getSpAutoFit();
					fontScale = masterProps.getFontScale();
					lnSpcReduction = masterProps.getLineSpacingReduction();
				}
			}
			// A null rot gives 0 degrees through parseAngle.
			frameStyle.rotation = this.parseAngle(rot);
			// Anchor 'ctr' and 'just' both centre vertically; any other value, or no anchor, keeps
			// the frame's default alignment.
			if (anchor != null) {
				if (anchor.equalsIgnoreCase("t")) {
					frameStyle.align = FrameStyle.ALIGN_TOP;
				} else if (anchor.equalsIgnoreCase("b")) {
					frameStyle.align = FrameStyle.ALIGN_BOTTOM;
				} else if (anchor.equalsIgnoreCase("ctr") || anchor.equalsIgnoreCase("just")) {
					frameStyle.align = FrameStyle.ALIGN_MIDDLE;
				}
			}
			// Missing insets fall back to 91440 EMU (9.6 px) on the left and right and 45720 EMU
			// (4.8 px) on the top and bottom.
			final String right = rIns == null ? "91440" : rIns;
			final String top = tIns == null ? "45720" : tIns;
			final String bottom = bIns == null ? "45720" : bIns;
			frameStyle.paddingLeft = this.parseEmu(lIns == null ? "91440" : lIns);
			frameStyle.paddingRight = this.parseEmu(right);
			frameStyle.paddingTop = this.parseEmu(top);
			frameStyle.paddingBottom = this.parseEmu(bottom);
			// fontScale is in 100000ths, so 62500 shrinks text to 0.625. An unparsable value gives
			// 1.0.
			if (fontScale != null) {
				float n = 1.0f;
				try {
					n = Integer.parseInt(fontScale) / 100000.0f;
				} catch (Exception ex) {
				}
				frameStyle.fontScale = n;
			}
			// lnSpcReduction uses the same 100000ths scale, so 20000 stores 0.2 in shrink. An
			// unparsable value gives 1.0.
			if (lnSpcReduction != null) {
				float n2 = 1.0f;
				try {
					n2 = Integer.parseInt(lnSpcReduction) / 100000.0f;
				} catch (Exception ex) {
				}
				frameStyle.shrink = n2;
			}
			final String wrap = props.getWrap();
			// wrap='none' marks the text as fitted to width.
			if (wrap != null && wrap.equalsIgnoreCase("none")) {
				frameStyle.fitToWidth = true;
			}
		}
	}

	/**
	 * Converts a text body into a paragraph list: frame style first, then each 'p' child in order,
	 * skipping nulls and other children. Returns null for a null or childless body.
	 */
	private ParagraphList buildParagraphs(final SlideMgr slide, final TextBody textBody, final String idx, final String type, final String fontColor) {
		ParagraphList list;
		if (textBody != null && textBody.childList != null) {
			list = new ParagraphList();
			this.applyFrameStyle(list.style, slide, textBody, idx, type);
			// The counter is reset before any paragraph is built, so numbering starts again in
			// every text body and runs on across its paragraphs; buildBullet treats 0 as "start at
			// 1".
			ShapeConverter.autoNumIndex = 0L;
			for (final XmlNode xmlNode : (List<XmlNode>) textBody.childList) {
				if (xmlNode != null && xmlNode.name.equalsIgnoreCase("p")) {
					final Paragraph paragraph = this.buildParagraph(slide, textBody, (TextParagraph) xmlNode, idx, type, fontColor);
					if (paragraph != null) {
						list.paragraphs.add(paragraph);
					}
				}
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * A run starts as a copy of the paragraph's resolved run style and is then overridden by its
	 * own rPr. Its text is the value of its last 't' child. Without a 't' child, the text is not
	 * set here.
	 */
	private TextRun buildRun(final RunStyle runStyle, final SlideMgr slide, final RunProperties runNode) {
		TextRun run;
		if (runNode != null && runNode.childList != null) {
			run = new TextRun();
			run.copyStyle(runStyle);
			final XmlNode props = runNode.getRunProperties();
			if (props != null) {
				this.applyRunStyle(run.style, (CharacterProperties) props, slide.getColorMap());
			}
			for (final XmlNode xmlNode : (List<XmlNode>) runNode.childList) {
				if (xmlNode != null && xmlNode.name.equalsIgnoreCase("t") && xmlNode.value != null) {
					run.text = xmlNode.value;
				}
			}
		} else {
			run = null;
		}
		return run;
	}

	/**
	 * Applies explicit run properties over an inherited style. bold and italic treat '1' or 'true'
	 * as on and any other value as off; underline is off only for 'none' and strike only for
	 * 'noStrike'. An absent attribute keeps the inherited value. A solid fill color wins over a
	 * gradient fill, and with neither the inherited color stays. Hyperlinked runs get the theme's
	 * 'hlink' color in highlightColor.
	 */
	private void applyRunStyle(final RunStyle runStyle, final CharacterProperties props, final ColorMap colorMap) {
		String hyperlinkColor = null;
		final String size = props.getFontSize();
		final String underline = props.getUnderline();
		final String italic = props.getItalic();
		final String bold = props.getBold();
		final String strike = props.getStrike();
		if (bold != null) {
			if (!bold.equalsIgnoreCase("1") && !bold.equalsIgnoreCase("true")) {
				runStyle.bold = false;
			} else {
				runStyle.bold = true;
			}
		}
		if (italic != null) {
			if (!italic.equalsIgnoreCase("1") && !italic.equalsIgnoreCase("true")) {
				runStyle.italic = false;
			} else {
				runStyle.italic = true;
			}
		}
		if (size != null) {
			// Sizes are in hundredths of a point, so '2400' gives 32 px.
			runStyle.textSize = parseToPixels(size);
		}
		if (underline != null) {
			if (underline.equalsIgnoreCase("none")) {
				runStyle.underline = false;
			} else {
				runStyle.underline = true;
			}
		}
		if (strike != null) {
			if (strike.equalsIgnoreCase("noStrike")) {
				runStyle.strikethrough = false;
			} else {
				runStyle.strikethrough = true;
			}
		}
		final String color = findColor(props.getSolidFill(), colorMap, null, this.context.getTheme());
		if (color != null) {
			runStyle.color = Color.parseColor(color);
		} else {
			final Fill fill = buildFill(props.getGradientFill(), colorMap, null, this.context.getTheme());
			if (fill != null) {
				runStyle.fill = fill;
			}
		}
		if (props.getHyperlink() != null) {
			final Theme theme = this.context.getTheme();
			if (theme != null) {
				hyperlinkColor = findColor(theme.getColorByName("hlink"), colorMap, null, theme);
			}
			if (hyperlinkColor != null) {
				runStyle.highlightColor = Color.parseColor(hyperlinkColor);
			}
		}
	}

	/**
	 * Resolves the paragraph style and the base run style, then adds runs, line breaks and fields
	 * in document order. A paragraph without children is flagged empty and gets no bullet. The
	 * endParaRPr sz sets the paragraph's defaultTextSize.
	 */
	private Paragraph buildParagraph(final SlideMgr slide, final TextBody textBody, final TextParagraph paragraphNode, final String idx, final String type, final String fontColor) {
		Paragraph paragraph;
		if (paragraphNode == null) {
			paragraph = null;
		} else {
			paragraph = new Paragraph();
			final boolean empty = paragraphNode.childList == null;
			final RunStyle runStyle = this.buildParagraphStyle(paragraph.style, slide, textBody, paragraphNode, idx, type, fontColor, empty);
			if (paragraphNode.childList != null) {
				final XmlNode endProps = paragraphNode.getChild("endParaRPr");
				if (endProps != null) {
					final String size = ((CharacterProperties) endProps).getFontSize();
					if (size != null) {
						paragraph.style.defaultTextSize = parseToPixels(size);
					}
				}
				for (final XmlNode xmlNode : (List<XmlNode>) paragraphNode.childList) {
					if (xmlNode == null || xmlNode.name == null) {
						continue;
					}
					if (xmlNode.name.equalsIgnoreCase("r")) {
						final TextRun run = this.buildRun(runStyle, slide, (RunProperties) xmlNode);
						if (run != null) {
							paragraph.runs.add(run);
						}
					} else if (xmlNode.name.equalsIgnoreCase("br")) {
						// A 'br' becomes a run holding a newline character in the paragraph's run
						// style. Of its own rPr only the size is read; no other attribute is
						// applied.
						final TextRun lineBreak = new TextRun();
						lineBreak.copyStyle(runStyle);
						lineBreak.text = "\n";
						final CharacterProperties props = (CharacterProperties) xmlNode.getChild("rPr");
						if (props != null) {
							final String size = props.getFontSize();
							if (size != null) {
								lineBreak.style.textSize = parseToPixels(size);
							}
						}
						paragraph.runs.add(lineBreak);
					} else if (xmlNode.name.equalsIgnoreCase("fld")) {
						final TextRun field = this.buildField(runStyle, slide, xmlNode);
						if (field != null) {
							paragraph.runs.add(field);
						}
					}
				}
			}
		}
		return paragraph;
	}

	/**
	 * A field copies the paragraph run style and applies its own rPr. A 'slidenum' field shows the
	 * current slide number, and any other field type shows the cached text in its last 't' child.
	 * A field without children returns null, even when its type is slidenum.
	 */
	private TextRun buildField(final RunStyle runStyle, final SlideMgr slide, final XmlNode xmlNode) {
		TextRun run;
		if (xmlNode != null && xmlNode.childList != null) {
			run = new TextRun();
			run.copyStyle(runStyle);
			final XmlNode props = xmlNode.getChild("rPr");
			if (props != null) {
				this.applyRunStyle(run.style, (CharacterProperties) props, slide.getColorMap());
			}
			final String fieldType = xmlNode.getAttribute("type");
			if (fieldType != null && fieldType.equals("slidenum")) {
				run.text = String.valueOf(slide.getSlideNumber());
			} else {
				for (final XmlNode child : (List<XmlNode>) xmlNode.childList) {
					if (child != null && child.name.equalsIgnoreCase("t") && child.value != null) {
						run.text = child.value;
					}
				}
			}
		} else {
			run = null;
		}
		return run;
	}

	/**
	 * Resolves paragraph and run properties for a paragraph, falling back from the paragraph itself to
	 * the text body, layout placeholder, master placeholder and finally the master text styles.
	 */
	private RunStyle buildParagraphStyle(final ParagraphStyle paragraphStyle, final SlideMgr slide, final TextBody textBody, final TextParagraph paragraph, final String idx, String type, final String fontColor, final boolean empty) {
		RunStyle runStyle;
		if (slide != null && textBody != null && paragraph != null) {
			runStyle = new RunStyle();
			final AutoShape layoutShape = this.findLayoutShape(slide, idx, type);
			final AutoShape masterShape = this.findMasterShape(slide, idx, type);
			final Slide master = this.getMasterFrame(slide);
			if (masterShape != null) {
				// Once a master placeholder is found, its placeholder type replaces the slide
				// shape's. The master text-style category below therefore follows the master, so a
				// slide shape carrying only an idx still picks up 'body' styles.
				type = masterShape.getPlaceholderType();
			}
			String levelAttr = null;
			final TextParagraphProperties levelProps = paragraph.getParagraphProperties();
			if (levelProps != null) {
				levelAttr = levelProps.getAttribute("lvl");
			}
			// The level key is lvl plus one, as text: no lvl or lvl='0' looks up '1', and lvl='2'
			// looks up '3'. A non-numeric lvl also gives '1'.
			if (levelAttr == null) {
				levelAttr = "0";
			}
			Integer level;
			try {
				level = Integer.valueOf(levelAttr).intValue() + 1;
			} catch (Exception ex) {
				level = 1;
			}
			final String levelKey = "" + level;
			TextParagraphProperties masterLevel = null;
			final TextParagraphProperties bodyLevel = textBody.getLevelStyle(levelKey);
			TextParagraphProperties layoutLevel;
			if (layoutShape != null) {
				layoutLevel = layoutShape.getLevelStyle(levelKey);
			} else {
				layoutLevel = null;
			}
			TextParagraphProperties masterShapeLevel;
			if (masterShape != null) {
				masterShapeLevel = masterShape.getLevelStyle(levelKey);
			} else {
				masterShapeLevel = null;
			}
			// Chooses the last fallback source. For a placeholder, that is the master text styles
			// for its category: title or ctrTitle map to title, body or subTitle to body, anything
			// else to other. For a non-placeholder shape, it is the presentation's default text
			// style at that level.
			if (type != null) {
				String category = "other";
				if (!type.equalsIgnoreCase("title") && !type.equalsIgnoreCase("ctrTitle")) {
					if (type.equalsIgnoreCase("body") || type.equalsIgnoreCase("subTitle")) {
						category = "body";
					}
				} else {
					category = "title";
				}
				if (master != null) {
					masterLevel = master.getTextStyleOf(levelKey, category);
				}
			} else {
				final PresentationNode presentation = this.context.getPresentation();
				if (presentation != null) {
					masterLevel = presentation.getTextStyle(levelKey);
				}
			}
			String align = null;
			String marL = null;
			String marR = null;
			String indent = null;
			String defTab = null;
			TextSpacing lineSpacing = null;
			TextSpacing spaceBefore = null;
			TextSpacing spaceAfter = null;
			XmlNode bullet = null;
			XmlNode bulletColor = null;
			XmlNode bulletFont = null;
			String size = null;
			XmlNode textColor = null;
			XmlNode textFill = null;
			String underline = null;
			String bold = null;
			String strike = null;
			final TextParagraphProperties props = paragraph.getParagraphProperties();
			String italic;
			// The paragraph's own pPr is the first source. A bullet found here also fixes
			// bulletColor and bulletFont from the same pPr.
			if (props != null) {
				final String ownAlign = props.getAlignment();
				final String ownMarL = props.getMarginLeft();
				final String ownMarR = props.getMarginRight();
				final String ownIndent = props.getIndent();
				final String ownDefTab = props.getDefaultTabSize();
				lineSpacing = props.getLineSpacing();
				spaceAfter = props.getSpaceAfter();
				spaceBefore = props.getSpaceBefore();
				final String ownStrike = props.getStrike();
				final String ownUnderline = props.getUnderline();
				final String ownBold = props.getBold();
				italic = props.getItalic();
				final String ownSize = props.getFontSize();
				textColor = props.getHighlight();
				textFill = props.getRunFill();
				final XmlNode ownBullet = props.getBulletType();
				if (ownBullet != null) {
					bulletColor = props.getBulletColor();
					bulletFont = props.getChild("buFont");
					bullet = ownBullet;
				}
				if (ownAlign != null) {
					align = ownAlign;
				}
				if (ownMarL != null) {
					marL = ownMarL;
				}
				if (ownMarR != null) {
					marR = ownMarR;
				}
				if (ownIndent != null) {
					indent = ownIndent;
				}
				if (ownDefTab != null) {
					defTab = ownDefTab;
				}
				if (ownSize != null) {
					size = ownSize;
				}
				if (ownStrike != null) {
					strike = ownStrike;
				}
				if (ownUnderline != null) {
					underline = ownUnderline;
				}
				if (ownBold != null) {
					bold = ownBold;
				}
			} else {
				italic = null;
			}
			// Each following block runs only while some value is still unset, and assigns only
			// values that are still null, so the first source that sets a value wins. A text color
			// and a text fill count together: finding either one stops the lookup for both. The
			// order is the text body's list style, the layout placeholder, the master placeholder,
			// and last the master or presentation text style.
			if ((align == null || size == null || marL == null || marR == null || indent == null || defTab == null || strike == null
					|| underline == null || italic == null || bold == null || textColor == null && textFill == null || bullet == null
					|| spaceBefore == null) && bodyLevel != null) {
				final String levelAlign = bodyLevel.getAlignment();
				final String levelMarL = bodyLevel.getMarginLeft();
				final String levelMarR = bodyLevel.getMarginRight();
				final String levelIndent = bodyLevel.getIndent();
				final String levelDefTab = bodyLevel.getDefaultTabSize();
				final String levelStrike = bodyLevel.getStrike();
				final String levelUnderline = bodyLevel.getUnderline();
				final String levelBold = bodyLevel.getBold();
				final String levelItalic = bodyLevel.getItalic();
				final String levelSize = bodyLevel.getFontSize();
				final XmlNode levelBullet = bodyLevel.getBulletType();
				// Decoration color and bullet font are overwritten together with the bullet for as
				// long as no bullet is found. The final pair therefore comes from the same level
				// as the bullet.
				if (bullet == null) {
					bulletColor = bodyLevel.getBulletColor();
					bulletFont = bodyLevel.getChild("buFont");
					bullet = levelBullet;
				}
				if (lineSpacing == null) {
					lineSpacing = bodyLevel.getLineSpacing();
				}
				if (spaceAfter == null) {
					spaceAfter = bodyLevel.getSpaceAfter();
				}
				if (spaceBefore == null) {
					spaceBefore = bodyLevel.getSpaceBefore();
				}
				if (textColor == null) {
					textColor = bodyLevel.getHighlight();
				}
				if (textFill == null) {
					textFill = bodyLevel.getRunFill();
				}
				if (align == null) {
					align = levelAlign;
				}
				if (marL == null) {
					marL = levelMarL;
				}
				if (marR == null) {
					marR = levelMarR;
				}
				if (indent == null) {
					indent = levelIndent;
				}
				if (defTab == null) {
					defTab = levelDefTab;
				}
				if (size == null) {
					size = levelSize;
				}
				if (strike == null) {
					strike = levelStrike;
				}
				if (underline == null) {
					underline = levelUnderline;
				}
				if (bold == null) {
					bold = levelBold;
				}
				if (italic == null) {
					italic = levelItalic;
				}
			}
			if ((align == null || size == null || marL == null || marR == null || indent == null || defTab == null || strike == null
					|| underline == null || italic == null || bold == null || textColor == null && textFill == null || bullet == null)
					&& layoutLevel != null) {
				final String levelAlign = layoutLevel.getAlignment();
				final String levelMarL = layoutLevel.getMarginLeft();
				final String levelMarR = layoutLevel.getMarginRight();
				final String levelIndent = layoutLevel.getIndent();
				final String levelDefTab = layoutLevel.getDefaultTabSize();
				final String levelStrike = layoutLevel.getStrike();
				final String levelUnderline = layoutLevel.getUnderline();
				final String levelBold = layoutLevel.getBold();
				final String levelItalic = layoutLevel.getItalic();
				final String levelSize = layoutLevel.getFontSize();
				final XmlNode levelBullet = layoutLevel.getBulletType();
				if (bullet == null) {
					bulletColor = layoutLevel.getBulletColor();
					bulletFont = layoutLevel.getChild("buFont");
					bullet = levelBullet;
				}
				if (lineSpacing == null) {
					lineSpacing = layoutLevel.getLineSpacing();
				}
				if (spaceAfter == null) {
					spaceAfter = layoutLevel.getSpaceAfter();
				}
				if (spaceBefore == null) {
					spaceBefore = layoutLevel.getSpaceBefore();
				}
				if (textColor == null) {
					textColor = layoutLevel.getHighlight();
				}
				if (textFill == null) {
					textFill = layoutLevel.getRunFill();
				}
				if (align == null) {
					align = levelAlign;
				}
				if (marL == null) {
					marL = levelMarL;
				}
				if (marR == null) {
					marR = levelMarR;
				}
				if (indent == null) {
					indent = levelIndent;
				}
				if (defTab == null) {
					defTab = levelDefTab;
				}
				if (size == null) {
					size = levelSize;
				}
				if (strike == null) {
					strike = levelStrike;
				}
				if (underline == null) {
					underline = levelUnderline;
				}
				if (bold == null) {
					bold = levelBold;
				}
				if (italic == null) {
					italic = levelItalic;
				}
			}
			if ((align == null || size == null || marL == null || marR == null || indent == null || defTab == null || strike == null
					|| underline == null || italic == null || bold == null || textColor == null && textFill == null || bullet == null
					|| spaceBefore == null) && masterShapeLevel != null) {
				final String levelAlign = masterShapeLevel.getAlignment();
				final String levelMarL = masterShapeLevel.getMarginLeft();
				final String levelMarR = masterShapeLevel.getMarginRight();
				final String levelIndent = masterShapeLevel.getIndent();
				final String levelDefTab = masterShapeLevel.getDefaultTabSize();
				final String levelStrike = masterShapeLevel.getStrike();
				final String levelUnderline = masterShapeLevel.getUnderline();
				final String levelBold = masterShapeLevel.getBold();
				final String levelItalic = masterShapeLevel.getItalic();
				final String levelSize = masterShapeLevel.getFontSize();
				final XmlNode levelBullet = masterShapeLevel.getBulletType();
				if (bullet == null) {
					bulletColor = masterShapeLevel.getBulletColor();
					bulletFont = masterShapeLevel.getChild("buFont");
					bullet = levelBullet;
				}
				if (lineSpacing == null) {
					lineSpacing = masterShapeLevel.getLineSpacing();
				}
				if (spaceAfter == null) {
					spaceAfter = masterShapeLevel.getSpaceAfter();
				}
				if (spaceBefore == null) {
					spaceBefore = masterShapeLevel.getSpaceBefore();
				}
				if (textColor == null) {
					textColor = masterShapeLevel.getHighlight();
				}
				if (textFill == null) {
					textFill = masterShapeLevel.getRunFill();
				}
				if (align == null) {
					align = levelAlign;
				}
				if (marL == null) {
					marL = levelMarL;
				}
				if (marR == null) {
					marR = levelMarR;
				}
				if (indent == null) {
					indent = levelIndent;
				}
				if (defTab == null) {
					defTab = levelDefTab;
				}
				if (size == null) {
					size = levelSize;
				}
				if (strike == null) {
					strike = levelStrike;
				}
				if (underline == null) {
					underline = levelUnderline;
				}
				if (bold == null) {
					bold = levelBold;
				}
				if (italic == null) {
					italic = levelItalic;
				}
			}
			String finalStrike;
			String finalBold;
			String finalItalic;
			// Final stage. When everything is already resolved, or there is no master level, the
			// collected values are used as they are. Otherwise strike, bold and italic are read
			// from the master level and then replaced by any value collected earlier, which gives
			// the same precedence as the null-fill used for the other fields.
			if (align != null && size != null && marL != null && marR != null && indent != null && defTab != null && strike != null
					&& underline != null && italic != null && bold != null && (textColor != null || textFill != null) && bullet != null
					&& spaceBefore != null || masterLevel == null) {
				finalStrike = strike;
				finalBold = bold;
				finalItalic = italic;
			} else {
				final String levelAlign = masterLevel.getAlignment();
				final String levelMarL = masterLevel.getMarginLeft();
				final String levelMarR = masterLevel.getMarginRight();
				final String levelIndent = masterLevel.getIndent();
				final String levelDefTab = masterLevel.getDefaultTabSize();
				finalStrike = masterLevel.getStrike();
				final String levelUnderline = masterLevel.getUnderline();
				finalBold = masterLevel.getBold();
				finalItalic = masterLevel.getItalic();
				final String levelSize = masterLevel.getFontSize();
				final XmlNode levelBullet = masterLevel.getBulletType();
				if (bullet == null) {
					bulletColor = masterLevel.getBulletColor();
					bulletFont = masterLevel.getChild("buFont");
					bullet = levelBullet;
				}
				if (lineSpacing == null) {
					lineSpacing = masterLevel.getLineSpacing();
				}
				if (spaceAfter == null) {
					spaceAfter = masterLevel.getSpaceAfter();
				}
				if (spaceBefore == null) {
					spaceBefore = masterLevel.getSpaceBefore();
				}
				if (textColor == null) {
					textColor = masterLevel.getHighlight();
				}
				if (textFill == null) {
					textFill = masterLevel.getRunFill();
				}
				if (align == null) {
					align = levelAlign;
				}
				if (marL == null) {
					marL = levelMarL;
				}
				if (marR == null) {
					marR = levelMarR;
				}
				if (indent == null) {
					indent = levelIndent;
				}
				if (defTab == null) {
					defTab = levelDefTab;
				}
				if (size == null) {
					size = levelSize;
				}
				if (strike != null) {
					finalStrike = strike;
				}
				if (underline == null) {
					underline = levelUnderline;
				}
				if (bold != null) {
					finalBold = bold;
				}
				if (italic != null) {
					finalItalic = italic;
				}
			}
			// Spacing keeps parseSpacing's sign convention, so a consumer can tell percent
			// (positive) from points (negative).
			if (lineSpacing != null) {
				paragraphStyle.lineHeight = this.parseSpacing(lineSpacing);
			}
			if (spaceBefore != null) {
				paragraphStyle.spacingBefore = this.parseSpacing(spaceBefore);
			}
			if (spaceAfter != null) {
				paragraphStyle.spacingAfter = this.parseSpacing(spaceAfter);
			}
			// Only 'l', 'r', 'ctr' and 'just' change the alignment; any other value keeps the
			// default.
			if (align != null) {
				if (align.equalsIgnoreCase("l")) {
					paragraphStyle.align = ParagraphStyle.ALIGN_LEFT;
				} else if (align.equalsIgnoreCase("r")) {
					paragraphStyle.align = ParagraphStyle.ALIGN_RIGHT;
				} else if (align.equalsIgnoreCase("ctr")) {
					paragraphStyle.align = ParagraphStyle.ALIGN_CENTER;
				} else if (align.equalsIgnoreCase("just")) {
					paragraphStyle.align = ParagraphStyle.ALIGN_JUSTIFY;
				}
			}
			if (marL != null) {
				paragraphStyle.indentLeft = this.parseEmu(marL);
			}
			if (marR != null) {
				paragraphStyle.indentRight = this.parseEmu(marR);
			}
			if (defTab != null) {
				paragraphStyle.defaultTabSize = this.parseEmu(defTab);
			}
			// Bold, italic, underline and strike are only ever switched on here; a resolved '0' or
			// 'none' leaves the RunStyle default. Explicit run properties in applyRunStyle can
			// still switch them off for a single run.
			if (finalBold != null && (finalBold.equalsIgnoreCase("1") || finalBold.equalsIgnoreCase("true"))) {
				runStyle.bold = true;
			}
			if (finalItalic != null && (finalItalic.equalsIgnoreCase("1") || finalItalic.equalsIgnoreCase("true"))) {
				runStyle.italic = true;
			}
			if (size != null) {
				runStyle.textSize = parseToPixels(size);
			}
			if (underline != null && !underline.equalsIgnoreCase("none")) {
				runStyle.underline = true;
			}
			if (finalStrike != null && !finalStrike.equalsIgnoreCase("noStrike")) {
				runStyle.strikethrough = true;
			}
			// A fontRef color from resolveFontColor overrides the inherited text color and fill
			// completely.
			if (fontColor == null) {
				final String color = findColor(textColor, slide.getColorMap(), null, this.context.getTheme());
				if (color != null) {
					runStyle.color = Color.parseColor(color);
				} else {
					final Fill fill = buildFill(textFill, slide.getColorMap(), null, this.context.getTheme());
					if (fill != null) {
						runStyle.fill = fill;
					}
				}
			} else {
				runStyle.color = Color.parseColor(fontColor);
			}
			// Bullets are built only for paragraphs that have children. Both the bullet color,
			// when it resolves, and the bullet font come from the same level as the bullet.
			if (!empty) {
				final Decoration builtBullet = this.buildBullet(bullet);
				if (builtBullet != null) {
					paragraphStyle.decoration = builtBullet;
					final String color = findColor(bulletColor, slide.getColorMap(), null, this.context.getTheme());
					if (color != null) {
						builtBullet.color = Color.parseColor(color);
					}
					this.applyFont(paragraphStyle.decoration.font, bulletFont);
				}
			}
			// The resolved run style is also copied into paragraphStyle.font and then returned as
			// the base style for every run in the paragraph.
			this.copyRunStyle(runStyle, paragraphStyle.font);
		} else {
			runStyle = null;
		}
		return runStyle;
	}

	/**
	 * Copies the first style into the second field by field. fill is shared by reference, not
	 * cloned.
	 */
	private void copyRunStyle(final RunStyle runStyle, final RunStyle runStyle2) {
		runStyle2.fontName = runStyle.fontName;
		runStyle2.bold = runStyle.bold;
		runStyle2.italic = runStyle.italic;
		runStyle2.underline = runStyle.underline;
		runStyle2.strikethrough = runStyle.strikethrough;
		runStyle2.color = runStyle.color;
		runStyle2.textSize = runStyle.textSize;
		runStyle2.indent = runStyle.indent;
		runStyle2.spacing = runStyle.spacing;
		runStyle2.fill = runStyle.fill;
	}

	/**
	 * Reads buFont-style attributes. charset and pitchFamily are set only when present and
	 * numeric, but typeface is assigned unconditionally, so a node without it sets family to null.
	 */
	void applyFont(final FontInfo fontInfo, final XmlNode xmlNode) {
		if (xmlNode != null && fontInfo != null) {
			final String charset = xmlNode.getAttribute("charset");
			if (charset != null) {
				try {
					fontInfo.charset = Integer.parseInt(charset);
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			}
			final String pitchFamily = xmlNode.getAttribute("pitchFamily");
			if (pitchFamily != null) {
				try {
					fontInfo.pitchFamily = Integer.parseInt(pitchFamily);
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			}
			fontInfo.family = xmlNode.getAttribute("typeface");
		}
	}

	/** Maps symbol-font bullet characters to their Unicode equivalents. */
	private String bulletGlyph(String s) {
		// Only single characters are translated. Any longer string becomes a filled circle, and a
		// single character not listed here is kept as given.
		if (s.length() == 1) {
			if (s.charAt(0) == 'l') {
				s = "\u25cf";
			} else if (s.charAt(0) == 'n') {
				s = "\u25a0";
			} else if (s.charAt(0) == 'p') {
				s = "\u25cf";
			} else if (s.charAt(0) == 'u') {
				s = "\u25c6";
			} else if (s.charAt(0) == '\u00c6') {
				s = "\u27a1";
			} else if (s.charAt(0) == '\u00d8') {
				s = "\u27a2";
			} else if (s.charAt(0) == '\u00fc') {
				s = "\u2713";
			} else if (s.charAt(0) == '*') {
				s = "\u2731";
			}
		} else {
			s = "\u25cf";
		}
		return s;
	}

	/**
	 * Turns the resolved bullet node into a Decoration, or returns null when there is no node.
	 * buChar passes its char through bulletGlyph, buBlip records the embed relationship id as the
	 * image path, and buAutoNum produces its number text.
	 */
	private Decoration buildBullet(final XmlNode xmlNode) {
		Decoration bullet;
		if (xmlNode != null && xmlNode.name != null) {
			final String name = xmlNode.name;
			bullet = new Decoration();
			// buNone still yields a Decoration, with no text and no picture. Only a missing bullet
			// node gives null.
			if (!name.equalsIgnoreCase("buNone")) {
				if (name.equalsIgnoreCase("buChar")) {
					final String ch = xmlNode.getAttribute("char");
					if (ch != null) {
						bullet.text = this.bulletGlyph(ch);
					}
				} else if (name.equalsIgnoreCase("buBlip")) {
					final XmlNode blip = xmlNode.getChild("blip");
					if (blip != null) {
						final String embed = blip.getAttribute("embed");
						if (embed != null) {
							final ImageLoader picture = new ImageLoader();
							picture.path = embed;
							bullet.image = picture;
						}
					}
				} else if (name.equalsIgnoreCase("buAutoNum")) {
					// startAt sets the counter and scheme directly. Otherwise, a bullet of the
					// same type as the previous numbered one takes the next number, and a
					// different type, or a counter still at 0 after the reset in buildParagraphs,
					// restarts at 1. Three 'arabicPeriod' paragraphs in one body therefore read
					// '1.', '2.', '3.'. A non-numeric startAt throws NumberFormatException.
					final String numType = xmlNode.getAttribute("type");
					final String startAt = xmlNode.getAttribute("startAt");
					if (numType != null) {
						if (startAt != null) {
							ShapeConverter.autoNumIndex = Long.parseLong(startAt);
							ShapeConverter.autoNumType = numType;
						} else if (ShapeConverter.autoNumType != null && ShapeConverter.autoNumType.equalsIgnoreCase(numType) && ShapeConverter.autoNumIndex > 0L) {
							ShapeConverter.autoNumIndex += 1L;
						} else {
							ShapeConverter.autoNumType = numType;
							ShapeConverter.autoNumIndex = 1L;
						}
						bullet.text = this.formatAutoNumber(ShapeConverter.autoNumType, ShapeConverter.autoNumIndex);
					}
				} else if (name.equalsIgnoreCase("buClr")) {
				}
			}
		} else {
			bullet = null;
		}
		return bullet;
	}

	/**
	 * Fills a TableLayout: the style from tblPr, one column width per gridCol (w in EMU rounded to
	 * pixels, 50 when absent), then a height and a cell list for each row. rowCount counts every
	 * child of the table node, nulls included, while columnCount is the child count of the first
	 * child. Null or childless rows are skipped completely, so rowHeights and rows stay the same
	 * length.
	 */
	private void populateTable(final TableLayout tableLayout, final SlideMgr slide, final GraphicFrame graphicFrame, final Table table) {
		if (table != null && table.childList != null) {
			final TableGrid grid = table.getTableGrid();
			tableLayout.style = this.buildTableProperties(table.getTableProperties(), slide.getColorMap(), null);
			if (grid != null) {
				for (final XmlNode xmlNode : (List<XmlNode>) grid.childList) {
					if (xmlNode != null) {
						final float columnWidth = parseEmuRounded(xmlNode.getAttribute("w"), 50.0f);
						tableLayout.columnWidths.add(Float.valueOf(columnWidth));
					}
				}
			}
			XmlNode firstRow;
			int columns;
			if ((tableLayout.rowCount = table.childList.size()) > 0 && (firstRow = (XmlNode) table.childList.get(0)) != null && firstRow.childList != null) {
				columns = firstRow.childList.size();
			} else {
				columns = 0;
			}
			tableLayout.columnCount = columns;
			final Iterator rows = table.childList.iterator();
			int rowIndex = -1;
			int maxColumns = 0;
			while (rows.hasNext()) {
				rowIndex++;
				final XmlNode rowNode = (XmlNode) rows.next();
				if (rowNode == null) {
					continue;
				}
				final TableRow row = (TableRow) rowNode;
				if (row.childList == null) {
					continue;
				}
				final float rowHeight = parseEmuRounded(row.getHeight(), 50.0f);
				tableLayout.rowHeights.add(Float.valueOf(rowHeight));
				final List cells = new ArrayList<>();
				tableLayout.rows.add(cells);
				final Iterator cellIterator = row.childList.iterator();
				int cellIndex = -1;
				while (cellIterator.hasNext()) {
					cellIndex++;
					final XmlNode cellNode = (XmlNode) cellIterator.next();
					if (cellNode == null) {
						continue;
					}
					cells.add(this.buildCell(slide, graphicFrame, table, (TableCell) cellNode));
				}
				if (maxColumns < cellIndex + 1) {
					cellIndex++;
				} else {
					cellIndex = maxColumns;
				}
				maxColumns = cellIndex;
			}
		}
	}

	/**
	 * Builds one cell box. hMerge or vMerge set to 'true' or '1' marks the box highlighted. The
	 * gridSpan count is stored in spanY and the rowSpan count in spanX, each 1 when absent; a
	 * non-numeric span throws. Every non-null child is converted as a text body, so with several
	 * children only the last one's paragraphs remain.
	 */
	private BorderedBox buildCell(final SlideMgr slide, final GraphicFrame graphicFrame, final Table table, final TableCell tableCell) {
		BorderedBox cellBox = null;
		if (tableCell != null) {
			cellBox = new BorderedBox();
			final String hMerge = tableCell.getHorizontalMerge();
			final String vMerge = tableCell.getVerticalMerge();
			if (hMerge != null && (hMerge.equalsIgnoreCase("true") || hMerge.equalsIgnoreCase("1"))) {
				cellBox.highlighted = true;
			}
			if (vMerge != null && (vMerge.equalsIgnoreCase("true") || vMerge.equalsIgnoreCase("1"))) {
				cellBox.highlighted = true;
			}
			final String gridSpan = tableCell.getGridSpan();
			final String rowSpan = tableCell.getRowSpan();
			final int columns = gridSpan != null ? Integer.parseInt(gridSpan) : 1;
			final int rows = rowSpan != null ? Integer.parseInt(rowSpan) : 1;
			cellBox.spanY = columns;
			cellBox.spanX = rows;
			cellBox.style = this.buildCellProperties(tableCell.getTableCellProperties(), slide.getColorMap());
			if (tableCell.childList != null) {
				final Placeholder info = graphicFrame.getPlaceholder();
				if (info != null) {
					info.getIndex();
					info.getType();
				}
				for (final XmlNode xmlNode : (List<XmlNode>) tableCell.childList) {
					if (xmlNode != null) {
						cellBox.content = this.buildParagraphs(slide, (TextBody) xmlNode, null, null, null);
					}
				}
			}
		}
		return cellBox;
	}

	/**
	 * Converts tcPr. Margins in EMU are rounded to pixels, with defaults of 9.6 px left and right
	 * and 4.8 px top and bottom. The vertical anchor goes through alignmentOf with top as the
	 * default, and horzOverflow 'overflow' marks the box not visible. Then come the cell fill and
	 * six border lines. No placeholder color is passed, so a phClr in cell-level colors resolves
	 * to nothing.
	 */
	private BlockStyle buildCellProperties(final TableCellProperties tableCellProperties, final ColorMap colorMap) {
		BlockStyle cellProperties = null;
		if (tableCellProperties != null) {
			cellProperties = new BlockStyle();
			final String marL = tableCellProperties.getAttribute("marL");
			final String marR = tableCellProperties.getAttribute("marR");
			final String marB = tableCellProperties.getAttribute("marB");
			final String marT = tableCellProperties.getAttribute("marT");
			final String anchor = tableCellProperties.getAttribute("anchor");
			final String anchorCtr = tableCellProperties.getAttribute("anchorCtr");
			final String horzOverflow = tableCellProperties.getAttribute("horzOverflow");
			final float left = parseEmuRounded(marL, 9.6f);
			final float right = parseEmuRounded(marR, 9.6f);
			final float top = parseEmuRounded(marT, 4.8f);
			final float bottom = parseEmuRounded(marB, 4.8f);
			cellProperties.paddingLeft = left;
			cellProperties.paddingBottom = bottom;
			cellProperties.paddingRight = right;
			cellProperties.paddingTop = top;
			if (anchorCtr != null && (anchorCtr.equalsIgnoreCase("true") || anchorCtr.equalsIgnoreCase("1"))) {
				cellProperties.anchorCenter = true;
			}
			cellProperties.alignment = this.alignmentOf(anchor, FrameStyle.ALIGN_TOP);
			if (horzOverflow != null && horzOverflow.equalsIgnoreCase("overflow")) {
				cellProperties.visible = false;
			}
			final Theme theme = this.context.getTheme();
			cellProperties.content = buildFill(tableCellProperties.getFill(), colorMap, null, theme);
			cellProperties.borderLeft = lineStyleOf(tableCellProperties.getLeftLine(), colorMap, null, theme);
			cellProperties.borderRight = lineStyleOf(tableCellProperties.getRightLine(), colorMap, null, theme);
			cellProperties.borderTop = lineStyleOf(tableCellProperties.getTopLine(), colorMap, null, theme);
			cellProperties.borderBottom = lineStyleOf(tableCellProperties.getBottomLine(), colorMap, null, theme);
			cellProperties.borderDiagonalUp = lineStyleOf(tableCellProperties.getDiagonalUpLine(), colorMap, null, theme);
			cellProperties.borderDiagonalDown = lineStyleOf(tableCellProperties.getDiagonalDownLine(), colorMap, null, theme);
		}
		return cellProperties;
	}

	/**
	 * 't' gives top, 'b' gives bottom, and any other non-null value gives middle; null keeps the
	 * default passed in.
	 */
	private int alignmentOf(final String s, int n) {
		if (s != null) {
			if (s.equalsIgnoreCase("t")) {
				n = FrameStyle.ALIGN_TOP;
			} else if (s.equalsIgnoreCase("b")) {
				n = FrameStyle.ALIGN_BOTTOM;
			} else {
				n = FrameStyle.ALIGN_MIDDLE;
			}
		}
		return n;
	}

	/**
	 * Copies the table's band and first/last flags, and converts the table style found by
	 * resolveTableStyle into per-part cell formats. colorRef is passed through only to the table
	 * fill.
	 */
	private com.quaviza.render.TableStyle buildTableProperties(final TableProperties tableProperties, final ColorMap colorMap, final XmlNode colorRef) {
		com.quaviza.render.TableStyle style;
		if (tableProperties == null) {
			style = null;
		} else {
			final Fill fill = buildFill(tableProperties.getFill(), colorMap, colorRef, this.context.getTheme());
			style = new com.quaviza.render.TableStyle();
			style.content = fill;
			style.hasFirstColumn = tableProperties.isFirstColumn();
			style.hasFirstRow = tableProperties.isFirstRow();
			style.hasLastColumn = tableProperties.isLastColumn();
			style.hasLastRow = tableProperties.isLastRow();
			style.hasOddColumnBands = tableProperties.isBandColumn();
			style.hasOddRowBands = tableProperties.isBandRow();
			style.styles = this.buildTableCellStyles(this.resolveTableStyle(tableProperties), colorMap);
		}
		return style;
	}

	/**
	 * Turns one style part, such as wholeTbl or band1H, into a CellFormat. The tcStyle conversion
	 * goes into cellStyle and the tcTxStyle conversion into cellBorder.
	 */
	private CellFormat buildTablePart(final TableStyleParts tableStylePart, final ColorMap colorMap) {
		CellFormat partStyle;
		if (tableStylePart == null) {
			partStyle = null;
		} else {
			final TableCellStyle cellStyle = tableStylePart.getTableStyle();
			final FontStyle textStyle = tableStylePart.getTableTextStyle();
			partStyle = new CellFormat();
			partStyle.cellStyle = this.buildCellStyle(cellStyle, colorMap);
			partStyle.cellBorder = this.buildTextStyle(textStyle, colorMap);
		}
		return partStyle;
	}

	/**
	 * A fillRef wins over an explicit fill, and it is also passed as the placeholder color so a
	 * phClr inside the theme fill takes the reference's color. Each border's line comes from
	 * borderLineOf and its color reference from borderColorRefOf; a missing border gives a null
	 * line style.
	 */
	private CellStyle buildCellStyle(final TableCellStyle tableCellStyle, final ColorMap colorMap) {
		CellStyle cellStyle = null;
		XmlNode fill = null;
		if (tableCellStyle != null) {
			cellStyle = new CellStyle();
			final StyleReference fillRef = tableCellStyle.getFillReference();
			final FillProperties fillProperties = tableCellStyle.getFill();
			if (fillRef != null) {
				final int idx = fillRef.getIndex();
				final Theme theme = this.context.getTheme();
				if (theme != null) {
					fill = theme.getFillStyleAt(idx);
				}
			} else if (fillProperties != null) {
				fill = fillProperties.getFill();
			}
			cellStyle.content = buildFill(fill, colorMap, fillRef, this.context.getTheme());
			final TableBorders borders = tableCellStyle.getBorders();
			final ShapeOutline left = borders != null ? borders.getLeftBorder() : null;
			final ShapeOutline right = borders != null ? borders.getRightBorder() : null;
			final ShapeOutline top = borders != null ? borders.getTopBorder() : null;
			final ShapeOutline bottom = borders != null ? borders.getBottomBorder() : null;
			final ShapeOutline insideH = borders != null ? borders.getInsideHorizontalBorder() : null;
			final ShapeOutline insideV = borders != null ? borders.getInsideVerticalBorder() : null;
			final ShapeOutline diagonalDown = borders != null ? borders.getTopLeftToBottomRightBorder() : null;
			final ShapeOutline diagonalUp = borders != null ? borders.getTopRightToBottomLeftBorder() : null;
			final Theme theme = this.context.getTheme();
			cellStyle.borderLeft = lineStyleOf(this.borderLineOf(left), colorMap, this.borderColorRefOf(left), theme);
			cellStyle.borderRight = lineStyleOf(this.borderLineOf(right), colorMap, this.borderColorRefOf(right), theme);
			cellStyle.borderTop = lineStyleOf(this.borderLineOf(top), colorMap, this.borderColorRefOf(top), theme);
			cellStyle.borderBottom = lineStyleOf(this.borderLineOf(bottom), colorMap, this.borderColorRefOf(bottom), theme);
			cellStyle.borderInsideHorizontal = lineStyleOf(this.borderLineOf(insideH), colorMap, this.borderColorRefOf(insideH), theme);
			cellStyle.borderInsideVertical = lineStyleOf(this.borderLineOf(insideV), colorMap, this.borderColorRefOf(insideV), theme);
			cellStyle.borderDiagonalDown = lineStyleOf(this.borderLineOf(diagonalDown), colorMap, this.borderColorRefOf(diagonalDown), theme);
			cellStyle.borderDiagonalUp = lineStyleOf(this.borderLineOf(diagonalUp), colorMap, this.borderColorRefOf(diagonalUp), theme);
		}
		return cellStyle;
	}

	/**
	 * A lnRef replaces the explicit ln with the theme line style at its index, provided a theme
	 * exists.
	 */
	private LineProperties borderLineOf(final ShapeOutline border) {
		LineProperties line;
		if (border == null) {
			line = null;
		} else {
			line = border.getLine();
			final StyleReference lineRef = border.getLineReference();
			if (lineRef != null) {
				final int idx = lineRef.getIndex();
				final Theme theme = this.context.getTheme();
				if (theme != null) {
					line = theme.getLineStyleAt(idx);
				}
			}
		}
		return line;
	}

	/**
	 * Returns the scheme color carried by the border's lnRef, which serves as the phClr source for
	 * the theme line.
	 */
	private XmlNode borderColorRefOf(final ShapeOutline border) {
		com.quaviza.ooxml.theme.GradientFill color = null;
		if (border != null) {
			border.getLine();
			final StyleReference lineRef = border.getLineReference();
			if (lineRef != null) {
				color = lineRef.getSchemeColor();
			}
		}
		return color;
	}

	/**
	 * bold is stored in startStyle and italic in endStyle, as raw attribute text. The color is the
	 * first color child of the text style node.
	 */
	private BorderStyle buildTextStyle(final FontStyle tableTextStyle, final ColorMap colorMap) {
		BorderStyle textStyle = null;
		if (tableTextStyle != null) {
			textStyle = new BorderStyle();
			textStyle.startStyle = tableTextStyle.getBold();
			textStyle.endStyle = tableTextStyle.getItalic();
			final String color = findColor(tableTextStyle, colorMap, null, this.context.getTheme());
			if (color != null) {
				textStyle.color = Color.parseColor(color);
			}
		}
		return textStyle;
	}

	/**
	 * Converts each part of a table style. A present part is merged with the wholeTbl default
	 * through mergeFrom; a missing part reuses the default object itself, so those fields all
	 * refer to one shared instance. The background comes only from tblBg's fillRef, as a theme
	 * fill; a tblBg without fillRef leaves content unset.
	 */
	private TableCellStyles buildTableCellStyles(final TableStyle tableStyle, final ColorMap colorMap) {
		TableCellStyles styleSet = null;
		if (tableStyle != null) {
			styleSet = new TableCellStyles();
			styleSet.defaultCellStyle = this.buildTablePart(tableStyle.getStyleComponent("wholeTbl"), colorMap);
			final XmlNode tableBackground = tableStyle.getChild("tblBg");
			if (tableBackground != null) {
				final StyleReference fillRef = (StyleReference) tableBackground.getChild("fillRef");
				if (fillRef != null) {
					final int idx = fillRef.getIndex();
					final Theme theme = this.context.getTheme();
					styleSet.content = buildFill(theme != null ? theme.getFillStyleAt(idx) : null, colorMap, fillRef, this.context.getTheme());
				}
			}
			final CellFormat band1H = this.buildTablePart(tableStyle.getStyleComponent("band1H"), colorMap);
			if (band1H == null) {
				styleSet.oddRowStyle = styleSet.defaultCellStyle;
			} else {
				band1H.mergeFrom(styleSet.defaultCellStyle);
				styleSet.oddRowStyle = band1H;
			}
			final CellFormat band2H = this.buildTablePart(tableStyle.getStyleComponent("band2H"), colorMap);
			if (band2H == null) {
				styleSet.evenRowStyle = styleSet.defaultCellStyle;
			} else {
				band2H.mergeFrom(styleSet.defaultCellStyle);
				styleSet.evenRowStyle = band2H;
			}
			final CellFormat band1V = this.buildTablePart(tableStyle.getStyleComponent("band1V"), colorMap);
			if (band1V == null) {
				styleSet.oddColumnStyle = styleSet.defaultCellStyle;
			} else {
				band1V.mergeFrom(styleSet.defaultCellStyle);
				styleSet.oddColumnStyle = band1V;
			}
			final CellFormat band2V = this.buildTablePart(tableStyle.getStyleComponent("band2V"), colorMap);
			if (band2V == null) {
				styleSet.evenColumnStyle = styleSet.defaultCellStyle;
			} else {
				band2V.mergeFrom(styleSet.defaultCellStyle);
				styleSet.evenColumnStyle = band2V;
			}
			final CellFormat lastColumn = this.buildTablePart(tableStyle.getStyleComponent("lastCol"), colorMap);
			if (lastColumn == null) {
				styleSet.lastColumnStyle = styleSet.defaultCellStyle;
			} else {
				lastColumn.mergeFrom(styleSet.defaultCellStyle);
				styleSet.lastColumnStyle = lastColumn;
			}
			final CellFormat lastRow = this.buildTablePart(tableStyle.getStyleComponent("lastRow"), colorMap);
			if (lastRow == null) {
				styleSet.lastRowStyle = styleSet.defaultCellStyle;
			} else {
				lastRow.mergeFrom(styleSet.defaultCellStyle);
				styleSet.lastRowStyle = lastRow;
			}
			final CellFormat firstColumn = this.buildTablePart(tableStyle.getStyleComponent("firstCol"), colorMap);
			if (firstColumn == null) {
				styleSet.firstColumnStyle = styleSet.defaultCellStyle;
			} else {
				firstColumn.mergeFrom(styleSet.defaultCellStyle);
				styleSet.firstColumnStyle = firstColumn;
			}
			final CellFormat firstRow = this.buildTablePart(tableStyle.getStyleComponent("firstRow"), colorMap);
			if (firstRow == null) {
				styleSet.firstRowStyle = styleSet.defaultCellStyle;
			} else {
				firstRow.mergeFrom(styleSet.defaultCellStyle);
				styleSet.firstRowStyle = firstRow;
			}
			final CellFormat seCell = this.buildTablePart(tableStyle.getStyleComponent("seCell"), colorMap);
			if (seCell == null) {
				styleSet.lastRowLastColumnStyle = styleSet.defaultCellStyle;
			} else {
				seCell.mergeFrom(styleSet.defaultCellStyle);
				styleSet.lastRowLastColumnStyle = seCell;
			}
			final CellFormat swCell = this.buildTablePart(tableStyle.getStyleComponent("swCell"), colorMap);
			if (swCell == null) {
				styleSet.lastRowFirstColumnStyle = styleSet.defaultCellStyle;
			} else {
				swCell.mergeFrom(styleSet.defaultCellStyle);
				styleSet.lastRowFirstColumnStyle = swCell;
			}
			final CellFormat neCell = this.buildTablePart(tableStyle.getStyleComponent("NeCell"), colorMap);
			if (neCell == null) {
				styleSet.firstRowLastColumnStyle = styleSet.defaultCellStyle;
			} else {
				neCell.mergeFrom(styleSet.defaultCellStyle);
				styleSet.firstRowLastColumnStyle = neCell;
			}
			final CellFormat nwCell = this.buildTablePart(tableStyle.getStyleComponent("NwCell"), colorMap);
			if (nwCell == null) {
				styleSet.firstRowFirstColumnStyle = styleSet.defaultCellStyle;
			} else {
				nwCell.mergeFrom(styleSet.defaultCellStyle);
				styleSet.firstRowFirstColumnStyle = nwCell;
			}
		}
		return styleSet;
	}

	/**
	 * An unresolvable color still yields a ColorFill, built with its no-argument constructor,
	 * rather than null.
	 */
	private static Fill solidFill(final SolidFill solidFill, final ColorMap colorMap, final XmlNode colorRef, final Theme theme) {
		final String color = findColor(solidFill, colorMap, colorRef, theme);
		return color != null ? new ColorFill(Color.parseColor(color)) : new ColorFill();
	}

	/**
	 * srcRect values are 100000ths of the picture size. They are stored as inset fractions in the
	 * RectF's left, top, right and bottom fields, not as coordinates: l=10000 gives left 0.1.
	 * All-zero or absent insets give null, meaning no crop.
	 */
	private static RectF insetsOf(final RelativeRect rect) {
		RectF rectF = null;
		if (rect != null) {
			final float left = parseFractionOr(rect.getLeft(), 0.0f);
			final float right = parseFractionOr(rect.getRight(), 0.0f);
			final float top = parseFractionOr(rect.getTop(), 0.0f);
			final float bottom = parseFractionOr(rect.getBottom(), 0.0f);
			if (left != 0.0f || right != 0.0f || top != 0.0f || bottom != 0.0f) {
				rectF = new RectF(left, top, right, bottom);
			}
		}
		return rectF;
	}

	/**
	 * Converts the tile offset tx/ty from EMU to pixels (default 0) and the scale sx/sy from
	 * 100000ths (default 1.0, so 50000 halves the tile). The flip value becomes a tile mode for
	 * each axis.
	 */
	private static ShaderParams tileOf(final TileInfo tile) {
		tile.getAlignment();
		final float offsetX = parseEmuOr(tile.getOffsetX(), 0.0f);
		final float offsetY = parseEmuOr(tile.getOffsetY(), 0.0f);
		final float scaleX = parseFractionOr(tile.getScaleX(), 1.0f);
		final float scaleY = parseFractionOr(tile.getScaleY(), 1.0f);
		final Shader.TileMode tileModeX = parseTileModeX(tile.getFlip());
		final Shader.TileMode tileModeY = parseTileModeY(tile.getFlip());
		final ShaderParams tileFill = new ShaderParams();
		tileFill.scaleX = scaleX;
		tileFill.scaleY = scaleY;
		tileFill.offsetX = offsetX;
		tileFill.offsetY = offsetY;
		tileFill.tileModeX = tileModeX;
		tileFill.tileModeY = tileModeY;
		return tileFill;
	}

	/**
	 * Converts the fillRect edges to fractions, each 0 when missing. A null stretch gives null.
	 */
	private static Padding stretchOf(final StretchInfo stretch) {
		Padding stretchFill;
		if (stretch != null) {
			final float left = parseFraction(stretch.getLeft());
			final float right = parseFraction(stretch.getRight());
			final float top = parseFraction(stretch.getTop());
			final float bottom = parseFraction(stretch.getBottom());
			stretchFill = new Padding();
			stretchFill.marginBottom = bottom;
			stretchFill.marginTop = top;
			stretchFill.marginRight = right;
			stretchFill.marginLeft = left;
		} else {
			stretchFill = null;
		}
		return stretchFill;
	}

	/**
	 * PatternPaintFactory turns the pattern preset into an index. Background and foreground colors
	 * keep their PatternFill defaults when they cannot be resolved. A null node still yields an
	 * empty PatternFill.
	 */
	private static Fill patternFill(final PatternFillNode pattern, final ColorMap colorMap, final XmlNode colorRef, final Theme theme) {
		final PatternFill patternFill = new PatternFill();
		if (pattern != null) {
			patternFill.type = PatternPaintFactory.patternIndex(pattern.getPreset());
			final ColorChoice background = pattern.getBackgroundColor();
			if (background != null) {
				final String color = findColor(background, colorMap, colorRef, theme);
				if (color != null) {
					patternFill.bgColor = Color.parseColor(color);
				}
			}
			final ColorChoice foreground = pattern.getForegroundColor();
			if (foreground != null) {
				final String color = findColor(foreground, colorMap, colorRef, theme);
				if (color != null) {
					patternFill.patternColor = Color.parseColor(color);
				}
			}
		}
		return patternFill;
	}

	private static PictureElement pictureFill(final BlipFill blipFill, final ColorMap colorMap, final XmlNode colorRef, final Theme theme) {
		boolean toColorSet = false;
		final PictureElement pictureFill = new PictureElement();
		if (blipFill != null) {
			final XmlNode blip = blipFill.getChild("blip");
			if (blip != null) {
				final String embed = blip.getAttribute("embed");
				if (embed != null) {
					pictureFill.imagePath = embed.replace("file://", "");
					pictureFill.cropRect = insetsOf(blipFill.getSrcRect());
					pictureFill.grayscale = blip.getChild("grayscl") != null;
					// The two duotone colors are the children keyed '0' and '1', read with
					// resolveColor; duotone stays on only if both resolve.
					final SolidFill duotone = (SolidFill) blip.getChild("duotone");
					if (duotone != null) {
						pictureFill.duotone = true;
						final XmlNode first = duotone.getChild(String.valueOf(0));
						final XmlNode second = duotone.getChild(String.valueOf(1));
						final String firstColor = resolveColor(first, colorMap, colorRef, theme);
						if (firstColor != null) {
							pictureFill.duotoneColorStart = Color.parseColor(firstColor);
						} else {
							pictureFill.duotone = false;
						}
						final String secondColor = resolveColor(second, colorMap, colorRef, theme);
						if (secondColor != null) {
							pictureFill.duotoneColorEnd = Color.parseColor(secondColor);
						} else {
							pictureFill.duotone = false;
						}
					}
					// Color keying is enabled only when both clrFrom and clrTo parse.
					final XmlNode colorChange = blip.getChild("clrChange");
					if (colorChange != null) {
						final String fromColor = findColor(colorChange.getChild("clrFrom"), colorMap, colorRef, theme);
						boolean fromColorSet = false;
						if (fromColor != null) {
							try {
								pictureFill.keyColor = Color.parseColor(fromColor);
								fromColorSet = true;
							} catch (Exception ex) {
							}
						}
						final String toColor = findColor(colorChange.getChild("clrTo"), colorMap, colorRef, theme);
						if (toColor != null) {
							try {
								pictureFill.keyReplacementColor = Color.parseColor(toColor);
								toColorSet = true;
							} catch (Exception ex) {
							}
						}
						if (fromColorSet && toColorSet) {
							pictureFill.colorKey = true;
						}
					}
					// bright and contrast are passed raw, without scaling, and a missing value
					// counts as 0. A malformed number is logged and both are left unset.
					final ContrastBright luminanceEffect = (ContrastBright) blip.getChild("lum");
					if (luminanceEffect != null) {
						try {
							final String bright = luminanceEffect.getAttribute("bright");
							final float brightness = bright != null ? Float.valueOf(bright).floatValue() : 0.0f;
							final String contrast = luminanceEffect.getAttribute("contrast");
							pictureFill.setContrastBrightness(contrast != null ? Float.valueOf(contrast).floatValue() : 0.0f, brightness);
						} catch (NumberFormatException ex) {
							ex.printStackTrace();
						}
					}
					final XmlNode biLevel = blip.getChild("biLevel");
					if (biLevel != null) {
						// A missing or non-integer threshold is stored as -1.
						final String thresh = biLevel.getAttribute("thresh");
						int threshold = -1;
						try {
							threshold = Integer.parseInt(thresh);
						} catch (Exception ex) {
						}
						pictureFill.threshold = threshold;
					}
					final XmlNode alphaModFix = blip.getChild("alphaModFix");
					if (alphaModFix != null) {
						// amt is in 100000ths, so 50000 gives opacity 0.5. On a parse failure,
						// opacity keeps its default.
						final String amount = alphaModFix.getAttribute("amt");
						try {
							pictureFill.opacity = Integer.parseInt(amount) / 100000.0f;
						} catch (Exception ex) {
						}
					}
					final StretchInfo stretch = blipFill.getStretch();
					final TileInfo tile = blipFill.getTile();
					// Tile and stretch exclude each other: when a tile is present it wins and the
					// insets stay unset.
					if (tile != null) {
						pictureFill.tiling = tileOf(tile);
					} else {
						pictureFill.insets = stretchOf(stretch);
					}
				}
			}
		}
		return pictureFill;
	}

	/**
	 * A lin child gives a linear gradient at its angle, converted to radians (5400000 becomes 90°,
	 * then π/2). Otherwise a path child makes the gradient radial, bounded by fillToRect. Stops
	 * are read only when there are at least two; they are converted to 0..1 offsets and sorted by
	 * GradientStop's own ordering.
	 */
	private static GradientFill gradientFill(final GradientFillNode gradient, final ColorMap colorMap, final XmlNode colorRef, final Theme theme) {
		final GradientFill gradientFill = new GradientFill();
		final XmlNode stopList = gradient.getChild("gsLst");
		final LinearGradient linear = gradient.getLinear();
		if (linear != null) {
			gradientFill.angle = (float) Math.toRadians(parseAngleValue(linear.getAngle()));
		} else {
			final PathGradient path = gradient.getPath();
			if (path != null) {
				gradientFill.linear = false;
				path.getAttribute("path");
				final RelativeRect fillToRect = (RelativeRect) path.getChild("fillToRect");
				float left = fillToRect != null ? parseFraction(fillToRect.getLeft()) : 0.0f;
				float right = fillToRect != null ? parseFraction(fillToRect.getRight()) : 0.0f;
				float top = fillToRect != null ? parseFraction(fillToRect.getTop()) : 0.0f;
				float bottom = fillToRect != null ? parseFraction(fillToRect.getBottom()) : 0.0f;
				// When opposite fillToRect insets overlap (their sum is above 1), one side is
				// reduced by the excess. If left is above 0.5, left shrinks, so l=0.7 and r=0.5
				// become l=0.2 and r=0.5; otherwise right shrinks.
				if (left + right > 1.0f) {
					if (left > 0.5) {
						left = left + right - 1.0f;
					} else {
						right = right + left - 1.0f;
					}
				}
				if (top + bottom > 1.0f) {
					if (top > 0.5) {
						top = top + bottom - 1.0f;
					} else {
						bottom = bottom + top - 1.0f;
					}
				}
				gradientFill.radialBounds = new RectF(left, top, right, bottom);
			}
		}
		if (stopList != null && stopList.childList != null && stopList.childList.size() > 1) {
			for (final XmlNode xmlNode : (List<XmlNode>) stopList.childList) {
				if (xmlNode != null) {
					final GradientStopNode stopNode = (GradientStopNode) xmlNode;
					final float position = parseOffset(stopNode.getPosition());
					final String color = findColor(stopNode, colorMap, colorRef, theme);
					// An unresolvable stop color becomes 0, fully transparent, rather than
					// dropping the stop.
					int parsedColor = 0;
					try {
						parsedColor = Color.parseColor(color);
					} catch (Exception ex) {
					}
					final GradientStop gradientStop = new GradientStop();
					gradientStop.color = parsedColor;
					gradientStop.offset = position;
					gradientFill.stops.add(gradientStop);
				}
			}
			Collections.sort(gradientFill.stops);
		}
		return gradientFill;
	}

	/**
	 * Entry point for every fill element. colorRef is the style reference whose color stands in
	 * for phClr inside the fill.
	 */
	public static Fill buildFill(final XmlNode xmlNode, final ColorMap colorMap, final XmlNode colorRef, final Theme theme) {
		Fill fill = null;
		if (xmlNode != null && xmlNode.name != null) {
			final String name = xmlNode.name;
			if (name != null) {
				// noFill gives a plain Fill, an explicit empty fill, as opposed to null, which
				// means no fill was specified. grpFill gives a DelegatingFill. Unknown names
				// give null.
				if (name.equalsIgnoreCase("noFill")) {
					fill = new Fill();
				} else if (name.equalsIgnoreCase("solidFill")) {
					fill = solidFill((SolidFill) xmlNode, colorMap, colorRef, theme);
				} else if (name.equalsIgnoreCase("gradFill")) {
					fill = gradientFill((GradientFillNode) xmlNode, colorMap, colorRef, theme);
				} else if (name.equalsIgnoreCase("blipFill")) {
					fill = pictureFill((BlipFill) xmlNode, colorMap, colorRef, theme);
				} else if (name.equalsIgnoreCase("pattFill")) {
					fill = patternFill((PatternFillNode) xmlNode, colorMap, colorRef, theme);
				} else if (name.equalsIgnoreCase("grpFill")) {
					fill = new DelegatingFill();
				}
			}
		}
		return fill;
	}

	/**
	 * Reduces radians to (0, 2π] for positive input and [-2π, 0) for negative input, keeping the
	 * sign: 7.0 becomes about 0.717, -7.0 about -0.717, and 2π is kept as it is.
	 */
	private static double wrapAngle(double n) {
		if (n > 0.0) {
			while (n - 6.283185307179586 > 0.0) {
				n -= 6.283185307179586;
			}
		} else if (n < 0.0) {
			while (n + 6.283185307179586 < 0.0) {
				n += 6.283185307179586;
			}
		}
		return n;
	}

	/**
	 * Returns the color of the first stop whose color parses, used where a single color has to
	 * stand for a gradient, as in line strokes. Returns 0 when there are fewer than two stops or
	 * none parses.
	 */
	static int firstGradientColor(final GradientFillNode gradient, final ColorMap colorMap, final XmlNode colorRef, final Theme theme) {
		final XmlNode stopList = gradient.getChild("gsLst");
		if (stopList != null && stopList.childList != null && stopList.childList.size() > 1) {
			for (final XmlNode xmlNode : (List<XmlNode>) stopList.childList) {
				if (xmlNode != null) {
					final GradientStopNode stopNode = (GradientStopNode) xmlNode;
					parseOffset(stopNode.getPosition());
					final String color = findColor(stopNode, colorMap, colorRef, theme);
					try {
						return Color.parseColor(color);
					} catch (Exception ex) {
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Converts ln properties: width in EMU to pixels (12700, one point, gives about 1.33 px), cap,
	 * join flags, miter limit, dash, stroke color and arrow ends. Returns null only for null
	 * input.
	 */
	public static LineStyle lineStyleOf(final LineProperties lineProperties, final ColorMap colorMap, final XmlNode colorRef, final Theme theme) {
		LineStyle result = null;
		if (lineProperties != null) {
			final LineStyle lineStyle = new LineStyle();
			final String compound = lineProperties.getAttribute("cmpd");
			if (compound != null) {
				lineStyle.compoundStyle = compound;
			}
			final String width = lineProperties.getAttribute("w");
			final String capAttr = lineProperties.getAttribute("cap");
			if (width != null) {
				lineStyle.width = longToPixels(Long.parseLong(width));
			}
			// cap is written only when the attribute exists; otherwise the LineStyle default
			// applies.
			Paint.Cap cap = Paint.Cap.BUTT;
			if (capAttr != null) {
				if (capAttr.equalsIgnoreCase("rnd")) {
					cap = Paint.Cap.ROUND;
				} else if (capAttr.equalsIgnoreCase("sq")) {
					cap = Paint.Cap.SQUARE;
				} else if (capAttr.equalsIgnoreCase("flat")) {
					cap = Paint.Cap.BUTT;
				}
				lineStyle.cap = cap;
			}
			lineStyle.roundJoin = lineProperties.isRound();
			lineStyle.bevelJoin = lineProperties.isBevel();
			final String miterLimit = lineProperties.getMiterLimit();
			if (miterLimit != null) {
				// Any miter limit marks the join as miter, alongside whatever round and bevel
				// flags were set. The limit is parsed as a plain float.
				lineStyle.miterJoin = true;
				lineStyle.miterLimit = Float.parseFloat(miterLimit);
			}
			lineStyle.dashStyle = lineProperties.getDashValue();
			final XmlNode fill = lineProperties.getFill();
			if (fill != null) {
				final String name = fill.name;
				if (name != null) {
					if (name.equalsIgnoreCase("noFill")) {
						lineStyle.colorSpec = new ColorSpec();
						lineStyle.colorSpec.transparent = true;
						lineStyle.colorSpec.color = 0;
					} else if (name.equalsIgnoreCase("solidFill")) {
						final String colorText = findColor(fill, colorMap, colorRef, theme);
						int color;
						// When the solid color can't be resolved, the val attribute of colorRef is
						// tried as a theme color name. With no colorRef, the resulting exception
						// is caught and the color becomes 0.
						if (colorText == null) {
							if (theme == null) {
								color = 0;
							} else {
								try {
									color = 0;
									final XmlNode themeColor = theme.getColorByName(colorRef.getAttribute("val"));
									if (themeColor != null) {
										final String themeText = findColor(themeColor, colorMap, null, theme);
										if (themeText != null) {
											color = Color.parseColor(themeText);
										}
									}
								} catch (Exception ex) {
									color = 0;
								}
							}
						} else {
							try {
								color = Color.parseColor(colorText);
							} catch (Exception ex) {
								color = 0;
							}
						}
						lineStyle.colorSpec = new ColorSpec();
						lineStyle.colorSpec.transparent = false;
						lineStyle.colorSpec.color = color;
					} else if (name.equalsIgnoreCase("gradFill")) {
						lineStyle.colorSpec = new ColorSpec();
						lineStyle.colorSpec.transparent = false;
						lineStyle.colorSpec.color = firstGradientColor((GradientFillNode) fill, colorMap, colorRef, theme);
					}
				}
			}
			// Arrow ends take their type attribute, or an empty string when it is absent. The head
			// end also stores the type in typeName.
			final XmlNode headEnd = lineProperties.getHeadEnd();
			if (headEnd != null) {
				String headType = headEnd.getAttribute("type");
				headEnd.getAttribute("type");
				headEnd.getAttribute("len");
				if (headType == null) {
					headType = "";
				}
				final ArrowHead arrowHead = new ArrowHead(headType);
				arrowHead.typeName = headType;
				lineStyle.startDecoration = arrowHead;
			}
			final XmlNode tailEnd = lineProperties.getTailEnd();
			if (tailEnd != null) {
				final String tailType = tailEnd.getAttribute("type");
				tailEnd.getAttribute("type");
				tailEnd.getAttribute("len");
				final String type = tailType == null ? "" : tailType;
				lineStyle.endDecoration = new ArrowHead(type);
			}
			result = lineStyle;
		}
		return result;
	}

	/**
	 * Converts an sp: geometry, fill and line through applyShapeGeometry, then the text. The text
	 * rectangle starts as the geometry's text rect. A txXfrm instead places the text frame
	 * relative to the shape, so a shape at x 100 px with a txXfrm at x 120 px gives innerFrame.x
	 * 20, and the bounds become the txXfrm size. Returns null only for a null slide or shape.
	 */
	private Shape convertShape(final RectF rectF, final SlideMgr slide, final AutoShape autoShape, final Scale scale) {
		Shape shape;
		if (slide != null && autoShape != null) {
			shape = new Shape(autoShape.customLayout);
			final RectF textBounds = applyShapeGeometry(shape, rectF, slide, autoShape, scale, this.context);
			final String fontColor = this.resolveFontColor(slide, autoShape);
			final String type = autoShape.getPlaceholderType();
			final String idx = autoShape.getPlaceholderIndex();
			final XmlNode body = autoShape.getTextBody();
			if (body != null) {
				shape.overlay = this.buildParagraphs(slide, (TextBody) body, idx, type, fontColor);
				if (textBounds != null) {
					shape.bounds.set(textBounds);
				}
				final Transform textTransform = autoShape.getTextTransform();
				if (textTransform != null) {
					final Placement placement = placementOf(textTransform, scale);
					if (placement != null) {
						shape.innerFrame = placement;
						shape.innerFrame.x -= shape.frame.x;
						shape.innerFrame.y -= shape.frame.y;
						shape.bounds.set(0.0f, 0.0f, placement.width, placement.height);
					}
				}
			}
		} else {
			shape = null;
		}
		return shape;
	}

	/**
	 * Connector counterpart of applyShapeGeometry, producing a ShapeBlock with frame, fill, stroke
	 * and outline. Transform, geometry and fill fall back from the connector to its layout
	 * placeholder and then its master placeholder. Returns null when no transform with a full
	 * offset and extent can be found.
	 */
	private ShapeBlock buildConnector(final RectF rectF, final SlideMgr slide, final ConnectorShape connectorShape, final Scale scale) {
		ShapeBlock block;
		if (connectorShape != null && slide != null) {
			final String type = connectorShape.getPlaceholderType();
			final String idx = connectorShape.getPlaceholderIndex();
			final Theme theme = this.context.getTheme();
			XmlNode layoutNode = null;
			XmlNode masterNode;
			if (type == null && idx == null) {
				layoutNode = null;
				masterNode = null;
			} else {
				final String path = slide.getSlideLayoutKey();
				final SlideContent layout = this.context.findLayoutPart(path);
				if (layout != null) {
					if (idx != null) {
						layoutNode = layout.findShape(idx, type);
					}
					if (type != null && layoutNode == null) {
						layoutNode = layout.findShapeByName(type);
					}
				} else {
					layoutNode = null;
				}
				final Slide master = this.context.findSldMaster(path);
				if (master != null) {
					if (idx != null) {
						masterNode = master.findShape(idx, type);
					} else {
						masterNode = null;
					}
					if (type != null && masterNode == null) {
						masterNode = master.findShapeByName(type);
					}
				} else {
					masterNode = null;
				}
			}
			final AutoShape layoutShape = layoutNode != null ? (AutoShape) layoutNode : null;
			final AutoShape masterShape = masterNode != null ? (AutoShape) masterNode : null;
			Transform transform = connectorShape.getTransform();
			// A transform without an offset counts as missing. The layout's transform is tried
			// next, and if that still lacks an offset, the master's.
			if (transform == null || transform.getOffset() == null) {
				if (layoutShape != null) {
					transform = layoutShape.getTransform();
				}
				if ((transform == null || transform.getOffset() == null) && masterShape != null) {
					transform = masterShape.getTransform();
				}
			}
			XmlNode geometry = connectorShape.getGeometry();
			if (geometry == null) {
				if (layoutShape != null) {
					geometry = layoutShape.getGeometry();
				}
				if (geometry == null && masterShape != null) {
					geometry = masterShape.getGeometry();
				}
			}
			// fillRef stays null for an explicit fill. It is set only when the fill came from a
			// theme style reference, so a phClr in that fill resolves against the reference.
			XmlNode fillRef = null;
			XmlNode fill = connectorShape.getFill();
			if (fill == null) {
				fill = this.themeFillOf(connectorShape);
				fillRef = fillRefOf(connectorShape);
			}
			if (fill == null) {
				if (layoutShape != null) {
					fill = layoutShape.getFill();
					if (fill == null) {
						fill = themeFillOf(layoutShape, theme);
						fillRef = fillRefOf(layoutShape);
					}
				}
				if (fill == null && masterShape != null) {
					fill = masterShape.getFill();
					if (fill == null) {
						fill = themeFillOf(masterShape, theme);
						fillRef = fillRefOf(masterShape);
					}
				}
			}
			// Line inheritance works in four steps. The master's theme line is merged with its own
			// ln. The layout's theme line, or the master result when the layout has none, is
			// merged with the layout's own ln. A theme line on the connector then replaces the
			// accumulated line. Finally the connector's own ln is merged on top. lineRef follows
			// whichever level supplied the theme line.
			LineProperties line = null;
			XmlNode masterLineRef = null;
			if (masterShape != null) {
				final LineProperties ownLine = masterShape.getLine();
				LineProperties themedLine = themeLineOf(masterShape, theme);
				masterLineRef = lineRefOf(masterShape);
				if (themedLine == null) {
					masterLineRef = null;
					themedLine = null;
				}
				line = mergeLines(themedLine, ownLine);
			}
			XmlNode lineRef;
			if (layoutShape != null) {
				final LineProperties ownLine = layoutShape.getLine();
				LineProperties themedLine = themeLineOf(layoutShape, theme);
				lineRef = lineRefOf(layoutShape);
				if (themedLine == null) {
					lineRef = masterLineRef;
					themedLine = line;
				}
				line = mergeLines(themedLine, ownLine);
			} else {
				lineRef = masterLineRef;
			}
			final LineProperties ownLine = connectorShape.getLine();
			final LineProperties themedLine = themeLineOf(connectorShape, theme);
			final XmlNode shapeLineRef = lineRefOf(connectorShape);
			if (themedLine != null) {
				lineRef = shapeLineRef;
				line = themedLine;
			}
			final LineProperties mergedLine = mergeLines(line, ownLine);
			if (transform == null) {
				block = null;
			} else {
				final String x = transform.getOffsetX();
				final String y = transform.getOffsetY();
				final String cx = transform.getExtentWidth();
				final String cy = transform.getExtentHeight();
				if (cx != null && cy != null && x != null && y != null) {
					final ColorMap colorMap = slide.getColorMap();
					block = new ShapeBlock();
					final Placement placement = placementOf(transform, scale);
					block.frame.copyFrom(placement);
					if (fill != null) {
						block.fill = buildFill(fill, colorMap, fillRef, theme);
					}
					if (mergedLine != null) {
						block.overlay = lineStyleOf(mergedLine, colorMap, lineRef, theme);
					}
					// geometryRect is the shape box in EMU, scaled by the group scale. Paths are
					// built inside it and converted to pixels in buildContours.
					final GeometryRect geometryRect = new GeometryRect();
					geometryRect.left = Double.parseDouble(x);
					geometryRect.top = Double.parseDouble(y);
					geometryRect.right = Double.parseDouble(cx) + geometryRect.left;
					geometryRect.bottom = Double.parseDouble(cy) + geometryRect.top;
					float scaleX = 1.0f;
					float scaleY = 1.0f;
					if (scale != null) {
						scaleX = scale.scaleX;
						scaleY = scale.scaleY;
					}
					geometryRect.left *= (double) scaleX;
					geometryRect.right *= (double) scaleX;
					geometryRect.top *= (double) scaleY;
					geometryRect.bottom *= (double) scaleY;
					final GeometryRect localRect = new GeometryRect();
					localRect.left = 0.0;
					localRect.top = 0.0;
					localRect.right = geometryRect.getWidth();
					localRect.bottom = geometryRect.getHeight();
					GeometryRect outputRect = new GeometryRect();
					outputRect.left = 0.0;
					outputRect.top = 0.0;
					outputRect.right = geometryRect.getWidth();
					outputRect.bottom = geometryRect.getHeight();
					if (geometry != null) {
						final String name = geometry.name;
						if (name != null) {
							if (name.equalsIgnoreCase("custGeom")) {
								final GeometryBuilder geometryBuilder = new GeometryBuilder(geometryRect);
								geometryBuilder.build((GeometryDefinition) geometry, null);
								outputRect = geometryBuilder.outputRect;
								block.outline = buildContours(geometryRect, geometryBuilder);
							} else if (name.equalsIgnoreCase("prstGeom")) {
								final PresetGeometry presetGeometry = (PresetGeometry) geometry;
								final String preset = presetGeometry.getPresetName();
								final AdjustList adjustList = presetGeometry.getAdjustList();
								GeometryDefinition definition = null;
								if (preset != null) {
									definition = PresetGeometries.findDefinition(preset);
									if (preset.equalsIgnoreCase("wedgeRoundRectCallout")) {
										block.overlay.miterJoin = false;
									}
								}
								if (definition != null) {
									final GeometryBuilder geometryBuilder = geometryBuilderFor(geometryRect, preset);
									geometryBuilder.build(definition, adjustList);
									outputRect = geometryBuilder.outputRect;
									block.outline = buildContours(geometryRect, geometryBuilder);
								}
							}
						}
					}
					new RectF().set(emuToPixels(outputRect.left), emuToPixels(outputRect.top), emuToPixels(outputRect.right), emuToPixels(outputRect.bottom));
				} else {
					block = null;
				}
			}
		} else {
			block = null;
		}
		return block;
	}

	/**
	 * Draws a pic as a ClippedGroup. The inner Shape carries geometry and line from
	 * applyShapeGeometry, the group frame comes from spPr/xfrm or else from the shape's frame, and
	 * the blipFill becomes the backdrop. Returns null without non-visual properties or spPr. The
	 * cast holds because buildFill returns a PictureElement for a blipFill node and null for a
	 * missing fill.
	 */
	private static ClippedGroup buildPicture(final RectF rectF, final SlideMgr slide, final PictureShape pictureShape, final Scale scale, final PresentationDocument document) {
		if (pictureShape.getNonVisualProperties() != null) {
			final XmlNode shapeProperties = pictureShape.getShapeProperties();
			if (shapeProperties != null) {
				final Shape shape = new Shape(pictureShape.customLayout);
				shape.bounds = applyShapeGeometry(shape, rectF, slide, pictureShape, scale, document);
				final ClippedGroup block = new ClippedGroup();
				final XmlNode xfrm = shapeProperties.getChild("xfrm");
				if (xfrm != null) {
					final Placement placement = placementOf((Transform) xfrm, scale);
					block.frame.copyFrom(placement);
				} else {
					block.frame.copyFrom(shape.frame);
				}
				block.backdrop = (PictureElement) buildFill(pictureShape.getBlipFill(), slide.getColorMap(), null, document.getTheme());
				block.content = shape;
				return block;
			}
		}
		return null;
	}

	/**
	 * Converts a grpSp and its children. The child scale starts as the incoming scale, the group
	 * placement is computed with it, and then the group's extent-to-child-extent ratio is
	 * multiplied in. Nested groups therefore compound: an outer ratio of 0.5 and an inner 0.5 put
	 * children at 0.25. Each child is converted inside its own try, so a failing child is logged
	 * and skipped rather than aborting the group.
	 */
	private GroupBlock buildGroup(final RectF rectF, final SlideMgr slide, final GroupShape groupShape, final Scale scale, final Page page) {
		GroupBlock groupBlock = null;
		if (groupShape != null && groupShape.childList != null) {
			final Theme theme = this.context.getTheme();
			final Scale childScale = new Scale();
			if (scale != null) {
				childScale.scaleX = scale.scaleX;
				childScale.scaleY = scale.scaleY;
			}
			groupBlock = new GroupBlock();
			final ScrolledPlacement placement = this.groupPlacementOf(groupShape.getTransform(), childScale);
			if (placement != null) {
				groupBlock.frame = placement;
				childScale.scaleX *= placement.scaleX;
				final float scaleY = childScale.scaleY;
				childScale.scaleY = placement.scaleY * scaleY;
			}
			final XmlNode groupFill = groupShape.getFill();
			if (groupFill != null) {
				groupBlock.fill = buildFill(groupFill, slide.getColorMap(), null, theme);
			}
			for (final XmlNode xmlNode : (List<XmlNode>) groupShape.childList) {
				if (xmlNode == null) {
					continue;
				}
				try {
					if (xmlNode.name == "sp") {
						groupBlock.addChild(this.convertShape(rectF, slide, (AutoShape) xmlNode, childScale));
					} else if (xmlNode.name == "pic") {
						groupBlock.addChild(buildPicture(rectF, slide, (PictureShape) xmlNode, childScale, this.context));
					} else if (xmlNode.name == "graphicFrame") {
						final String cs = ((GraphicFrame) xmlNode).getContentType();
						if (cs != null) {
							if (cs.equalsIgnoreCase("tbl")) {
								groupBlock.addChild(this.buildTable(rectF, slide, (GraphicFrame) xmlNode, childScale));
							} else if (cs.equalsIgnoreCase("relIds")) {
								groupBlock.addChild(this.buildDiagram(rectF, slide, (GraphicFrame) xmlNode, childScale, page));
							} else if (cs.equalsIgnoreCase("AlternateContent")) {
								groupBlock.addChild(this.buildAlternateOleFrame(rectF, slide, (GraphicFrame) xmlNode, childScale));
							} else if (cs.equalsIgnoreCase("chart")) {
								groupBlock.addChild(this.buildChartFrame(rectF, slide, (GraphicFrame) xmlNode, childScale));
							} else if (cs.equalsIgnoreCase("oleObj")) {
								groupBlock.addChild(this.buildOleFrame(rectF, slide, (GraphicFrame) xmlNode, childScale));
							}
						}
					} else if (xmlNode.name == "grpSp") {
						groupBlock.addChild(this.buildGroup(rectF, slide, (GroupShape) xmlNode, childScale, page));
					} else if (xmlNode.name == "cxnSp") {
						groupBlock.addChild(this.buildConnector(rectF, slide, (ConnectorShape) xmlNode, childScale));
					} else if (xmlNode.name == "AlternateContent") {
						groupBlock.addChild(this.convertFallback(rectF, slide, xmlNode, childScale));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return groupBlock;
	}

	/**
	 * Builds the chart model from the chart space, then its outer line and fill from spPr. The
	 * theme is read through slide.mapping, so the caller must set mapping first.
	 */
	private ChartDrawing buildChart(final SlideMgr slide, final PlotAreaBuilder chartSpace) {
		ChartDrawing drawing;
		if (slide != null && chartSpace != null) {
			drawing = new ChartDrawing(chartSpace.buildChart(slide));
			final ShapeProperties properties = chartSpace.getShapeProperties();
			if (properties != null) {
				drawing.lineStyle = lineStyleOf(properties.getLine(), slide.getColorMap(), null, slide.mapping.context.getTheme());
				drawing.fill = buildFill(properties.getFill(), slide.getColorMap(), null, slide.mapping.context.getTheme());
			}
		} else {
			drawing = null;
		}
		return drawing;
	}

	/**
	 * Needs a placeable xfrm. The first graphicData child named 'chart' supplies the chart node,
	 * whose own 'chart' child is cast to PlotAreaBuilder. Returns null when there is no such
	 * child.
	 */
	private ChartBlock buildChartFrame(final RectF rectF, final SlideMgr slide, final GraphicFrame graphicFrame, final Scale scale) {
		final Placement placement = placementOf(graphicFrame.getTransform(), scale);
		ChartBlock chartBlock;
		if (placement == null) {
			chartBlock = null;
		} else {
			final GraphicData graphicData = graphicFrame.getGraphicData();
			if (graphicData != null && graphicData.childList != null) {
				for (final XmlNode xmlNode : (List<XmlNode>) graphicData.childList) {
					if (xmlNode != null && xmlNode.name != null && xmlNode.name.equalsIgnoreCase("chart")) {
						final XmlNode chart = xmlNode.getChild("chart");
						if (xmlNode != null) {
							final PlotAreaBuilder chartSpace = (PlotAreaBuilder) chart;
							chartBlock = new ChartBlock();
							chartBlock.frame.copyFrom(placement);
							// slide.mapping has to be set before buildChart, which reads the
							// theme through it.
							slide.mapping = this;
							chartBlock.setChart(this.buildChart(slide, chartSpace));
							return chartBlock;
						}
					}
				}
				return null;
			}
			chartBlock = null;
		}
		return chartBlock;
	}

	/**
	 * An embedded pic, when present, is drawn through buildPicture. Otherwise the spid attribute
	 * is resolved through the slide's relationships to an image path, shown at the frame's
	 * placement. The first oleObj that produces a block wins.
	 */
	private ClippedGroup buildOleFrame(final RectF rectF, final SlideMgr slide, final GraphicFrame graphicFrame, final Scale scale) {
		final Placement placement = placementOf(graphicFrame.getTransform(), scale);
		ClippedGroup block;
		if (placement == null) {
			block = null;
		} else {
			final GraphicData graphicData = graphicFrame.getGraphicData();
			if (graphicData != null && graphicData.childList != null) {
				for (final XmlNode xmlNode : (List<XmlNode>) graphicData.childList) {
					if (xmlNode != null && xmlNode.name != null && xmlNode.name.equalsIgnoreCase("oleObj")) {
						final XmlNode pic = xmlNode.getChild("pic");
						if (pic != null) {
							block = buildPicture(rectF, slide, (PictureShape) pic, scale, this.context);
							if (block != null) {
								return block;
							}
						} else {
							final String spid = xmlNode.getAttribute("spid");
							if (spid != null) {
								final SlideRefNode relationships = slide.getSlideMgrRelationship();
								if (relationships != null) {
									final String target = relationships.getEntryPath(spid);
									if (target != null) {
										block = new ClippedGroup();
										final PictureElement pictureFill = new PictureElement();
										pictureFill.imagePath = target.replace("file://", "");
										block.frame.copyFrom(placement);
										block.backdrop = pictureFill;
										return block;
									}
								}
							}
						}
					}
				}
				return null;
			}
			block = null;
		}
		return block;
	}

	/**
	 * Follows AlternateContent, Fallback, control and pic, and draws that picture; any missing
	 * step gives null.
	 */
	private ClippedGroup buildControl(final RectF rectF, final SlideMgr slide, final XmlNode xmlNode, final Scale scale) {
		final XmlNode alternateContent = xmlNode.getChild("AlternateContent");
		if (alternateContent != null) {
			final XmlNode fallback = alternateContent.getChild("Fallback");
			if (fallback != null) {
				final XmlNode control = fallback.getChild("control");
				if (control != null) {
					final XmlNode pic = control.getChild("pic");
					if (pic != null) {
						final ClippedGroup block = buildPicture(rectF, slide, (PictureShape) pic, scale, this.context);
						if (block != null) {
							return block;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * The frame must have a placeable xfrm, although the picture is positioned by its own
	 * transform. The picture comes from AlternateContent, Fallback, oleObj and pic.
	 */
	private ClippedGroup buildAlternateOleFrame(final RectF rectF, final SlideMgr slide, final GraphicFrame graphicFrame, final Scale scale) {
		ClippedGroup block;
		if (placementOf(graphicFrame.getTransform(), scale) == null) {
			block = null;
		} else {
			final GraphicData graphicData = graphicFrame.getGraphicData();
			if (graphicData != null && graphicData.childList != null) {
				for (final XmlNode xmlNode : (List<XmlNode>) graphicData.childList) {
					if (xmlNode != null && xmlNode.name != null && xmlNode.name.equalsIgnoreCase("AlternateContent")) {
						final XmlNode fallback = xmlNode.getChild("Fallback");
						if (fallback != null) {
							final XmlNode oleObject = fallback.getChild("oleObj");
							if (oleObject != null) {
								final XmlNode pic = oleObject.getChild("pic");
								if (pic != null) {
									block = buildPicture(rectF, slide, (PictureShape) pic, scale, this.context);
									if (block != null) {
										return block;
									}
								}
							}
						}
					}
				}
				return null;
			}
			block = null;
		}
		return block;
	}

	/**
	 * The dm relationship id names the diagram data, and the host loads the drawing for it. That
	 * drawing's shapes become children of a Sheet placed at the frame. Without a host, a dm
	 * attribute or a loaded tree, the result is null.
	 */
	private Sheet buildDiagram(final RectF rectF, final SlideMgr slide, final GraphicFrame graphicFrame, final Scale scale, final Page page) {
		Sheet sheet = null;
		final Placement placement = placementOf(graphicFrame.getTransform(), scale);
		if (placement != null) {
			final GraphicData graphicData = graphicFrame.getGraphicData();
			if (graphicData != null && graphicData.childList != null) {
				for (final XmlNode xmlNode : (List<XmlNode>) graphicData.childList) {
					if (xmlNode != null && xmlNode.name != null && xmlNode.name.equalsIgnoreCase("relIds")) {
						final String dataModel = xmlNode.getAttribute("dm");
						if (dataModel != null && this.host != null) {
							final XmlNode diagram = this.host.loadSlide(slide, dataModel);
							if (diagram != null) {
								sheet = new Sheet();
								sheet.frame.copyFrom(placement);
								this.fillDiagram(rectF, sheet, slide, graphicFrame, diagram, page);
								return sheet;
							}
						}
					}
				}
				return sheet;
			}
		}
		return sheet;
	}

	/**
	 * Uses the same dispatch as the slide shape tree, with no group scale. An exception stops the
	 * remaining children but keeps those already added.
	 */
	private void fillDiagram(final RectF rectF, final Sheet sheet, final SlideMgr slide, final GraphicFrame graphicFrame, final XmlNode shapeTree, final Page page) {
		try {
			if (slide != null && shapeTree != null && shapeTree != null && shapeTree.childList != null) {
				for (final XmlNode xmlNode : (List<XmlNode>) shapeTree.childList) {
					if (xmlNode == null) {
						continue;
					}
					if (xmlNode.name == "sp") {
						sheet.addChild(this.convertShape(rectF, slide, (AutoShape) xmlNode, null));
					} else if (xmlNode.name == "pic") {
						sheet.addChild(buildPicture(rectF, slide, (PictureShape) xmlNode, null, this.context));
					} else if (xmlNode.name == "graphicFrame") {
						final String cs = ((GraphicFrame) xmlNode).getContentType();
						if (cs != null) {
							if (cs.equalsIgnoreCase("tbl")) {
								sheet.addChild(this.buildTable(rectF, slide, (GraphicFrame) xmlNode, null));
							} else if (cs.equalsIgnoreCase("relIds")) {
								sheet.addChild(this.buildDiagram(rectF, slide, (GraphicFrame) xmlNode, null, page));
							} else if (cs.equalsIgnoreCase("AlternateContent")) {
								sheet.addChild(this.buildAlternateOleFrame(rectF, slide, (GraphicFrame) xmlNode, null));
							} else if (cs.equalsIgnoreCase("oleObj")) {
								sheet.addChild(this.buildOleFrame(rectF, slide, (GraphicFrame) xmlNode, null));
							}
						}
					} else if (xmlNode.name == "grpSp") {
						sheet.addChild(this.buildGroup(rectF, slide, (GroupShape) xmlNode, null, page));
					} else if (xmlNode.name == "cxnSp") {
						sheet.addChild(this.buildConnector(rectF, slide, (ConnectorShape) xmlNode, null));
					} else if (xmlNode.name == "AlternateContent") {
						sheet.addChild(this.convertFallback(rectF, slide, xmlNode, null));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The first graphicData child named 'tbl' becomes a TableLayout placed at the frame; the
	 * result is null without a placement or a table.
	 */
	private Node buildTable(final RectF rectF, final SlideMgr slide, final GraphicFrame graphicFrame, final Scale scale) {
		final Placement placement = placementOf(graphicFrame.getTransform(), scale);
		TableLayout tableLayout;
		if (placement == null) {
			tableLayout = null;
		} else {
			final GraphicData graphicData = graphicFrame.getGraphicData();
			if (graphicData != null && graphicData.childList != null) {
				for (final XmlNode xmlNode : (List<XmlNode>) graphicData.childList) {
					if (xmlNode == null || xmlNode.name == null || !xmlNode.name.equalsIgnoreCase("tbl")) {
						continue;
					}
					tableLayout = new TableLayout();
					tableLayout.frame.copyFrom(placement);
					this.populateTable(tableLayout, slide, graphicFrame, (Table) xmlNode);
					return tableLayout;
				}
				return null;
			}
			tableLayout = null;
		}
		return tableLayout;
	}

	/** Converts the geometry paths into drawable contours, tracking start and end tangents for arrow heads. */
	private static ContourList buildContours(final GeometryRect geometryRect, final GeometryBuilder geometryBuilder) {
		new RectF().set(0.0f, 0.0f, emuToPixels(geometryRect.getWidth()), emuToPixels(geometryRect.getHeight()));
		ContourList contourList;
		if (geometryBuilder == null) {
			contourList = null;
		} else if (geometryBuilder.getPathList() == null) {
			contourList = null;
		} else {
			final PathList pathList = geometryBuilder.getPathList();
			if (pathList != null && pathList.childList != null && pathList.childList.size() >= 1) {
				contourList = new ContourList();
				// Each contour list carries the builder's scaleY for the renderer.
				contourList.scaleY = geometryBuilder.scaleY;
				for (final XmlNode xmlNode : (List<XmlNode>) pathList.childList) {
					if (xmlNode == null) {
						continue;
					}
					final PathElement pathElement = (PathElement) xmlNode;
					// Each coordinate is mapped with toX/toY against the path's own w and h, then
					// converted from EMU to pixels. Paths without commands are skipped.
					final long pathWidth = pathElement.getPathWidth();
					final long pathHeight = pathElement.getPathHeight();
					final boolean stroked = pathElement.isStroked();
					final String fillMode = pathElement.getFillMode();
					if (pathElement.childList == null || pathElement.childList.size() < 1) {
						continue;
					}
					final Contour contour = new Contour();
					contour.tag = pathElement.tag;
					if (pathElement.childList == null) {
						continue;
					}
					// Start and end points and their angles are tracked per contour. firstAngle
					// points from the start into the path, and lastAngle points from the end back
					// along the last segment, so both point from an endpoint into the path.
					final Point startPoint = new Point();
					final Point endPoint = new Point();
					double currentX = 0.0;
					double currentY = 0.0;
					double firstAngle = 0.0;
					double startY = 0.0;
					double lastAngle = 0.0;
					double startX = 0.0;
					boolean first = true;
					for (final XmlNode commandNode : (List<XmlNode>) pathElement.childList) {
						if (commandNode == null) {
							continue;
						}
						final String name = commandNode.name;
						if (name.equalsIgnoreCase("moveTo")) {
							final MoveToCommand moveTo = (MoveToCommand) commandNode;
							final String xAttr = moveTo.getX();
							final String yAttr = moveTo.getY();
							if (xAttr != null && yAttr != null) {
								final double x = geometryBuilder.toX(xAttr, pathWidth);
								final double y = geometryBuilder.toY(yAttr, pathHeight);
								// moveTo only records the subpath start; the start point and angle
								// are set by the first drawing command that follows.
								currentX = emuToPixels(x + 0.0);
								currentY = emuToPixels(y + 0.0);
								final PathCommand command = new PathCommand();
								command.type = PathCommand.TYPE_MOVE;
								command.x1 = (float) currentX;
								command.y1 = (float) currentY;
								contour.segments.add(command);
								startY = currentY;
								startX = currentX;
							}
						} else if (name.equalsIgnoreCase("lnTo")) {
							final LineToCommand lineTo = (LineToCommand) commandNode;
							final String xAttr = lineTo.getX();
							final String yAttr = lineTo.getY();
							if (xAttr != null && yAttr != null) {
								final double x = geometryBuilder.toX(xAttr, pathWidth);
								final double y = geometryBuilder.toY(yAttr, pathHeight);
								final double px = emuToPixels(x + 0.0);
								final double py = emuToPixels(y + 0.0);
								final PathCommand command = new PathCommand();
								command.type = PathCommand.TYPE_LINE;
								command.x1 = (float) px;
								command.y1 = (float) py;
								contour.segments.add(command);
								if (first) {
									startPoint.x = (int) startX;
									startPoint.y = (int) startY;
									firstAngle = angleOf(startX, startY, px, py);
									first = false;
								}
								endPoint.x = (int) px;
								endPoint.y = (int) py;
								// A line from (0,0) to (10,0) gives firstAngle 0 and lastAngle π.
								lastAngle = angleOf(px, py, currentX, currentY);
								currentY = py;
								currentX = px;
							}
						} else if (name.equalsIgnoreCase("arcTo")) {
							final ArcToCommand arcTo = (ArcToCommand) commandNode;
							final String wr = arcTo.getWr();
							final String hr = arcTo.getHr();
							final String stAng = arcTo.getStAng();
							final String swAng = arcTo.getSwAng();
							if (wr != null && hr != null && stAng != null && swAng != null) {
								final double radiusXEmu = geometryBuilder.toX(wr, pathWidth);
								final double radiusYEmu = geometryBuilder.toY(hr, pathHeight);
								final double startAngleValue = geometryBuilder.toAngle(stAng);
								final double sweepAngleValue = geometryBuilder.toAngle(swAng);
								final double radiusX = emuToPixels(radiusXEmu);
								final double radiusY = emuToPixels(radiusYEmu);
								// Angles are rounded to whole degrees before use and then wrapped
								// to within one turn, keeping their sign.
								final double startDegrees = roundAngle(startAngleValue);
								final double sweepDegrees = roundAngle(sweepAngleValue);
								final double startRadians = Math.toRadians(startDegrees);
								final double sweepRadians = Math.toRadians(sweepDegrees);
								final double start = wrapAngle(startRadians);
								final double sweep = wrapAngle(sweepRadians);
								// The current point lies on the ellipse at the start angle, so the
								// centre is found by stepping back along the radii. With current
								// point (100, 50), wR = hR = 50 px and stAng 0, the centre is (50,
								// 50) and the bounds are (0, 0, 100, 100); a 90° sweep ends at
								// (50, 100).
								final double centerX = currentX - Math.cos(start) * radiusX;
								final double centerY = currentY - Math.sin(start) * radiusY;
								final PathCommand command = new PathCommand();
								command.type = PathCommand.TYPE_ARC;
								command.startAngle = (float) Math.toDegrees(start);
								command.sweepAngle = (float) Math.toDegrees(sweep);
								command.arcBounds = new RectF((float) (centerX - radiusX), (float) (centerY - radiusY),
										(float) (centerX + radiusX), (float) (centerY + radiusY));
								contour.segments.add(command);
								double step;
								// Tangents are estimated from a point 0.01 radian along the arc,
								// in the direction of the sweep.
								if (sweep < 0.0) {
									step = -0.01;
								} else {
									step = 0.01;
								}
								final double nextX = Math.cos(start + step) * radiusX + centerX;
								final double nextY = Math.sin(start + step) * radiusY + centerY;
								if (first) {
									startPoint.x = (int) startX;
									startPoint.y = (int) startY;
									firstAngle = angleOf(startX, startY, nextX, nextY);
									first = false;
								}
								endPoint.x = (int) (Math.cos(start + sweep) * radiusX + centerX);
								endPoint.y = (int) (Math.sin(start + sweep) * radiusY + centerY);
								currentX = Math.cos(start + sweep) * radiusX + centerX;
								currentY = Math.sin(start + sweep) * radiusY + centerY;
								lastAngle = angleOf(currentX, currentY, centerX + radiusX * Math.cos(start + sweep - step),
										Math.sin(start + sweep - step) * radiusY + centerY);
							}
						} else if (name.equalsIgnoreCase("eclipseArc")) {
							final EclipseArcCommand eclipseArc = (EclipseArcCommand) commandNode;
							final boolean clockwise = eclipseArc.clockwise;
							final String x1 = eclipseArc.getX1();
							final String y1 = eclipseArc.getY1();
							final String x2 = eclipseArc.getX2();
							final String y2 = eclipseArc.getY2();
							final String x3 = eclipseArc.getX3();
							final String y3 = eclipseArc.getY3();
							final String x4 = eclipseArc.getX4();
							final String y4 = eclipseArc.getY4();
							if (x1 != null && y1 != null && x2 != null && y2 != null && x3 != null
									&& y3 != null && x4 != null && y4 != null) {
								final double left = emuToPixels(geometryBuilder.toX(x1, pathWidth));
								final double top = emuToPixels(geometryBuilder.toY(y1, pathHeight));
								final double right = emuToPixels(geometryBuilder.toX(x2, pathWidth));
								final double bottom = emuToPixels(geometryBuilder.toY(y2, pathHeight));
								final double arcStartX = emuToPixels(geometryBuilder.toX(x3, pathWidth));
								final double arcStartY = emuToPixels(geometryBuilder.toY(y3, pathHeight));
								final double arcEndX = emuToPixels(geometryBuilder.toX(x4, pathWidth));
								final double arcEndY = emuToPixels(geometryBuilder.toY(y4, pathHeight));
								final RectF oval = new RectF((float) left, (float) top, (float) right, (float) bottom);
								currentX = oval.centerX();
								currentY = oval.centerY();
								// Angles are measured with y flipped, so they grow
								// counter-clockwise on screen, and are kept in [0, 360). The end
								// angle is then moved by a full turn to match the direction.
								// startAngle is negated back into y-down terms, and sweep = start
								// - end. For start 0°, end 90° and clockwise, the end becomes
								// -270° and the sweep 270°.
								double startDegrees = Math.toDegrees(Math.atan2(-(arcStartY - currentY), arcStartX - currentX));
								if (startDegrees < 0.0) {
									startDegrees += 360.0;
								}
								double endDegrees = Math.toDegrees(Math.atan2(-(arcEndY - currentY), arcEndX - currentX));
								if (endDegrees < 0.0) {
									endDegrees += 360.0;
								}
								if (clockwise && endDegrees > startDegrees) {
									endDegrees -= 360.0;
								} else if (!clockwise && endDegrees < startDegrees) {
									endDegrees += 360.0;
								}
								final double sweep = startDegrees - endDegrees;
								final PathCommand command = new PathCommand();
								command.type = PathCommand.TYPE_ARC;
								command.startAngle = (float) -startDegrees;
								command.sweepAngle = (float) sweep;
								command.arcBounds = oval;
								contour.segments.add(command);
								if (first) {
									startPoint.x = (int) arcStartX;
									startPoint.y = (int) arcStartY;
									// Here the recorded angles are the arc's polar angles in
									// radians, not tangents as for the other commands.
									firstAngle = Math.toRadians(startDegrees);
									first = false;
								}
								endPoint.x = (int) arcEndX;
								endPoint.y = (int) arcEndY;
								lastAngle = Math.toRadians(endDegrees);
							}
						} else if (name.equalsIgnoreCase("quadBezTo")) {
							final QuadBezierCommand quadBezier = (QuadBezierCommand) commandNode;
							final String x1 = quadBezier.getX1();
							final String y1 = quadBezier.getY1();
							final String x2 = quadBezier.getX2();
							final String y2 = quadBezier.getY2();
							if (x1 != null && y1 != null && x2 != null && y2 != null) {
								final double cx1 = geometryBuilder.toX(x1, pathWidth);
								final double cy1 = geometryBuilder.toY(y1, pathHeight);
								final double ex = geometryBuilder.toX(x2, pathWidth);
								final double ey = geometryBuilder.toY(y2, pathHeight);
								final double controlX = emuToPixels(cx1 + 0.0);
								final double controlY = emuToPixels(cy1 + 0.0);
								currentX = emuToPixels(ex + 0.0);
								currentY = emuToPixels(ey + 0.0);
								final PathCommand command = new PathCommand();
								command.type = PathCommand.TYPE_QUAD;
								command.x1 = (float) controlX;
								command.y1 = (float) controlY;
								command.x2 = (float) currentX;
								command.y2 = (float) currentY;
								contour.segments.add(command);
								if (first) {
									startPoint.x = (int) startX;
									startPoint.y = (int) startY;
									// Bézier tangents use the control points: the start points
									// toward the first control point and the end toward the last
									// one.
									firstAngle = angleOf(startX, startY, controlX, controlY);
									first = false;
								}
								endPoint.x = (int) currentX;
								endPoint.y = (int) currentY;
								lastAngle = angleOf(currentX, currentY, controlX, controlY);
							}
						} else if (name.equalsIgnoreCase("cubicBezTo")) {
							final CubicBezierCommand cubicBezier = (CubicBezierCommand) commandNode;
							final String x1 = cubicBezier.getX1();
							final String y1 = cubicBezier.getY1();
							final String x2 = cubicBezier.getX2();
							final String y2 = cubicBezier.getY2();
							final String x3 = cubicBezier.getX3();
							final String y3 = cubicBezier.getY3();
							if (x1 != null && y1 != null && x2 != null && y2 != null && x3 != null && y3 != null) {
								final double cx1 = geometryBuilder.toX(x1, pathWidth);
								final double cy1 = geometryBuilder.toY(y1, pathHeight);
								final double cx2 = geometryBuilder.toX(x2, pathWidth);
								final double cy2 = geometryBuilder.toY(y2, pathHeight);
								final double ex = geometryBuilder.toX(x3, pathWidth);
								final double ey = geometryBuilder.toY(y3, pathHeight);
								final double control1X = emuToPixels(cx1 + 0.0);
								final double control1Y = emuToPixels(cy1 + 0.0);
								final double control2X = emuToPixels(cx2 + 0.0);
								final double control2Y = emuToPixels(cy2 + 0.0);
								currentX = emuToPixels(ex + 0.0);
								currentY = emuToPixels(ey + 0.0);
								final PathCommand command = new PathCommand();
								command.type = PathCommand.TYPE_CUBIC;
								command.x1 = (float) control1X;
								command.y1 = (float) control1Y;
								command.x2 = (float) control2X;
								command.y2 = (float) control2Y;
								command.x3 = (float) currentX;
								command.y3 = (float) currentY;
								contour.segments.add(command);
								if (first) {
									startPoint.x = (int) startX;
									startPoint.y = (int) startY;
									firstAngle = angleOf(startX, startY, control1X, control1Y);
									first = false;
								}
								endPoint.x = (int) currentX;
								endPoint.y = (int) currentY;
								lastAngle = angleOf(currentX, currentY, control2X, control2Y);
							}
						} else if (name.equalsIgnoreCase("close")) {
							final PathCommand command = new PathCommand();
							command.type = PathCommand.TYPE_CLOSE;
							contour.segments.add(command);
							// close returns to the subpath start and records the direction of the
							// closing segment. A close before any drawing command only adds the
							// segment.
							if (!first) {
								endPoint.x = (int) startX;
								endPoint.y = (int) startY;
								lastAngle = angleOf(startX, startY, currentX, currentY);
								currentY = startY;
								currentX = startX;
							}
						}
					}
					contour.startPoint = startPoint;
					contour.startAngle = (float) firstAngle;
					contour.endPoint = endPoint;
					contour.endAngle = (float) lastAngle;
					// The stroke flag and fill mode come from the path element unchanged.
					contour.stroked = stroked;
					contour.styleName = fillMode;
					contourList.contours.add(contour);
				}
			} else {
				contourList = null;
			}
		}
		return contourList;
	}

	/**
	 * Shared by sp and pic conversion. Resolves transform, geometry, fill and line through the
	 * layout and master placeholders as buildConnector does, and writes frame, fill, line style,
	 * outline and the hidden flag into the shape. Returns the geometry's text rectangle in pixels;
	 * without geometry, or for an unknown preset, that is the whole box from (0,0). Returns null,
	 * leaving the frame unset, when no complete transform is found.
	 */
	private static RectF applyShapeGeometry(final Shape shape, final RectF rectF, final SlideMgr slide, final AutoShape autoShape, final Scale scale, final PresentationDocument document) {
		RectF result;
		if (autoShape != null && slide != null) {
			final String type = autoShape.getPlaceholderType();
			final String idx = autoShape.getPlaceholderIndex();
			shape.hidden = autoShape.isHidden();
			XmlNode layoutNode = null;
			XmlNode masterNode;
			if (type == null && idx == null) {
				layoutNode = null;
				masterNode = null;
			} else {
				final String path = slide.getSlideLayoutKey();
				final SlideContent layout = document.findLayoutPart(path);
				if (layout != null) {
					if (idx != null) {
						layoutNode = layout.findShape(idx, type);
					}
					if (type != null && layoutNode == null) {
						layoutNode = layout.findShapeByName(type);
					}
				} else {
					layoutNode = null;
				}
				final Slide master = document.findSldMaster(path);
				if (master != null) {
					if (idx != null) {
						masterNode = master.findShape(idx, type);
					} else {
						masterNode = null;
					}
					if (type != null && masterNode == null) {
						masterNode = master.findShapeByName(type);
					}
				} else {
					masterNode = null;
				}
			}
			final AutoShape layoutShape = layoutNode != null ? (AutoShape) layoutNode : null;
			final AutoShape masterShape = masterNode != null ? (AutoShape) masterNode : null;
			Transform transform = autoShape.getTransform();
			if (transform == null || transform.getOffset() == null) {
				if (layoutShape != null) {
					transform = layoutShape.getTransform();
				}
				if ((transform == null || transform.getOffset() == null) && masterShape != null) {
					transform = masterShape.getTransform();
				}
			}
			XmlNode geometry = autoShape.getGeometry();
			if (geometry == null) {
				if (layoutShape != null) {
					geometry = layoutShape.getGeometry();
				}
				if (geometry == null && masterShape != null) {
					geometry = masterShape.getGeometry();
				}
			}
			final Theme theme = document.getTheme();
			// fillRef is set only for a fill that came from a theme style reference, and it
			// becomes the phClr source.
			XmlNode fillRef = null;
			XmlNode fill = autoShape.getFill();
			if (fill == null) {
				fill = themeFillOf(autoShape, theme);
				fillRef = fillRefOf(autoShape);
			}
			if (fill == null) {
				if (layoutShape != null) {
					fill = layoutShape.getFill();
					if (fill == null) {
						fill = themeFillOf(layoutShape, theme);
						fillRef = fillRefOf(layoutShape);
					}
				}
				if (fill == null && masterShape != null) {
					fill = masterShape.getFill();
					if (fill == null) {
						fill = themeFillOf(masterShape, theme);
						fillRef = fillRefOf(masterShape);
					}
				}
			}
			// Uses the same layered line resolution as buildConnector: master, then layout, then
			// the shape's theme line, with each level's own ln merged on top.
			LineProperties line = null;
			XmlNode masterLineRef = null;
			if (masterShape != null) {
				final LineProperties ownLine = masterShape.getLine();
				LineProperties themedLine = themeLineOf(masterShape, theme);
				masterLineRef = lineRefOf(masterShape);
				if (themedLine == null) {
					masterLineRef = null;
					themedLine = null;
				}
				line = mergeLines(themedLine, ownLine);
			}
			XmlNode lineRef;
			if (layoutShape != null) {
				final LineProperties ownLine = layoutShape.getLine();
				LineProperties themedLine = themeLineOf(layoutShape, theme);
				lineRef = lineRefOf(layoutShape);
				if (themedLine == null) {
					lineRef = masterLineRef;
					themedLine = line;
				}
				line = mergeLines(themedLine, ownLine);
			} else {
				lineRef = masterLineRef;
			}
			final LineProperties ownLine = autoShape.getLine();
			final LineProperties themedLine = themeLineOf(autoShape, theme);
			final XmlNode shapeLineRef = lineRefOf(autoShape);
			if (themedLine != null) {
				lineRef = shapeLineRef;
				line = themedLine;
			}
			final LineProperties mergedLine = mergeLines(line, ownLine);
			if (transform == null) {
				result = null;
			} else {
				final String x = transform.getOffsetX();
				final String y = transform.getOffsetY();
				final String cx = transform.getExtentWidth();
				final String cy = transform.getExtentHeight();
				if (cx != null && cy != null && x != null && y != null) {
					final ColorMap colorMap = slide.getColorMap();
					final Placement placement = placementOf(transform, scale);
					shape.frame.copyFrom(placement);
					if (fill != null) {
						shape.setFill(buildFill(fill, colorMap, fillRef, theme));
					}
					if (mergedLine != null) {
						shape.lineStyle = lineStyleOf(mergedLine, colorMap, lineRef, theme);
					}
					final GeometryRect geometryRect = new GeometryRect();
					geometryRect.left = Double.parseDouble(x);
					geometryRect.top = Double.parseDouble(y);
					geometryRect.right = Double.parseDouble(cx) + geometryRect.left;
					geometryRect.bottom = Double.parseDouble(cy) + geometryRect.top;
					// Scaling the EMU box by the group scale keeps the outline in the same space
					// as the frame that placementOf scaled.
					if (scale != null) {
						geometryRect.left *= (double) scale.scaleX;
						geometryRect.right *= (double) scale.scaleX;
						geometryRect.top *= (double) scale.scaleY;
						geometryRect.bottom *= (double) scale.scaleY;
					}
					GeometryRect outputRect = new GeometryRect();
					outputRect.left = 0.0;
					outputRect.top = 0.0;
					outputRect.right = geometryRect.getWidth();
					outputRect.bottom = geometryRect.getHeight();
					if (geometry != null) {
						final String name = geometry.name;
						if (name != null) {
							if (name.equalsIgnoreCase("custGeom")) {
								final GeometryBuilder geometryBuilder = new GeometryBuilder(geometryRect);
								geometryBuilder.build((GeometryDefinition) geometry, null);
								outputRect = geometryBuilder.outputRect;
								shape.outline = buildContours(geometryRect, geometryBuilder);
							} else if (name.equalsIgnoreCase("prstGeom")) {
								final PresetGeometry presetGeometry = (PresetGeometry) geometry;
								final String preset = presetGeometry.getPresetName();
								final AdjustList adjustList = presetGeometry.getAdjustList();
								GeometryDefinition definition = null;
								if (preset != null) {
									definition = PresetGeometries.findDefinition(preset);
								}
								if (definition != null) {
									final GeometryBuilder geometryBuilder = geometryBuilderFor(geometryRect, preset);
									geometryBuilder.build(definition, adjustList);
									outputRect = geometryBuilder.outputRect;
									shape.outline = buildContours(geometryRect, geometryBuilder);
								}
							}
						}
					}
					// Converts the text rectangle from EMU to pixels; convertShape uses it as the
					// text bounds.
					result = new RectF();
					result.set(emuToPixels(outputRect.left), emuToPixels(outputRect.top), emuToPixels(outputRect.right), emuToPixels(outputRect.bottom));
				} else {
					result = null;
				}
			}
		} else {
			result = null;
		}
		return result;
	}

	/** Some presets need a different aspect factor when building their geometry. */
	private static GeometryBuilder geometryBuilderFor(final GeometryRect geometryRect, final String preset) {
		// Each listed preset gets an explicit second constructor argument; every other preset, and
		// a null preset, uses the one-argument builder.
		if (preset != null) {
			if (preset.equalsIgnoreCase("moon")) {
				return new GeometryBuilder(geometryRect, 2.0f);
			}
			if (preset.equalsIgnoreCase("curvedRightArrow")) {
				return new GeometryBuilder(geometryRect, 2.5f);
			}
			if (preset.equalsIgnoreCase("curvedLeftArrow")) {
				return new GeometryBuilder(geometryRect, 2.5f);
			}
			if (preset.equalsIgnoreCase("curvedUpArrow")) {
				return new GeometryBuilder(geometryRect, 0.4f);
			}
			if (preset.equalsIgnoreCase("curvedDownArrow")) {
				return new GeometryBuilder(geometryRect, 0.4f);
			}
			if (preset.equalsIgnoreCase("noSmoking")) {
				return new GeometryBuilder(geometryRect, 1.0f);
			}
			if (preset.equalsIgnoreCase("circularArrow")) {
				return new GeometryBuilder(geometryRect, 1.0f);
			}
			if (preset.equalsIgnoreCase("flowChartMagneticTape")) {
				return new GeometryBuilder(geometryRect, 1.0f);
			}
		}
		return new GeometryBuilder(geometryRect);
	}

	/**
	 * Takes the first background defined on the slide, its layout or its master, with that level's
	 * color map as set by applyThemeColors. The master is consulted only when a layout exists. A
	 * bgRef, when present, supplies both the theme fill and the phClr color. No background at any
	 * level gives null.
	 */
	private Fill buildBackgroundFill(final RectF rectF, final SlideMgr slide) {
		Fill fill;
		if (slide == null) {
			fill = null;
		} else {
			final SlideContentRoot root = slide.getSlide();
			if (root == null) {
				fill = null;
			} else {
				ColorMap colorMap = slide.getColorMap();
				Background background = root.getBackgroundFill();
				if (background == null) {
					final SlideContent layout = this.getLayout(slide);
					if (layout != null) {
						background = layout.getBackgroundFill();
						if (background != null) {
							colorMap = slide.getLayoutColorMap();
						}
					}
					if (background == null && layout != null) {
						final Slide master = this.getMaster(slide);
						if (master != null) {
							background = master.getBackgroundFill();
							if (background != null) {
								colorMap = slide.getMasterColorMap();
							}
						}
					}
				}
				final XmlNode backgroundFill = this.bgFillOf(background);
				final XmlNode backgroundRef = this.bgRefOf(background);
				fill = backgroundFill != null ? buildFill(backgroundFill, colorMap, backgroundRef, this.context.getTheme()) : null;
			}
		}
		return fill;
	}

	/**
	 * Adds inherited shapes. Master shapes go to the page's back layer unless showMasterSp='0' is
	 * set on the layout or on the slide; layout shapes then go to the front layer. sp elements
	 * pass through convertMasterShape, which draws only non-placeholder shapes, so placeholders
	 * appear only through the slide itself. The host gets onProgress before each child.
	 */
	public void addSlideShapes(final Page page, final RectF rectF, final SlideMgr slide, final SlideContentRoot root) {
		if (slide != null && root != null) {
			final String path = slide.getSlideLayoutKey();
			final SlideContent layout = this.context.findLayoutPart(path);
			String layoutShowMaster;
			boolean showMaster;
			if (layout != null && (layoutShowMaster = layout.getAttribute("showMasterSp")) != null && layoutShowMaster.equals("0")) {
				showMaster = false;
			} else {
				showMaster = true;
			}
			if (root != null) {
				final String slideShowMaster = root.getAttribute("showMasterSp");
				if (slideShowMaster != null && slideShowMaster.equals("0")) {
					showMaster = false;
				}
			}
			final Slide master = this.context.findSldMaster(path);
			if (master != null && showMaster) {
				final XmlNode shapeTree = master.getShapeTree();
				if (shapeTree != null && shapeTree.childList != null) {
					final Iterator iterator = shapeTree.childList.iterator();
					while (iterator.hasNext()) {
						if (this.host != null) {
							this.host.onProgress();
						}
						final XmlNode xmlNode = (XmlNode) iterator.next();
						if (xmlNode == null) {
							continue;
						}
						if (xmlNode.name == "sp") {
							page.addBackLayer(this.convertMasterShape(rectF, slide, (AutoShape) xmlNode, slide.getMasterColorMap(), null));
						} else if (xmlNode.name == "grpSp") {
							page.addBackLayer(this.buildGroup(rectF, slide, (GroupShape) xmlNode, null, page));
						} else if (xmlNode.name == "pic") {
							page.addBackLayer(buildPicture(rectF, slide, (PictureShape) xmlNode, null, this.context));
						} else if (xmlNode.name == "graphicFrame") {
							final String cs = ((GraphicFrame) xmlNode).getContentType();
							if (cs != null) {
								if (cs.equalsIgnoreCase("tbl")) {
									page.addBackLayer(this.buildTable(rectF, slide, (GraphicFrame) xmlNode, null));
								} else if (cs.equalsIgnoreCase("relIds")) {
									page.addBackLayer(this.buildDiagram(rectF, slide, (GraphicFrame) xmlNode, null, page));
								} else if (cs.equalsIgnoreCase("AlternateContent")) {
									page.addBackLayer(this.buildAlternateOleFrame(rectF, slide, (GraphicFrame) xmlNode, null));
								} else if (cs.equalsIgnoreCase("chart")) {
									page.addBackLayer(this.buildChartFrame(rectF, slide, (GraphicFrame) xmlNode, null));
								} else if (cs.equalsIgnoreCase("oleObj")) {
									page.addBackLayer(this.buildOleFrame(rectF, slide, (GraphicFrame) xmlNode, null));
								}
							}
						} else if (xmlNode.name == "AlternateContent") {
							page.addBackLayer(this.convertFallback(rectF, slide, xmlNode, null));
						}
					}
				}
				// Each part's control picture is added after that part's shapes, in the same
				// layer.
				final XmlNode control = master.getBackground();
				if (control != null) {
					page.addBackLayer(this.buildControl(rectF, slide, control, null));
				}
			}
			if (layout != null) {
				final XmlNode shapeTree = layout.getShapeTree();
				if (shapeTree != null && shapeTree.childList != null) {
					final Iterator iterator = shapeTree.childList.iterator();
					while (iterator.hasNext()) {
						if (this.host != null) {
							this.host.onProgress();
						}
						final XmlNode xmlNode = (XmlNode) iterator.next();
						if (xmlNode == null) {
							continue;
						}
						if (xmlNode.name == "sp") {
							page.addFrontLayer(this.convertMasterShape(rectF, slide, (AutoShape) xmlNode, slide.getMasterColorMap(), null));
						} else if (xmlNode.name == "grpSp") {
							page.addFrontLayer(this.buildGroup(rectF, slide, (GroupShape) xmlNode, null, page));
						} else if (xmlNode.name == "pic") {
							page.addFrontLayer(buildPicture(rectF, slide, (PictureShape) xmlNode, null, this.context));
						} else if (xmlNode.name == "graphicFrame") {
							final String cs = ((GraphicFrame) xmlNode).getContentType();
							if (cs != null) {
								if (cs.equalsIgnoreCase("tbl")) {
									page.addFrontLayer(this.buildTable(rectF, slide, (GraphicFrame) xmlNode, null));
								} else if (cs.equalsIgnoreCase("relIds")) {
									page.addFrontLayer(this.buildDiagram(rectF, slide, (GraphicFrame) xmlNode, null, page));
								} else if (cs.equalsIgnoreCase("AlternateContent")) {
									page.addFrontLayer(this.buildAlternateOleFrame(rectF, slide, (GraphicFrame) xmlNode, null));
								} else if (cs.equalsIgnoreCase("chart")) {
									page.addFrontLayer(this.buildChartFrame(rectF, slide, (GraphicFrame) xmlNode, null));
								}
							}
						} else if (xmlNode.name == "AlternateContent") {
							page.addFrontLayer(this.convertFallback(rectF, slide, xmlNode, null));
						}
					}
				}
				final XmlNode control = layout.getBackground();
				if (control != null) {
					page.addFrontLayer(this.buildControl(rectF, slide, control, null));
				}
			}
		}
	}

	/**
	 * Converts a master or layout sp only when it is not a placeholder; a placeholder returns
	 * null, which callers still hand to the page. Geometry and text are built as in convertShape,
	 * without the txXfrm handling.
	 */
	public Shape convertMasterShape(final RectF rectF, final SlideMgr slide, final AutoShape autoShape, final ColorMap colorMap, final Scale scale) {
		final String type = autoShape.getPlaceholderType();
		final String idx = autoShape.getPlaceholderIndex();
		Shape shape;
		if (type == null && idx == null) {
			shape = new Shape(autoShape.customLayout);
			final RectF textBounds = applyShapeGeometry(shape, rectF, slide, autoShape, scale, this.context);
			final String fontColor = this.resolveFontColor(slide, autoShape);
			final XmlNode body = autoShape.getTextBody();
			if (body != null) {
				shape.overlay = this.buildParagraphs(slide, (TextBody) body, idx, type, fontColor);
				shape.bounds.set(textBounds);
			}
		} else {
			shape = null;
		}
		return shape;
	}
}
