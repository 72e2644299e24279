/*
 * Fetches through the shared QImageFetcher and keeps only the answer for the url the view holds
 * now, so a slow earlier request can't overwrite a newer picture. The placeholder colour is read
 * when setUrl runs and the fade setting when the picture arrives. The night mask is applied only
 * when setUseMaskForNightMode is called.
 */
package com.tencent.mtt.supportui.views.asyncimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.mtt.base.resource.ResourceUtils;

/**
 * An image view that shows the picture at an url: it shows its placeholder colour while the
 * picture is fetched, then the picture (faded in unless fading is off). Subclasses hear how the
 * fetch ended through handleGetImageSuccess and handleGetImageFail.
 */
public class AsyncImageView extends ImageView {

    /**
     * The url last passed to setUrl; both callbacks compare against it to drop stale results.
     */
    private String url;
    private boolean fadeEnabled = true;
    /**
     * Colour resource id; 0 means no placeholder, so the view stays empty while the picture is
     * fetched.
     */
    private int placeholderColorId;

    public AsyncImageView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        // The same url again, null twice included, is ignored, so rebinding neither restarts the
        // fetch nor flashes the placeholder.
        if (TextUtils.equals(this.url, url)) {
            return;
        }
        this.url = url;
        setImageDrawable(placeholderColorId != 0 ? new ColorDrawable(ResourceUtils.getColor(placeholderColorId)) : null);
        // A null or empty url keeps the placeholder and fetches nothing; a fetch still pending for
        // the old url is dropped when it answers, since url no longer matches.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String requested = url;
        QImageFetcher.getInstance().fetchPicture(url, getContext(), new QImageManagerBase.RequestPicListener() {
            @Override
            public void onRequestSuccess(Bitmap bitmap, String fetchedUrl, Object requestParam) {
                if (!TextUtils.equals(requested, AsyncImageView.this.url)) {
                    return;
                }
                setImageBitmap(bitmap);
                if (fadeEnabled) {
                    // The picture starts fully transparent and fades to opaque over 200 ms.
                    setAlpha(0f);
                    animate().alpha(1f).setDuration(200).start();
                }
                handleGetImageSuccess();
            }

            @Override
            public void onRequestFail(Throwable t, String fetchedUrl) {
                // Failures of outdated requests are dropped in the same way, so subclasses only
                // hear about the current url.
                if (TextUtils.equals(requested, AsyncImageView.this.url)) {
                    handleGetImageFail(t);
                }
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setPlaceholderColorId(int colorId) {
        placeholderColorId = colorId;
    }

    /**
     * At night the picture is drawn darkened.
     */
    public void setUseMaskForNightMode(boolean useMask) {
        // Night is checked only now, so a later switch into or out of night needs another call.
        // Black at alpha 0x80 drawn SRC_ATOP covers only the picture's own pixels, darkening them
        // to about half.
        if (useMask && isNightMode()) {
            setColorFilter(Color.argb(0x80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }

    protected void handleGetImageSuccess() {
    }

    protected void handleGetImageFail(Throwable e) {
    }

    private boolean isNightMode() {
        int mode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
