package com.LorriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quaviza.convert.ShapeConverter;
import com.quaviza.ooxml.XmlNode;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.xddf.usermodel.XDDFColor;
import org.apache.poi.xddf.usermodel.XDDFSolidFillProperties;
import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.BarDirection;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.XDDFBarChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStopList;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class LorriLorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LorriLor reader;
    private final ArrayList<Object[]> events = new ArrayList<>();
    private final ArrayList<String> gestures = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** A 720 x 540 pt deck; slide i has a blue rectangle at the left and a text box at the right. */
    private File deck(int slides) throws Exception {
        File file = new File(tmp.getRoot(), "deck.pptx");
        try (XMLSlideShow show = new XMLSlideShow()) {
            for (int i = 0; i < slides; i++) {
                XSLFSlide slide = show.createSlide();
                XSLFAutoShape box = slide.createAutoShape();
                box.setShapeType(ShapeType.RECT);
                box.setAnchor(new Rectangle(0, 0, 360, 540));
                box.setFillColor(java.awt.Color.BLUE);
                XSLFTextBox text = slide.createTextBox();
                text.setAnchor(new Rectangle(400, 200, 300, 100));
                text.setText("Slide " + (i + 1) + " WWWWWWWW");
                text.getTextParagraphs().get(0).getTextRuns().get(0).setFontSize(40.0);
                text.getTextParagraphs().get(0).getTextRuns().get(0).setFontColor(java.awt.Color.BLACK);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                show.write(out);
            }
        }
        return file;
    }

    /** Drives the reader as the reader panel does. */
    private void open(String path) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reader = new LorriLor();
        reader.setLibsPath(tmp.getRoot().getPath(), "com.LorriLor");
        reader.setActivity(activity);
        reader.setListener(new Listener());
        reader.setRootView(new FrameLayout(activity));
        Bundle size = new Bundle();
        size.putInt("view_width", 800);
        size.putInt("view_height", 600);
        reader.doAction(3, size, null);
        reader.openBook(path, "pptx");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(Bitmap bitmap, int left, int top, int right, int bottom, boolean dark) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int c = bitmap.getPixel(x, y);
                if (dark ? Color.red(c) < 100 && Color.green(c) < 100 && Color.blue(c) < 100 : c == Color.BLUE)
                    n++;
            }
        }
        return n;
    }

    @Test
    public void openBookReportsSuccessThenDrawsTheFirstSlide() throws Exception {
        open(deck(2).getPath());

        assertEquals(3, events.size());
        assertEquals(1, events.get(0)[0]);
        Bundle page = (Bundle) events.get(0)[1];
        assertEquals(1, page.getInt("cur_page"));
        assertEquals(2, page.getInt("page_count"));
        assertEquals(12, events.get(1)[0]);
        assertEquals(19, events.get(2)[0]);
        assertEquals(0, events.get(2)[2]);
        DocumentParser document = reader.getDocument();
        assertEquals(2, document.getPageCount());
        assertEquals(960, document.getPageWidth());
        assertEquals(720, document.getPageHeight());

        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        assertTrue(document.renderPage(0, bitmap));
        // the rectangle's fill covers the left half, the text lies in the right half
        assertEquals(Color.BLUE, bitmap.getPixel(100, 180));
        assertEquals(Color.WHITE, bitmap.getPixel(470, 350));
        assertTrue(count(bitmap, 260, 130, 480, 190, true) > 50);
        assertEquals(0, count(bitmap, 250, 0, 480, 360, false));
    }

    @Test
    public void tableCellsDrawTheirFillAndText() throws Exception {
        File file = new File(tmp.getRoot(), "table.pptx");
        try (XMLSlideShow show = new XMLSlideShow()) {
            XSLFTable table = show.createSlide().createTable(1, 2);
            table.setAnchor(new Rectangle(0, 0, 720, 540));
            table.setColumnWidth(0, 360);
            table.setColumnWidth(1, 360);
            table.getRows().get(0).setHeight(540);
            table.getCell(0, 0).setFillColor(java.awt.Color.BLUE);
            table.getCell(0, 1).setText("WWWWWWWW");
            try (FileOutputStream out = new FileOutputStream(file)) {
                show.write(out);
            }
        }
        open(file.getPath());

        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        assertTrue(reader.getDocument().renderPage(0, bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(100, 180));
        assertTrue(count(bitmap, 240, 0, 480, 360, true) > 50);
    }

    /** Writes the deck, opens it and draws its first slide on white. */
    private Bitmap render(XMLSlideShow show, String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            show.write(out);
        }
        open(file.getPath());
        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        assertTrue(reader.getDocument().renderPage(0, bitmap));
        return bitmap;
    }

    /** The first blue pixel going down column x. */
    private int firstBlue(Bitmap bitmap, int x) {
        int y = 0;
        while (y < bitmap.getHeight() && bitmap.getPixel(x, y) != Color.BLUE)
            y++;
        return y;
    }

    @Test
    public void tableRowMakesRoomForTheCellMargins() throws Exception {
        Bitmap bitmap;
        try (XMLSlideShow show = new XMLSlideShow()) {
            XSLFSlide slide = show.createSlide();
            for (int t = 0; t < 2; t++) {
                XSLFTable table = slide.createTable(2, 1);
                table.setAnchor(new Rectangle(360 * t, 0, 360, 540));
                table.setColumnWidth(0, 360);
                table.getRows().get(0).setHeight(10);
                table.getRows().get(1).setHeight(300);
                table.getCell(0, 0).setText("W");
                table.getCell(0, 0).setTopInset(20 * t);
                table.getCell(0, 0).setBottomInset(20 * t);
                table.getCell(1, 0).setFillColor(java.awt.Color.BLUE);
            }
            bitmap = render(show, "margins.pptx");
        }
        // 40 pt more margin in the right table's first row: 27 px at this scale
        assertEquals(27, firstBlue(bitmap, 360) - firstBlue(bitmap, 120), 1);
    }

    @Test
    public void gradientCubeShadesItsSideDarker() throws Exception {
        Bitmap bitmap;
        try (XMLSlideShow show = new XMLSlideShow()) {
            XSLFAutoShape cube = show.createSlide().createAutoShape();
            cube.setShapeType(ShapeType.CUBE);
            cube.setAnchor(new Rectangle(100, 100, 400, 300));
            CTGradientStopList stops = ((CTShape) cube.getXmlObject()).getSpPr().addNewGradFill().addNewGsLst();
            for (int pos = 0; pos <= 100000; pos += 100000) {
                CTGradientStop stop = stops.addNewGs();
                stop.setPos(pos);
                stop.addNewSrgbClr().setVal(new byte[] {(byte) 0x80, (byte) 0x80, (byte) 0x80});
            }
            bitmap = render(show, "cube.pptx");
        }
        // the front keeps the colour, the darkenLess side keeps 80% of it
        assertEquals(0x80, Color.red(bitmap.getPixel(167, 200)));
        assertEquals(0x66, Color.red(bitmap.getPixel(313, 200)));
    }

    @Test
    public void pictureFillStretchedWithATopInsetFillsTheLowerHalf() throws Exception {
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap;
        try (XMLSlideShow show = new XMLSlideShow()) {
            XSLFSlide slide = show.createSlide();
            XSLFPictureData picture = show.addPicture(png.toByteArray(), PictureData.PictureType.PNG);
            String id = slide.addRelation(null, XSLFRelation.IMAGES, picture).getRelationship().getId();
            XSLFAutoShape box = slide.createAutoShape();
            box.setShapeType(ShapeType.RECT);
            box.setAnchor(new Rectangle(0, 0, 720, 540));
            CTBlipFillProperties fill = ((CTShape) box.getXmlObject()).getSpPr().addNewBlipFill();
            fill.addNewBlip().setEmbed(id);
            fill.addNewStretch().addNewFillRect().setT(50000);
            bitmap = render(show, "picture.pptx");
        }
        assertEquals(Color.WHITE, bitmap.getPixel(120, 90));
        assertEquals(Color.BLUE, bitmap.getPixel(360, 270));
    }

    @Test
    public void tableStyleWithAFillAndNoBordersDrawsTheSlide() throws Exception {
        String id = "{11111111-1111-1111-1111-111111111111}";
        Bitmap bitmap;
        try (XMLSlideShow show = new XMLSlideShow()) {
            XSLFTable table = show.createSlide().createTable(1, 1);
            table.setAnchor(new Rectangle(0, 0, 720, 540));
            table.setColumnWidth(0, 720);
            table.getRows().get(0).setHeight(540);
            table.getCTTable().getTblPr().setTableStyleId(id);
            try (OutputStream out = show.getTableStyles().getPackagePart().getOutputStream()) {
                out.write(("<a:tblStyleLst xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" def=\"" + id
                        + "\"><a:tblStyle styleId=\"" + id + "\" styleName=\"Blue\"><a:wholeTbl><a:tcStyle><a:fill><a:solidFill>"
                        + "<a:srgbClr val=\"0000FF\"/></a:solidFill></a:fill></a:tcStyle></a:wholeTbl></a:tblStyle></a:tblStyleLst>").getBytes("UTF-8"));
            }
            bitmap = render(show, "styled.pptx");
        }
        assertEquals(Color.BLUE, bitmap.getPixel(240, 180));
    }

    @Test
    public void encryptedDeckAsksForThePasswordAndOpensWithIt() throws Exception {
        File plain = deck(2);
        File file = new File(tmp.getRoot(), "locked.pptx");
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
            encryptor.confirmPassword("secret");
            try (OutputStream out = encryptor.getDataStream(fs)) {
                Files.copy(plain.toPath(), out);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                fs.writeFilesystem(out);
            }
        }
        open(file.getPath());
        assertEquals(2, events.size());
        assertEquals(312, events.get(0)[0]);
        assertEquals(19, events.get(1)[0]);
        assertEquals(-100, events.get(1)[2]);
        events.clear();

        Bundle pwd = new Bundle();
        pwd.putString("pwd", "wrong");
        Bundle answer = new Bundle();
        reader.doAction(309, pwd, answer);
        assertFalse(answer.getBoolean("validpass"));
        assertEquals(0, events.size());
        pwd.putString("pwd", "secret");
        reader.doAction(309, pwd, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.getBoolean("validpass"));
        assertEquals(3, events.size());
        assertEquals(12, events.get(1)[0]);
        assertEquals(19, events.get(2)[0]);
        assertEquals(0, events.get(2)[2]);
        assertEquals(2, reader.getDocument().getPageCount());
    }

    @Test
    public void goToSlideScrollsThatSlideIntoView() throws Exception {
        open(deck(4).getPath());
        events.clear();

        Bundle go = new Bundle();
        go.putInt("progress", 2);
        reader.doAction(307, go, null);
        assertEquals(2, reader.pageView.getCurrentPageIndex());
        int third = reader.pageView.getScrollY();
        assertTrue(third > 0);

        // a slide past the end goes to the last one
        go.putInt("progress", 9);
        reader.doAction(307, go, null);
        assertEquals(3, reader.pageView.getCurrentPageIndex());
        assertTrue(reader.pageView.getScrollY() > third);
        assertEquals(0, events.size());
    }

    @Test
    public void binaryPresentationReportsItsErrorCode() throws Exception {
        File file = new File(tmp.getRoot(), "old.ppt");
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            show.createSlide();
            show.write(out);
        }

        open(file.getPath());

        assertEquals(2, events.size());
        assertEquals(19, events.get(0)[0]);
        assertEquals(50016, events.get(0)[2]);
        assertEquals(210, events.get(1)[0]);
        assertEquals(50016, ((Bundle) events.get(1)[1]).getInt("errcode"));
    }

    @Test
    public void fullScreenShowsTheCurrentSlideAndBackReturnsToTheScrollView() throws Exception {
        open(deck(6).getPath());
        Bundle go = new Bundle();
        go.putInt("progress", 3);
        reader.doAction(307, go, null);
        FrameLayout root = (FrameLayout) reader.pageView.getParent();

        reader.doAction(22, null, null);
        assertEquals(View.GONE, reader.pageView.getVisibility());
        PageView full = (PageView) root.getChildAt(0);
        assertEquals(3, full.getCurrentPage());
        // slides wider than tall ask for landscape
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getActivity().getRequestedOrientation());
        // the first draw queues the slide's render; once rendered it fills the width below the letterbox margin
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        long end = System.currentTimeMillis() + 10000;
        do {
            bitmap.eraseColor(Color.WHITE);
            full.draw(new android.graphics.Canvas(bitmap));
            Thread.sleep(50);
        } while (bitmap.getPixel(100, 400) != Color.BLUE && System.currentTimeMillis() < end);
        assertEquals(Color.BLUE, bitmap.getPixel(100, 400));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 100));

        Bundle out = new Bundle();
        reader.doAction(20000, null, out);
        assertTrue(out.getBoolean("handleBack"));
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, reader.pageView.getVisibility());
        assertEquals(3, reader.pageView.getCurrentPageIndex());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, reader.getActivity().getRequestedOrientation());
        // in the scroll view back is left to the host
        reader.doAction(20000, null, out);
        assertFalse(out.getBoolean("handleBack"));
    }

    /** A slide filled by a blue bar chart of 1, 3 and 2 whose title is the given paragraphs. */
    private XMLSlideShow chartDeck(String... title) {
        XMLSlideShow show = new XMLSlideShow();
        XSLFChart chart = show.createChart();
        show.createSlide().addChart(chart, new Rectangle(0, 0, 9144000, 6858000));
        XDDFChartData data = chart.createData(ChartTypes.BAR, chart.createCategoryAxis(AxisPosition.BOTTOM),
                chart.createValueAxis(AxisPosition.LEFT));
        ((XDDFBarChartData) data).setBarDirection(BarDirection.COL);
        XDDFChartData.Series series = data.addSeries(XDDFDataSourcesFactory.fromArray(new String[]{"A", "B", "C"}, "Sheet1!$A$2:$A$4"),
                XDDFDataSourcesFactory.fromArray(new Double[]{1.0, 3.0, 2.0}, "Sheet1!$B$2:$B$4"));
        series.setFillProperties(new XDDFSolidFillProperties(XDDFColor.from(new byte[]{0, 0, (byte) 0xFF})));
        chart.plot(data);
        chart.setTitleText(title[0]);
        for (int i = 1; i < title.length; i++) {
            chart.getCTChart().getTitle().getTx().getRich().addNewP().addNewR().setT(title[i]);
        }
        return show;
    }

    @Test
    public void hslColorTurnedByAHueOffsetKeepsBothAngles() {
        // green (120 degrees at full saturation and half lightness) turned by 120 degrees is blue
        XmlNode turn = new XmlNode();
        turn.name = "hueOff";
        turn.value = "7200000";
        XmlNode hsl = new XmlNode();
        hsl.putAttribute("hue", "7200000");
        hsl.putAttribute("sat", "100000");
        hsl.putAttribute("lum", "50000");
        hsl.putChild("0", turn);
        assertEquals("#ff0000ff", ShapeConverter.hslColor(hsl));
    }

    @Test
    public void chartTitleShowsEveryParagraph() throws Exception {
        Bitmap bitmap = render(chartDeck("WWWWWWWWWWWWWWWW", "W"), "title.pptx");
        // the title is centred above the plot at x 300; the first paragraph reaches past x 340
        assertTrue(count(bitmap, 340, 0, 480, 7, true) > 0);
    }

    @Test
    public void chartWhoseAxisOrLegendTextHasAParagraphWithoutPropertiesIsDrawn() throws Exception {
        for (int part = 0; part < 3; part++) {
            XMLSlideShow show = chartDeck("Sales");
            CTPlotArea plot = show.getCharts().get(0).getCTChart().getPlotArea();
            CTTextBody text = part == 0 ? plot.getValAxArray(0).addNewTxPr() : part == 1 ? plot.getCatAxArray(0).addNewTxPr()
                    : show.getCharts().get(0).getCTChart().addNewLegend().addNewTxPr();
            text.addNewBodyPr();
            text.addNewP();
            Bitmap bitmap = render(show, "plain" + part + ".pptx");
            assertEquals(Color.BLUE, bitmap.getPixel(250, 200));
        }
    }

    private MotionEvent touch(long down, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tapReachesTheListenerAndADragReportsTheTouchOffset() throws Exception {
        open(deck(2).getPath());
        Bundle title = new Bundle();
        title.putInt("extra_title_height", 100);
        reader.doAction(58, title, new Bundle());
        events.clear();
        long down = SystemClock.uptimeMillis();
        reader.pageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 120, 200));
        reader.pageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 120, 200));
        assertEquals("tap 120,200", gestures.get(0));
        assertEquals(0, events.size());

        // a drag past the slop pulls the view down into the title area: 50 gives the offset
        down = SystemClock.uptimeMillis();
        reader.pageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 400, 300));
        reader.pageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 400, 420));
        reader.pageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 400, 460));
        Bundle last = (Bundle) events.get(events.size() - 1)[1];
        assertEquals(50, events.get(events.size() - 1)[0]);
        assertEquals(-40f, last.getFloat("touch_y"), 0f);
        assertEquals(1f, last.getFloat("touch_ratio"), 0f);
        assertEquals(-40, reader.pageView.getScrollY());
        assertEquals(1, gestures.size());
    }

    @Test
    public void pinchZoomsTheSlidesWithinTheLimit() throws Exception {
        open(deck(2).getPath());
        float width = reader.getLayout().getScaledWidth();
        long down = SystemClock.uptimeMillis();
        PPTScrollView view = reader.pageView;
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 300, 300));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 300, 500, 300));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 300 - 10 * i, 300, 500 + 10 * i, 300));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 300, 600, 300));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 200, 300));

        assertTrue(gestures.get(0).startsWith("scale begin"));
        assertTrue(view.scale > 1.5f && view.scale <= view.maxScale);
        assertEquals("scale end " + view.scale, gestures.get(gestures.size() - 1));
        assertEquals(width * view.scale, reader.getLayout().getScaledWidth(), 1f);
        // a pinch is not a tap
        for (String g : gestures)
            assertFalse(g.startsWith("tap"));
    }

    private class Listener implements IReaderCallbackListener {
        public void callbackAction(int id, Object arg1, Object arg2) {
            events.add(new Object[] {id, arg1, arg2});
            if (id == 312)
                ((Bundle) arg2).putBoolean("encrypt_support", true);
        }

        public void onSingleTap(int x, int y) {
            gestures.add("tap " + x + "," + y);
        }

        public void onScrollBegin(float v) {
        }

        public void onScroll(float v) {
        }

        public void onScrollEnd(float v) {
        }

        public void onScaleBegin(float v) {
            gestures.add("scale begin " + v);
        }

        public void onScaleEnd(float v) {
            gestures.add("scale end " + v);
        }

        public void notifyScrollThumbRatio(float ratio) {
        }

        public void openBookFailed() {
        }
    }
}
