/*
 * open reads the package parts in a fixed order (package rels, main part rels, styles, numbering,
 * theme, settings, then the body twice) and stores each model in the DocumentContext; openBinary
 * feeds a binary document through the converter instead. applySection or applyPageSetup then set
 * the page size and margins that the geometry getters and layoutNextPage use, and layoutNextPage
 * slices the body page list into pages. requestStop makes the next checkStop throw a
 * ReaderException. The zip is open only while open runs, so parts such as charts can be read only
 * then.
 */
package com.SyneDor;

import android.graphics.RectF;

import com.SyneDor.convert.style.DocxStyleConverter;
import com.SyneDor.docx2html.model.DocumentContext;
import com.SyneDor.docx2html.model.RelationshipNode;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.content.BodyModel;
import com.SyneDor.docx2html.model.drawing.ShapeModel;
import com.SyneDor.docx2html.chart.ChartSpaceModel;
import com.SyneDor.docx2html.chart.ChartReader;
import com.SyneDor.docx2html.parser.BaseSaxHandler;
import com.SyneDor.docx2html.parser.BodyHandler;
import com.SyneDor.docx2html.parser.ChildElementHandler;
import com.SyneDor.docx2html.parser.NumberingHandler;
import com.SyneDor.docx2html.parser.OfficeDocumentRelHandler;
import com.SyneDor.docx2html.parser.RelationshipsHandler;
import com.SyneDor.docx2html.parser.SectionHandler;
import com.SyneDor.docx2html.parser.SettingsHandler;
import com.SyneDor.docx2html.parser.ThemeHandler;
import com.SyneDor.layout.FillStyle;
import com.SyneDor.layout.LayoutNode;
import com.SyneDor.layout.LayoutRenderer;
import com.SyneDor.layout.LayoutState;
import com.SyneDor.layout.ShapeElement;
import com.quaviza.drawing3.PageSetup;
import com.quaviza.embed.ConverterListener;
import com.quaviza.embed.DocumentConverter;
import com.quaviza.embed.SectionConverter;
import com.quaviza.h.layout.LayoutContext;

import org.apache.poi.hwpf.model.DocumentProperties;
import org.apache.poi.hwpf.usermodel.Section;
import org.xml.sax.Attributes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a word document package into its models and keeps the page geometry that layout and
 * drawing work against. The parse handlers report to it, and it answers their lookups.
 */
public class DocumentRenderer {

    // Page lists by flow type: 0 the body, 1 the header, 2 the footer
    public static final int FLOW_BODY = 0;
    public static final int FLOW_HEADER = 1;
    public static final int FLOW_FOOTER = 2;

    /**
     * Example: a page 12240 twips wide becomes 12240 / 15 = 816 px, the default width.
     */
    private static final float TWIPS_PER_PIXEL = 15.0f;

    /**
     * Static, so shared by every instance; this class only reads them, through the static getters.
     */
    public static boolean stopRendering = false;
    public static long loadStartTime = 0;
    public static long loadEndTime = 0;
    public static boolean ignoreMargins = false;
    public static boolean ignoreNegativeIndents = false;

    // Margins in pixels: topMargin is the left margin, footerMargin the top, headerMargin the
    // right and bottomMargin the bottom one, as the layout classes read them.
    public float topMargin = 96;
    public float footerMargin = 96;
    public float headerMargin = 96;
    public float bottomMargin = 96;
    /**
     * headerDistance and footerDistance are also returned by getLeftMarginPx and getRightMarginPx,
     * and they shrink the header and footer rects of getPageRect.
     */
    public float headerDistance = 48;
    public float footerDistance = 48;
    public float pageMarginDp = 12;
    /**
     * Kept equal to the left and top margins by applySection and applyPageSetup.
     */
    public float pageOffsetX = 96;
    public float pageOffsetY = 96;
    // The header and footer placed on every page, the page's fill, and the last block built
    public LayoutRenderer firstPageView = null;
    public LayoutRenderer secondPageView = null;
    public FillStyle pageBackground = null;
    public LayoutNode lastNode = null;
    /**
     * The defaults of 816 by 1056 px stay until a section or a page setup replaces them.
     */
    private float pageWidth = 816;
    private float pageHeight = 1056;

    private DocumentContext context = new DocumentContext();
    private RelationshipNode relationships = null;
    private String documentPath = null;
    private ZipFile zip = null;
    private List bodies = new ArrayList();
    /**
     * Child count of the body at the last addBody, which is where the next call starts converting.
     */
    private int bodyCount = 0;
    /**
     * The sectPr applied last; readHeaderFooter follows its references.
     */
    private XmlNode section = null;
    private List fieldNames = new ArrayList();
    private Map shapeTypes = new HashMap();
    /**
     * Keyed by relationship id. It holds null for charts that could not be read, so those are not
     * tried again.
     */
    private Map charts = new HashMap();
    private List[] pageLists = new List[]{new ArrayList(), new ArrayList(), new ArrayList()};
    private boolean stopRequested = false;
    private DocxStyleConverter converter = new DocxStyleConverter(this);

    public static boolean isStopRendering() {
        return stopRendering;
    }

    public static boolean isMarginIgnored() {
        return ignoreMargins;
    }

    public static boolean ignoresNegativeIndents() {
        return ignoreNegativeIndents;
    }

    /**
     * Reads the package: relationships, styles, numbering, theme, settings, the body and the
     * default header and footer. Returns the body model, or throws ReaderException when the
     * reading was stopped or the file is not a word package.
     */
    public BodyModel open(File file) throws IOException {
        // Cleared first so that a stop left over from an earlier read does not abort this one.
        stopRequested = false;
        zip = new ZipFile(file);
        try {
            BaseSaxHandler root = parse("_rels/.rels", new OfficeDocumentRelHandler());
            // The value of the rels model is the main part's target; without one the file is not
            // taken as a word package.
            String main = root != null && root.getModel() != null ? root.getModel().value : null;
            if (main == null) {
                throw new ReaderException("no office document in " + file);
            }
            // Zip entry names have no leading slash.
            documentPath = main.startsWith("/") ? main.substring(1) : main;
            BaseSaxHandler rels = parse(relsPath(documentPath), new RelationshipsHandler(this));
            // A missing rels part leaves an empty RelationshipNode rather than null, since
            // partOfType and readHeaderFooter use it without a null check.
            relationships = rels != null ? (RelationshipNode) rels.getModel() : new RelationshipNode();
            context.setDocRelationship(relationships);
            String part = partOfType("styles");
            // Optional parts are looked up by relationship type and skipped when the rels list
            // none of that type.
            if (part != null) {
                context.setStyleNode(parse(part, new ChildElementHandler(this)).getModel());
            }
            part = partOfType("numbering");
            if (part != null) {
                context.setNumberingNode(parse(part, new NumberingHandler(this)).getModel());
            }
            part = partOfType("theme");
            if (part != null) {
                context.setThemeNode(parse(part, new ThemeHandler(this)).getModel());
            }
            part = partOfType("settings");
            if (part != null) {
                context.setSettingsNode(parse(part, new SettingsHandler(this)).getModel());
            }
            // The first pass reads only the section, for the page and the header and footer
            parse(documentPath, new BodyHandler(this, true));
            // Both calls need section, which applySection sets from a body sectPr; without one
            // they return at once.
            readHeaderFooter(true);
            readHeaderFooter(false);
            // The second pass hands the body over in batches and ends with requestStop
            parse(documentPath, new BodyHandler(this, false));
            // The end of the document asks the reading to stop; the layout that follows runs on
            stopRequested = false;
            // The latest distinct body model given to addBody, or null when addBody never ran.
            return bodies.isEmpty() ? null : (BodyModel) bodies.get(bodies.size() - 1);
        } finally {
            // Because the zip closes here, getChart can read parts only while open is running;
            // afterwards a first lookup finds no zip and caches null.
            zip.close();
            zip = null;
        }
    }

    /**
     * Reads a binary word document: the converter walks it and each paragraph or table it
     * converts goes into the page list of its flow (the body, the header or the footer), to be
     * laid out as a package's body is. The first section gives the page. password opens an
     * encrypted document, null any other.
     */
    public void openBinary(File file, String password) throws IOException {
        stopRequested = false;
        final SectionConverter sections = new SectionConverter();
        DocumentConverter.getInstance().loadFromPathWithPassword(file.getAbsolutePath(), new ConverterListener() {
            private Section pending = null;
            private boolean paged = false;

            public void onSectionLayout(Section section, DocumentProperties properties) {
                // Only the first section's layout is kept; once it has been applied, later
                // sections are ignored.
                if (!paged) {
                    pending = section;
                }
            }

            public void onSection(Section section) {
            }

            public void onItem(LayoutContext context) {
                checkStop();
                // The setup is applied on the first item, where the converter's document is at
                // hand.
                if (pending != null) {
                    applyPageSetup(sections.convertSection(context.document, pending));
                    pending = null;
                    paged = true;
                }
                // When properties already holds a block, as a table read in parts leaves it, the
                // new block is not added to a list again.
                boolean listed = context.properties != null;
                ShapeElement block = sections.buildBlock(context.layout, context.root, context, DocumentRenderer.this);
                if (!listed) {
                    // depth indexes pageLists, so it must be 0 (body), 1 (header) or 2 (footer).
                    pageLists[context.depth].add(block);
                }
                // a table read in parts keeps its block for the rows still to come
                if (context.resolved) {
                    context.properties = block;
                }
            }

            public void onDone() {
            }
        }, password);
    }

    private void applyPageSetup(PageSetup setup) {
        // Same field mapping as applySection; of the two distances, only footerDistance comes from
        // the setup.
        pageWidth = setup.pageWidth;
        pageHeight = setup.pageHeight;
        topMargin = setup.leftMargin;
        footerMargin = setup.topMargin;
        headerMargin = setup.rightMargin;
        bottomMargin = setup.bottomMargin;
        footerDistance = setup.footerDistance;
        pageOffsetX = topMargin;
        pageOffsetY = footerMargin;
    }

    private void readHeaderFooter(boolean header) throws IOException {
        if (section == null) {
            return;
        }
        // Follows the reference's relationship id to a part and stores the part's model in the
        // context under that id; any missing link returns quietly.
        XmlNode ref = section.getChild(header ? "headerReference" : "footerReference");
        String id = ref != null ? ref.getAttribute("id") : null;
        String target = id != null ? relationships.getTarget(id) : null;
        if (target == null) {
            return;
        }
        String part = resolve(target);
        BaseSaxHandler handler = parse(part, new SectionHandler(this));
        if (handler != null && handler.getModel() != null) {
            context.setHeaderOrFooter(handler.getModel(), id, header);
        }
    }

    private String partOfType(String type) {
        // Example: "styles" matches the rel of type .../relationships/styles, and its Target
        // styles.xml resolves to word/styles.xml when the main part is word/document.xml.
        XmlNode rel = relationships.getChild("http://schemas.openxmlformats.org/officeDocument/2006/relationships/" + type);
        return rel != null ? resolve(rel.getAttribute("Target")) : null;
    }

    private static String relsPath(String part) {
        // Example: "word/document.xml" gives "word/_rels/document.xml.rels"; a name without a
        // slash gives "_rels/name.rels".
        int slash = part.lastIndexOf('/');
        return part.substring(0, slash + 1) + "_rels/" + part.substring(slash + 1) + ".rels";
    }

    // A relationship target is relative to the folder of the main document part
    private String resolve(String target) {
        // An absolute target only loses its leading slash.
        if (target.startsWith("/")) {
            return target.substring(1);
        }
        String path = documentPath.substring(0, documentPath.lastIndexOf('/') + 1) + target;
        // Each "/../" removes the folder before it. Example: the main part word/document.xml and
        // the target ../media/a.png give word/../media/a.png, then media/a.png.
        while (path.contains("/../")) {
            int up = path.indexOf("/../");
            int start = path.lastIndexOf('/', up - 1);
            path = path.substring(0, start + 1) + path.substring(up + 4);
        }
        return path;
    }

    private BaseSaxHandler parse(String part, BaseSaxHandler handler) throws IOException {
        ZipEntry entry = zip.getEntry(part);
        // A missing part is not an error; the caller gets null.
        if (entry == null) {
            return null;
        }
        InputStream in = zip.getInputStream(entry);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = factory.newSAXParser();
            parser.parse(in, handler);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // A failure caused by a ReaderException, such as the one checkStop throws, rethrows
            // that cause unchanged. Other non-IO failures become a ReaderException that names the
            // part.
            if (e.getCause() instanceof ReaderException) {
                throw (ReaderException) e.getCause();
            }
            throw new ReaderException(part + ": " + e.getMessage());
        } finally {
            in.close();
        }
        return handler;
    }

    public DocumentContext getContext() {
        return context;
    }

    public void checkStop() {
        // Turns a pending requestStop into a ReaderException; the converter callback in openBinary
        // calls it for every item.
        if (stopRequested) {
            throw new ReaderException("stopped");
        }
    }

    public void requestStop() {
        stopRequested = true;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * Takes the body content parsed so far. The handler hands the same growing model each time, so
     * only the children added since the last call are new; they are converted into the body
     * page list.
     */
    public void addBody(BodyModel body) {
        // Example: a first call with 5 children converts from 0 and records 5, and the same body
        // with 8 children then converts from 5. A body not seen before starts from 0.
        int from = bodyCount;
        if (!bodies.contains(body)) {
            bodies.add(body);
            from = 0;
        }
        bodyCount = body.childList != null ? body.childList.size() : 0;
        converter.convertBody(body, from);
    }

    public void onBodyParsed(BodyModel body) {
        // Children are registered first; a body-level sectPr then sets the page size and margins.
        if (body.childList != null) {
            addBody(body);
        }
        XmlNode sectPr = body.getChild("sectPr");
        if (sectPr != null) {
            applySection(sectPr);
        }
    }

    /**
     * Lays out the body page that follows previous (the first page when previous is null), or
     * returns null when the body list has been placed to its end.
     */
    public LayoutState layoutNextPage(LayoutState previous) {
        List pageList = pageLists[FLOW_BODY];
        // Pages chain through endIndex. Example: page 0 ending at block 12 makes page 1 start at
        // 12; once endIndex reaches the list size, null ends the sequence.
        int start = previous != null ? previous.endIndex : 0;
        if (start >= pageList.size()) {
            return null;
        }
        LayoutState page = new LayoutState(this);
        page.flowType = FLOW_BODY;
        page.startIndex = start;
        page.pageNumber = previous != null ? previous.pageNumber + 1 : 0;
        // bounds starts at the left and top margins and carries the full page size.
        page.bounds.x = topMargin;
        page.bounds.y = footerMargin;
        page.bounds.width = pageWidth;
        page.bounds.height = pageHeight;
        page.layoutAfter(previous);
        return page;
    }

    public XmlNode getSection() {
        return section;
    }

    public int getBodyCount() {
        return bodyCount;
    }

    private void applySection(XmlNode sectPr) {
        section = sectPr;
        XmlNode size = sectPr.getChild("pgSz");
        // Missing or unparsable attributes keep the current values, so a sectPr with only pgSz
        // leaves the margins alone. Example: w="11906" gives about 793.7 px.
        if (size != null) {
            pageWidth = twips(size.getAttribute("w"), pageWidth);
            pageHeight = twips(size.getAttribute("h"), pageHeight);
        }
        XmlNode margins = sectPr.getChild("pgMar");
        if (margins != null) {
            topMargin = twips(margins.getAttribute("left"), topMargin);
            footerMargin = twips(margins.getAttribute("top"), footerMargin);
            headerMargin = twips(margins.getAttribute("right"), headerMargin);
            bottomMargin = twips(margins.getAttribute("bottom"), bottomMargin);
            headerDistance = twips(margins.getAttribute("header"), headerDistance);
            footerDistance = twips(margins.getAttribute("footer"), footerDistance);
        }
        pageOffsetX = topMargin;
        pageOffsetY = footerMargin;
    }

    private static float twips(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Negative values count by their magnitude, so a top margin of -1440 still gives 96
            // px.
            return Math.abs(Float.parseFloat(value)) / TWIPS_PER_PIXEL;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void addFieldName(String name) {
        // Names accumulate until clearFieldNames swaps in a new list; a list that getFieldNames
        // returned earlier keeps its contents.
        fieldNames.add(name);
    }

    public List getFieldNames() {
        return fieldNames;
    }

    public void clearFieldNames() {
        fieldNames = new ArrayList();
    }

    /**
     * The package path that a relationship id of the main part points to, or null.
     */
    public String getTargetPath(String id) {
        String target = relationships != null ? relationships.getTarget(id) : null;
        if (target == null) {
            return null;
        }
        XmlNode rel = relationships.getRelationship(id);
        // External targets are returned as written; internal ones are resolved against the main
        // part's folder.
        if ("External".equals(rel.getAttribute("TargetMode"))) {
            return target;
        }
        return resolve(target);
    }

    /**
     * The chart model that a relationship id points to, read from the package on first use.
     */
    public ChartSpaceModel getChart(String id) {
        // containsKey is used rather than get, so a cached null for an unreadable chart is
        // returned without another attempt.
        if (charts.containsKey(id)) {
            return (ChartSpaceModel) charts.get(id);
        }
        ChartSpaceModel chart = null;
        String part = getTargetPath(id);
        if (part != null && zip != null) {
            try {
                ChartPartHandler handler = new ChartPartHandler();
                if (parse(part, handler) != null) {
                    chart = (ChartSpaceModel) handler.getModel();
                }
            } catch (IOException e) {
                chart = null;
            }
        }
        charts.put(id, chart);
        return chart;
    }

    /**
     * Starts a ChartReader at the chartSpace element; every end tag copies that reader's current
     * model into this handler.
     */
    private class ChartPartHandler extends BaseSaxHandler {
        @Override
        public void onElementStart(String url, String localName, String qName, Attributes attributes) {
            if (localName.equalsIgnoreCase("chartSpace")) {
                this.child = new ChartReader(DocumentRenderer.this);
                this.child.beginElement(url, localName, qName, attributes);
            }
        }

        @Override
        public void onElementEnd(String url, String localName, String qName) {
            this.model = this.child.getModel();
        }
    }

    public void registerShapeType(String id, ShapeModel shapeType) {
        // A later registration under the same id replaces the earlier one.
        shapeTypes.put(id, shapeType);
    }

    public ShapeModel findShapeType(String id) {
        return (ShapeModel) shapeTypes.get(id);
    }

    public float getPageWidth() {
        return pageWidth;
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public float getContentWidth() {
        // Example with the defaults: 816 - 96 - 96 = 624 px wide, and getContentHeight gives 1056
        // - 96 - 96 = 864.
        return pageWidth - topMargin - headerMargin;
    }

    public float getContentHeight() {
        return pageHeight - footerMargin - bottomMargin;
    }

    public float getContentWidthEnd() {
        // End edges of the content area, measured from the page's left and top edges.
        return pageWidth - headerMargin;
    }

    public float getContentHeightEnd() {
        return pageHeight - bottomMargin;
    }

    // Horizontal page end, measured from the left margin
    public float getPageRight() {
        return pageWidth - pageOffsetX;
    }

    public float getContentExtent() {
        return getContentHeight();
    }

    public float getPageExtent() {
        return pageHeight;
    }

    public float getLeftMarginPx() {
        return headerDistance;
    }

    public float getRightMarginPx() {
        return footerDistance;
    }

    public List getPageListByType(int type) {
        // null for any type outside 0 to 2.
        return type >= 0 && type < pageLists.length ? pageLists[type] : null;
    }

    /**
     * The area a flow is laid out into, relative to the top left corner of the body area.
     */
    public RectF getPageRect(int type) {
        if (type == FLOW_HEADER) {
            // Header and footer each get half the page height less their distance; with the
            // defaults that is 1056 / 2 - 48 = 480 px.
            return new RectF(0, 0, getContentWidth(), pageHeight / 2 - headerDistance);
        }
        if (type == FLOW_FOOTER) {
            return new RectF(0, 0, getContentWidth(), pageHeight / 2 - footerDistance);
        }
        return new RectF(0, 0, getContentWidth(), getContentHeight());
    }

    public boolean isFirstPageEmpty() {
        // True when the header list is empty; isSecondPageEmpty checks the footer list the same
        // way.
        return pageLists[FLOW_HEADER].isEmpty();
    }

    public boolean isSecondPageEmpty() {
        return pageLists[FLOW_FOOTER].isEmpty();
    }
}
