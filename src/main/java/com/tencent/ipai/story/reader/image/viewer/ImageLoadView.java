/*
 * Loads one image for a viewer page from one of several sources and shows it through the parent
 * display view. loadImage works on a background thread and tries, in order: a base64 data url,
 * bytes from the host web cache, the shared image cache, an asset path, and finally a network
 * PictureTask whose result comes back through the TaskObserver callbacks. Each path sorts bytes
 * into animated, WebP, SharpP (image type 7) or ordinary bitmap, then ends in applyDecodedBitmap,
 * displayBitmap or showLoadError. The background runnable, the task callbacks and UI runnables
 * posted to contentView all share url, currentBitmap, loaded and loadStatus.
 */
package com.tencent.ipai.story.reader.image.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.imagecache.QImage;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.imagepipeline.bitmaps.WebpBitmapFactory;
import com.tencent.common.imagecache.imagepipeline.decoder.SharpPDecoder;
import com.tencent.common.task.TaskEngine;
import com.tencent.common.task.TaskObserverAdapter;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.common.utils.bitmap.QImageParams;
import com.tencent.ipai.story.reader.image.AnimatedImageDetector;
import com.tencent.ipai.story.reader.image.controller.ImageSetController;
import com.tencent.ipai.story.reader.image.controller.callback.ImageLoadCallback;
import com.tencent.ipai.story.reader.image.controller.callback.ImageLoadListener;
import com.tencent.mtt.base.image.SharpP;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.task.PictureTask;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.base.utils.Base64Utils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.gifimage.GifDrawable;
import com.tencent.mtt.log.access.Logger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.zoomimage.TileBitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import qb.storyalbum.R;

/**
 * Image view that loads its picture from a data url, the web cache, the image cache, the assets or the network.
 */
public class ImageLoadView extends ImageDisplayView implements TaskObserver, TileBitmapDrawable.OnInitializeListener {

    /**
     * Key for every cache lookup and the address that is downloaded; onTaskCompleted drops any
     * response whose task url no longer equals it.
     */
    public String url = ""; // 需要下载文件的地址
    /**
     * Shared fetcher singleton, used for lookups, raw bytes, storing results and removing bad
     * entries.
     */
    QImageFetcher imageCache;
    private String assetPrefix = "file:///android_asset/";
    private String taskTag = "";
    private boolean started = false;
    /**
     * The download started by loadFromWeb; onRecycle cancels it and clears the reference.
     */
    private PictureTask pictureTask;
    /**
     * When true, loadFromWeb adds a Q-GUID header to the request.
     */
    private boolean sendGuid = false;
    /**
     * Sent as the Referer header only when not null.
     */
    private String referer = null;
    /**
     * Shown at construction; getBitmap returns it only when url is empty and nothing else is
     * available.
     */
    private Bitmap placeholderBitmap = null;

    public ImageLoadCallback loadCallback = null;
    public ImageLoadListener imageCallback = null;
    /**
     * false after a failed load, see loadIfNotLoaded
     */
    public boolean loaded = true;
    /**
     * Set to -1 on the UI thread by onTaskFailed.
     */
    public int loadStatus = 0;// 0: initial, -1: load failed
    /**
     * Created lazily by decodeSharpP, so each thread reuses its own decoder.
     */
    private ThreadLocal<SharpPDecoder> decoderCache = null;


    /**
     * Shows a non-null placeholder at once as the current bitmap; loading starts only when
     * loadImage is called.
     */
    public ImageLoadView(Bitmap placeHolderBitmap, String url) {
        setupViews();
        imageCache = QImageFetcher.getInstance();
        setFocusable(false);
        this.placeholderBitmap = placeHolderBitmap;
        this.url = url;
        if (placeholderBitmap != null) {
            currentBitmap = placeHolderBitmap;
            updateImage();
        }
    }

    /**
     * Leaves url empty, so setUrl must be called before loadImage.
     */
    public ImageLoadView(Context context) {
        super(context);
        setupViews();
        imageCache = QImageFetcher.getInstance();
        setFocusable(false);
    }


    /**
     * Decodes only the part of the url after the base64 header, using the header's length as the
     * offset into the url bytes. A missing header or a base64 error shows the placeholder and the
     * error state. An out-of-memory decode passes isOOM, so applyDecodedBitmap tries a tiled
     * drawable over the decoded bytes instead of failing.
     */
    void loadBase64() {
        // 处理base64 格式
        // data:image/png;base64,
        String base64Header = Base64Utils.getBase64UrlHeader(this.url);
        if (base64Header == null) {
            showPlaceholder();
            showLoadError();
            return;
        }

        byte[] buf = null;
        try {
            buf = this.url.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        byte[] decodedString;
        Bitmap decodedByte = null;
        boolean isOOM = false;
        try {
            // The range starts after the header and runs to the end of the url.
            decodedString = Base64.decode(buf, base64Header.length(), url.length() - base64Header.length(), Base64.DEFAULT);
        } catch (Exception e) {
            showPlaceholder();
            showLoadError();
            return;
        }

        try {
            decodedByte = BitmapUtils.getBitmaptemp(decodedString);
            isOOM = false;
        } catch (OutOfMemoryError e) {
            IMemoryUsageStatService service = QBContext.getInstance().getService(IMemoryUsageStatService.class);
            service.handleOOMError(0);
            decodedByte = null;
            isOOM = true;
        }


        applyDecodedBitmap(decodedByte, decodedString, isOOM);
    }

    /**
     * Has three outcomes. A bitmap becomes currentBitmap and initialization ends. With no bitmap
     * but needHighRes set, a TileBitmapDrawable is attached, with this view as its listener, so
     * onEndInitialization or onInitializationFailed finishes the load. Otherwise it shows the
     * error and falls back to reloadFromCache through onInitializationFailed.
     */
    private void applyDecodedBitmap(Bitmap bitmap, byte[] bytes, boolean needHighRes) {
        if (bitmap != null) {
            currentBitmap = bitmap;
            updateImage();
            onEndInitialization();
        } else if (needHighRes) {
            TileBitmapDrawable.attachTileBitmapDrawable(imageView, bytes, null, this);
        } else {
            showLoadError();
            onInitializationFailed();
        }
    }


    /**
     * Returns null on any exception; the finally block closes the stream on both success and
     * failure.
     */
    private Bitmap loadAssetBitmap(String filename) {
        Bitmap bmp = null;
        InputStream open = null;
        try {
            open = FileUtils.openAssetsInput(filename);
            bmp = BitmapFactory.decodeStream(open);
        } catch (Exception e) {

        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                }
            }
        }
        return bmp;
    }

    /**
     * 重新从Cache中刷新ImageView中的图片。
     */
    public void reloadFromCache() {
        // Uses the fetcher's raw bytes first and the QImage's own raw data second. WebP is decoded
        // directly; anything else uses the cached bitmap. A new bitmap only fills an empty
        // currentBitmap, so an image already shown is kept. With no cache entry, the current
        // bitmap, if any, is shown again.
        QImage image = imageCache.get(url, 0, 0, false);
        if (image != null) {
            byte[] bytes = QImageFetcher.getInstance().getRawData(url);
            if (bytes == null) {
                bytes = image.getRawData();
            }
            Bitmap bitmap = null;
            if (bytes != null && BitmapUtils.isWebP(bytes)) {
                bitmap = WebpBitmapFactory.decode(bytes, (int) bytes.length,
                        Bitmap.Config.ARGB_8888, 1);
            } else {
                bitmap = image.getBitmap();
            }
            if (bitmap != null && currentBitmap == null)
                currentBitmap = bitmap;
            if (currentBitmap != null) {
                displayBitmap(currentBitmap);
            } else {
                showLoadError();
            }
        } else if (currentBitmap != null) {
            displayBitmap(currentBitmap);
        }
    }

    void loadAsset() {
        // Cuts off assetPrefix; loadImage only calls this after isAssetUrl confirmed the prefix.
        String filename = url.substring(assetPrefix.length(), url.length());
        currentBitmap = loadAssetBitmap(filename);
        if (currentBitmap != null) {
            StatManager.getInstance().userBehaviorStatistics("AW1AHNG723");
            displayBitmap(currentBitmap);
        } else {
            showLoadError();
        }
    }

    /**
     * Does nothing for an empty url. Otherwise it enters the loading state and queues a task with
     * this view as observer, so results arrive in onTaskCompleted, onTaskFailed and
     * onTaskProgress.
     */
    void loadFromWeb() {
        if (!TextUtils.isEmpty(url)) {
            onLoadStart();
            pictureTask = new PictureTask(url, this, false, this.taskTag, (byte) 0);
            pictureTask.addHeader("Accept-Encoding", "gzip, deflate");
            if (this.sendGuid) {
                pictureTask.getMttRequest().addHeader("Q-GUID", GUIDManager.getInstance().getStrGuid());
            }
            if (referer != null)
                pictureTask.getMttRequest().addHeader("Referer", referer);
            pictureTask.setConnectionClose();
            // The response may therefore be SharpP, which onTaskCompleted decodes through
            // decodeSharpP.
            pictureTask.acceptSharpP(true);
            TaskEngine.getInstance().addTask((Task) pictureTask);
        }
    }

    /**
     * 在后台线程加载图片: data url、web缓存、图片缓存、assets, 最后从网络下载
     */
    @Override
    public void loadImage() {
        // All source checks and decoding run on the background executor, not on the caller's
        // thread.
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {

                if (QBUrlUtils.isBase64Url(url)) {
                    loadBase64();
                    return;
                }

                // Web-cache bytes are also put into the image cache, so later cache reads
                // (reloadFromCache, getBitmap) find them.
                byte[] bytes = QBContext.getInstance().getService(IHostFileServer.class).getWebCachedBitmapBytes(url);
                if (bytes != null) {
                    imageCache.put(url, bytes);
                    // Animated data goes to animated playback and returns without touching
                    // currentBitmap.
                    if (AnimatedImageDetector.isAnimated(bytes)) {
                        setAnimatedData(bytes);
                        setAnimatedKey(url);
                        playAnimatedImage();
                        return;
                    } else if (BitmapUtils.getImageType(bytes) == 7) {
                        // A null result means decodeSharpP has already started a new download, so
                        // nothing is shown here.
                        currentBitmap = decodeSharpP(bytes, url);
                        if (currentBitmap != null)
                            displayBitmap(currentBitmap);
                    } else {
                        try {
                            currentBitmap = BitmapUtils.getBitmaptemp(bytes);
                        } catch (OutOfMemoryError e) {
                            IMemoryUsageStatService service = QBContext.getInstance().getService(IMemoryUsageStatService.class);
                            service.handleOOMError(0);
                        }
                        if (currentBitmap != null) {
                            displayBitmap(currentBitmap);
                        } else if (DeviceUtils.getSdkVersion() < 11) {
                            loadFromWeb();
                        } else {
                            showLoadError();
                        }
                    }
                } else {
                    // With no web-cache bytes, the order is image cache, then asset, then network.
                    if (imageCache.hasCached(url)) {
                        loadFromCache();
                    } else if (isAssetUrl(url)) {
                        loadAsset();
                    } else {
                        loadFromWeb();
                    }
                }
            }
        });
    }


    /**
     * Creates the ThreadLocal once under the class lock, then gives each thread one reused
     * decoder. Any throwable or null result logs the error (on throw), calls SharpP.disable for
     * the url, removes the cache entry and calls loadFromWeb. The method returns null in both
     * cases, so callers treat null as "download restarted" and must not show an error.
     */
    protected Bitmap decodeSharpP(byte[] data, String url) {
        Bitmap result = null;
        try {


            if (null == decoderCache) {
                synchronized (getClass()) {
                    if (null == decoderCache) {
                        decoderCache = new ThreadLocal<SharpPDecoder>();
                    }
                }
            }
            SharpPDecoder decoder = decoderCache.get();
            if (null == decoder) {
                decoder = new SharpPDecoder(null, null);
                decoderCache.set(decoder);
            }
            result = decoder.decode(data, url);

        } catch (Throwable t) {
            Logger.error("QBWebImageWithThumpImgViewer",
                    new RuntimeException(
                            "cannot decode as sharpP. error="
                                    + t.getMessage() + " url=" + url, t));
            SharpP.disable(url);
            imageCache.rmCache(url);
            loadFromWeb();
            return null;
        }
        if (null == result) {
            SharpP.disable(url);
            imageCache.rmCache(url);
            loadFromWeb();
        }
        return result;
    }

    @Override
    public void onEndInitialization() {
        // Runs on the UI thread. It is reached from applyDecodedBitmap and, as the tile listener,
        // from TileBitmapDrawable.
        this.contentView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.VISIBLE);
                showPlaceholder();
                imageView.invalidate();
            }
        });
    }


    @Override
    public void onStartInitialization() {

    }

    boolean isAssetUrl(String url) {
        // False for null or empty urls.
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith(assetPrefix);
    }

    @Override
    public void onInitializationFailed() {
        // Every decode failure that reaches here falls back to whatever the cache holds.
        reloadFromCache();
    }

    @Override
    public void onRecycle() {
        // Cancels the pending download after the parent's recycle work.
        super.onRecycle();
        if (null != pictureTask) {
            TaskEngine.getInstance().cancelTask(pictureTask);
            pictureTask = null;
        }
    }

    @Override
    public void onTaskCompleted(Task task) {
        // The task leaves the engine before the url check, so stale responses are removed too.
        PictureTask t = (PictureTask) task;
        String url = t.getTaskUrl();
        final byte[] bytes = t.getResponseData();
        TaskEngine.getInstance().removeTask(task);
        if (!this.url.equals(url)) {
            return;
        }
        // Set as soon as a response for the current url arrives, before decoding.
        this.loaded = true;
        boolean needHighRes = false;
        Bitmap bitmap = null;
        // The decode order is animated, then WebP, then SharpP, then an ordinary bitmap.
        if (AnimatedImageDetector.isAnimated(bytes)) {
            imageCache.put(url, bytes);
            setAnimatedData(bytes);
            setAnimatedKey(this.url);
            animatedDrawable.start();
            return;
        }
        if (bytes != null) {
            if (BitmapUtils.isWebP(bytes)) {
                bitmap = WebpBitmapFactory.decode(bytes,
                        (int) bytes.length, Bitmap.Config.ARGB_8888, 1);
            } else if (BitmapUtils.getImageType(bytes) == 7 /* SharpP */) {
                bitmap = decodeSharpP(bytes, url);
                //if null return 拉原图
                if (null == bitmap) return;
            } else {
                // 解码bitmap对象
                try {
                    bitmap = BitmapUtils.decodeBitmap(bytes,
                            new QImageParams(0, 0, false, BitmapUtils.CROP_MODE_NORMAL));
                } catch (OutOfMemoryError e) {
                    // Out of memory sets needHighRes, so applyDecodedBitmap retries with tiled
                    // decoding of the same bytes.
                    bitmap = null;
                    needHighRes = true;
                }
            }
        }

        // True only when loadFromNetwork takes over. That happens when there is no bitmap without
        // out of memory, for example null bytes or an undecodable body.
        boolean noneedShowBitmap = false;
        if (bitmap == null) {
            if (!needHighRes) {
                loadFromNetwork(url);
                noneedShowBitmap = true;
            }
        } else {
            // Only bytes that decoded are cached.
            imageCache.put(url, bytes);
        }

        if (!noneedShowBitmap) {
            applyDecodedBitmap(bitmap, bytes, needHighRes);

            // onLoadFinished receives currentBitmap, which the tiled path leaves unchanged.
            this.contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (imageCallback != null) {
                        imageCallback.onLoadFinished(currentBitmap);
                    }
                }
            });
        }

    }

    @Override
    public void onTaskCreated(Task task) {
    }

    @Override
    public void onTaskExtEvent(Task task) {
    }


    @Override
    public void onTaskFailed(final Task task) {
        TaskEngine.getInstance().removeTask(task);
        StatManager.getInstance().userBehaviorStatistics("AW1AHNG724_1");
        // On the UI thread it clears the drawable, shows placeholder and error, and notifies both
        // callbacks with the current url. loadStatus is set last.
        this.contentView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageDrawable(null);
                showPlaceholder();
                showLoadError();
                if (loadCallback != null)
                    loadCallback.onLoadFailed(getUrl());
                if (imageCallback != null)
                    imageCallback.onLoadFailed(getUrl());
                loadStatus = -1;
            }
        });
    }

    /**
     * 如果解码失败，则尝试进一步从网上下载
     */
    void loadFromNetwork(final String urlStr) {

        // Second download after onTaskCompleted could not decode the body. It uses a plain
        // BitmapFactory decode, no headers and its own observer, so the result does not pass
        // through onTaskCompleted again. Success caches the decoded Bitmap; failure shows the
        // error and reloads from cache. Both post onLoadFinished, but a null response body does
        // neither.
        PictureTask t = new PictureTask(urlStr,
                new TaskObserverAdapter() {
                    @Override
                    public void onTaskCompleted(Task task) {
                        super.onTaskCompleted(task);
                        byte[] bmp = ((PictureTask) task).getResponseData();
                        boolean needHighRes = false;
                        GifDrawable.isGif(bmp);
                        if (bmp != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeByteArray(bmp, 0, bmp.length);
                            } catch (OutOfMemoryError e) {
                            }
                            if (bitmap != null) {
                                imageCache.put(urlStr, bitmap);
                            }
                            // needHighRes stays false and bytes are null, so a failed decode goes
                            // straight to the error and reloadFromCache path.
                            applyDecodedBitmap(bitmap, null, needHighRes);

                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageCallback != null) {
                                        imageCallback.onLoadFinished(currentBitmap);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onTaskFailed(Task task) {
                        super.onTaskFailed(task);
                        showLoadError();
                        onInitializationFailed();
                        contentView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (imageCallback != null) {
                                    imageCallback.onLoadFinished(currentBitmap);
                                }
                            }
                        });
                    }
                }, false, (String) null, (byte) 0);
        t.setConnectionClose();


        TaskEngine.getInstance().addTask((Task) t);

    }

    @Override
    public void onTaskProgress(Task task) {
        if (null != task) {
            PictureTask pictureTask = (PictureTask) task;
            String currUrl = pictureTask.getTaskUrl();
            int percent = pictureTask.getProgress();

            // Any non-negative progress reveals a GONE loading view together with its parent.
            if (percent >= 0) {
                this.contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            if (loadingView.getVisibility() == View.GONE) {
                                ((ViewGroup) loadingView.getParent()).setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
            }
        }
    }

    @Override
    public void onTaskStarted(Task task) {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoadCallback(ImageLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setSendGuid(boolean sendGuid) {
        this.sendGuid = sendGuid;
    }

    @Override
    public void showPlaceholder() {
        // The posted part runs later on the UI thread, while the parent's placeholder logic below
        // runs at once on the calling thread.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (loadCallback != null) {
                    loadCallback.onPlaceholderShown(getUrl());
                }
                imageView.setVisibility(View.VISIBLE);
            }
        });
        super.showPlaceholder();
    }

    @Override
    public void onLoadStart() {
        // The posted updates and callbacks are skipped when the view is released or has no loading
        // view.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null && !released) {
                    updateLoadingState();
                    if (loadCallback != null) {
                        loadCallback.onLoadStarted(getUrl());
                    }
                    if (imageCallback != null) {
                        imageCallback.onLoadStarted(getUrl());
                    }
                }
            }
        });
        super.onLoadStart();
    }

    @Override
    public void showLoadError() {
        // Clears the image and sets loaded to false, so loadIfNotLoaded will retry. The toast
        // appears only when the controller's current url equals this url and the image view is
        // visible and shown.
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                showPlaceholder();
                loaded = false;
                displayBitmap((Bitmap) null);
                // 只有当前显示的图片加载失败时才提示
                if (loadCallback instanceof ImageSetController
                        && !TextUtils.isEmpty(((ImageSetController) loadCallback).getCurrentUrl())
                        && !TextUtils.isEmpty(url)
                        && ((ImageSetController) loadCallback).getCurrentUrl().equals(url)
                        && imageView.getVisibility() == View.VISIBLE && imageView.isShown()) {
                    MttToaster.show(R.string.ipai_story_image_cant_load_source, 2000);
                }
                updateLoadingState();
            }
        });
    }

    public void setReferer(String refer) {
        this.referer = refer;
    }

    /**
     * 重新尝试加载图片
     */
    public void loadIfNotLoaded() {
        // Retries only after a failure and only while the view is not released.
        if (!loaded && !released) {
            loadImage();
        }
    }

    protected void loadFromCache() {
        // Picks bytes as reloadFromCache does and also handles animated and SharpP data. isOOM is
        // never set here, so the last argument is true whenever raw bytes exist: an undecodable
        // image with bytes goes to tiled decoding, while one without bytes shows the error.
        QImage image = imageCache.get(url, 0, 0, false);
        if (image != null) {
            boolean isOOM = false;
            Bitmap bitmap = null;
            byte[] bytes = QImageFetcher.getInstance().getRawData(url);
            if (bytes == null) {
                bytes = image.getRawData();
            }
            if (AnimatedImageDetector.isAnimated(bytes)) {
                setAnimatedData(bytes);
                setAnimatedKey(url);
                animatedDrawable.start();
                return;
            }
            if (bytes != null && BitmapUtils.isWebP(bytes)) {
                bitmap = WebpBitmapFactory.decode(bytes, (int) bytes.length,
                        Bitmap.Config.ARGB_8888, 1);
            } else if (null != bytes && BitmapUtils.getImageType(bytes) == 7 /* SharpP */) {
                bitmap = decodeSharpP(bytes, url);
                // A null SharpP result means a new download is already running.
                if (null == bitmap) return;
            } else {
                bitmap = image.getBitmap();
            }

            applyDecodedBitmap(bitmap, bytes, null != bytes ? !isOOM : isOOM);

        }
    }

    public Bitmap getBitmap() {
        // Order: current bitmap, then a fresh decode from cache that is not stored, then the
        // placeholder (only for an empty url), then null.
        if (currentBitmap != null) {
            return currentBitmap;
        }

        QImage image = imageCache.get(url, 0, 0, false);

        if (image != null) {
            byte[] bytes = QImageFetcher.getInstance().getRawData(url);
            if (bytes == null) {
                bytes = image.getRawData();
            }
            // WebP is decoded again on every call in which currentBitmap is null.
            if (bytes != null && BitmapUtils.isWebP(bytes)) {
                return WebpBitmapFactory.decode(bytes, (int) bytes.length,
                        Bitmap.Config.ARGB_8888, 1);
            } else {
                return image.getBitmap();
            }
        }
        if (TextUtils.isEmpty(url) && placeholderBitmap != null) {
            return placeholderBitmap;
        }
        return null;
    }
}
