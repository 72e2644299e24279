/*
 * convertBody walks the body's children and appends one layout element per paragraph section or
 * table to the renderer's body list. A paragraph gets its style through styleChain,
 * createParagraphStyle and applyNumbering, then addRun layers run properties onto each text, tab,
 * break or drawing run. Table cells reuse that same paragraph path through convertTable and
 * convertCell. Drawings become chart boxes or go to ShapeConverter, which is handed this
 * converter, while the static fill and outline factories turn DrawingML colour nodes into layout
 * styles. The list counters last as long as the instance, so the order in which paragraphs are
 * converted sets their numbers.
 */
package com.SyneDor.convert.style;

import android.graphics.Color;
import android.graphics.Paint;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.docx2html.chart.ChartDrawing;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.element.RunModel;
import com.SyneDor.docx2html.model.paragraph.ParagraphModel;
import com.SyneDor.docx2html.model.table.CellModel;
import com.SyneDor.docx2html.model.table.GridModel;
import com.SyneDor.docx2html.model.table.RowModel;
import com.SyneDor.docx2html.model.table.TableModel;
import com.SyneDor.docx2html.chart.model.ColorList;
import com.SyneDor.docx2html.chart.model.GradientStop;
import com.SyneDor.docx2html.model.DocumentContext;
import com.SyneDor.docx2html.model.drawing.BlipFillNode;
import com.SyneDor.docx2html.model.drawing.PictureModel;
import com.SyneDor.docx2html.outline.LineProperties;
import com.SyneDor.docx2html.outline.Theme;
import com.SyneDor.layout.BlockBox;
import com.SyneDor.layout.BorderSpec;
import com.SyneDor.layout.DrawingTransform;
import com.SyneDor.layout.FillStyle;
import com.SyneDor.layout.ImageShape;
import com.SyneDor.layout.LineStyle;
import com.SyneDor.layout.PictureRenderer;
import com.SyneDor.layout.ShapeBase;
import com.SyneDor.layout.SolidFill;
import com.SyneDor.layout.Transform;
import com.SyneDor.layout.ZOrderEntry;
import com.SyneDor.render.PatternPaintFactory;
import com.quaviza.canvas.HeaderFooterLayout;
import com.quaviza.canvas.ParagraphFormat;
import com.quaviza.core2.ShapeConverter;
import com.quaviza.core2.model.shape.ShapeModel;
import com.quaviza.core2.model.shape.ShapeTransform;
import com.quaviza.drawing.model.shape.GroupShapeModel;
import com.SyneDor.layout.ElementProps;
import com.SyneDor.layout.ElementWrapper;
import com.SyneDor.layout.FlowBlock;
import com.SyneDor.layout.ParagraphStyle;
import com.SyneDor.layout.ShapeBox;
import com.SyneDor.layout.TableCellProps;
import com.SyneDor.layout.TableLayout;
import com.SyneDor.layout.TextBlock;
import com.SyneDor.layout.TextLayout;
import com.SyneDor.layout.TextSection;
import com.quaviza.canvas.CellStyle;
import com.quaviza.canvas.NumberingLevel;
import com.quaviza.canvas.TextRun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the parsed body of a word document into the layout elements of the body flow: a
 * paragraph becomes a TextSection, a table a FlowBlock over a TableLayout, and a page break a
 * section holding a lone form feed, which ends the page.
 */
public class DocxStyleConverter {

    /**
     * Form feed as a one-character string; convertParagraph appends it with the style chain's run
     * properties only, never with the run's own.
     */
    private static final String PAGE_BREAK = String.valueOf((char) 12);

    /**
     * Supplies the body page list, the document context with its style and numbering nodes, the
     * current section and the content width.
     */
    private DocumentRenderer renderer;

    // Items counted so far in each list (numId), one count per level
    private Map counters = new HashMap();

    // Colour of the text of the shape being converted, null outside shapes
    private Integer textColor = null;

    /**
     * The counters start empty and are never cleared, so numbering continues across every
     * paragraph this instance converts; a fresh converter restarts each list at its start value.
     */
    public DocxStyleConverter(DocumentRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Bullet characters of the symbol fonts lie in the private use area; they are mapped to the
     * plain characters they draw. Other text is kept.
     */
    public static String toBulletChar(String text) {
        // Null, and any string that is not exactly one character, comes back unchanged, so a
        // multi-character lvlText passes through as written.
        if (text == null || text.length() != 1) {
            return text;
        }
        switch (text.charAt(0)) {
            case 0xF0B7:
            case 0xF06C:
                return "\u2022";
            case 0xF0A7:
            case 0xF06E:
                return "\u25AA";
            case 0xF0D8:
                return "\u27A2";
            case 0xF0FC:
                return "\u2713";
            case 0xF06F:
                return "o";
            default:
                return text;
        }
    }

    /**
     * Converts the body children from index from on and appends them to the body page list.
     */
    public void convertBody(XmlNode body, int from) {
        // Elements are appended after whatever the body list already holds; nothing in it is
        // replaced or removed.
        List pageList = renderer.getPageListByType(DocumentRenderer.FLOW_BODY);
        // A body with no child list counts as empty, and a from at or past the end adds nothing.
        int count = body.childList != null ? body.childList.size() : 0;
        for (int i = from; i < count; i++) {
            XmlNode node = body.getChildAt(i);
            // Each section of a split paragraph gets its own wrapper, in order; children that are
            // neither paragraphs nor tables are skipped.
            if (node instanceof ParagraphModel) {
                List sections = convertParagraph(node);
                for (int j = 0; j < sections.size(); j++) {
                    pageList.add(new ElementWrapper((TextSection) sections.get(j)));
                }
            } else if (node instanceof TableModel) {
                pageList.add(new FlowBlock(convertTable(node)));
            }
        }
    }

    /**
     * A paragraph gives one section, or more when a page break splits it: the text before the
     * break, the break itself, and the text after it.
     */
    public List convertParagraph(XmlNode paragraph) {
        List sections = new ArrayList();
        XmlNode paraProps = paragraph.getChild("pPr");
        // A missing pPr or pStyle gives a null id and an empty chain, so only the paragraph's own
        // properties apply.
        List styles = styleChain(paraProps != null ? val(paraProps.getChild("pStyle")) : null);
        // The one CellStyle built here is shared by every section of this paragraph. Building it
        // advances the list counters once, however many page breaks split the paragraph.
        CellStyle style = createParagraphStyle(styles, paraProps);
        TextSection section = new TextSection(style);
        if (paragraph.childList != null) {
            for (Iterator it = paragraph.childList.iterator(); it.hasNext(); ) {
                XmlNode child = (XmlNode) it.next();
                // Only runs add content; other children, and runs without children, are skipped.
                if (!(child instanceof RunModel) || child.childList == null) {
                    continue;
                }
                // The run's rPr is applied to each of its text, tab, line-break and drawing parts,
                // but not to a page break.
                XmlNode runProps = child.getChild("rPr");
                for (Iterator parts = child.childList.iterator(); parts.hasNext(); ) {
                    XmlNode part = (XmlNode) parts.next();
                    if ("br".equals(part.name) && "page".equals(part.getAttribute("type"))) {
                        // The current section is kept only if a run already gave it content, so a
                        // page break at the very start of a paragraph emits no empty section
                        // before it.
                        if (section.getContent() != null) {
                            sections.add(section);
                        }
                        TextSection pageBreak = new TextSection(style);
                        // The break section gets the style chain's run properties but null run
                        // properties; addRun gives it its own TextLayout.
                        appendRun(pageBreak, PAGE_BREAK, styles, null);
                        // A section holding a lone form feed counts 1, which ends the page
                        pageBreak.counter = 1;
                        sections.add(pageBreak);
                        // Text after the break goes into a fresh section with the same style.
                        section = new TextSection(style);
                    } else if ("br".equals(part.name)) {
                        appendRun(section, "\n", styles, runProps);
                    } else if ("tab".equals(part.name)) {
                        appendRun(section, "\t", styles, runProps);
                    } else if (Constants.drawing.equals(part.name)) {
                        appendDrawing(section, part, styles, runProps);
                    } else if (part.value != null) {
                        appendRun(section, part.value, styles, runProps);
                    }
                }
            }
        }
        // An empty paragraph still takes a line, unless a page break closed it
        if (section.getContent() != null || sections.isEmpty()) {
            // Examples: A, a page break, then B gives three sections. A followed by a page break
            // gives two, with no empty third. An empty paragraph gives one empty section. A
            // paragraph holding only a page break gives just the break section.
            sections.add(section);
        }
        return sections;
    }

    /**
     * The paragraph style with the styles it is based on, the most basic first, so that each
     * later one overrides it.
     */
    private List styleChain(String styleId) {
        // Walks basedOn from the given id and inserts each style at the front; for Heading1 based
        // on Normal, the chain is Normal then Heading1.
        List chain = new ArrayList();
        XmlNode styles = renderer.getContext().getStyleNode();
        // A null id, a missing styles node or a chain of 16 styles ends the walk, which bounds a
        // long basedOn chain.
        while (styleId != null && styles != null && chain.size() < 16) {
            XmlNode style = styles.getChild(styleId);
            // An id with no style ends the walk, and so does a style already in the chain, which
            // stops a basedOn cycle from looping forever.
            if (style == null || chain.contains(style)) {
                break;
            }
            chain.add(0, style);
            styleId = style.getAttribute("basedOn");
        }
        return chain;
    }

    private void appendRun(TextSection section, String text, List styles, XmlNode runProps) {
        // The text becomes a run with no style of its own; addRun gives it the section's style and
        // the layered run properties.
        addRun(section, new TextRun(text), styles, runProps);
    }

    /**
     * An inline drawing whose graphic data holds a chart, a shape or a group of shapes becomes a
     * shape run of the drawing's extent.
     */
    private void appendDrawing(TextSection section, XmlNode drawing, List styles, XmlNode runProps) {
        // Only the drawing's first child is read, and it must be named inline; any other first
        // child, or an inline lacking an extent or graphic data, adds nothing.
        XmlNode inline = drawing.getChildAt(0);
        XmlNode extent = inline != null ? inline.getChild(Constants.extent) : null;
        XmlNode graphicData = inline != null ? inline.getChild(Constants.graphicData) : null;
        if (!Constants.inline.equals(inline != null ? inline.name : null) || extent == null
                || graphicData == null || graphicData.childList == null) {
            return;
        }
        // Each graphic data child can add one run, so data holding several charts or shapes adds
        // several runs, all sized to the same extent.
        for (Iterator it = graphicData.childList.iterator(); it.hasNext(); ) {
            XmlNode node = (XmlNode) it.next();
            // A chart node counts only when it has a child also named chart, and that child is
            // what convertChart receives.
            XmlNode chartSpace = Constants.chart.equals(node.name) ? node.getChild(Constants.chart) : null;
            if (chartSpace != null) {
                TextRun run = new TextRun();
                // cx and cy are EMU values from the extent, converted to pixels; a missing or
                // unreadable size gives 0.
                run.shape = convertChart(chartSpace, emu(extent, "cx"), emu(extent, "cy"));
                addRun(section, run, styles, runProps);
            } else if (node instanceof ShapeModel) {
                TextRun run = new TextRun();
                // A new ShapeConverter is made for each shape and given this converter; the last
                // argument is null on this inline path.
                run.shape = new ShapeConverter(this).convertShape((ShapeModel) node, emu(extent, "cx"), emu(extent, "cy"), null);
                addRun(section, run, styles, runProps);
            } else if (node instanceof GroupShapeModel) {
                TextRun run = new TextRun();
                run.shape = new ShapeConverter(this).convertGroup((GroupShapeModel) node, emu(extent, "cx"), emu(extent, "cy"), null);
                addRun(section, run, styles, runProps);
            }
        }
    }

    private static float emu(XmlNode node, String attribute) {
        // Any exception gives 0: Double.parseDouble throws NullPointerException on a missing
        // attribute and NumberFormatException on bad text.
        try {
            return DocxStyleUtils.emuToPixels(Double.parseDouble(node.getAttribute(attribute)));
        } catch (Exception e) {
            return 0;
        }
    }

    public DocumentContext getDocument() {
        // Returns the renderer's context, the same one that supplies the style and numbering nodes
        // used here.
        return renderer.getContext();
    }

    /**
     * A picture of a drawing group, placed in the group's coordinate space.
     */
    public ShapeBase convertPicture(XmlNode group, PictureModel picture, Transform groupTransform) {
        // A picture needs an spPr with an xfrm that is a ShapeTransform, and a BlipFillNode; if
        // any of these is lacking, the method returns null.
        XmlNode props = picture.getChild(Constants.spPr);
        XmlNode xfrm = props != null ? props.getChild(Constants.xfrm) : null;
        DrawingTransform box = xfrm instanceof ShapeTransform ? ShapeConverter.toRectangle((ShapeTransform) xfrm, groupTransform, false) : null;
        XmlNode blipFill = picture.getChild(Constants.blipFill);
        if (box == null || !(blipFill instanceof BlipFillNode)) {
            return null;
        }
        ImageShape shape = new ImageShape();
        shape.box.copyFrom(box);
        // The colour map, style reference and theme go in as null; createBlipFill reads only the
        // blip's FilePath and its grayscl child.
        shape.frame = createBlipFill((BlipFillNode) blipFill, null, null, null);
        return shape;
    }

    /**
     * The text of a shape: the paragraphs of its text box, inset by the body properties (bodyPr)
     * and anchored at the top, the middle or the bottom of the box.
     */
    public HeaderFooterLayout convertTextBody(XmlNode textBody, ShapeModel shape, String styleName) {
        HeaderFooterLayout text = new HeaderFooterLayout();
        // the text stays upright in a flipped or rotated box
        text.format.bold = true;
        // bodyPr is read from the shape, not from the text body passed in; when it is absent,
        // every inset takes its default and the anchor counts as top.
        XmlNode bodyPr = shape.getChild("bodyPr");
        // Insets are in EMU: 91440 is a tenth of an inch for left and right, and 45720 a twentieth
        // for top and bottom. The top inset is carried in firstLine and the bottom inset in
        // hanging.
        text.format.leftIndent = emuOr(bodyPr, "lIns", 91440);
        text.format.rightIndent = emuOr(bodyPr, "rIns", 91440);
        text.format.firstLine = emuOr(bodyPr, "tIns", 45720);
        text.format.hanging = emuOr(bodyPr, "bIns", 45720);
        String anchor = bodyPr != null ? bodyPr.getAttribute("anchor") : null;
        // The anchor rides in lineRule: b gives LINE_RULE_EXACT, ctr gives LINE_RULE_AT_LEAST, and
        // t, any other value or no value gives LINE_RULE_AUTO.
        text.format.lineRule = "b".equals(anchor) ? ParagraphFormat.LINE_RULE_EXACT
                : "ctr".equals(anchor) ? ParagraphFormat.LINE_RULE_AT_LEAST : ParagraphFormat.LINE_RULE_AUTO;
        // a shape's text takes the colour of the style's font reference unless its runs set one
        textColor = styleName != null ? Integer.valueOf(Color.parseColor(styleName)) : null;
        // Only paragraph children are converted. They run with textColor set, and addRun applies
        // it before any run properties, so a run's own colour still wins.
        for (int i = 0; textBody.childList != null && i < textBody.childList.size(); i++) {
            XmlNode node = textBody.getChildAt(i);
            if (node instanceof ParagraphModel) {
                text.children.addAll(convertParagraph(node));
            }
        }
        // Cleared so that paragraphs converted after this shape do not take its colour.
        textColor = null;
        return text;
    }

    /**
     * A missing node, a missing attribute and unparseable text all give the fallback; lIns="0"
     * gives 0, while no lIns gives the 91440 default.
     */
    private static float emuOr(XmlNode node, String attribute, long fallback) {
        String value = node != null ? node.getAttribute(attribute) : null;
        try {
            return DocxStyleUtils.emuToPixels(value != null ? Double.parseDouble(value) : fallback);
        } catch (NumberFormatException e) {
            return DocxStyleUtils.emuToPixels(fallback);
        }
    }

    /**
     * A colour node that DocxStyleUtils cannot resolve gives null. A hex string that
     * Color.parseColor rejects also gives null instead of an exception, so callers test for null.
     */
    private static Integer color(XmlNode colorChoice, XmlNode clrMap, XmlNode styleRef, Theme theme) {
        String hex = DocxStyleUtils.colorChoiceToHex(colorChoice, clrMap, styleRef, theme);
        try {
            return hex != null ? Integer.valueOf(Color.parseColor(hex)) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static FillStyle createSolidFill(ColorList solidFill, XmlNode clrMap, XmlNode styleRef, Theme theme) {
        // An unresolved colour yields null, not a default fill.
        Integer color = color(solidFill, clrMap, styleRef, theme);
        return color != null ? new SolidFill(color.intValue()) : null;
    }

    /**
     * Stops at their positions (gs pos in thousandths of a percent); a lin angle in 60000ths of a
     * degree, a path gradient drawn radial.
     */
    public static FillStyle createGradientFill(com.SyneDor.docx2html.chart.model.GradientFill gradFill, XmlNode clrMap, XmlNode styleRef, Theme theme) {
        com.SyneDor.layout.GradientFill fill = new com.SyneDor.layout.GradientFill();
        XmlNode stops = gradFill.getChild("gsLst");
        for (int i = 0; stops != null && stops.childList != null && i < stops.childList.size(); i++) {
            XmlNode stop = stops.getChildAt(i);
            // Stops whose colour does not resolve are dropped, so a gradient can end up with fewer
            // stops, or none.
            Integer color = color(stop, clrMap, styleRef, theme);
            if (color != null) {
                ZOrderEntry entry = new ZOrderEntry();
                entry.color = color.intValue();
                // pos 50000 becomes 0.5 and 100000 becomes 1; an unreadable pos, or a stop that is
                // not a GradientStop, sits at 0.
                entry.zOrder = stop instanceof GradientStop ? DocxStyleUtils.parseFloatOr(((GradientStop) stop).getPos(), 0) / 100000f : 0;
                fill.stops.add(entry);
            }
        }
        // The collected stops are sorted with ZOrderEntry's own ordering.
        Collections.sort(fill.stops);
        // With neither lin nor path, the angle and useLinear keep the fill's defaults.
        if (gradFill.getLinear() != null) {
            // ang 5400000 gives 90 degrees, stored as about 1.571 radians; a missing or unreadable
            // angle gives 0.
            fill.angle = (float) Math.toRadians(DocxStyleUtils.parseFloatOr(gradFill.getLinear().getAngle(), 0) / 60000f);
        } else if (gradFill.getChild("path") != null) {
            // A path gradient keeps the default angle and only switches useLinear off.
            fill.useLinear = false;
        }
        return fill;
    }

    /**
     * The picture of a blip fill, by the path its relationship resolves to.
     */
    public static PictureRenderer createBlipFill(BlipFillNode blipFill, XmlNode clrMap, XmlNode styleRef, Theme theme) {
        XmlNode blip = blipFill.getChild(Constants.blip);
        // Without a blip, or without its FilePath attribute, there is no picture; the colour map,
        // style and theme arguments are never read.
        if (blip == null || blip.getAttribute("FilePath") == null) {
            return null;
        }
        PictureRenderer picture = new PictureRenderer();
        picture.imagePath = blip.getAttribute("FilePath");
        // grayscl only needs to be present; its content is not read.
        picture.grayscale = blip.getChild("grayscl") != null;
        return picture;
    }

    public static FillStyle createPatternFill(com.SyneDor.docx2html.chart.model.PatternFill pattFill, XmlNode clrMap, XmlNode styleRef, Theme theme) {
        com.SyneDor.layout.PatternFill fill = new com.SyneDor.layout.PatternFill();
        // The preset name becomes an index through PatternPaintFactory.
        fill.type = PatternPaintFactory.patternIndex(pattFill.getPreset());
        Integer foreground = color(pattFill.getFgColor(), clrMap, styleRef, theme);
        Integer background = color(pattFill.getBgColor(), clrMap, styleRef, theme);
        // Unresolved colours fall back to black in front and white behind.
        fill.foregroundColor = foreground != null ? foreground.intValue() : Color.BLACK;
        fill.bgColor = background != null ? background.intValue() : Color.WHITE;
        return fill;
    }

    /**
     * The stroke of a shape's line (ln): width in EMU, 9525 (3/4 point) when not given; a line
     * without a solid fill is not stroked.
     */
    public static LineStyle createOutline(LineProperties line, XmlNode clrMap, XmlNode styleRef, Theme theme) {
        LineStyle outline = new LineStyle();
        // w is in EMU, and 12700 EMU make a point, so w="12700" is a one-point line before
        // conversion to pixels; a missing or unreadable w gives 9525.
        outline.width = DocxStyleUtils.emuToPixels(DocxStyleUtils.parseFloatOr(line.getAttribute("w"), 9525));
        String cap = line.getAttribute("cap");
        // rnd gives a round cap and sq a square one; flat, any other value or no value gives a
        // butt cap.
        outline.cap = "rnd".equals(cap) ? Paint.Cap.ROUND : "sq".equals(cap) ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
        outline.roundJoin = line.isRound();
        outline.bevelJoin = line.isBevel();
        // Only a miter limit turns miterJoin on. lim is in 100000ths, so 800000 gives 8, which is
        // also the value used for unreadable text.
        if (line.getMiterLimit() != null) {
            outline.miterJoin = true;
            outline.miterLimit = DocxStyleUtils.parseFloatOr(line.getMiterLimit(), 800000) / 100000f;
        }
        outline.dashName = line.getDashValue();
        outline.compoundName = line.getAttribute("cmpd");
        XmlNode fill = line.getFillChoice();
        // Only a solidFill gives the stroke a colour; a gradient, a pattern or a missing fill
        // leaves outline.fill as LineStyle set it.
        Integer color = fill != null && "solidFill".equals(fill.name) ? color(fill, clrMap, styleRef, theme) : null;
        if (color != null) {
            outline.fill = new BorderSpec();
            outline.fill.color = color.intValue();
        }
        return outline;
    }

    /**
     * A chart part drawn in a box of the given size in pixels.
     */
    public ShapeBox convertChart(XmlNode chartSpace, float width, float height) {
        // Nothing is drawn here: the box only records its size and a ChartDrawing over the chart
        // space as its source.
        ShapeBox box = new ShapeBox();
        box.box.width = width;
        box.box.height = height;
        box.setSource(new ChartDrawing(chartSpace));
        return box;
    }

    private void addRun(TextSection section, TextRun run, List styles, XmlNode runProps) {
        // The TextLayout is made on the first run, so getContent stays null until a section
        // receives something; convertParagraph relies on that to drop empty sections.
        TextLayout content = section.getContent();
        if (content == null) {
            content = new TextLayout(section.getStyleInfo());
            section.setContent(content);
        }
        // Later steps override earlier ones: first the paragraph's run style, then the shape's
        // text colour, then each style's rPr from base to derived, then the run's own rPr. A shape
        // colour of red with a run colour of 0000FF draws blue.
        run.copyStyleFrom(section.getStyleInfo().runStyle);
        if (textColor != null) {
            run.style.colorOverride = textColor;
        }
        for (int i = 0; i < styles.size(); i++) {
            applyRunProps(run, ((XmlNode) styles.get(i)).getChild("rPr"));
        }
        applyRunProps(run, runProps);
        content.addRun(run);
    }

    private static String val(XmlNode node) {
        if (node == null) {
            return null;
        }
        // Text content wins over the val attribute; a node with neither gives null.
        return node.value != null ? node.value : node.getAttribute("val");
    }

    private static boolean isOn(XmlNode node) {
        String value = val(node);
        // A b element with no value is on, and val 0, false or off is off. A missing node is off,
        // although callers test for presence first.
        return node != null && (value == null || !(value.equals("0") || value.equals("false") || value.equals("off")));
    }

    private static float twips(XmlNode node, String attribute) {
        // A null node gives 0; otherwise the attribute is handed to parseTwipsToPixels as read.
        return node != null ? DocxStyleUtils.parseTwipsToPixels(node.getAttribute(attribute)) : 0;
    }

    private void applyRunProps(TextRun run, XmlNode runProps) {
        // Only properties present in runProps change the run, so values inherited from earlier
        // layers survive.
        if (runProps == null) {
            return;
        }
        if (runProps.getChild("b") != null) {
            run.style.bold = isOn(runProps.getChild("b"));
        }
        if (runProps.getChild("i") != null) {
            run.style.italic = isOn(runProps.getChild("i"));
        }
        if (runProps.getChild("strike") != null) {
            run.style.strikethrough = isOn(runProps.getChild("strike"));
        }
        if (runProps.getChild("caps") != null) {
            run.style.caps = isOn(runProps.getChild("caps"));
        }
        String size = val(runProps.getChild("sz"));
        if (size != null) {
            // sz is in half points, and a point is 4/3 pixel: sz 24 gives 12 points, or 16 pixels.
            // Unparseable text keeps the earlier size.
            try {
                // half points to pixels
                run.style.fontSize = Float.parseFloat(size) / 2 * 4 / 3;
            } catch (NumberFormatException e) {
                // the style's size stays
            }
        }
        String color = val(runProps.getChild("color"));
        // auto keeps the inherited colour; other values gain a # prefix, so FF0000 becomes #FF0000
        // for Color.parseColor.
        if (color != null && !color.equalsIgnoreCase("auto")) {
            try {
                run.style.colorOverride = Integer.valueOf(Color.parseColor("#" + color));
            } catch (IllegalArgumentException e) {
                // an unreadable colour keeps the default
            }
        }
        // Only the ascii font is read; the other rFonts attributes are ignored.
        String font = runProps.getChild("rFonts") != null ? runProps.getChild("rFonts").getAttribute("ascii") : null;
        if (font != null) {
            run.style.fontName = font;
        }
    }

    private CellStyle createParagraphStyle(List styles, XmlNode paraProps) {
        CellStyle style = new CellStyle();
        // Lines snap to the section's document grid only where it has one with a line pitch
        XmlNode section = renderer.getSection();
        XmlNode grid = section != null ? section.getChild("docGrid") : null;
        String gridType = grid != null ? grid.getAttribute("type") : null;
        // A grid counts when its type is set, is not default, and it has a linePitch. The pitch,
        // given in twips, is stored in pageWidth as pixels, and an explicit snapToGrid that is off
        // turns wrap off.
        if (gridType != null && !gridType.equals("default") && grid.getAttribute("linePitch") != null) {
            style.pageWidth = twips(grid, "linePitch");
            style.wrap = paraProps == null || paraProps.getChild("snapToGrid") == null || isOn(paraProps.getChild("snapToGrid"));
        } else {
            style.wrap = false;
        }
        // Alignment starts at KIND_ONE. Then the style chain applies base first, then the
        // paragraph's own pPr, and finally numbering, which copies style.runStyle into the label
        // run.
        style.alignment = CellStyle.KIND_ONE;
        for (int i = 0; i < styles.size(); i++) {
            applyParagraphProps(style, ((XmlNode) styles.get(i)).getChild("pPr"));
        }
        applyParagraphProps(style, paraProps);
        applyNumbering(style, styles, paraProps);
        return style;
    }

    /**
     * A paragraph with a numPr of its own, or of its style, gets the label of its list level: the
     * level's text with %1 to %9 replaced by the item numbers of that level and the ones above it.
     * The level's indents and run properties go with the label.
     */
    private void applyNumbering(CellStyle style, List styles, XmlNode paraProps) {
        // The paragraph's own numPr wins. Otherwise the chain is searched from the most derived
        // style back to the base, and the first numPr found is used.
        XmlNode numPr = paraProps != null ? paraProps.getChild("numPr") : null;
        for (int i = styles.size() - 1; numPr == null && i >= 0; i--) {
            XmlNode props = ((XmlNode) styles.get(i)).getChild("pPr");
            numPr = props != null ? props.getChild("numPr") : null;
        }
        XmlNode numbering = renderer.getContext().getNumberingNode();
        String numId = numPr != null ? val(numPr.getChild("numId")) : null;
        // Without a numId, a numbering part, or its num and abstractNum children, the paragraph
        // gets no label.
        if (numId == null || numbering == null || numbering.getChild("num") == null || numbering.getChild("abstractNum") == null) {
            return;
        }
        // A num entry is looked up by numId, and its abstractNum by the abstractNumId that num
        // names; if either is missing, lvl below is null.
        XmlNode num = numbering.getChild("num").getChild(numId);
        String abstractId = num != null ? val(num.getChild("abstractNumId")) : null;
        XmlNode abstractNum = abstractId != null ? numbering.getChild("abstractNum").getChild(abstractId) : null;
        int level = 0;
        try {
            // ilvl is clamped to 0..8; a missing ilvl makes parseInt(null) throw
            // NumberFormatException, which leaves level 0.
            level = Math.max(0, Math.min(8, Integer.parseInt(val(numPr.getChild("ilvl")))));
        } catch (NumberFormatException e) {
            // a missing level is the first one
        }
        // numId 0, or one without a definition, takes the paragraph out of any list
        XmlNode lvl = abstractNum != null ? abstractNum.getChild(String.valueOf(level)) : null;
        if (lvl == null) {
            return;
        }
        // Counts are kept per numId, not per abstract list, so two nums that share one definition
        // are numbered separately.
        int[] counts = (int[]) counters.get(numId);
        if (counts == null) {
            counts = new int[9];
            counters.put(numId, counts);
        }
        // Counting a level resets every deeper one, so after items 1, 1.1, 1.2 and 2, the next
        // sub-item is 2.1 rather than 1.3.
        counts[level]++;
        for (int i = level + 1; i < counts.length; i++) {
            counts[i] = 0;
        }
        String format = val(lvl.getChild("numFmt"));
        String text = val(lvl.getChild("lvlText"));
        if (text == null) {
            text = "";
        }
        // Bullets keep lvlText with only the symbol-font mapping; other formats fill in the
        // placeholders.
        if ("bullet".equals(format)) {
            text = toBulletChar(text);
        } else {
            for (int i = 0; i <= level; i++) {
                XmlNode upper = abstractNum.getChild(String.valueOf(i));
                String startValue = upper != null ? val(upper.getChild("start")) : null;
                String upperFormat = upper != null ? val(upper.getChild("numFmt")) : null;
                int start = 1;
                try {
                    start = startValue != null ? Integer.parseInt(startValue) : 1;
                } catch (NumberFormatException e) {
                    // lists start at 1 unless the level says otherwise
                }
                // Each %n for this level or one above becomes start plus count minus one, with a
                // count of 0 taken as 1 so that an unused upper level shows its start. With counts
                // 2 and 3 and start 1, %1.%2. gives 2.3.
                text = text.replace("%" + (i + 1), formatNumber(start + Math.max(counts[i], 1) - 1, upperFormat));
            }
        }
        NumberingLevel label = new NumberingLevel();
        label.numId = numId;
        label.level = level;
        // A level without numFmt is labelled decimal; formatNumber also turned its placeholders
        // into digits, because a null format falls through to digits.
        label.numFormat = format != null ? format : "decimal";
        label.text = text;
        // startValue holds the finished label text, the same string as text.
        label.startValue = text;
        TextRun run = new TextRun(text);
        // The label takes the paragraph's run style, the chain's rPr and the level's rPr, but not
        // the rPr of any run in the paragraph.
        run.copyStyleFrom(style.runStyle);
        for (int i = 0; i < styles.size(); i++) {
            applyRunProps(run, ((XmlNode) styles.get(i)).getChild("rPr"));
        }
        applyRunProps(run, lvl.getChild("rPr"));
        label.fontStyle = run.style;
        // The label's paragraph style starts fresh and takes only the level's pPr, so its indents
        // are not mixed with the paragraph's.
        label.paragraphStyle = new CellStyle();
        applyParagraphProps(label.paragraphStyle, lvl.getChild("pPr"));
        style.numbering = label;
    }

    private static String formatNumber(int n, String format) {
        // none gives an empty string, so a %n for that level disappears from the label.
        if ("none".equals(format)) {
            return "";
        }
        // Letters repeat instead of carrying: 1 gives a, 26 gives z, 27 gives aa, 28 gives bb and
        // 53 gives aaa. Zero and negative numbers fall through to digits.
        if (("lowerLetter".equals(format) || "upperLetter".equals(format)) && n > 0) {
            // a to z, then aa to zz, and so on
            char c = (char) ((format.startsWith("upper") ? 'A' : 'a') + (n - 1) % 26);
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i <= (n - 1) / 26; i++) {
                letters.append(c);
            }
            return letters.toString();
        }
        // Roman numerals cover 1 to 3999 by greedy subtraction, so 1994 gives mcmxciv; numbers
        // outside that range come out as digits, as do other formats and null.
        if (("lowerRoman".equals(format) || "upperRoman".equals(format)) && n > 0 && n < 4000) {
            int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
            String[] numerals = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};
            StringBuilder roman = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                for (; n >= values[i]; n -= values[i]) {
                    roman.append(numerals[i]);
                }
            }
            return format.startsWith("upper") ? roman.toString().toUpperCase() : roman.toString();
        }
        return Integer.toString(n);
    }

    private void applyParagraphProps(CellStyle style, XmlNode paraProps) {
        if (paraProps == null) {
            return;
        }
        // jc maps center to KIND_THREE, right and end to KIND_TWO, both to KIND_FOUR, distribute
        // to KIND_FIVE, and any other value to KIND_ONE; no jc keeps what an earlier layer set.
        String align = val(paraProps.getChild("jc"));
        if ("center".equals(align)) {
            style.alignment = CellStyle.KIND_THREE;
        } else if ("right".equals(align) || "end".equals(align)) {
            style.alignment = CellStyle.KIND_TWO;
        } else if ("both".equals(align)) {
            style.alignment = CellStyle.KIND_FOUR;
        } else if ("distribute".equals(align)) {
            style.alignment = CellStyle.KIND_FIVE;
        } else if (align != null) {
            style.alignment = CellStyle.KIND_ONE;
        }
        // The layout reads the left indent from margins.topMargin, the right one from rightMargin,
        // the first line's offset from topPadding and the hanging indent from bottomMargin
        XmlNode ind = paraProps.getChild("ind");
        if (ind != null) {
            // start is preferred to left, and end to right, when both spellings appear.
            float left = twips(ind, ind.getAttribute("start") != null ? "start" : "left");
            String right = ind.getAttribute("end") != null ? "end" : "right";
            // A hanging indent moves topMargin back by the hanging amount, sets the first-line
            // offset to 0 and stores the hanging amount in bottomMargin. With left 720 and hanging
            // 360 twips, topMargin gets the pixels of 720 twips minus those of 360.
            if (ind.getAttribute("hanging") != null) {
                style.margins.topMargin = Float.valueOf(left - twips(ind, "hanging"));
                style.margins.topPadding = Float.valueOf(0);
                style.margins.bottomMargin = Float.valueOf(twips(ind, "hanging"));
            } else {
                style.margins.topMargin = Float.valueOf(left);
                style.margins.topPadding = Float.valueOf(twips(ind, "firstLine"));
            }
            // The right indent changes only when its attribute is present, unlike the left one,
            // which is always rewritten once ind appears.
            if (ind.getAttribute(right) != null) {
                style.margins.rightMargin = Float.valueOf(twips(ind, right));
            }
        }
        // Space after is kept in indentFirst, which the next paragraph's space before collapses with
        XmlNode spacing = paraProps.getChild("spacing");
        if (spacing != null) {
            // Before and after change only when present, so a style's spacing survives a pPr that
            // sets just one of them.
            if (spacing.getAttribute("before") != null) {
                style.spaceBefore = twips(spacing, "before");
            }
            if (spacing.getAttribute("after") != null) {
                style.indentFirst = twips(spacing, "after");
            }
        }
    }

    /**
     * Columns come from the table grid; each cell gets a block of the paragraphs it holds and
     * spans as many grid columns as its gridSpan says.
     */
    public TableLayout convertTable(XmlNode table) {
        TableLayout layout = new TableLayout();
        layout.tableProps = new ElementProps();
        // The grid is found among the table's named children; each of its children gives one
        // column width from its w in twips.
        if (table.children != null) {
            for (Iterator it = table.children.values().iterator(); it.hasNext(); ) {
                XmlNode node = (XmlNode) it.next();
                if (node instanceof GridModel && node.childList != null) {
                    for (int i = 0; i < node.childList.size(); i++) {
                        layout.columnWidths.add(Float.valueOf(twips(node.getChildAt(i), "w")));
                    }
                }
            }
        }
        if (table.childList == null) {
            return layout;
        }
        // Rows that are not RowModel, or have no children, are skipped, and a row with no cells is
        // dropped, so cellRows and rowProps always grow together.
        for (int r = 0; r < table.childList.size(); r++) {
            XmlNode row = table.getChildAt(r);
            if (!(row instanceof RowModel) || row.childList == null) {
                continue;
            }
            List cells = new ArrayList();
            for (int c = 0; c < row.childList.size(); c++) {
                XmlNode cell = row.getChildAt(c);
                if (cell instanceof CellModel) {
                    cells.add(convertCell(cell));
                }
            }
            if (!cells.isEmpty()) {
                layout.cellRows.add(cells);
                layout.rowProps.add(new ParagraphStyle());
            }
        }
        // A table without a grid shares the content width between the cells of its first row
        if (layout.columnWidths.isEmpty() && !layout.cellRows.isEmpty()) {
            // The column count comes from the first row's cells only, ignoring spans, so a
            // 600-pixel content width over three cells gives three columns of 200.
            int columns = ((List) layout.cellRows.get(0)).size();
            for (int i = 0; i < columns; i++) {
                layout.columnWidths.add(Float.valueOf(renderer.getContentWidth() / columns));
            }
        }
        // The layout is bound to a new TextBlock with a default cell style; the block itself is
        // not kept by this method.
        TextBlock block = new TextBlock(new CellStyle());
        block.bindContent(layout);
        return layout;
    }

    private BlockBox convertCell(XmlNode cell) {
        BlockBox box = new BlockBox();
        box.style = new TableCellProps();
        XmlNode cellProps = cell.getChild("tcPr");
        // gridSpan sets how many grid columns the cell takes; unreadable text gives 1, and a
        // missing gridSpan leaves BlockBox's default.
        String span = cellProps != null ? val(cellProps.getChild("gridSpan")) : null;
        if (span != null) {
            try {
                box.gridSpan = Integer.parseInt(span);
            } catch (NumberFormatException e) {
                box.gridSpan = 1;
            }
        }
        // A vMerge without restart continues the cell above; any other cell counts its own span
        XmlNode merge = cellProps != null ? cellProps.getChild("vMerge") : null;
        // A vMerge with no val has a null value, which is not restart, so that cell is marked
        // merged.
        box.vMerged = Boolean.valueOf(merge != null && !"restart".equals(val(merge)));
        if (cell.childList != null) {
            // Cell paragraphs go through convertParagraph, so their list items advance the same
            // counters as body paragraphs; children of other kinds are skipped.
            for (int i = 0; i < cell.childList.size(); i++) {
                XmlNode node = cell.getChildAt(i);
                if (node instanceof ParagraphModel) {
                    List sections = convertParagraph(node);
                    for (int j = 0; j < sections.size(); j++) {
                        TextSection section = (TextSection) sections.get(j);
                        section.setParent(box, false);
                        box.children.add(section);
                    }
                }
            }
        }
        return box;
    }
}
