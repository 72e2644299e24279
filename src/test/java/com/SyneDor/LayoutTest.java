package com.SyneDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.SyneDor.layout.BlockBox;
import com.SyneDor.layout.ElementProps;
import com.SyneDor.layout.ElementWrapper;
import com.SyneDor.layout.FlowBlock;
import com.SyneDor.layout.LayoutState;
import com.SyneDor.layout.LineStyle;
import com.SyneDor.layout.ParagraphStyle;
import com.SyneDor.layout.PropertySet;
import com.SyneDor.layout.ShadeInfo;
import com.SyneDor.layout.ShapeElement;
import com.SyneDor.layout.StyleEntry;
import com.SyneDor.layout.StyleSet;
import com.quaviza.converter.shape.TableLayout;
import com.quaviza.h.layout.CellItem;
import com.quaviza.h.layout.RowItem;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.TableRow;
import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.apache.poi.xwpf.usermodel.XWPFChart;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPrGeneral;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static float top(List body, int index) {
        return ((ShapeElement) body.get(index)).getWrapped().startBounds.top;
    }

    private static float height(List body, int index, int page) {
        return ((ShapeElement) body.get(index)).getPosition(page);
    }

    // The first and last rows holding dark pixels, or null when the page is blank
    private static int[] textRows(Bitmap bitmap) {
        int first = -1;
        int last = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 128 && Color.red(c) < 100 && x > 100 && x < 700) {
                    if (first < 0) {
                        first = y;
                    }
                    last = y;
                    break;
                }
            }
        }
        return first < 0 ? null : new int[]{first, last};
    }

    private File save(XWPFDocument doc) throws Exception {
        File file = folder.newFile("doc" + System.nanoTime() + ".docx");
        FileOutputStream out = new FileOutputStream(file);
        doc.write(out);
        out.close();
        doc.close();
        return file;
    }

    private static int leftmost(Bitmap bitmap, int fromY, int toY) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = fromY; y < toY; y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 128 && Color.red(c) < 100) {
                    return x;
                }
            }
        }
        return -1;
    }

    @Test
    public void laysOutParagraphsTableAndPageBreakIntoTwoPages() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        XWPFRun r1 = doc.createParagraph().createRun();
        r1.setText("First paragraph");
        r1.setBold(true);
        r1.setFontSize(14);
        doc.createParagraph().createRun().setText("Second paragraph");
        XWPFTable table = doc.createTable(2, 2);
        table.getRow(0).getCell(0).setText("A1");
        table.getRow(1).getCell(1).setText("B2");
        XWPFParagraph p3 = doc.createParagraph();
        p3.createRun().addBreak(BreakType.PAGE);
        p3.createRun().setText("After the break");
        DocumentRenderer renderer = new DocumentRenderer();
        renderer.open(save(doc));
        // two paragraphs, the table, the break and the text after it
        List body = renderer.getPageListByType(DocumentRenderer.FLOW_BODY);
        assertEquals(5, body.size());
        assertTrue(body.get(2) instanceof FlowBlock);

        LayoutState first = renderer.layoutNextPage(null);
        LayoutState second = renderer.layoutNextPage(first);
        assertNull(renderer.layoutNextPage(second));
        assertEquals(0, first.startIndex);
        assertEquals(4, first.endIndex);
        assertEquals(4, second.startIndex);
        assertEquals(1, ((ShapeElement) body.get(0)).getIndexByName("First paragraph"));
        assertEquals(1, ((ShapeElement) body.get(1)).getIndexByName("Second paragraph"));
        assertEquals(1, ((ShapeElement) body.get(4)).getIndexByName("After the break"));

        // Each block starts where the one before it ends; the 14pt line is the taller one
        assertTrue(height(body, 0, 0) > height(body, 1, 0));
        assertEquals(0f, top(body, 0), 0.01f);
        assertEquals(height(body, 0, 0), top(body, 1), 0.01f);
        assertTrue(height(body, 2, 0) >= 2 * height(body, 1, 0) - 0.01f);
        assertEquals(height(body, 0, 0) + height(body, 1, 0) + height(body, 2, 0), top(body, 3), 0.01f);
        assertEquals(0f, top(body, 4), 0.01f);
        assertEquals(0f, height(body, 2, 1), 0.01f);

        // Drawn at page size, the text starts below the top margin and ends with the table
        Bitmap page = first.renderToBitmap(816, 1056, renderer, null);
        int[] rows = textRows(page);
        assertTrue(rows[0] >= renderer.footerMargin);
        assertTrue(rows[1] <= renderer.footerMargin + top(body, 3));
        assertTrue(rows[1] > renderer.footerMargin + top(body, 1) + height(body, 1, 0));
        int[] next = textRows(second.renderToBitmap(816, 1056, renderer, null));
        assertTrue(next[0] >= renderer.footerMargin && next[1] <= renderer.footerMargin + height(body, 4, 1));
    }

    @Test
    public void findsNothingForAnEmptySearchAfterAnotherSearch() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        doc.createParagraph().createRun().setText("Some text");
        DocumentRenderer renderer = new DocumentRenderer();
        renderer.open(save(doc));
        renderer.layoutNextPage(null);
        ShapeElement paragraph = (ShapeElement) renderer.getPageListByType(DocumentRenderer.FLOW_BODY).get(0);
        assertEquals(1, paragraph.getIndexByName("text"));
        int[] found = {-1};
        Thread search = new Thread(() -> found[0] = paragraph.getIndexByName(""));
        search.setDaemon(true);
        search.start();
        search.join(10000);
        assertEquals(0, found[0]);
    }

    @Test
    public void appliesParagraphStylesAndTheStylesTheyAreBasedOn() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        XWPFStyles styles = doc.createStyles();
        CTStyle big = CTStyle.Factory.newInstance();
        big.setStyleId("Big");
        big.setType(STStyleType.PARAGRAPH);
        big.addNewRPr().addNewSz().setVal(BigInteger.valueOf(48));
        styles.addStyle(new XWPFStyle(big));
        CTStyle spaced = CTStyle.Factory.newInstance();
        spaced.setStyleId("Spaced");
        spaced.setType(STStyleType.PARAGRAPH);
        spaced.addNewBasedOn().setVal("Big");
        CTPPrGeneral pPr = spaced.addNewPPr();
        pPr.addNewSpacing().setAfter(BigInteger.valueOf(240));
        pPr.addNewInd().setLeft(BigInteger.valueOf(720));
        styles.addStyle(new XWPFStyle(spaced));
        XWPFParagraph p0 = doc.createParagraph();
        p0.setStyle("Big");
        p0.createRun().setText("Big");
        XWPFParagraph p1 = doc.createParagraph();
        p1.setStyle("Spaced");
        p1.createRun().setText("Big");
        doc.createParagraph().createRun().setText("Big");

        DocumentRenderer renderer = new DocumentRenderer();
        renderer.open(save(doc));
        LayoutState page = renderer.layoutNextPage(null);
        List body = renderer.getPageListByType(DocumentRenderer.FLOW_BODY);
        assertEquals(3, page.endIndex);

        // 24pt from the style against the default size; the based-on style keeps the 24pt and
        // adds 12pt after and a half inch of indent
        assertTrue(height(body, 0, 0) > 1.5f * height(body, 2, 0));
        assertEquals(height(body, 0, 0) + 16f, height(body, 1, 0), 0.01f);
        Bitmap bitmap = page.renderToBitmap(816, 1056, renderer, null);
        float y0 = renderer.footerMargin;
        float y1 = y0 + height(body, 0, 0);
        int plain = leftmost(bitmap, (int) y0 + 1, (int) y1);
        int indented = leftmost(bitmap, (int) y1, (int) (y1 + height(body, 1, 0)));
        assertTrue(plain >= renderer.topMargin && plain < renderer.topMargin + 10);
        assertEquals(plain + 48, indented, 1);
    }

    private static void addLevel(CTAbstractNum list, int level, STNumberFormat.Enum format, String text, int left) {
        CTLvl lvl = list.addNewLvl();
        lvl.setIlvl(BigInteger.valueOf(level));
        lvl.addNewStart().setVal(BigInteger.ONE);
        lvl.addNewNumFmt().setVal(format);
        lvl.addNewLvlText().setVal(text);
        CTInd ind = lvl.addNewPPr().addNewInd();
        ind.setLeft(BigInteger.valueOf(left));
        ind.setHanging(BigInteger.valueOf(720));
    }

    @Test
    public void numberedParagraphsCountPerLevelAndDrawTheirLabels() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        CTAbstractNum list = CTAbstractNum.Factory.newInstance();
        list.setAbstractNumId(BigInteger.ZERO);
        addLevel(list, 0, STNumberFormat.DECIMAL, "%1.", 1440);
        addLevel(list, 1, STNumberFormat.LOWER_LETTER, "%1.%2)", 2160);
        XWPFNumbering numbering = doc.createNumbering();
        BigInteger numId = numbering.addNum(numbering.addAbstractNum(new XWPFAbstractNum(list)));
        int[] levels = {0, 0, 1, 1, 0};
        for (int level : levels) {
            XWPFParagraph p = doc.createParagraph();
            p.setNumID(numId);
            p.setNumILvl(BigInteger.valueOf(level));
            p.createRun().setText("Item");
        }
        doc.createParagraph().createRun().setText("Item");

        DocumentRenderer renderer = new DocumentRenderer();
        renderer.open(save(doc));
        LayoutState page = renderer.layoutNextPage(null);
        List body = renderer.getPageListByType(DocumentRenderer.FLOW_BODY);
        String[] labels = {"1.", "2.", "2.a)", "2.b)", "3."};
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], ((ElementWrapper) body.get(i)).getContentRange().text);
        assertNull(((ElementWrapper) body.get(5)).getContentRange());

        // the label hangs half an inch left of the item's text, which starts at the level's indent
        Bitmap bitmap = page.renderToBitmap(816, 1056, renderer, null);
        float y = renderer.footerMargin;
        int[] left = new int[6];
        for (int i = 0; i < 6; i++) {
            left[i] = leftmost(bitmap, (int) y + 1, (int) (y + height(body, i, 0)));
            y += height(body, i, 0);
        }
        float margin = renderer.topMargin;
        assertEquals(margin + 48, left[0], 2);
        assertEquals(margin + 48, left[4], 2);
        assertEquals(margin + 96, left[2], 2);
        assertEquals(margin, left[5], 2);
    }

    @Test
    public void drawsAnInlineChartWithItsValues() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        doc.createParagraph().createRun().setText("Before the chart");
        // 4 x 2.5 inches, 384 x 240 px
        XWPFChart chart = doc.createChart(doc.createParagraph().createRun(), 3657600, 2286000);
        XDDFChartData data = chart.createData(ChartTypes.BAR, chart.createCategoryAxis(AxisPosition.BOTTOM),
                chart.createValueAxis(AxisPosition.LEFT));
        data.addSeries(XDDFDataSourcesFactory.fromArray(new String[]{"A", "B", "C"}),
                XDDFDataSourcesFactory.fromArray(new Double[]{1.0, 3.0, 2.0})).setTitle("Sales", null);
        chart.plot(data);
        DocumentRenderer renderer = new DocumentRenderer();
        renderer.open(save(doc));
        Bitmap page = renderer.layoutNextPage(null).renderToBitmap(816, 1056, renderer, null);

        // The bars take the first series colour; each category's bar is as tall as its value
        int bar = Color.rgb(69, 114, 167);
        int left = -1;
        int right = -1;
        int top = -1;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                if (page.getPixel(x, y) == bar) {
                    left = left < 0 ? x : Math.min(left, x);
                    right = Math.max(right, x);
                    top = top < 0 ? y : top;
                }
            }
        }
        assertTrue(top > renderer.footerMargin && right - left > 200 && right < renderer.footerMargin + 385);
        int[] heights = new int[3];
        for (int i = 0; i < 3; i++) {
            int x = left + (right - left) * (2 * i + 1) / 6;
            for (int y = 0; y < page.getHeight(); y++) {
                heights[i] += page.getPixel(x, y) == bar ? 1 : 0;
            }
        }
        assertEquals(3f, heights[1] / (float) heights[0], 0.1f);
        assertEquals(2f, heights[2] / (float) heights[0], 0.1f);
    }

    @Test
    public void mergingLeavesTheMergedStyleEntryAsItWas() {
        StyleEntry lastRow = new StyleEntry();
        lastRow.runProps = new PropertySet();
        lastRow.shading = new ShadeInfo();
        StyleEntry firstColumn = new StyleEntry();
        firstColumn.runProps = new PropertySet();
        firstColumn.runProps.borderProps = new LineStyle();
        firstColumn.shading = new ShadeInfo();
        firstColumn.shading.color = Color.RED;

        StyleEntry band = new StyleEntry();
        band.mergeFrom(lastRow);
        band.mergeFrom(firstColumn);
        assertTrue(band.runProps.borderProps != null && band.shading.color == Color.RED);
        assertNull(lastRow.runProps.borderProps);
        assertEquals(0, lastRow.shading.color);
    }

    @Test
    public void firstColumnStyleStaysInTheFirstColumnOfABandedTable() {
        com.SyneDor.layout.TableLayout table = new com.SyneDor.layout.TableLayout();
        table.tableProps = new ElementProps();
        table.tableProps.styles = new StyleSet();
        table.tableProps.useRowBands = true;
        table.tableProps.useFirstColumn = true;
        StyleEntry band = new StyleEntry();
        band.shading = new ShadeInfo();
        table.tableProps.styles.rowBand1Style = band;
        table.tableProps.styles.firstColumnStyle = new StyleEntry();
        table.tableProps.styles.firstColumnStyle.shading = new ShadeInfo();
        table.tableProps.styles.firstColumnStyle.shading.color = Color.RED;
        table.rowCount = 1;
        table.columnCount = 2;
        table.columnWidths.addAll(Arrays.asList(100f, 100f));
        BlockBox first = new BlockBox();
        BlockBox second = new BlockBox();
        table.cellRows.add(Arrays.asList(first, second));

        table.layoutCells(0, 20, new ParagraphStyle());
        assertEquals(Color.RED, first.styleSource.color);
        assertEquals(0, second.styleSource.color);
        assertEquals(0, band.shading.color);
    }

    @Test
    public void drawsTheBottomBorderOfADocCellAtItsBottom() throws Exception {
        HWPFDocument doc = new HWPFDocument(getClass().getResourceAsStream("/com/tencent/docread/plain.doc"));
        TableRow row = doc.getRange().insertTableBefore((short) 1, 1).getRow(0);
        BorderCode bottom = row.getCell(0).getBrcBottom();
        bottom.setBorderType(1);
        bottom.setLineWidth(8);

        BlockBox cell = TableLayout.buildCell(doc.getDocProperties(), new RowItem(row, doc), new CellItem(row.getCell(0)), 0, 1, 0, 1, null);
        cell.applyBorders(null);
        assertTrue(cell.bottomBorderLine != null && cell.rightBorder == null);
    }
}
