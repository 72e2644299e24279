/*
 * A pager adapter that turns a list of ImageItem into full-screen pages, one per item. It builds
 * each page when the pager asks for it, but only the page in front starts loading; the others load
 * when switchPage brings them forward. Pages are kept in a SparseArray by position, so the adapter
 * can reach the page in front for its bitmap and the raw bytes it fetched. Changes to the list,
 * such as appending the article page or dropping an empty lazy item, go out through
 * PageCallback.onDataUpdated, and dropping the last item calls the exit listener. Each page passes
 * its zoom, drag and tap gestures to the ImageSetListener.
 */
package com.tencent.mtt.external.reader.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.external.reader.image.controller.ImageReaderBase;
import com.tencent.mtt.external.reader.image.controller.ImageReaderViewController;
import com.tencent.mtt.external.reader.image.facade.ImageItem;
import com.tencent.mtt.external.reader.image.ui.ArticleData;
import com.tencent.mtt.external.reader.image.ui.ImageAnimConfig;
import com.tencent.mtt.external.reader.image.ui.ImageContentView;
import com.tencent.mtt.external.reader.image.ui.ImageSetListener;
import com.tencent.mtt.zoomimage.TouchImageView;

import java.util.LinkedList;

/**
 * The pages of a picture set, one per ImageItem: a picture by url (a web address, a file, or a
 * base64 data url) or by bitmap, loaded when its page comes to the front; the recommended
 * articles, when they came, make a last page.
 */
public class ImageSetAdapter extends PagerAdapter {

    /**
     * The list is public and changed in place, when the article page is added or removed and when
     * items are dropped. Page positions index into it, so the pager must be told of any change or
     * its pages fall out of step.
     */
    public LinkedList<ImageItem> items;
    private final ViewPager pager;
    private final ImageSetListener listener;
    private final boolean downloadMode;
    private final String fromUrl;
    private final ImageReaderBase.PageCallback pageCallback;
    private final ImageReaderBase.UrlStateListener urlListener;
    /**
     * Holds only the pages the pager currently keeps alive. Entries are added in instantiateItem
     * and removed in destroyItem, so lookups for other positions return null.
     */
    private final SparseArray<ImageSetPage> pages = new SparseArray<ImageSetPage>();
    private ImageReaderViewController.OnExitListener exitListener;
    /**
     * The instance appended to items is remembered so that a later call removes exactly that
     * entry.
     */
    private ImageReaderViewController.ArticleItem articleItem;

    public ImageSetAdapter(ViewPager pager, LinkedList<ImageItem> items, ImageSetListener listener, boolean downloadMode,
                           String fromUrl, ImageReaderBase.PageCallback pageCallback, ImageReaderBase.UrlStateListener urlListener) {
        this.pager = pager;
        // A null list becomes an empty one, so getCount and getItemAt need no null checks.
        this.items = items != null ? items : new LinkedList<ImageItem>();
        this.listener = listener;
        this.downloadMode = downloadMode;
        this.fromUrl = fromUrl;
        this.pageCallback = pageCallback;
        this.urlListener = urlListener;
        if (pageCallback != null) {
            // The callback hears the list once here, before any page exists.
            pageCallback.onDataLoaded(this.items);
        }
    }

    public void setExitListener(ImageReaderViewController.OnExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * The recommended articles come as a last page, after the pictures; a new one replaces it.
     */
    public void setArticleItem(ImageReaderViewController.ArticleItem item) {
        // Removal uses the remembered instance; passing null only takes the previous article page
        // away.
        if (articleItem != null) {
            items.remove(articleItem);
        }
        articleItem = item;
        if (item != null) {
            // Appended at the tail, so it follows every item in the list at this moment.
            items.add(item);
        }
        if (pageCallback != null) {
            pageCallback.onDataUpdated(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, so the view and the object are the same instance.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageSetPage page = new ImageSetPage(container.getContext(), items.get(position), position);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registered by position so that switchPage, getCurrentPage and getImageBytes can find it.
        pages.put(position, page);
        // The pager also builds neighbouring pages ahead of time; only the one in front loads now,
        // and the rest wait for switchPage.
        if (position == pager.getCurrentItem()) {
            page.load();
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageSetPage page = (ImageSetPage) object;
        container.removeView(page);
        // The entry is cleared only if it still maps to this page, so a different page registered
        // at the same position stays.
        if (pages.get(position) == page) {
            pages.remove(position);
        }
        // Frees the fetch registration for the item's url and the page's own resources.
        page.release();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, so after a
        // drop the later items get fresh pages with their new positions.
        return POSITION_NONE;
    }

    public ImageItem getItemAt(int position) {
        // Out of range gives null; for example, index 0 on an empty list.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public ImageSetPage getCurrentPage() {
        return pages.get(pager.getCurrentItem());
    }

    public String getCurrentUrl() {
        ImageItem item = getItemAt(getCurrentIndex());
        return item != null ? item.getUrl() : null;
    }

    public Bitmap getCurrentBitmap() {
        // Prefers the bitmap the page shows, then falls back to the item's own bitmap, which
        // covers items handed in as bitmaps whose page is not built.
        ImageSetPage page = getCurrentPage();
        Bitmap bitmap = page != null ? page.getCurrentBitmap() : null;
        if (bitmap == null) {
            ImageItem item = getItemAt(getCurrentIndex());
            bitmap = item != null ? item.bitmap : null;
        }
        return bitmap;
    }

    /**
     * The bytes of the picture in front as they were fetched, or null.
     */
    public byte[] getImageBytes() {
        ImageSetPage page = getCurrentPage();
        return page != null ? page.bytes : null;
    }

    /**
     * The picture in front at its full size, for the scan.
     */
    public Bitmap getSourceBitmap() {
        // Decodes a new bitmap from the stored bytes on every call. The bytes are null in download
        // mode, after a failed load and for bitmap items, and then the shown bitmap is used
        // instead.
        byte[] bytes = getImageBytes();
        if (bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return getCurrentBitmap();
    }

    /**
     * The page left stops, the page in front loads; (0, 0) tells only that the pager moves.
     */
    public void switchPage(int lastPosition, int position) {
        // Nothing happens when the position does not change.
        if (lastPosition == position) {
            return;
        }
        ImageSetPage last = pages.get(lastPosition);
        if (last != null) {
            // The page being left has its zoom reset, so coming back to it shows the whole
            // picture.
            last.resetZoom();
        }
        ImageSetPage page = pages.get(position);
        // The loaded flag keeps a page from being fetched a second time when the pager returns to
        // it.
        if (page != null && !page.loaded) {
            page.load();
        }
    }

    /**
     * A lazy item that turned out to have nothing to show leaves the set; with none left the
     * reader closes.
     */
    private void drop(ImageItem item) {
        // The list is changed before notifyDataSetChanged, so the rebuild that POSITION_NONE
        // triggers already sees the shorter list.
        items.remove(item);
        notifyDataSetChanged();
        if (pageCallback != null) {
            pageCallback.onDataUpdated(items);
        }
        // The reader closes only when the list has become empty and an exit listener was set.
        if (items.isEmpty() && exitListener != null) {
            exitListener.onExit();
        }
    }

    /**
     * One page of the set: the picture of its item, zoomed with the fingers and dragged down to
     * close the reader; or the list of the recommended articles.
     */
    public class ImageSetPage extends ImageContentView implements ImageAnimConfig, TouchImageView.TouchGestureCallback {
        /**
         * The zoomable view of ImageContentView, exposed to callers.
         */
        public final View imageView;
        /**
         * Set when the picture fails to load and on the article page, the cases where the bars
         * should stay away.
         */
        public boolean toolbarHidden = false;
        /**
         * Means that loading has started, not that it finished; it is set before any fetch, and a
         * lazy item clears it to run load again.
         */
        public boolean loaded = false;
        /**
         * The raw bytes of the picture as fetched, kept only outside download mode; read by
         * getImageBytes.
         */
        byte[] bytes;
        private final ImageItem item;
        private final int position;
        /**
         * The vertical offset from touch-down at the previous move of a drag, used to work out
         * each move's delta; it returns to 0 on release.
         */
        private float dragY = 0;
        /**
         * Once set, later moves keep dragging even if they turn mostly horizontal, until the
         * finger lifts or the gesture is cancelled.
         */
        private boolean dragging = false;

        ImageSetPage(Context context, ImageItem item, int position) {
            super(context);
            this.item = item;
            this.position = position;
            this.imageView = zoomView;
            setTouchCallback(this);
            // A long press is always consumed; onViewReady fires only when this page has a bitmap
            // to offer.
            zoomView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (pageCallback != null && getCurrentBitmap() != null) {
                        pageCallback.onViewReady();
                    }
                    return true;
                }
            });
        }

        public void load() {
            if (loaded) {
                return;
            }
            // The flag is set first, so a second call during an asynchronous fetch returns at
            // once.
            loaded = true;
            // The cases are checked in this order: article page, bitmap given, lazy item, then
            // url.
            if (item instanceof ImageReaderViewController.ArticleItem) {
                showArticles(((ImageReaderViewController.ArticleItem) item).articleData);
            } else if (item.bitmap != null) {
                setBitmap(item.bitmap);
                urlLoaded();
            } else if (item.isLazyLoad()) {
                showLoadingDelayed();
                // The lazy item reports back. If drop is true, the item leaves the set; otherwise
                // the flag is reset and load runs again, taking whichever branch the item now
                // matches.
                item.load(new ImageItem.LoadCallback() {
                    @Override
                    public void onLoadResult(boolean drop) {
                        if (drop) {
                            drop(item);
                        } else {
                            loaded = false;
                            hideLoading();
                            load();
                        }
                    }
                }, position);
            } else {
                loadUrl(resolve(item.getUrl()));
            }
        }

        /**
         * A url relative to the page the pictures come from is read against that page.
         */
        private String resolve(String url) {
            // The url is returned unchanged when there is no base page, or when it already has a
            // scheme, is an absolute path or is a data url. For example, base ".../p/index.html"
            // with "img/1.jpg" gives ".../p/img/1.jpg".
            if (fromUrl == null || url == null || url.contains("://") || url.startsWith("/") || url.startsWith("data:")) {
                return url;
            }
            try {
                return new java.net.URL(new java.net.URL(fromUrl), url).toString();
            } catch (java.net.MalformedURLException e) {
                // A base that cannot be parsed leaves the url as it was.
                return url;
            }
        }

        private void loadUrl(final String url) {
            // A missing or empty url fails at once, and no listener call is made.
            if (url == null || url.length() == 0) {
                showLoadFailed();
                return;
            }
            if (urlListener != null) {
                // The listener gets the item's url as given, not the resolved one, so its loading,
                // loaded and removed events all name the same string.
                urlListener.onUrlLoading(item.getUrl());
            }
            showLoadingDelayed();
            // Local sources (base64 data urls, absolute paths, file urls) are decoded on the
            // picture executor; anything else goes through the image fetcher.
            if (QBUrlUtils.isBase64Url(url) || url.startsWith("/") || url.startsWith("file://")) {
                BrowserExecutorSupplier.pictureTaskExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        byte[] data = null;
                        Bitmap decoded = null;
                        try {
                            if (QBUrlUtils.isBase64Url(url)) {
                                // The payload starts after the 8-character ";base64," marker. Bad
                                // data throws, the exception is caught, and the bitmap stays null,
                                // which onPicture treats as a failure.
                                data = Base64.decode(url.substring(url.indexOf(";base64,") + 8), Base64.DEFAULT);
                                decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
                            } else {
                                decoded = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
                            }
                        } catch (Exception e) {
                        }
                        final byte[] got = data;
                        final Bitmap bitmap = decoded;
                        // The result is handed back through handler instead of touching the view
                        // from the executor thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onPicture(url, got, bitmap);
                            }
                        });
                    }
                });
            } else {
                QImageFetcher.getInstance().fetchPicture(url, getContext(), new QImageManagerBase.RequestPicListener() {
                    @Override
                    public void onRequestSuccess(Bitmap bitmap, String u, Object extra) {
                        // The fetcher's raw bytes for the same url are kept for getImageBytes.
                        onPicture(url, QImageFetcher.getInstance().getRawData(url), bitmap);
                    }

                    @Override
                    public void onRequestFail(Throwable error, String u) {
                        onPicture(url, null, null);
                    }
                });
            }
        }

        /**
         * A null bitmap means failure: the bars stay away for this page, the failure view shows,
         * and the listener hears the url as removed. The item itself stays in the list.
         */
        private void onPicture(String url, byte[] data, Bitmap bitmap) {
            if (bitmap == null) {
                toolbarHidden = true;
                showLoadFailed();
                if (urlListener != null) {
                    urlListener.onUrlRemoved(item.getUrl());
                }
                return;
            }
            // In download mode no bytes are kept, so getSourceBitmap falls back to the shown
            // bitmap.
            bytes = downloadMode ? null : data;
            hideLoading();
            setBitmap(bitmap);
            urlLoaded();
        }

        private void urlLoaded() {
            // Items without a url, such as bitmap items, send no loaded event.
            if (urlListener != null && item.getUrl() != null) {
                urlListener.onUrlLoaded(item.getUrl());
            }
        }

        /**
         * The recommended articles, title over where each comes from; the bars stay away.
         */
        private void showArticles(ArticleData data) {
            toolbarHidden = true;
            hideLoading();
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            // 16dp in pixels; at density 2, pad is 32 and the top padding is 128.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            list.setPadding(pad, pad * 4, pad, pad);
            if (data != null) {
                // Articles come first, then ads. For example, with 3 articles and 2 ads, indexes 0
                // to 2 are white and 3 to 4 light gray.
                LinkedList<ArticleData.Article> all = new LinkedList<ArticleData.Article>(data.articles);
                all.addAll(data.ads);
                for (int i = 0; i < all.size(); i++) {
                    TextView title = new TextView(getContext());
                    title.setTextColor(i < data.articles.size() ? Color.WHITE : Color.LTGRAY);
                    title.setText(all.get(i).title);
                    title.setPadding(0, pad / 2, 0, pad / 2);
                    list.addView(title);
                }
            }
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void release() {
            if (item.getUrl() != null) {
                // Releases the fetch registration for the item's url as given.
                QImageFetcher.getInstance().onReleaseRequestPicture(item.getUrl(), getContext());
            }
            destroy();
        }

        @Override
        public void onShown() {
            resetZoom();
        }

        @Override
        public void onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            float dy = currentEvent.getY() - downEvent.getY();
            // When the picture is zoomed in, a scroll pans it through the listener and never
            // starts a drag.
            if (zoomView.getCurrentZoom() > 1f) {
                listener.onViewScroll(this, distanceX, distanceY);
                return;
            }
            // A drag starts when the vertical distance from touch-down is more than twice the
            // horizontal one. For example, dy 50 with dx 20 starts a drag (50 > 40), but dx 30
            // does not.
            if (dragging || Math.abs(dy) > Math.abs(currentEvent.getX() - downEvent.getX()) * 2) {
                dragging = true;
                // The delta is the movement since the previous event, while Math.abs(dy) gives the
                // listener the total distance.
                float delta = dy - dragY;
                dragY = dy;
                zoomView.setTranslationY(dy);
                listener.onDragMove(position, delta, Math.abs(dy));
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // The superclass handles the gesture first, then the listener sees every event,
            // including those that end a drag.
            boolean ret = super.dispatchTouchEvent(event);
            listener.onTouchEvent(position, event);
            int action = event.getActionMasked();
            if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                dragging = false;
                // Past maxDragDistance the drag counts as closing the reader; otherwise the
                // picture slides back. The listener is told in both cases.
                boolean finishing = Math.abs(dragY) > ImageAnimConfig.maxDragDistance;
                dragY = 0;
                if (!finishing) {
                    zoomView.animate().translationY(0).setDuration(ImageAnimConfig.ANIM_DURATION).start();
                }
                listener.onDragRelease(position, finishing);
            }
            return ret;
        }

        @Override
        public void onScaleBegin() {
            if (getParent() != null) {
                // Stops the pager from taking the touch stream and paging during a pinch.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onScaleEnd() {
            // The end of a pinch is reported as a scroll of zero.
            listener.onViewScroll(this, 0, 0);
        }

        @Override
        public void onSingleTapConfirmed(MotionEvent e) {
            listener.onViewTap(this, e);
        }
    }
}
