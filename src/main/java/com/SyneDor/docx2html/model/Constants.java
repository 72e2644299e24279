/*
 * Central table of names and numeric codes shared by the docx parser handlers and models. String
 * fields are compared against local element names, attribute names or style property keys; for
 * example, ShapePropertiesHandler matches xfrm and blipFill with equalsIgnoreCase. The Integer
 * fields are node kinds stored in XmlNode.type: every new XmlNode starts at typeDefault, and
 * ParagraphHandler2 tests typeRun and typeRunContainer to decide whether a child goes into the
 * ordered list or the keyed map. getNamespace turns a small index into one of the three namespace
 * URI strings, reading the index fields each time it runs.
 */
package com.SyneDor.docx2html.model;

/**
 * Shared names and numbers for the parser. String fields hold element, attribute and style
 * property names matched against the XML, and the nodeType fields are compared with XmlNode.type.
 * Every field is public, static and not final, so reassigning one changes behaviour everywhere.
 */
public class Constants {

    /**
     * Names of table style regions, from the whole table down to single corner cells.
     */
    public static String wholeTable = "wholeTable";
    public static String firstRow = "firstRow";
    public static String lastRow = "lastRow";
    public static String firstCol = "firstCol";
    public static String lastCol = "lastCol";
    public static String band1Vert = "band1Vert";
    public static String band2Vert = "band2Vert";
    public static String band1Horz = "band1Horz";
    public static String band2Horz = "band2Horz";
    public static String neCell = "neCell";
    public static String nwCell = "nwCell";
    public static String seCell = "seCell";
    public static String swCell = "swCell";
    /**
     * The four default style names share the prefix Default_Style_ and differ only in the kind,
     * matching the kind words character, table, paragraph and numbering declared just below.
     */
    public static String defaultParagraphStyle = "Default_Style_Paragraph";
    public static String defaultCharacterStyle = "Default_Style_Character";
    public static String defaultTableStyle = "Default_Style_Table";
    public static String defaultNumberingStyle = "Default_Style_Numbering";
    public static String docDefaults = "docDefaults";
    public static String style = "style";
    public static String styles = "styles";
    public static String styleId = "styleId";
    /**
     * Here the field name is not the text it holds: defaultVal holds "default" and typeAttr holds
     * "type". When tracing a match against the XML, search for the value, not the field name.
     */
    public static String defaultVal = "default";
    public static String typeAttr = "type";
    public static String character = "character";
    public static String table = "table";
    public static String paragraph = "paragraph";
    public static String numbering = "numbering";
    public static String compat = "compat";
    public static String adjustLineHeightInTable = "adjustLineHeightInTable";
    public static String doNotExpandShiftReturn = "doNotExpandShiftReturn";
    /**
     * hdr and ftr are short element names, distinct from the Key_Header and Key_Footer map keys
     * that DocumentContext uses for stored parts.
     */
    public static String hdr = "hdr";
    public static String ftr = "ftr";
    public static String tgtFrame = "tgtFrame";
    public static String tooltip = "tooltip";
    public static String docLocation = "docLocation";
    public static String history = "history";
    /**
     * drawing, xfrm and blipFill are matched case-insensitively by the run and shape property
     * handlers. Changing their text changes which elements those handlers pick up.
     */
    public static String drawing = "drawing";
    public static String inline = "inline";
    public static String anchor = "anchor";
    public static String extent = "extent";
    public static String docPr = "docPr";
    public static String graphic = "graphic";
    public static String graphicData = "graphicData";
    public static String cx = "cx";
    public static String cy = "cy";
    public static String sizeRelH = "sizeRelH";
    public static String sizeRelV = "sizeRelV";
    public static String pctWidth = "pctWidth";
    public static String pctHeight = "pctHeight";
    public static String width = "width";
    public static String height = "height";
    /**
     * Hyphenated style property names, not XML element names.
     */
    public static String marginLeft = "margin-left";
    public static String marginTop = "margin-top";
    public static String rotation = "rotation";
    public static String transform = "transform";
    public static String position = "position";
    /**
     * Several of these mso- values are declared a second time further down under shorter names,
     * such as fitShapeToText, positionHorizontalRelative and wrapDistanceLeft. The fields are
     * independent, so reassigning one leaves its twin with the old text.
     */
    public static String msoFitShapeToText = "mso-fit-shape-to-text";
    public static String msoPositionHorizontal = "mso-position-horizontal";
    public static String msoPositionVertical = "mso-position-vertical";
    public static String msoWrapDistanceBottom = "mso-wrap-distance-bottom";
    public static String msoWrapDistanceTop = "mso-wrap-distance-top";
    public static String msoWrapDistanceRight = "mso-wrap-distance-right";
    public static String msoWrapDistanceLeft = "mso-wrap-distance-left";
    public static String msoPositionHorizontalRelative = "mso-position-horizontal-relative";
    public static String msoPositionVerticalRelative = "mso-position-vertical-relative";
    public static String msoWrapStyle = "mso-wrap-style";
    public static String rot = "rot";
    public static String vert = "vert";
    public static String xfrm = "xfrm";
    public static String anchorCtr = "anchorCtr";
    public static String lIns = "lIns";
    public static String tIns = "tIns";
    public static String rIns = "rIns";
    public static String bIns = "bIns";
    public static String upright = "upright";
    public static String relativeHeight = "relativeHeight";
    public static String behindDoc = "behindDoc";
    public static String positionH = "positionH";
    public static String positionV = "positionV";
    public static String relativeFrom = "relativeFrom";
    public static String posOffset = "posOffset";
    public static String pctPosVOffset = "pctPosVOffset";
    public static String pctPosHOffset = "pctPosHOffset";
    public static String align = "align";
    public static String wrapSquare = "wrapSquare";
    /**
     * Three wrap kinds pair an element name with a bare value: wrapSquare with square, wrapTight
     * with tight, and wrapTopAndBottom with topAndBottom. wrapThrough has no short form here.
     */
    public static String square = "square";
    public static String wrapThrough = "wrapThrough";
    public static String wrapTight = "wrapTight";
    public static String tight = "tight";
    public static String wrapTopAndBottom = "wrapTopAndBottom";
    public static String topAndBottom = "topAndBottom";
    public static String flip = "flip";
    public static String pic = "pic";
    public static String blipFill = "blipFill";
    public static String blip = "blip";
    public static String srcRect = "srcRect";
    public static String embed = "embed";
    public static String link = "link";
    /**
     * imagedata is all lower case, unlike most element names in this class, and the same text
     * appears again as imageData further down. A case-sensitive match needs this lower-case form.
     */
    public static String imagedata = "imagedata";
    /**
     * The values are lower case although the field names are camel case. Exact-match lookups need
     * the lower-case form.
     */
    public static String cropLeft = "cropleft";
    public static String cropRight = "cropright";
    public static String cropTop = "croptop";
    public static String cropBottom = "cropbottom";
    public static String spPr = "spPr";
    public static String chart = "chart";
    public static String wsp = "wsp";
    public static String wgp = "wgp";
    public static String wpc = "wpc";
    public static String stroke = "stroke";
    /**
     * The arrow, join, miter, weight and line style values are lower case too.
     */
    public static String startArrow = "startarrow";
    public static String startArrowWidth = "startarrowwidth";
    public static String startArrowLength = "startarrowlength";
    public static String endArrow = "endarrow";
    public static String endArrowWidth = "endarrowwidth";
    public static String endArrowLength = "endarrowlength";
    public static String joinStyle = "joinstyle";
    public static String miterLimit = "miterlimit";
    public static String weight = "weight";
    public static String lineStyle = "linestyle";
    public static String textbox = "textbox";
    public static String txbx = "txbx";
    public static String txbxContent = "txbxContent";
    public static String inset = "inset";
    /**
     * Default type of every new XmlNode. Handlers compare with intValue(), because == between
     * these Integer objects holds only through the Integer.valueOf cache for -128 to 127.
     */
    public static Integer typeDefault = Integer.valueOf(0);
    /**
     * uri is a plain string name placed among the Integer type codes. It is matched as text and is
     * not a node type.
     */
    public static String uri = "uri";
    /**
     * nodeType1, nodeType10 and the other numbered fields carry their value in their names. Where
     * a named field shares the number, as nodeType18 and typeChart both hold 18, either one gives
     * the same result in an intValue comparison.
     */
    public static Integer nodeType1 = Integer.valueOf(1);
    public static Integer nodeType10 = Integer.valueOf(10);
    public static Integer nodeType11 = Integer.valueOf(11);
    public static Integer typeDrawing = Integer.valueOf(12);
    public static Integer conditionalStyleType = Integer.valueOf(13);
    public static Integer typeDocPr = Integer.valueOf(14);
    public static Integer typeHyperlink = Integer.valueOf(15);
    public static Integer typeField = Integer.valueOf(16);
    /**
     * Each chart type holds the same number as another type, so XmlNode.type cannot tell typeField
     * from typeValueAxis. The same goes for 17 to 21.
     */
    public static Integer typeValueAxis = Integer.valueOf(16);
    public static Integer typeGroup = Integer.valueOf(17);
    /**
     * Codes are not declared in numeric order: typeParagraph 2 sits among the 17s and typeRun 3
     * follows 29. Find a code by its value rather than by its position in the list.
     */
    public static Integer typeParagraph = Integer.valueOf(2);
    public static Integer typeCategoryAxis = Integer.valueOf(17);
    public static Integer nodeType18 = Integer.valueOf(18);
    public static Integer typeChart = Integer.valueOf(18);
    public static Integer nodeType19 = Integer.valueOf(19);
    public static Integer typeSeries = Integer.valueOf(19);
    public static Integer nodeType20 = Integer.valueOf(20);
    public static Integer typeLayout = Integer.valueOf(20);
    public static Integer nodeType21 = Integer.valueOf(21);
    public static Integer typeAxisId = Integer.valueOf(21);
    /**
     * From 22 up to 31, each number is held by exactly one field, so nodes of these kinds can be
     * told apart by XmlNode.type alone, unlike 16 to 21.
     */
    public static Integer typeShapeContainer = Integer.valueOf(22);
    public static Integer typeShape = Integer.valueOf(23);
    public static Integer nodeType24 = Integer.valueOf(24);
    public static Integer typeVmlGroup = Integer.valueOf(25);
    public static Integer typeCellProperties = Integer.valueOf(26);
    public static Integer typeTextBoxContent = Integer.valueOf(27);
    public static Integer typeBlipFill = Integer.valueOf(28);
    public static Integer typeAlternateContent = Integer.valueOf(29);
    /**
     * typeRun and typeRunContainer are the two kinds that ParagraphHandler2 appends to a
     * paragraph's ordered list, while a child of any other type is stored by its name. Changing
     * either number changes which children keep their document order.
     */
    public static Integer typeRun = Integer.valueOf(3);
    public static Integer typeRunContainer = Integer.valueOf(30);
    public static Integer typePosition = Integer.valueOf(31);
    public static Integer typeText = Integer.valueOf(4);
    public static Integer typeTable = Integer.valueOf(5);
    public static Integer typeRow = Integer.valueOf(6);
    public static Integer typeCell = Integer.valueOf(7);
    public static Integer typeInline = Integer.valueOf(8);
    public static Integer typeAnchor = Integer.valueOf(9);
    /**
     * Same text as the imagedata field above, held in a separate field.
     */
    public static String imageData = "imagedata";
    public static String fitShapeToText = "mso-fit-shape-to-text";
    /**
     * These percent and relative width and height keys have no mso-prefixed twin above, unlike the
     * position and wrap-distance keys that follow them.
     */
    public static String widthPercent = "mso-width-percent";
    public static String heightPercent = "mso-height-percent";
    public static String widthRelative = "mso-width-relative";
    public static String heightRelative = "mso-height-relative";
    public static String positionHorizontalRelative = "mso-position-horizontal-relative";
    public static String positionVerticalRelative = "mso-position-vertical-relative";
    public static String wrapDistanceLeft = "mso-wrap-distance-left";
    public static String wrapDistanceRight = "mso-wrap-distance-right";
    public static String wrapDistanceBottom = "mso-wrap-distance-bottom";
    public static String wrapEdited = "mso-wrap-edited";
    /**
     * Namespace URIs returned by getNamespace. SAX lookups by URI need an exact match, case
     * included.
     */
    public static String wordprocessingNamespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    public static String wordprocessingDrawingNamespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
    public static String relationshipsNamespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    // Namespace indices accepted by getNamespace
    public static int defaultNamespaceIndex = 0;
    /**
     * getNamespace reads these index fields on every call, so reassigning one moves its mapping.
     * If drawingNamespaceIndex and relationshipNamespaceIndex were set equal, that index would map
     * to the drawing namespace, because that test runs first.
     */
    public static int drawingNamespaceIndex = 1;
    public static int relationshipNamespaceIndex = 2;
    public static int percentUnit = 60000;

    /**
     * Index 1 gives the drawing namespace and 2 the relationships namespace. Anything else,
     * negative or out of range included, gives the main wordprocessing namespace.
     */
    public static String getNamespace(int i) {
        // Example: getNamespace(2) fails this test, then matches relationshipNamespaceIndex and
        // returns the relationships URI. getNamespace(5) fails both tests and returns the main
        // wordprocessing URI.
        if (i == drawingNamespaceIndex) {
            return wordprocessingDrawingNamespace;
        }
        if (i == relationshipNamespaceIndex) {
            return relationshipsNamespace;
        }
        return wordprocessingNamespace;
    }
}
