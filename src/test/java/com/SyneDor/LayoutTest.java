package com.SyneDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.SyneDor.layout.FlowBlock;
import com.SyneDor.layout.LayoutState;
import com.SyneDor.layout.ShapeElement;

import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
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
        File file = folder.newFile("layout.docx");
        FileOutputStream out = new FileOutputStream(file);
        doc.write(out);
        out.close();
        doc.close();

        DocumentRenderer renderer = new DocumentRenderer();
        renderer.open(file);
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
}
