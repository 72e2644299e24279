package com.SyneDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.SyneDor.docx2html.chart.ChartDrawing;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.content.BodyModel;
import com.SyneDor.docx2html.model.element.RunModel;
import com.SyneDor.docx2html.model.paragraph.ParagraphModel;
import com.SyneDor.docx2html.model.table.CellModel;
import com.SyneDor.docx2html.model.table.RowModel;
import com.SyneDor.docx2html.model.table.TableModel;

import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.apache.poi.xwpf.usermodel.XWPFChart;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.xmlbeans.XmlCursor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;

import javax.xml.namespace.QName;

public class DocumentRendererTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File save(XWPFDocument doc) throws Exception {
        File file = folder.newFile("doc" + System.nanoTime() + ".docx");
        FileOutputStream out = new FileOutputStream(file);
        doc.write(out);
        out.close();
        doc.close();
        return file;
    }

    private static String text(XmlNode paragraph) {
        StringBuilder sb = new StringBuilder();
        for (Object run : paragraph.childList) {
            XmlNode node = (XmlNode) run;
            if (node instanceof RunModel && node.childList != null) {
                for (Object t : node.childList) {
                    if (((XmlNode) t).value != null) {
                        sb.append(((XmlNode) t).value);
                    }
                }
            }
        }
        return sb.toString();
    }

    // The first node named name, keyed children before the child list
    private static XmlNode find(XmlNode node, String name) {
        if (node == null || name.equals(node.name)) {
            return node;
        }
        if (node.children != null) {
            for (Object child : node.children.values()) {
                XmlNode found = find((XmlNode) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        if (node.childList != null) {
            for (Object child : node.childList) {
                XmlNode found = find((XmlNode) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void readsParagraphsRunsTableBreakAndSection() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        XWPFParagraph p1 = doc.createParagraph();
        XWPFRun r1 = p1.createRun();
        r1.setText("Hello ");
        r1.setBold(true);
        r1.setItalic(true);
        r1.setFontSize(14);
        r1.setColor("FF0000");
        p1.createRun().setText("world");
        XWPFTable table = doc.createTable(2, 2);
        table.getRow(1).getCell(1).setText("cell");
        XWPFParagraph p2 = doc.createParagraph();
        p2.createRun().addBreak(BreakType.PAGE);
        p2.createRun().setText("Second page");
        CTSectPr sect = doc.getDocument().getBody().addNewSectPr();
        CTPageSz size = sect.addNewPgSz();
        size.setW(BigInteger.valueOf(12240));
        size.setH(BigInteger.valueOf(15840));
        CTPageMar mar = sect.addNewPgMar();
        mar.setLeft(BigInteger.valueOf(1800));
        mar.setRight(BigInteger.valueOf(1440));
        mar.setTop(BigInteger.valueOf(720));
        mar.setBottom(BigInteger.valueOf(1440));

        DocumentRenderer renderer = new DocumentRenderer();
        BodyModel body = renderer.open(save(doc));

        assertEquals(3, body.childList.size());
        ParagraphModel first = (ParagraphModel) body.childList.get(0);
        assertEquals("Hello world", text(first));
        XmlNode props = ((XmlNode) first.childList.get(0)).getChild("rPr");
        assertEquals("1", props.getChild("b").value);
        assertEquals("1", props.getChild("i").value);
        assertEquals("28", props.getChild("sz").value);
        assertEquals("FF0000", props.getChild("color").getAttribute("val"));

        TableModel tbl = (TableModel) body.childList.get(1);
        RowModel row = (RowModel) tbl.childList.get(1);
        CellModel cell = (CellModel) row.childList.get(1);
        ParagraphModel inCell = (ParagraphModel) cell.childList.get(0);
        assertEquals("cell", text(inCell));
        assertEquals(ParagraphModel.LOCATION_CELL, inCell.location);

        ParagraphModel second = (ParagraphModel) body.childList.get(2);
        XmlNode br = (XmlNode) ((XmlNode) second.childList.get(0)).childList.get(0);
        assertEquals("br", br.name);
        assertEquals("page", br.getAttribute("type"));
        assertEquals("Second page", text(second));

        assertEquals(816f, renderer.getPageWidth(), 0.01f);
        assertEquals(1056f, renderer.getPageHeight(), 0.01f);
        assertEquals(120f, renderer.topMargin, 0.01f);
        assertEquals(48f, renderer.footerMargin, 0.01f);
        assertEquals(816f - 120f - 96f, renderer.getContentWidth(), 0.01f);
        assertEquals(1056f - 48f - 96f, renderer.getContentHeight(), 0.01f);
    }

    @Test
    public void readsStylesAndNumbering() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        XWPFStyles styles = doc.createStyles();
        CTStyle ct = CTStyle.Factory.newInstance();
        ct.setStyleId("Emph");
        ct.setType(STStyleType.PARAGRAPH);
        ct.addNewName().setVal("Emphasis");
        ct.addNewRPr().addNewB();
        styles.addStyle(new XWPFStyle(ct));
        CTAbstractNum abs = CTAbstractNum.Factory.newInstance();
        abs.setAbstractNumId(BigInteger.ZERO);
        CTLvl lvl = abs.addNewLvl();
        lvl.setIlvl(BigInteger.ZERO);
        lvl.addNewNumFmt().setVal(STNumberFormat.DECIMAL);
        lvl.addNewLvlText().setVal("%1.");
        XWPFNumbering numbering = doc.createNumbering();
        BigInteger absId = numbering.addAbstractNum(new XWPFAbstractNum(abs));
        BigInteger numId = numbering.addNum(absId);
        XWPFParagraph p = doc.createParagraph();
        p.setStyle("Emph");
        p.setNumID(numId);
        p.createRun().setText("item");

        DocumentRenderer renderer = new DocumentRenderer();
        BodyModel body = renderer.open(save(doc));

        XmlNode style = renderer.getContext().getStyleNode().getChild("Emph");
        assertNotNull(style);
        assertEquals("Emphasis", style.getAttribute("name"));
        assertNotNull(style.getChild("rPr").getChild("b"));

        XmlNode pPr = ((XmlNode) body.childList.get(0)).getChild("pPr");
        assertEquals("Emph", pPr.getChild("pStyle").getAttribute("val") != null
                ? pPr.getChild("pStyle").getAttribute("val") : pPr.getChild("pStyle").value);
        String id = pPr.getChild("numPr").getChild("numId").value;
        XmlNode num = renderer.getContext().getNumberingNode().getChild("num").getChild(id);
        String abstractId = num.getChild("abstractNumId").value;
        XmlNode abstractNum = renderer.getContext().getNumberingNode().getChild("abstractNum").getChild(abstractId);
        assertNotNull(abstractNum);
        assertEquals(absId.toString(), abstractId);
    }

    @Test
    public void requestedStopEndsTheReading() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        for (int i = 0; i < 80; i++) {
            doc.createParagraph().createRun().setText("line " + i);
        }
        File file = save(doc);
        final int[] handed = new int[1];
        DocumentRenderer renderer = new DocumentRenderer() {
            @Override
            public void addBody(BodyModel body) {
                super.addBody(body);
                handed[0] = getBodyCount();
                requestStop();
            }
        };
        try {
            renderer.open(file);
            fail("reading went on after the stop");
        } catch (ReaderException expected) {
        }
        assertTrue(handed[0] > 0 && handed[0] < 80);
        assertEquals(handed[0], renderer.getBodyCount());
    }

    @Test
    public void readsAVmlGroupWithoutStyle() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        XmlCursor cursor = doc.createParagraph().createRun().getCTR().addNewPict().newCursor();
        cursor.toEndToken();
        cursor.beginElement(new QName("urn:schemas-microsoft-com:vml", "group", "v"));
        cursor.dispose();
        doc.createParagraph().createRun().setText("After the group");

        BodyModel body = new DocumentRenderer().open(save(doc));
        assertEquals("After the group", text((XmlNode) body.childList.get(1)));
    }

    @Test
    public void keepsEveryParagraphOfAChartTitle() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        XWPFChart chart = doc.createChart(doc.createParagraph().createRun(), 3657600, 2286000);
        chart.setTitleText("Quarterly");
        chart.getCTChart().getTitle().getTx().getRich().addNewP().addNewR().setT("Results");

        XmlNode chartSpace = find(new DocumentRenderer().open(save(doc)), "chartSpace");
        assertEquals("QuarterlyResults", new ChartDrawing(chartSpace).createModel().getLegend().getTitle());
    }
}
