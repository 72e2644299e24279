/*
 * Reads a worksheet XML part through a VTD-XML navigator and XPath pilot and hands its sheet-level
 * settings to a SheetSink: zoom, used range, default sizes, column ranges, merge ranges and
 * external hyperlinks. parseSheet runs those six readers in a fixed order on one shared VTDNav and
 * AutoPilot and then calls onParseComplete. Each reader starts from its own absolute XPath, steps
 * the navigator through child elements, and catches navigation and XPath exceptions, reporting
 * them through onError instead of throwing. Row data is read separately by parseSheetData, which
 * uses its own AutoPilot, streams rows to a RowSink and lets errors propagate.
 */
package com.quaviza.drawing;

import android.os.Bundle;

import com.IxraNia.XlsxEditableView;
import com.quaviza.e.chart.XmlUtil;
import com.quaviza.xlsx.archive.AttributeParser;
import com.quaviza.xlsx.drawing.model.ColumnSpec;
import com.quaviza.xlsx.drawing.model.HyperLinkSpec;
import com.quaviza.xlsx.drawing.model.RowSpec;
import com.quaviza.opc.CellReference;
import com.quaviza.opc.Relationship;
import com.quaviza.worksheet.PartLookup;
import com.quaviza.sheet.ErrorCodes;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathParseException;
import com.ximpleware.XPathEvalException;

import java.util.ArrayList;

public class SheetParser
{
    /**
     * Bundle keys for the values passed to onSheetViews, onDimension and onSheetFormat; receivers
     * must look values up with these exact strings.
     */
    public static String zoomScaleKey = "zoomscale";
    public static String zoomScaleNormalKey = "zoomscalenormal";
    public static String dimensionColMinKey = "dimessioncolmin";
    public static String dimensionColMaxKey = "dimessioncolmax";
    public static String dimensionRowMinKey = "dimessionrowmin";
    public static String dimensionRowMaxKey = "dimessionrowmax";
    public static String defaultRowHeightKey = "defaultrowheight";
    public static String defaultColWidthKey = "defaultcolwidth";

    /**
     * Each reader catches its own navigation and XPath errors, so onParseComplete is still reached
     * after such a failure. A NumberFormatException thrown in parseCols is not caught, though, and
     * leaves before onParseComplete.
     */
    public static void parseSheet(SheetSink sink, VTDNav vn, com.ximpleware.AutoPilot ap, PartLookup parts) {
        parseSheetViews(sink, vn, ap);
        parseDimension(sink, vn, ap);
        parseSheetFormat(sink, vn, ap);
        parseCols(sink, vn, ap);
        parseMergeCells(sink, vn, ap);
        parseHyperLinks(sink, vn, ap, parts);
        sink.onParseComplete();
    }

    //--------------------------------------- Sheet MISC -----------------------------------------------------------
    public static void parseSheetViews(SheetSink sink, VTDNav vn, com.ximpleware.AutoPilot ap){
        // Reads only the first sheetView under sheetViews and turns each percent zoom attribute
        // into percent times 0.02, so 100 gives 2.0 and 150 gives 3.0; 2.0 is also the value kept
        // for an absent attribute.
        try {
            ap.selectXPath("/worksheet/sheetViews");
            if( ap.evalXPath()!= -1) {
                if(vn.toElement(vn.FIRST_CHILD, "sheetView")){
                    String zoomScaleStr = XmlUtil.getAttributeValue(vn, "zoomScale");
                    String zoomScaleNormalStr = XmlUtil.getAttributeValue(vn, "zoomScaleNormal");

                    float zoomScale = 2.0F;
                    float zoomScaleNormal = 2.0F;
                    // The bundle is sent only if at least one attribute was present; when just one
                    // is present, the other keeps the 2.0 default.
                    boolean parsed = false;
                    if(zoomScaleStr!=null && !zoomScaleStr.isEmpty()) {
                        // parseInt accepts only whole numbers, so a value such as 87.5 throws
                        // NumberFormatException, which is reported as NUMBER_FORMAT_ERROR and
                        // stops the bundle from being sent.
                        zoomScale = (float) (Integer.parseInt(zoomScaleStr) * 2.0F * 0.01);
                        parsed = true;
                    }
                    if(zoomScaleNormalStr!=null && !zoomScaleNormalStr.isEmpty()) {
                        zoomScaleNormal = (float) (Integer.parseInt(zoomScaleNormalStr) * 2.0F * 0.01);
                        parsed = true;
                    }
                    if(parsed){
                        Bundle bundle = new Bundle();
                        bundle.putFloat(zoomScaleKey, zoomScale);
                        bundle.putFloat(zoomScaleNormalKey, zoomScaleNormal);
                        sink.onSheetViews(bundle);
                    }
                }
            }
        } catch (com.ximpleware.NavException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseSheetViews", e);
            e.printStackTrace();
        } catch (XPathEvalException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseSheetViews", e);
            e.printStackTrace();
        } catch (XPathParseException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseSheetViews", e);
            e.printStackTrace();
        } catch (NumberFormatException e) {
            sink.onError(ErrorCodes.NUMBER_FORMAT_ERROR, "parseSheetViews", e);
            e.printStackTrace();
        }
    }

    /**
     * Turns the dimension ref into min and max column and row values. The ref is either a range
     * such as B2:D10, split at the colon, or a single cell such as C3. A side that fails to parse
     * or has a non-positive column or row stays -1. The bundle is sent whenever the dimension
     * element exists, with all four values -1 if ref is missing.
     */
    public static void parseDimension(SheetSink sink, VTDNav vn, com.ximpleware.AutoPilot ap){
        try {
            ap.selectXPath("/worksheet/dimension");
            if( ap.evalXPath()!= -1) {
                String refVal = XmlUtil.getAttributeValue(vn, "ref");
                int columnMin = -1;
                int columnMax = -1;
                int rowMin = -1;
                int rowMax = -1;
                if(refVal!=null){
                    int idxInterval = refVal.indexOf(":");
                    // A colon at index 0 is not treated as a range, so the whole string goes to
                    // the single-cell branch.
                    if(idxInterval>0){
                        String lefRef = refVal.substring(0, idxInterval);
                        String rigRef = refVal.substring(idxInterval+1, refVal.length());
                        CellReference leftCell = CellReference.parseCellRef(lefRef);
                        CellReference rightCell = CellReference.parseCellRef(rigRef);
                        // The two ends are checked independently, so a valid start with an
                        // unparsable end yields real minimums and -1 maximums.
                        if(leftCell!=null && leftCell.column>0 && leftCell.row>0){
                            columnMin = leftCell.column;
                            rowMin = leftCell.row;
                        }
                        if(rightCell!=null && rightCell.column>0 && rightCell.row>0){
                            columnMax =rightCell.column;
                            rowMax = rightCell.row;
                        }
                    }else{
                        // A single cell is both corners of the range, so min and max receive the
                        // same column and row.
                        CellReference oneCell = CellReference.parseCellRef(refVal);
                        if(oneCell!=null && oneCell.column>0 && oneCell.row>0){
                            columnMin = oneCell.column;
                            rowMin = oneCell.row;
                        }
                        if(oneCell!=null && oneCell.column>0 && oneCell.row>0){
                            columnMax = oneCell.column;
                            rowMax  = oneCell.row;
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt(dimensionColMinKey, columnMin);
                bundle.putInt(dimensionColMaxKey, columnMax);
                bundle.putInt(dimensionRowMinKey, rowMin);
                bundle.putInt(dimensionRowMaxKey, rowMax);
                sink.onDimension(bundle);
            }
        } catch (com.ximpleware.NavException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseDimension", e);
            e.printStackTrace();
        } catch (XPathEvalException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseDimension", e);
            e.printStackTrace();
        } catch (XPathParseException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseDimension", e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the default column width and row height from sheetFormatPr, using 0 for any value not
     * read; nothing is sent when the element is absent.
     */
    public static void parseSheetFormat(SheetSink sink, VTDNav vn, com.ximpleware.AutoPilot ap){
        try {
            float currentColWidth = 0;
            float currentRowHeight = 0;
            ap.selectXPath("/worksheet/sheetFormatPr");
            if( ap.evalXPath()!= -1) {
                String colWidth = XmlUtil.getAttributeValue(vn, "defaultColWidth");
                String rowHeight = XmlUtil.getAttributeValue(vn, "defaultRowHeight");
                String customHeightStr = XmlUtil.getAttributeValue(vn, "customHeight");
                if (colWidth != null) {
                    currentColWidth = AttributeParser.parseEighths(colWidth, SheetProvider.colWidth);
                }
                // The row height is read only when customHeight is absent or is anything other
                // than 0 or false, compared case-insensitively. customHeight="false" therefore
                // leaves the height at 0 even when defaultRowHeight is given.
                if (customHeightStr==null || (!customHeightStr.equalsIgnoreCase("0") && !customHeightStr.equalsIgnoreCase("false"))) {
                    if(rowHeight != null) {
                        currentRowHeight = AttributeParser.parseScaled(rowHeight, SheetProvider.rowHeight);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putFloat(defaultColWidthKey, currentColWidth);
                bundle.putFloat(defaultRowHeightKey, currentRowHeight);
                sink.onSheetFormat(bundle);
            }
        } catch (com.ximpleware.NavException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseSheetFormat", e);
            e.printStackTrace();
        } catch (XPathEvalException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseSheetFormat", e);
            e.printStackTrace();
        } catch (XPathParseException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseSheetFormat", e);
            e.printStackTrace();
        }

    }

    /**
     * Builds an ordered list of column ranges with no gaps. Spans not covered by a col element are
     * filled with ranges at SheetProvider.colWidth, not hidden and not custom. For cols 3-4 and
     * 7-7 the list is filler 1-2, 3-4, filler 5-6, 7-7. onColumns gets the list whenever no
     * exception is thrown, and the list is empty if the cols element is missing.
     */
    public static void parseCols(SheetSink sink, VTDNav vn, com.ximpleware.AutoPilot ap){
        ArrayList<ColumnSpec> columns = new ArrayList<ColumnSpec>();
        try {
            ap.selectXPath("/worksheet/cols");
            if( ap.evalXPath()!= -1) {
                if (vn.toElement(vn.FIRST_CHILD, "col")) {
                    String min = XmlUtil.getAttributeValue(vn, "min");
                    String max = XmlUtil.getAttributeValue(vn, "max");
                    String width = XmlUtil.getAttributeValue(vn, "width");
                    String hidden = XmlUtil.getAttributeValue(vn, "hidden");
                    String customWidth = XmlUtil.getAttributeValue(vn, "customWidth");
                    // A missing or non-integer min or max makes Integer.valueOf throw
                    // NumberFormatException, which this method does not catch, so onColumns is
                    // skipped and the exception leaves the method.
                    int minCol = Integer.valueOf(min);
                    int maxCol = Integer.valueOf(max);
                    int lastRecordCol = -1;
                    // The filler before the first col covers columns 1 through min-1 and is added
                    // only when min is above 1.
                    if(minCol - 1 > 0){
                        lastRecordCol = minCol - 1;
                        ColumnSpec start = new ColumnSpec(1, lastRecordCol, String.valueOf(SheetProvider.colWidth), "false", "false");
                        columns.add(start);
                    }
                    ColumnSpec spec = new ColumnSpec(minCol, maxCol, width, hidden, customWidth);
                    columns.add(spec);
                    // lastRecordCol tracks the end of the latest range so the next col can tell
                    // whether a gap lies before it.
                    lastRecordCol = maxCol;
                    while (vn.toElement(vn.NEXT_SIBLING, "col")) {
                        XlsxEditableView.checkAlive();
                        min = XmlUtil.getAttributeValue(vn, "min");
                        max = XmlUtil.getAttributeValue(vn, "max");
                        width = XmlUtil.getAttributeValue(vn, "width");
                        hidden = XmlUtil.getAttributeValue(vn, "hidden");
                        customWidth = XmlUtil.getAttributeValue(vn, "customWidth");
                        minCol = Integer.valueOf(min);
                        maxCol = Integer.valueOf(max);
                        // A col that overlaps or comes before the last range gets no filler and is
                        // still appended; lastRecordCol then moves to its max, even if that is
                        // lower.
                        if(minCol - 1 > lastRecordCol){
                            ColumnSpec startMidle = new ColumnSpec(lastRecordCol + 1, minCol - 1, String.valueOf(SheetProvider.colWidth), "false", "false");
                            columns.add(startMidle);
                        }
                        ColumnSpec currentCol = new ColumnSpec(minCol, maxCol, width, hidden, customWidth);
                        columns.add(currentCol);
                        lastRecordCol = maxCol;
                    }
                    // When SheetProvider.customColWidth is positive, one trailing filler range
                    // covers the columns after the last col up to SheetProvider.savedLeft.
                    if(SheetProvider.customColWidth > 0 && SheetProvider.savedLeft > lastRecordCol){
                        ColumnSpec endSpec = new ColumnSpec(lastRecordCol+1, SheetProvider.savedLeft, String.valueOf(SheetProvider.colWidth), "false", "false");
                        columns.add(endSpec);
                    }
                }else{
                    // A cols element with no col children yields at most one filler range, from
                    // column 1 to SheetProvider.savedLeft.
                    if(SheetProvider.customColWidth > 0) {
                        ColumnSpec spec = new ColumnSpec(1, SheetProvider.savedLeft, String.valueOf(SheetProvider.colWidth), "false", "false");
                        columns.add(spec);
                    }
                }
            }
            sink.onColumns(columns);
        } catch (com.ximpleware.NavException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseCols", e);
            e.printStackTrace();
        } catch (XPathEvalException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseCols", e);
            e.printStackTrace();
        } catch (XPathParseException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseCols", e);
            e.printStackTrace();
        }
    }

    //---------------------------------------- MERGE CELL -------------------------------------------------------
    public static void parseMergeCells(SheetSink sink, VTDNav vn, com.ximpleware.AutoPilot ap){
        // Collects the raw ref string of every mergeCell in document order. The list, possibly
        // empty, is sent only when a mergeCells element exists, and the refs are not parsed here.
        ArrayList<String> listStrMergeCell = new ArrayList<String>();
        try {
            ap.selectXPath("/worksheet/mergeCells");
            if( ap.evalXPath()!= -1) {
                if(vn.toElement(vn.FIRST_CHILD, "mergeCell")){
                    String ref = XmlUtil.getAttributeValue(vn, "ref");
                    listStrMergeCell.add(ref);
                    while(vn.toElement(vn.NEXT_SIBLING, "mergeCell")){
                        ref = XmlUtil.getAttributeValue(vn, "ref");
                        listStrMergeCell.add(ref);
                    }
                }
                sink.onMergeCells(listStrMergeCell);
            }
        } catch (com.ximpleware.NavException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseMergeCell", e);
            e.printStackTrace();
        } catch (XPathEvalException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseMergeCell", e);
            e.printStackTrace();
        } catch (XPathParseException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseMergeCell", e);
            e.printStackTrace();
        }
    }

    /**
     * Keeps only hyperlinks whose r:id resolves through parts to a relationship with TargetMode
     * External, compared case-insensitively, and pairs each cell ref with that relationship's
     * target. onHyperLinks is called only when hyperlinks exists, parts is non-null and there is
     * at least one hyperlink child. The list it gets may still be empty if none of them are
     * external.
     */
    public static void parseHyperLinks(SheetSink sink, VTDNav vn, com.ximpleware.AutoPilot ap, PartLookup parts){
        try {
            ArrayList<HyperLinkSpec> hyperlinks = new ArrayList<HyperLinkSpec>();
            ap.selectXPath("/worksheet/hyperlinks");
            if( ap.evalXPath()!= -1) {
                if(parts!=null) {
                    if (vn.toElement(vn.FIRST_CHILD, "hyperlink")) {
                        String ref = XmlUtil.getAttributeValue(vn, "ref");
                        String relId = XmlUtil.getAttributeValue(vn, "r:id");
                        HyperLinkSpec spec;
                        // When parts returns no relationship for the id, the hyperlink is skipped
                        // without any error report.
                        Relationship targetPart = parts.getPart(relId);
                        if(targetPart!=null){
                            String targetModeValue = targetPart.getAttribute("TargetMode");
                            if(targetModeValue!=null && targetModeValue.equalsIgnoreCase("External")){
                                String targetValue = targetPart.getTarget();
                                spec = new HyperLinkSpec(ref, targetValue);
                                hyperlinks.add(spec);
                            }
                        }
                        // Following siblings go through the same lookup and the same External
                        // filter as the first hyperlink.
                        while (vn.toElement(vn.NEXT_SIBLING, "hyperlink")) {
                            ref = XmlUtil.getAttributeValue(vn, "ref");
                            relId = XmlUtil.getAttributeValue(vn, "r:id");

                            targetPart = parts.getPart(relId);
                            if(targetPart!=null){
                                String targetModeValue = targetPart.getAttribute("TargetMode");
                                if(targetModeValue!=null && targetModeValue.equalsIgnoreCase("External")){
                                    String targetValue = targetPart.getTarget();
                                    spec = new HyperLinkSpec(ref, targetValue);
                                    hyperlinks.add(spec);
                                }
                            }
                        }
                        sink.onHyperLinks(hyperlinks);
                    }
                }
            }
        } catch (com.ximpleware.NavException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseHyperLink", e);
            e.printStackTrace();
        } catch (XPathEvalException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseHyperLink", e);
            e.printStackTrace();
        } catch (XPathParseException e) {
            sink.onError(ErrorCodes.XML_PARSE_ERROR, "parseHyperLink", e);
            e.printStackTrace();
        }
    }

    /**
     * Streams sheetData rows to the sink and reports each run of row numbers missing from the XML
     * as a gap before the next present row. previousRow is the last row number already handled:
     * for previousRow 0 and rows r=1 and r=4, the sink gets row 1, gap 2-3, then row 4. Exceptions
     * propagate to the caller.
     */
    public static void parseSheetData(RowSink sink, VTDNav vn, int previousRow, float defaultHeight) throws XPathParseException, XPathEvalException, com.ximpleware.NavException {
        // A separate AutoPilot keeps this XPath selection apart from the pilot used by parseSheet,
        // but the VTDNav cursor is still moved.
        com.ximpleware.AutoPilot ap = new com.ximpleware.AutoPilot(vn);

        ap.selectXPath("/worksheet/sheetData");
        if (ap.evalXPath() != -1) {
            if (vn.toElement(vn.FIRST_CHILD, "row")) {
                String rIdx = XmlUtil.getAttributeValue(vn, "r");
                // Rows without an r attribute are skipped and do not advance previousRow.
                if (rIdx != null) {
                    // A non-integer r throws NumberFormatException out of this method.
                    int newRow = Integer.valueOf(rIdx);
                    if (newRow > previousRow + 1) {
                        sink.onRowGap(previousRow + 1, newRow - 1);
                    }
                    // A row number not above previousRow, from a duplicate or out-of-order row, is
                    // ignored, and no gap is reported for it.
                    if (newRow > previousRow) {
                        String ht = XmlUtil.getAttributeValue(vn, "ht");
                        String custom = XmlUtil.getAttributeValue(vn, "customHeight");
                        String s = XmlUtil.getAttributeValue(vn, "s");
                        String hidden = XmlUtil.getAttributeValue(vn, "hidden");
                        String spans = XmlUtil.getAttributeValue(vn, "spans");
                        // The row number goes in as a string alongside the raw attribute strings,
                        // and getCurrentIndex records the navigator's token index for this row
                        // element.
                        RowSpec rowSpec = new RowSpec(String.valueOf(newRow), s, ht, custom, hidden, spans, vn.getCurrentIndex());
                        sink.onRow(rowSpec);
                        // previousRow is a local copy of the argument, so the caller does not see
                        // this update.
                        previousRow = newRow;
                    }
                }
                while (vn.toElement(vn.NEXT_SIBLING, "row")) {
                    XlsxEditableView.checkAlive();
                    rIdx = XmlUtil.getAttributeValue(vn, "r");
                    if (rIdx != null) {
                        int newRow = Integer.valueOf(rIdx);
                        // Later rows use the same gap test, written as newRow - 1 > previousRow,
                        // and the same filter for duplicate or earlier row numbers.
                        if (newRow - 1 > previousRow) {
                            sink.onRowGap(previousRow + 1, newRow - 1);
                        }
                        if (newRow > previousRow) {
                            String ht = XmlUtil.getAttributeValue(vn, "ht");
                            String custom = XmlUtil.getAttributeValue(vn, "customHeight");
                            String s = XmlUtil.getAttributeValue(vn, "s");
                            String hidden = XmlUtil.getAttributeValue(vn, "hidden");
                            String spans = XmlUtil.getAttributeValue(vn, "spans");
                            RowSpec rowSpec = new RowSpec(String.valueOf(newRow), s, ht, custom, hidden, spans, vn.getCurrentIndex());
                            sink.onRow(rowSpec);
                            previousRow = newRow;
                        }
                    }
                }
            }
        }
    }
}
