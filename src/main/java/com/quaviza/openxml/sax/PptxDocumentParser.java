/*
 * Reads a PPTX zip package into a PresentationDocument and builds slides on demand, using SAX
 * handlers on one shared namespace-aware XMLReader. parse(path) must run first: it indexes the zip
 * entries, creates the reader, then reads the root relationships, presentation relationships,
 * presentation part, theme, table styles and each master's relationships. createSlide later
 * resolves a slide index to a relationship id, then buildSlide reads the slide's relationships,
 * VML images, layout and slide part before passing the result to the listener. Several public
 * context fields record which relationship list is active, and exportImage resolves image ids
 * through them.
 */
package com.quaviza.openxml.sax;

import android.text.TextUtils;

import com.quaviza.core2.CodedException;
import com.quaviza.core2.ErrorCodes;
import com.quaviza.core2.ExternalResources;
import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.PresentationDocument;
import com.quaviza.ooxml.PresentationNode;
import com.quaviza.ooxml.RelationshipNode;
import com.quaviza.ooxml.RelationshipTargetNode;
import com.quaviza.ooxml.ShapeHandler;
import com.quaviza.ooxml.SlideRefNode;
import com.quaviza.ooxml.ValueNode;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.PlotAreaBuilder;
import com.quaviza.openxml.model.diagram.DataModel;
import com.quaviza.openxml.model.diagram.DiagramRelationships;
import com.quaviza.ooxml.drawing.SlideMasterId;
import com.quaviza.ooxml.drawing.SlideId;
import com.quaviza.ooxml.slide.RelationshipList;
import com.quaviza.drawing.shape.ShapeTree;
import com.quaviza.ooxml.slidemgr.SlideMgr;
import com.quaviza.ooxml.slidemgr.SlideRef;
import com.quaviza.render.Page;
import com.quaviza.chart.parse2.ChartSpaceHandler;
import com.quaviza.e.drawing.DataModelParser;
import com.quaviza.e.drawing.DrawingParser;
import com.quaviza.e.drawing.RelationshipsParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * One instance holds one open archive, its entry index and the shared reader across calls. After
 * release the index and reader are null, so parse must run again before any other parsing method
 * is used.
 */
public class PptxDocumentParser {
    public static String JS_LIBRARY_FOLDER = "pptxJsLibrarys";
    public static String JS_LIBRARY_ZIP = "pptxJsLibrarys.zip";
    public static boolean DEBUG = false;

    // 不加载外部实体，统一返回空内容
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    // 文件压缩类
    private ZipFile archive = null;

    // 文件压缩类的每个文件实体项表
    private HashMap archiveEntries = null;

    // sax读取器
    private XMLReader xmlReader = null;

    // image 文件拷贝路径
    private String outputDir = "";

    // 最近一次解析的PresentationDocument
    public PresentationDocument document = null;

    public int slideCount = 1;

    /**
     * Set by buildSlide to the SlideMgr being built and cleared by createSlide after the listener
     * returns. It is the last fallback in exportImage and the only list parseLayoutPart resolves
     * chart ids against.
     */
    public SlideMgr slideContext = null;

    /**
     * Set to a fresh SlideRef by parseSlideMasterPart, and buildSlide nulls it right after that
     * call. It is fourth in exportImage's resolution order.
     */
    public SlideRef masterContext = null;

    /**
     * Holds the master definition while parseSlideMaster parses the master part, so image ids
     * found there resolve against the master's relationships. It is third in exportImage's order.
     */
    public RelationshipList currentContext = null;

    /**
     * Holds the diagram drawing's relationships while parseSlideFromContext parses the drawing. It
     * is second in exportImage's order.
     */
    public DiagramRelationships diagramRelationships = null;

    /**
     * Holds the theme's relationships while the theme part is parsed. It is fifth in exportImage's
     * order.
     */
    public RelationshipTargetNode themePart = null;

    /**
     * Holds a chart part's relationships while parseLayoutPart parses the chart. It is first in
     * exportImage's order, so it shadows every other context while it is set.
     */
    public RelationshipNode layoutContext = null;

    public int layoutCount = 1;

    private boolean clearCacheOnRelease = false;

    /**
     * Receives each slide index and its built SlideMgr in createSlide. Without a listener,
     * createSlide returns null.
     */
    private ElementFactory listener = null;

    // 当前错误代码
    public int errorCode = -1;

    // 当前是否就绪
    public boolean ready = false;

    public void setListener(ElementFactory listener) {
        this.listener = listener;
    }

    // master shapes converted so far
    public int progress = 0;

    /**
     * Public hook: each call adds one to progress.
     */
    public void onProgress() {
        progress++;
    }

    public void setClearCacheOnRelease(boolean clear) {
        clearCacheOnRelease = clear;
    }

    public void clearCache() {
        if (clearCacheOnRelease)
            ((XmlNode) null).childList.clear();
    }

    /**
     * 打开文件压缩包内的某个文件
     * 
     * @param entryName 文件路径/名字
     * @return 可读取内容的输入流
     */
    private InputStream openEntryStream(String entryName) {
        // Returns null when the name is not in the index or the entry cannot be opened. Callers
        // then either check for null or rely on their catch blocks.
        InputStream stream = null;
        String targetEntry = entryName;
        // Zip entry names are indexed without a leading slash, so "/ppt/slides/slide1.xml" is
        // looked up as "ppt/slides/slide1.xml".
        if (targetEntry != null && targetEntry.charAt(0) == '/') {
            targetEntry = targetEntry.substring(1);
        }

        // Uses the map built once in openArchive rather than asking the ZipFile again.
        ZipEntry entry = (ZipEntry) archiveEntries.get(targetEntry);
        if (entry != null) {
            try {
                stream = archive.getInputStream(entry);
            } catch (IOException e) {

                // The I/O error is only printed, and the method returns null.
                e.printStackTrace();
            }
        }

        return stream;
    }

    /**
     * 释放该解析器，主要用于关闭文件压缩包
     */
    public void release() {
        // Even when close fails, the field is cleared, so a second release does nothing.
        try {
            if (archive != null) {
                archive.close();
                archive = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            archive = null;
        }

        // Dropping the index and reader means every later open or parse needs a fresh call to
        // parse.
        archiveEntries = null;
        xmlReader = null;
    }

    /**
     * 加载pptx文件并开始解析所有信息
     * 
     * @param path pptx文件路径
     */
    public void parse(String path) {
        // openArchive throws CodedException ERROR_CODE_4 or ERROR_CODE_5, and createXmlReader
        // throws ERROR_CODE_6. parseAll runs only when both succeed, and it can still throw
        // ERROR_CODE_7 from parsePresentation.
        openArchive(path);
        createXmlReader();
        parseAll();
    }

    /**
     * 设置图片文件拷贝路径
     * 
     * @param dir 文件拷贝路径
     */
    public void setOutputDir(String dir) {
        this.outputDir = dir;
    }

    /**
     * 解析整个pptx文档
     */
    private void parseAll() {
        // A new document replaces the one from any earlier parse. The document gets this parser as
        // its context.
        document = new PresentationDocument(this);

        // Order matters. The root relationship supplies the folder and rels path for
        // parsePresentation. The presentation relationship is needed by parseTheme, parseDefaults
        // and the master step. parsePresProps supplies the master id list that parseSlides walks.
        parseRelations();
        parsePresentation();
        parsePresProps();
        parseTheme();
        parseDefaults();
        parseSlides();
        onParsed();
    }

    /**
     * 解析pptx中的文档级关系列表
     */
    private void parseRelations() {
        InputStream stream = null;
        try {
            // The package-level relationship part has a fixed name. If it is missing, the
            // resulting exception falls to the last catch and no root relationship is stored, so
            // the later steps that check for it skip their work.
            stream = openEntryStream("_rels/.rels");

            // Each handler gets this parser as context, which lets handler code reach the
            // document, the context fields and exportImage.
            RootRelsHandler relHandler = new RootRelsHandler();
            relHandler.setContext(this);
            // Content and error handlers are swapped on the single shared reader before every
            // parse. One parse must finish before the next handler is installed.
            xmlReader.setContentHandler(relHandler);
            xmlReader.setErrorHandler(relHandler);
            xmlReader.parse(new InputSource(stream));
            stream.close();

            // Stored only after the whole part has parsed. On any error, nothing is stored.
            document.setRootRelationship(relHandler.getResult());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * 解析presentation部件的关系列表，存储到document中
     */
    private void parsePresentation() {
        // Unlike the other steps, an I/O or SAX error here becomes a CodedException with
        // ERROR_CODE_7 that escapes parse.
        try {
            XmlNode root = document.getRootRelationship();
            if (root != null) {
                // The root relationship is assumed to be a ValueNode. Its rels path locates the
                // main part's relationships, and its folder is the base for their relative
                // targets.
                ValueNode rootNode = (ValueNode) root;
                String relsPath = rootNode.getRelsPath();
                String path = rootNode.getFolder();
                InputStream stream = openEntryStream(relsPath);

                DocumentRelsHandler handler = new DocumentRelsHandler();
                handler.setContext(this);
                handler.setPath(path);
                xmlReader.setContentHandler(handler);
                xmlReader.setErrorHandler(handler);
                xmlReader.parse(new InputSource(stream));
                stream.close();

                document.setPresentationRelationship(handler.getResult());
            }
        } catch (IOException e) {
            e.printStackTrace();

            CodedException ex = new CodedException();
            ex.errorCode = ErrorCodes.ERROR_CODE_7;
            throw ex;
        } catch (SAXException e) {
            e.printStackTrace();

            CodedException ex = new CodedException();
            ex.errorCode = ErrorCodes.ERROR_CODE_7;
            throw ex;
        }
    }

    /**
     * Table styles are optional. This step is skipped when the presentation relationship has no
     * table styles path or the entry is absent, and errors are printed rather than thrown.
     */
    private void parseDefaults() {
        try {
            XmlNode tableStylePart = document.getPresentationRelationship();
            if (tableStylePart != null) {
                RelationshipTargetNode part = (RelationshipTargetNode) tableStylePart;
                String tableStylePartPath = part.getTableStylesPath();
                if (!TextUtils.isEmpty(tableStylePartPath)) {

                    // The relationship target is normalized into a zip entry name before lookup.
                    String path = PartConstants.normalizePath(tableStylePartPath);
                    InputStream stream = openEntryStream(path);
                    if (stream != null) {
                        TableStylesPartHandler styleHandler = new TableStylesPartHandler();
                        styleHandler.setContext(this);
                        xmlReader.setContentHandler(styleHandler);
                        xmlReader.setErrorHandler(styleHandler);
                        xmlReader.parse(new InputSource(stream));

                        document.setTableStyles(styleHandler.getResult());

                        stream.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public. Reads a bundled asset through ExternalResources' Android resources and stores it as
     * the default table styles, separate from the document's own styles. It needs the reader and
     * document from parse.
     */
    public void loadDefaultTableStyles() {
        try {
            // Without resources, nothing is loaded.
            if (ExternalResources.getInstance().getResources() != null) {
                InputStream stream = ExternalResources.getInstance().getResources().getAssets().open("style/default_tableStyles.xml");

                TableStylesPartHandler styleHandler = new TableStylesPartHandler();
                styleHandler.setContext(this);
                xmlReader.setContentHandler(styleHandler);
                xmlReader.setErrorHandler(styleHandler);
                xmlReader.parse(new InputSource(stream));

                document.setDefaultTableStyles(styleHandler.getResult());

                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 解析theme部件及其关系列表，theme中的内容存储到document中
     */
    private void parseTheme() {
        // Works in two passes. First the theme's relationships go into themePart, so image ids met
        // while the theme part parses can resolve through exportImage. Then the theme part itself
        // is parsed.
        try {
            XmlNode mainPart = document.getPresentationRelationship();
            if (mainPart != null) {
                RelationshipTargetNode presentationPart = (RelationshipTargetNode) mainPart;
                String themePath = presentationPart.getThemePath();
                if (themePath != null) {
                    themePath = PartConstants.normalizePath(themePath);

                    // The relationships pass has its own Throwable catch. A theme with no rels
                    // file therefore still gets its main part parsed, with themePart left
                    // unchanged.
                    try {
                        InputStream stream = openEntryStream(PartConstants.relsPathOf(themePath));
                        DocumentRelsHandler relsHandler = new DocumentRelsHandler();
                        relsHandler.setContext(this);
                        // Targets in the theme's relationships resolve against the fixed folder
                        // "ppt/theme".
                        relsHandler.setPath("ppt/theme");
                        xmlReader.setContentHandler(relsHandler);
                        xmlReader.setErrorHandler(relsHandler);
                        xmlReader.parse(new InputSource(stream));
                        stream.close();
                        themePart = (RelationshipTargetNode) relsHandler.getResult();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    InputStream stream = openEntryStream(themePath);
                    if (stream != null) {
                        ThemePartHandler themeHandler = new ThemePartHandler();
                        themeHandler.setContext(this);
                        xmlReader.setContentHandler(themeHandler);
                        xmlReader.setErrorHandler(themeHandler);
                        xmlReader.parse(new InputSource(stream));

                        // The result is stored both as the main theme and under its normalized
                        // path, so lookups by part path find it too.
                        document.setThemeRelationship(themeHandler.getResult());
                        document.putRelationship(themePath, themeHandler.getResult());
                        stream.close();

                        // After the theme part is read, its relationships stop taking part in
                        // image resolution.
                        themePart = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public. Repeats parseTheme's two passes for a path the caller supplies. The result replaces
     * the document's main theme relationship and is also stored under that path.
     */
    public void loadTheme(String themePath) {
        if (themePath != null) {
            try {
                themePath = PartConstants.normalizePath(themePath);

                try {
                    InputStream stream = openEntryStream(PartConstants.relsPathOf(themePath));
                    DocumentRelsHandler relsHandler = new DocumentRelsHandler();
                    relsHandler.setContext(this);
                    relsHandler.setPath("ppt/theme");
                    xmlReader.setContentHandler(relsHandler);
                    xmlReader.setErrorHandler(relsHandler);
                    xmlReader.parse(new InputSource(stream));
                    stream.close();
                    themePart = (RelationshipTargetNode) relsHandler.getResult();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                InputStream stream = openEntryStream(themePath);
                if (stream != null) {
                    ThemePartHandler themeHandler = new ThemePartHandler();
                    themeHandler.setContext(this);
                    xmlReader.setContentHandler(themeHandler);
                    xmlReader.setErrorHandler(themeHandler);
                    xmlReader.parse(new InputSource(stream));

                    document.setThemeRelationship(themeHandler.getResult());
                    document.putRelationship(themePath, themeHandler.getResult());
                    stream.close();

                    themePart = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 解析presentation部件，presentation中的内容存储到document的presentation中
     */
    private void parsePresProps() {
        // Reads the part named by the root relationship's text. The result supplies the master id
        // list used by parseSlides and the slide id list used by getSlideRelationId.
        try {
            XmlNode root = document.getRootRelationship();
            if (root != null) {
                // The root relationship's text is used directly as the zip entry name of the main
                // part.
                InputStream stream = openEntryStream(((ValueNode) root).getText());

                PresentationPartHandler handler = new PresentationPartHandler();
                handler.setContext(this);
                xmlReader.setContentHandler(handler);
                xmlReader.setErrorHandler(handler);
                xmlReader.parse(new InputSource(stream));
                stream.close();

                document.setPresentation(handler.getResult());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /*
     * 解析单个母板部件的关系列表，与母板路径一起存储到document中
     */
    private void parseSlideMasterRels(String rid) {
        // Every failure, including runtime errors, is caught and printed, so one broken master
        // does not stop parseSlides from handling the rest.
        try {
            XmlNode root = document.getRootRelationship();
            if (root != null) {
                // The root folder is the base against which the presentation relationships resolve
                // the master's rid.
                String rootFolder = ((ValueNode) root).getFolder();

                XmlNode presentation = document.getPresentationRelationship();
                if (presentation != null) {
                    RelationshipTargetNode presRel = (RelationshipTargetNode) presentation;
                    // Both the master's rels path and its folder come from the rid. With no rels
                    // path, the master is not registered.
                    String defRelsPath = presRel.getTargetRelsPath(rid, rootFolder);
                    String defFolder = presRel.getTargetFolder(rid, rootFolder);
                    if (defRelsPath != null) {
                        InputStream stream = openEntryStream(defRelsPath);

                        // The folder set here is the base for relative targets inside the master's
                        // relationships.
                        ThemeRelsHandler relsHander = new ThemeRelsHandler();
                        relsHander.setContext(this);
                        relsHander.setPath(defFolder);
                        xmlReader.setContentHandler(relsHander);
                        xmlReader.setErrorHandler(relsHander);
                        xmlReader.parse(new InputSource(stream));
                        XmlNode rels = relsHander.getResult();

                        stream.close();
                        // A master is registered only when its relationships parsed and its own
                        // part path resolves.
                        if (rels != null) {
                            String defintionPath = presRel.resolveTarget(rid, rootFolder);
                            if (defintionPath != null) {
                                // The definition stores the master part path as attribute
                                // "sldMaster" and the relationships as child "Relationship".
                                // parseSlideMaster reads exactly these two keys later.
                                RelationshipList obj = new RelationshipList();
                                document.putSldMaster(rid, obj);

                                obj.putAttribute("sldMaster", defintionPath);
                                obj.putChild("Relationship", rels);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
     * 解析母板内容，并与其关系列表互相关联
     */
    public XmlNode parseSlideMaster(RelationshipList defination) {
        // Public. The argument is expected to be a RelationshipList built by parseSlideMasterRels.
        // currentContext is set first so images in the master resolve against its relationships,
        // unless a higher-ranked context is already set.
        currentContext = defination;

        XmlNode master = null;
        try {
            // A definition without a master path gives null without reading anything.
            String path = defination.getAttribute("sldMaster");
            if (path == null) {
                return null;
            }
            InputStream stream = openEntryStream(path);
            SlideMasterPartHandler relsHander = new SlideMasterPartHandler();
            relsHander.setContext(this);
            xmlReader.setContentHandler(relsHander);
            xmlReader.setErrorHandler(relsHander);
            xmlReader.parse(new InputSource(stream));
            stream.close();

            master = relsHander.getResult();
            if (master == null) {
                return null;
            }

            // Links both ways. The master node gains the relationships as a child, and the
            // definition gains the parsed master as child "sldMaster", alongside the path
            // attribute of the same name.
            master.putChild("Relationship", defination.getChild("Relationship"));
            defination.putChild("sldMaster", master);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached after success or after a caught error.
        currentContext = null;
        return master;
    }

    /**
     * Only the masters' relationship lists are read here. Slides themselves are built later, one
     * at a time, through createSlide.
     */
    private void parseSlides() {
        clearCache();
        PresentationNode presentation = document.getPresentation();
        if (presentation != null) {
            XmlNode sldMasters = presentation.getSldMasterIdList();
            if (sldMasters != null && sldMasters.childList != null) {
                // Each entry with a relationship id is registered by parseSlideMasterRels. Null
                // entries and entries without an id are skipped.
                for (final Object masterObj : sldMasters.childList) {
                    XmlNode def = (XmlNode) masterObj;
                    if (def != null) {
                        SlideMasterId masterId = (SlideMasterId) def;
                        String rid = masterId.getRelationId();
                        if (rid != null) {
                            parseSlideMasterRels(rid);
                            // parseSlideMasterRels does not set this field, so resetting it here
                            // keeps each master's step from seeing a stale context.
                            currentContext = null;
                        }
                    }
                }
            }
        }
    }

    private void onParsed() {
    }

    /**
     * Returns the relationship id of the slide at the zero-based index in the
     * slide id list. A negative or out-of-range index, or a missing presentation, gives null.
     */
    private String getSlideRelationId(int slideIndex) {
        if (slideIndex < 0)
            return null;

        PresentationNode presentation = document.getPresentation();
        if (presentation == null)
            return null;

        XmlNode slideIdList = presentation.getSldIdList();
        // Example: with three slide ids, index 2 gives the third slide's id and index 3 gives
        // null.
        if (slideIdList != null && slideIdList.childList != null && slideIndex < slideIdList.childList.size()) {
            XmlNode node = slideIdList.getChildAt(slideIndex);
            if (node != null) {
                SlideId sldId = (SlideId) node;
                String rid = sldId.getRelationId();
                return rid;
            }
        }

        return null;
    }

    /**
     * The index is zero-based. An index that has no slide id still reaches the listener, with a
     * null context.
     */
    public Page createSlide(final int index) {
        SlideMgr context = null;
        String relId = getSlideRelationId(index);
        if (relId != null) {
            context = buildSlide(relId);
            if (context != null) {
                // The zero-based index is stored as the slide number.
                context.setSlideNumber(index);
            }
        }
        Page result = null;
        if (null != listener) {
            // The listener runs while slideContext still points at this slide, which loadLayout
            // needs to resolve chart ids.
            result = listener.create(index, context);
        }

        // Clearing the field after the listener returns keeps the next slide's image lookups from
        // falling back to this slide.
        slideContext = null;

        return result;
    }

    /**
     * Returns the presentation part's relationship node, or null when either the root or the
     * presentation relationship is missing. buildSlide maps slide ids to part paths with it.
     */
    private RelationshipTargetNode getMainTheme() {
        XmlNode root = document.getRootRelationship();
        if (root == null)
            return null;

        String rootFolder = ((ValueNode) root).getFolder();

        XmlNode presentation = document.getPresentationRelationship();
        if (presentation == null)
            return null;

        RelationshipTargetNode presRel = (RelationshipTargetNode) presentation;
        return presRel;
    }

    /**
     * Returns the folder of the root relationship, or null when there is none.
     */
    private String getMainSlidePath() {
        XmlNode root = document.getRootRelationship();
        if (root == null)
            return null;

        String rootFolder = ((ValueNode) root).getFolder();
        return rootFolder;
    }

    /**
     * Parses one slide part on the shared reader. It returns null on an I/O or SAX error.
     */
    public XmlNode parseSlidePart(String slidePath) {
        try {
            InputStream stream = openEntryStream(slidePath);
            SlidePartHandler handler = new SlidePartHandler();
            handler.setContext(this);
            xmlReader.setContentHandler(handler);
            xmlReader.setErrorHandler(handler);
            xmlReader.parse(new InputSource(stream));

            stream.close();
            return handler.getResult();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Public entry point that delegates to parseSlideFromContext.
     */
    public ShapeTree loadSlide(SlideMgr slideContext, String slidePath) {
        return parseSlideFromContext(slideContext, slidePath);
    }

    /**
     * Follows a diagram in three steps. The id is resolved to a data model part, whose drawing
     * relationship id is resolved to a drawing part. The drawing's relationships then go into
     * diagramRelationships and the drawing is parsed into a ShapeTree. Any missing link gives
     * null.
     */
    public ShapeTree parseSlideFromContext(SlideMgr slideContext, String slidePath) {
        try {
            String slidePartPath = slideContext.getRelationshipTarget(slidePath);
            String dataModelPath = null;
            // A reader of its own is built for each call, so the shared reader's installed
            // handlers are left untouched.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);

            if (slidePartPath != null) {
                InputStream stream = openEntryStream(slidePartPath);

                DataModelParser dataModelParser = new DataModelParser();
                dataModelParser.setContext(this);
                xmlReader.setContentHandler(dataModelParser);
                xmlReader.setErrorHandler(dataModelParser);
                xmlReader.parse(new InputSource(stream));
                stream.close();

                XmlNode result = dataModelParser.getResult();
                if (result != null) {
                    DataModel dataModel = (DataModel) result;
                    // Despite its name, the variable holds a relationship id. The next step
                    // resolves it through the same slide context.
                    dataModelPath = dataModel.getDrawingRelationId();
                }
            }

            if (dataModelPath != null) {
                String diagramLayoutPath = slideContext.getRelationshipTarget(dataModelPath);
                if (diagramLayoutPath != null) {
                    String relsPath = PartConstants.relsPathOf(diagramLayoutPath);
                    InputStream stream = openEntryStream(relsPath);
                    if (stream != null) {
                        RelationshipsParser relsParser = new RelationshipsParser();
                        // Targets in the drawing's relationships resolve against the drawing
                        // part's parent folder.
                        relsParser.setPath(PartConstants.parentPath(diagramLayoutPath));
                        xmlReader.setContentHandler(relsParser);
                        xmlReader.setErrorHandler(relsParser);
                        xmlReader.parse(new InputSource(stream));
                        stream.close();

                        XmlNode rels = relsParser.getResult();
                        if (rels != null) {
                            // diagramRelationships ranks second in exportImage, so image ids inside the
                            // drawing resolve against the drawing's relationships until it is
                            // cleared on return.
                            diagramRelationships = (DiagramRelationships) rels;
                        }
                    }

                    // The drawing part is parsed even when it has no relationships file. In that
                    // case image ids fall through to lower-ranked contexts.
                    InputStream stream1 = openEntryStream(diagramLayoutPath);

                    DrawingParser drawingParser = new DrawingParser();
                    xmlReader.setContentHandler(drawingParser);
                    xmlReader.setErrorHandler(drawingParser);
                    xmlReader.parse(new InputSource(stream1));
                    stream1.close();

                    XmlNode drawings = drawingParser.getResult();
                    if (drawings != null) {
                        // Cleared before returning, so later image lookups do not resolve against
                        // this drawing.
                        diagramRelationships = null;
                        return (ShapeTree) drawings;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // Every path that does not return a drawing also clears the drawing relationships here.
        diagramRelationships = null;
        return null;
    }

    /**
     * Order matters: slide relationships, VML images, layout (parsed once per path), then the
     * slide part. Any missing piece makes the method return null.
     */
    public SlideMgr buildSlide(String relId) {
        clearCache();

        SlideMgr result = new SlideMgr();
        // The field is set before any parsing, so handlers and exportImage's last fallback can
        // resolve ids against this slide.
        slideContext = result;

        RelationshipTargetNode mainPart = this.getMainTheme();
        String rootFolder = getMainSlidePath();
        // The relationship id is mapped to the slide part path through the presentation
        // relationships. The rels path and base folder are then derived from that path.
        String slidePath = mainPart.getPathOf(relId);
        String relsPath = PartConstants.relsPathOf(slidePath);
        String basePath = PartConstants.parentPath(slidePath);
        SlideRefNode relsRoot = parseRelationsFile(relsPath, basePath);
        if (relsRoot != null) {
            result.setSlideMgrRelationship(relsRoot);
            if (relsRoot.children != null) {
                // Relationships are keyed by id. Only legacy VML drawing relationships are
                // processed in this loop.
                for (Map.Entry node : (Set<Map.Entry>) relsRoot.children.entrySet()) {
                    XmlNode value = (XmlNode) node.getValue();
                    String id = (String) node.getKey();
                    String type = value.getAttribute("Type");
                    if (type != null && type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing")) {
                        String path = value.getAttribute("path");
                        if (path != null) {
                            XmlNode vmlNode = null;

                            try {
                                InputStream stream = openEntryStream(path);
                                ShapeHandler handler = new ShapeHandler();
                                handler.setContext(this);
                                xmlReader.setContentHandler(handler);
                                xmlReader.setErrorHandler(handler);
                                // A VML part that fails to parse is printed and skipped. vmlNode
                                // stays null, so that relationship adds nothing.
                                xmlReader.parse(new InputSource(stream));

                                vmlNode = handler.getResult();
                                stream.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            if (vmlNode != null) {
                                // The spid attribute is preferred, and id is the fallback when it
                                // is absent.
                                String shapeId = vmlNode.getAttribute("spid");
                                if (shapeId == null) {
                                    shapeId = vmlNode.getAttribute("id");
                                }

                                if (shapeId != null) {
                                    XmlNode imageData = vmlNode.getChild("imagedata");
                                    if (imageData != null) {
                                        String imageId = imageData.getAttribute("relid");
                                        if (imageId != null) {
                                            // The image relid is resolved through the VML part's
                                            // own relationships, not the slide's.
                                            String imageRelsPath = PartConstants.relsPathOf(path);
                                            String imageBasePath = PartConstants.parentPath(path);
                                            SlideRefNode rels = parseRelationsFile(imageRelsPath, imageBasePath);
                                            if (rels != null) {
                                                String imagePath = rels.getEntryPath(imageId);
                                                if (imagePath != null) {
                                                    // The path is already resolved, so exportImage is
                                                    // called by name. The exported location is stored on
                                                    // the slide relationships under the shape id.
                                                    relsRoot.putAttribute(shapeId, exportImage(imagePath, true));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A slide with no layout relationship gives null.
            String slideLayoutPath = relsRoot.getSlideLayoutPath();
            if (slideLayoutPath != null) {

                result.putAttribute("Key_SlideLayout", slideLayoutPath);

                // Layouts are cached in the document by path, so slides that share a layout parse
                // it only once.
                if (document.findSldLayoutEntry(slideLayoutPath) == null) {
                    XmlNode slideLayoutPart = parseSlideMasterPart(slideLayoutPath);
                    // parseSlideMasterPart leaves masterContext set, and clearing it here stops
                    // that layout from shadowing the slide in later image lookups.
                    masterContext = null;
                    if (slideLayoutPart != null) {
                        document.putSldLayout(slideLayoutPath, slideLayoutPart);
                    }
                }

                if (slidePath != null) {
                    // The slide part is parsed last, after its layout is available in the
                    // document. A parse failure discards the whole result.
                    XmlNode def = parseSlidePart(slidePath);
                    if (def != null) {
                        result.setSlide(def);
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Despite its name, this parses a slide layout part. Its SlideRef becomes masterContext first,
     * so images met in the layout resolve against the layout's relationships.
     */
    public XmlNode parseSlideMasterPart(String slideLayoutPath) {
        try {
            SlideRef slideRef = new SlideRef();
            masterContext = slideRef;

            String path = PartConstants.relsPathOf(slideLayoutPath);
            InputStream stream = openEntryStream(path);
            XmlNode rels = null;
            // The layout's relationships file is optional. Without it, the layout still parses but
            // gets no "Relationship" child.
            if (stream != null) {
                RelationshipsHandler relsParser = new RelationshipsHandler();
                relsParser.setContext(this);
                relsParser.setPath(PartConstants.parentPath(slideLayoutPath));
                xmlReader.setContentHandler(relsParser);
                xmlReader.setErrorHandler(relsParser);
                xmlReader.parse(new InputSource(stream));
                stream.close();
                rels = relsParser.getResult();
            }

            if (rels != null) {
                slideRef.setRelationship(rels);
            }

            InputStream stream1 = openEntryStream(slideLayoutPath);
            SlideLayoutPartHandler layoutParser = new SlideLayoutPartHandler();
            layoutParser.setContext(this);
            xmlReader.setContentHandler(layoutParser);
            xmlReader.setErrorHandler(layoutParser);
            xmlReader.parse(new InputSource(stream1));
            stream1.close();

            XmlNode layoutNode = layoutParser.getResult();
            // The layout node gets its relationships as child "Relationship", the same key
            // parseSlideMaster uses for masters.
            if (layoutNode != null && rels != null) {
                layoutNode.putChild("Relationship", rels);
            }
            if (layoutNode != null) {
                slideRef.setSlideLayout(layoutNode);
            }

            // The SlideRef is returned even when the layout node is null. In that case it carries
            // only the relationships, if any were parsed.
            return slideRef;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Returns null on an I/O or SAX error. buildSlide resets masterContext after this call
        // either way.
        return null;
    }

    /**
     * Parses any relationships file with SlideRelsHandler on the shared reader. Relative targets
     * resolve against basePath. It returns null on an I/O or SAX error.
     */
    public SlideRefNode parseRelationsFile(String path, String basePath) {
        try {
            InputStream stream = openEntryStream(path);
            SlideRelsHandler relsParser = new SlideRelsHandler();
            relsParser.setContext(this);
            relsParser.setPath(basePath);
            xmlReader.setContentHandler(relsParser);
            xmlReader.setErrorHandler(relsParser);
            xmlReader.parse(new InputSource(stream));
            stream.close();
            return (SlideRefNode) relsParser.getResult();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
     * 将压缩包内的图片拷贝到输出目录，返回图片路径
     */
    public String exportImage(String imageNameOrId, boolean byName) {
        InputStream input = null;
        FileOutputStream out = null;
        String imageName = imageNameOrId;
        // With byName false the id is resolved through the first context that is set, in this
        // fixed order: layoutContext, diagramRelationships, currentContext, masterContext,
        // themePart, slideContext. A context left set by an earlier step shadows every one after
        // it. With none set, the method returns null.
        if (!byName) {
            // When byName is false, the id is resolved through the first context that is set, in
            // this fixed order: layoutContext, diagramRelationships, currentContext, masterContext,
            // themePart, slideContext. A context left set by an earlier step shadows every one
            // after it. With none set, the method returns null.
            if (layoutContext != null) {
                imageName = layoutContext.getPathOfChild(imageNameOrId);
            } else if (diagramRelationships != null) {
                imageName = diagramRelationships.getPathOf(imageNameOrId);
            } else if (currentContext != null) {
                imageName = currentContext.getRelationshipTarget(imageNameOrId);
            } else if (masterContext != null) {
                imageName = masterContext.getRelationshipTarget(imageNameOrId);
            } else if (themePart != null) {
                imageName = themePart.getPathOf(imageNameOrId);
            } else if (slideContext != null) {
                imageName = slideContext.getRelationshipTarget(imageNameOrId);
            } else {
                imageName = null;
            }
        }

        if (imageName == null) {
            return null;
        }
        // The cache is keyed by the image's entry name, so each image entry is copied out at most
        // once per document.
        String result = document.getImagePath(imageName);
        if (result == null) {
            if (outputDir != "") {
                // The output directory is created on demand before the first copy.
                File img = new File(outputDir + "/");
                if (!img.exists()) {
                    img.mkdirs();
                }
                if (!img.exists()) {
                    // 创建新目录失败
                }
            }

            input = this.openEntryStream(imageName);
            // Example: "ppt/media/image1.png" gives "image1.png". A name with no slash is used
            // whole.
            int index = imageName.lastIndexOf("/");
            String imgName = imageName;
            if (index >= 0) {
                imgName = imageName.substring(index + 1, imageName.length());
            }

            if (!byName) {
                // Slashes and backslashes in the id become underscores, so the id cannot add path
                // segments. Example: id "rId3" gives "PPTXImagerId3image1.png", while a lookup by
                // name gives "PPTXImageimage1.png".
                String idPart = imageNameOrId.replace('/', '_').replace('\\', '_');
                imgName = "PPTXImage" + idPart + imgName;
            } else {
                imgName = "PPTXImage" + imgName;
            }
            result = imgName;

            File img = new File(outputDir, imgName);
            if (img.exists()) {

            }

            try {
                // An existing file with the same name is overwritten.
                out = new FileOutputStream(img);
                int bytesRead;
                byte[] buffer = new byte[1024];

                // Copies in 1024-byte chunks until read returns -1 at the end of the entry.
                bytesRead = input.read(buffer);
                while (bytesRead > 0) {
                    out.write(buffer, 0, bytesRead);
                    bytesRead = input.read(buffer);
                }
                if (outputDir != "") {
                    result = outputDir + "/" + imgName;
                    result = "file://" + result;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure, including a null input stream, gives null. Null is not cached, so a
                // later call tries the copy again.
                result = null;
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if (result != null) {
                document.putImagePath(imageName, result);
            }
        }
        return result;
    }

    /**
     * A missing file throws ERROR_CODE_4; any failure opening or listing the archive throws
     * ERROR_CODE_5.
     */
    private void openArchive(String path) {
        File file = new File(path);
        // Cleared first, so a failed open leaves no archive from a previous parse.
        archive = null;

        if (!file.exists()) {
            CodedException ex = new CodedException();
            ex.errorCode = ErrorCodes.ERROR_CODE_4;
            throw ex;
        }

        try {
            archive = new ZipFile(path);
            // The index is rebuilt on each open. When two entries share a name, the later entry
            // wins.
            archiveEntries = new HashMap();

            Enumeration<? extends ZipEntry> entries = archive.entries();
            while (entries.hasMoreElements()) {
                ZipEntry item = entries.nextElement();
                archiveEntries.put(item.getName(), item);
            }
        } catch (Throwable e) {
            e.printStackTrace();

            CodedException ex = new CodedException();
            ex.errorCode = ErrorCodes.ERROR_CODE_5;
            throw ex;
        }
    }

    /**
     * Builds the single reader that every parsing step on the shared path reuses. Being
     * namespace-aware, it reports namespace URIs and local names to the handlers.
     */
    private void createXmlReader() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser saxParser;
            saxParser = factory.newSAXParser();
            xmlReader = saxParser.getXMLReader();
            xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
        } catch (ParserConfigurationException e) {
            CodedException ex = new CodedException();
            ex.errorCode = ErrorCodes.ERROR_CODE_6;
            throw ex;
        } catch (SAXException e) {
            CodedException ex = new CodedException();
            ex.errorCode = ErrorCodes.ERROR_CODE_6;
            throw ex;
        }
    }

    /**
     * Resolves a chart id against the current slide and parses the chart part into a
     * PlotAreaBuilder. slideContext must be set, which it is during buildSlide and during the
     * listener call in createSlide.
     */
    private PlotAreaBuilder parseLayoutPart(String id) {
        PlotAreaBuilder result = null;
        if (slideContext == null) {
            return null;
        }

        String chartPath = slideContext.getRelationshipTarget(id);
        if (chartPath == null) {
            return null;
        }
        // A separate reader is used, so the shared reader's handlers stay as they were.
        XMLReader slideXmlReader = null;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser saxParser;
            saxParser = factory.newSAXParser();
            slideXmlReader = saxParser.getXMLReader();
            slideXmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If no reader could be built, the method returns null without opening any part.
        if (null != slideXmlReader) {
            try {
                String relsPath = PartConstants.relsPathOf(chartPath);
                InputStream stream = openEntryStream(relsPath);
                XmlNode rels = null;
                if (stream != null) {
                    RelationshipsHandler relsParser = new RelationshipsHandler();
                    relsParser.setContext(this);
                    relsParser.setPath(PartConstants.parentPath(chartPath));
                    slideXmlReader.setContentHandler(relsParser);
                    slideXmlReader.setErrorHandler(relsParser);
                    slideXmlReader.parse(new InputSource(stream));
                    stream.close();
                    rels = relsParser.getResult();
                }

                if (rels != null) {
                    // While the chart parses, its relationships are the first context exportImage
                    // consults.
                    layoutContext = (RelationshipNode) rels;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                InputStream stream1 = openEntryStream(chartPath);
                ChartSpaceHandler handler = new ChartSpaceHandler();
                handler.setContext(this);
                slideXmlReader.setContentHandler(handler);
                slideXmlReader.setErrorHandler(handler);
                slideXmlReader.parse(new InputSource(stream1));
                stream1.close();

                XmlNode chartNode = handler.getResult();
                if (chartNode != null) {
                    // Cleared on both the success path and the failure path below, so the chart's
                    // relationships do not affect later lookups.
                    layoutContext = null;
                    return (PlotAreaBuilder) chartNode;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            layoutContext = null;
        }

        return result;
    }

    /**
     * Public entry point that delegates to parseLayoutPart. It returns null when there is no
     * current slide, the id does not resolve, or the chart fails to parse.
     */
    public PlotAreaBuilder loadLayout(String layoutId) {
        return parseLayoutPart(layoutId);
    }
}
