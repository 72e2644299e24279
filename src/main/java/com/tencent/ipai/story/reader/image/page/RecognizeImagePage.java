/*
 * loadUrl takes the picture url from the page url and starts the ImageLoadView, which calls back
 * here. When a bitmap loads, onLoadFinished asks ImageArticleManager.queryImage about the whole
 * picture. onImageQuery, or the no-argument onLoadFailed, then sets the line under it. A single
 * TextView holds every status: no picture, recognizing, load failed, recognition failed, or the
 * result.
 */
package com.tencent.ipai.story.reader.image.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.utils.UrlUtils;
import com.tencent.ipai.story.reader.image.controller.callback.ImageLoadListener;
import com.tencent.ipai.story.reader.image.viewer.ImageLoadView;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.external.reader.image.ImageArticleManager;
import com.tencent.mtt.external.reader.image.MTT.GetGeneralizationDataRsq;
import com.tencent.mtt.external.reader.image.MTT.GetImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.GetRecommedImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.ImageQueryRsq;

import qb.storyalbum.R;

/**
 * The picture named by the url's "url" parameter, zoomable; once it is loaded the whole picture
 * goes to the server's recognition, and the line under it tells what was recognized.
 */
class RecognizeImagePage extends BrowserWindow implements ImageLoadListener, ImageArticleManager.ImageArticleListener {
    private final FrameLayout root;
    private final ImageLoadView picture;
    private final TextView result;
    /**
     * The whole page url as given to loadUrl, which getUrl returns; the picture's own url lives in
     * the ImageLoadView.
     */
    private String url;

    RecognizeImagePage(Context context) {
        root = new FrameLayout(context);
        picture = new ImageLoadView(context);
        // Set before any load starts, so no callback is missed.
        picture.imageCallback = this;
        root.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        result = new TextView(context);
        result.setGravity(Gravity.CENTER);
        // Pinned to the bottom, over the full-size picture.
        root.addView(result, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
        String pictureUrl = UrlUtils.getUrlParamValue(url, "url");
        // A missing or empty parameter ends here with its own text, and nothing is loaded or
        // queried.
        if (TextUtils.isEmpty(pictureUrl)) {
            result.setText(R.string.recognize_image_no_picture);
            return;
        }
        result.setText(R.string.recognize_image_recognizing);
        picture.setUrl(pictureUrl);
        picture.loadImage();
    }

    @Override
    public void onLoadStarted(String url) {
    }

    @Override
    public void onLoadFinished(Bitmap bitmap) {
        // The viewer's last try from the network ends here without a picture when it fails too.
        if (bitmap == null) {
            onLoadFailed(picture.getUrl());
            return;
        }
        // The region starts at 0, 0 and spans the bitmap's full width and height, so an 800 by 600
        // picture sends 0, 0, 800, 600 and the whole picture is recognized.
        ImageArticleManager.getInstance().queryImage(picture.getUrl(), 0, 0, bitmap.getWidth(), bitmap.getHeight(), this);
    }

    @Override
    public void onLoadFailed(String url) {
        // Here the picture itself failed to load; the no-argument overload below is where
        // recognition failed.
        result.setText(R.string.skin_custom_load_image_fail);
    }

    @Override
    public void onLoadFailed() {
        result.setText(R.string.recognize_image_failed);
    }

    @Override
    public void onGeneralizationData(GetGeneralizationDataRsq data) {
    }

    @Override
    public void onImagesArticle(GetImagesArticleRsp data) {
    }

    @Override
    public void onRecommendedImagesArticle(GetRecommedImagesArticleRsp data) {
    }

    @Override
    public void onImageQuery(ImageQueryRsq data) {
        // A null or empty extInfo gives the nothing-recognized text; anything else is shown as the
        // server sent it.
        if (TextUtils.isEmpty(data.extInfo)) {
            result.setText(R.string.recognize_image_nothing);
        } else {
            result.setText(data.extInfo);
        }
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void active() {
    }

    @Override
    public void deactive() {
    }

    @Override
    public void destroy() {
        // Recycling frees the picture and keeps the spinner hidden from then on.
        picture.onRecycle();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean pageUp(boolean top) {
        return false;
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return false;
    }

    @Override
    public BussinessProxy getBussinessProxy() {
        return null;
    }
}
