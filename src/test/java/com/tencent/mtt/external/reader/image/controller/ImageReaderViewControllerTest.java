package com.tencent.mtt.external.reader.image.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mtt.external.reader.image.MTT.GetRecommedImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.RecommendArticle;
import com.tencent.mtt.external.reader.image.facade.ImageItem;
import com.tencent.mtt.external.reader.image.facade.ImageReaderParams;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.zalrovia.openmaster.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * The web picture set viewer shows the pictures of an article, fetched from the article's server,
 * and pages between them; a picture the server does not have takes the bar away.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageReaderViewControllerTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(final String path, int w, int h) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }

    private static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static boolean shows(ImageReaderViewController reader, int w, int h) {
        Bitmap b = reader.getCurrentBitmap();
        return b != null && b.getWidth() == w && b.getHeight() == h;
    }

    @Test
    public void showsThePicturesOfAnArticleAndPagesBetweenThem() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/a.png", 200, 100);
        serve("/b.png", 100, 200);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QBLinearLayout layout = new QBLinearLayout(activity);
        activity.setContentView(layout);
        final ImageReaderViewController reader = new ImageReaderViewController(activity, layout, null, new ImageReaderParams());
        LinkedList<ImageItem> items = new LinkedList<ImageItem>();
        items.add(new ImageItem(base + "a.png", null));
        items.add(new ImageItem("b.png", null));
        items.add(new ImageItem(base + "gone.png", null));
        reader.setFromUrl(base + "article.html");
        reader.setImageItems(items, 0);
        reader.showImageSet();

        waitFor(() -> shows(reader, 200, 100));
        assertEquals("1/3", reader.container.getHeaderView().getText().toString());
        assertTrue(reader.toolbar.shown);

        reader.pagerView.setCurrentItem(1);
        waitFor(() -> shows(reader, 100, 200) && "2/3".equals(reader.container.getHeaderView().getText().toString()));
        assertEquals("b.png", reader.getCurrentUrl());

        reader.pagerView.setCurrentItem(2);
        waitFor(() -> !reader.toolbar.shown);
        assertEquals("3/3", reader.container.getHeaderView().getText().toString());
        assertNull(reader.getCurrentBitmap());
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static GetRecommedImagesArticleRsp reply(int code, String title) {
        GetRecommedImagesArticleRsp rsp = new GetRecommedImagesArticleRsp();
        rsp.code = code;
        RecommendArticle article = new RecommendArticle();
        article.title = title;
        rsp.articles = new ArrayList<RecommendArticle>();
        rsp.articles.add(article);
        return rsp;
    }

    /** The articles recommended after the set come as a last page; a failed reply adds none. */
    @Test
    public void recommendedArticlesMakeALastPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QBLinearLayout layout = new QBLinearLayout(activity);
        activity.setContentView(layout);
        final ImageReaderViewController reader = new ImageReaderViewController(activity, layout, null, new ImageReaderParams());
        LinkedList<ImageItem> items = new LinkedList<ImageItem>();
        items.add(new ImageItem("a.png", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        reader.setImageItems(items, 0);
        reader.showImageSet();

        reader.onRecommendedImagesArticle(reply(1, "not shown"));
        assertEquals(1, reader.getPageCount());

        reader.onRecommendedImagesArticle(reply(0, "Next set"));
        assertEquals(2, reader.getPageCount());
        reader.pagerView.setCurrentItem(1);
        waitFor(() -> reader.imageAdapter.getCurrentPage() != null && hasText(reader.imageAdapter.getCurrentPage(), "Next set"));
    }

    /** The bar with the strip of pictures shows its buttons under the strip, each with its width. */
    @Test
    public void thePagerBarShowsItsButtons() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QBLinearLayout layout = new QBLinearLayout(activity);
        activity.setContentView(layout);
        ImageReaderParams params = new ImageReaderParams();
        params.usePagerToolbar = true;
        final ImageReaderViewController reader = new ImageReaderViewController(activity, layout, null, params);
        LinkedList<ImageItem> items = new LinkedList<ImageItem>();
        items.add(new ImageItem("a.png", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        reader.setImageItems(items, 0);
        reader.showImageSet();
        shadowOf(Looper.getMainLooper()).idle();

        View delete = StartTest.findText(reader.toolbar, "删除");
        assertTrue(delete.getWidth() > 0);
    }

    /** Delete, confirmed, on the second of three pictures takes that picture out of the set. */
    @Test
    public void deletingAPictureTakesItOutOfTheSet() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QBLinearLayout layout = new QBLinearLayout(activity);
        activity.setContentView(layout);
        final ImageReaderViewController reader = new ImageReaderViewController(activity, layout, null, new ImageReaderParams());
        LinkedList<ImageItem> items = new LinkedList<ImageItem>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            items.add(new ImageItem(name, Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        }
        reader.setImageItems(items, 0);
        reader.showImageSet();
        reader.pagerView.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.png", reader.getCurrentUrl());

        for (int i = 0; i < reader.toolbar.getChildCount(); i++) {
            if (hasText(reader.toolbar.getChildAt(i), "删除")) {
                reader.toolbar.getChildAt(i).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(AlertDialog.ID_CONFIRM).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reader.getPageCount());
        assertEquals("c.png", reader.getCurrentUrl());
    }
}
