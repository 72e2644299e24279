/*
 * Shows the children of this view's Hippy render node as pages in a list pager and reports what is
 * visible while it scrolls. The inner Adapter maps each child node to a page: it creates views
 * from nodes when binding, diff-patches reused views when refreshing, caches page heights and
 * supplies an optional text footer. PagerListener turns drag, bounce and align callbacks into
 * calls to checkScrollAndExposureForReport, which reads the pages in use and sends scroll and
 * exposure events. startAlignAnimator records the target page so that exposure reports sent while
 * settling can carry it. Each layout request also posts a forced measure and layout on the main
 * thread.
 */
package com.tencent.mtt.hippy.qb.views.listpager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.qb.views.common.HippyQBSkinHandler;
import com.tencent.mtt.hippy.uimanager.DiffUtils;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.uimanager.RenderNode;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.listpager.ListPagerAdapter;
import com.tencent.mtt.listpager.ViewListPager;
import com.tencent.mtt.log.core.Logger;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.pager.ListPagerBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import qb.hippy.R;

public class HippyQBViewListPager extends ListPagerBase implements HippyViewBase {
	
	static final boolean DEBUG = false;
    static final String TAG = "HippyQBViewListPager";
	
	/**
	 * Engine context taken from the HippyInstanceContext passed to the constructor; the Adapter
	 * uses it for every render-node and view lookup.
	 */
	HippyEngineContext mHippyContext;
	
    Adapter mAdapter;
	NativeGestureDispatcher mGestureDispatcher;
    QBTextView mFootView = null;
    HippyArray mRefreshColors = null;
    /**
     * Created lazily by customInterpolator and then reused; setBezierAnchors updates it in place
     * once it exists.
     */
    CubicBezierInterpolator mInterpolator = null;
    /**
     * Last accepted anchors, kept so that an interpolator created later starts with them.
     */
    double[] mBezierAnchors = null;
    boolean mEnableBezier = false;
    /**
     * Main-looper handler used only to post mLayoutRunnable.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Controls both the footer height (70dp or 0) and whether getPageFoot returns a view at all.
     */
    protected boolean mEnableFooter = true;
    /**
     * Custom footer text, read only when getPageFoot first creates the foot view.
     */
    protected String mFooter = null;

    /**
     * Page index of the most recent align animation, or -1 when none is known; drag start and
     * align end reset it.
     */
    private int mPredictTargetIndex = -1;

    // Forces a measure/layout pass with the current size after a layout request.
    private Runnable mLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            int width = getWidth();
            int height = getHeight();
            // Runs when at least one dimension is positive, so a view that has never been sized is
            // not forced to zero.
            if(width > 0 || height >0) {
                measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getLeft() + width, getTop() + height);
            }
        }
    };
	
	public HippyQBViewListPager(Context context){
		super(context);
		// The context must be a HippyInstanceContext, otherwise this cast throws
		// ClassCastException.
		mHippyContext = ((HippyInstanceContext)context).getEngineContext();
		mAdapter = new Adapter();
        // Integer arithmetic gives nine sixteenths of the shorter screen side, e.g. 1080 x 1920
        // gives 1080 * 9 / 16 = 607 px.
        setPreloadLine(Math.min(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeigh()) * 9 / 16);
        setDynamicLayout(false);
        setDataAdapter(mAdapter);
        setListListener(new PagerListener());
        // Same 275 ms that getCustomScrollPageDuration returns.
        setScrollPageDuration(275);
        // Checked here and again on every onLayout, because the activity can enter or leave
        // multi-window mode later.
        setMultiWindowMode(isCurrentMultiWindow());
        setBackgroundColor(0);
        setClipToPadding(true);
	}

    @SuppressLint("NewApi")
	private boolean isCurrentMultiWindow() {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();

        return (activity != null &&
                DeviceUtils.getSdkVersion() >= 24) ? activity.isInMultiWindowMode() : false;
    }
    
    HippyQBViewListPagerEvent mOnFooterAppearedEvent = null;
    /**
     * Each event object is created on first use and then reused for every later send.
     */
    HippyQBViewListPagerEvent getOnFooterAppearedEvent() {
        if (mOnFooterAppearedEvent == null)
            mOnFooterAppearedEvent = new HippyQBViewListPagerEvent("onFooterAppeared");
        return mOnFooterAppearedEvent;
    }
    HippyQBViewListPagerEvent mOnScrollForReportEvent = null;
    HippyQBViewListPagerEvent getOnScrollForReportEvent() {
        if (mOnScrollForReportEvent == null)
            mOnScrollForReportEvent = new HippyQBViewListPagerEvent("onScrollForReport", false);
        return mOnScrollForReportEvent;
    }
    HippyQBViewListPagerEvent mOnExposureReportEvent = null;
    HippyQBViewListPagerEvent getOnExposureReportEvent() {
        if (mOnExposureReportEvent == null)
            mOnExposureReportEvent = new HippyQBViewListPagerEvent("onExposureReport");
        return mOnExposureReportEvent;
    }
    
    /**
     * The map and both lists are shared across calls and cleared at the start of every report, so
     * each report holds only the current state.
     */
    HippyMap mScrollReportMap = new HippyMap();
    HippyArray mVisibleItemArray = new HippyArray();
    ArrayList<Integer> mVisibleIndeces = new ArrayList<Integer>();
    /**
     * Time of the last scroll event sent, used for the 300 ms throttle.
     */
    private long mLastScrollReportTime = 0;
    
    /**
     * Maps pager callbacks to scroll states: 0 at align or bounce end, 1 during a drag, 2
     * otherwise. Scroll reporting is requested on every callback. Exposure is also requested at
     * align start and end, at bounce end and at drag end.
     */
    class PagerListener extends SampleListPagerListener {
        
        final boolean LOGALL = false;
        
        PagerListener() {
            super();
        }

        @Override
        public void onListPagerAlignEnd(ViewListPager pager) {
            checkScrollAndExposureForReport(0, true, true);
            // Clears the target after the idle report so that later settling reports cannot reuse
            // a stale index.
            mPredictTargetIndex = -1;
        }

        @Override
        public void onListPagerAlignMove(ViewListPager pager) {
            
            checkScrollAndExposureForReport(2, true, false);
        }

        @Override
        public void onListPagerAlignStart(ViewListPager pager) {
            checkScrollAndExposureForReport(2, true, true);
        }

        @Override
        public void onListPagerBounceEnd(ViewListPager pager) {
            checkScrollAndExposureForReport(0, true, true);
            
        }

        @Override
        public void onListPagerBounceMove(ViewListPager pager) {
            
            checkScrollAndExposureForReport(2, true, false);
        }

        @Override
        public void onListPagerBounceStart(ViewListPager pager) {
            checkScrollAndExposureForReport(2, true, false);
        }

        @Override
        public void onListPagerDragEnd(ViewListPager pager) {
            checkScrollAndExposureForReport(2, true, true);
        }

        @Override
        public void onListPagerDragMove(ViewListPager pager) {
            
            checkScrollAndExposureForReport(1, true, false);
        }

        @Override
        public void onListPagerDragStart(ViewListPager pager) {
            // A new drag makes any earlier predicted target meaningless.
            mPredictTargetIndex = -1;
            
            checkScrollAndExposureForReport(1, true, false);
        }
    }
    
    // scrollState: 0 idle, 1 dragging, 2 settling
    void checkScrollAndExposureForReport(int scrollState, boolean scroll, boolean exposure) {
        
        if (scroll) {
            // Velocity is computed in px per second (units of 1000 ms), capped at
            // mMaximumVelocity. With a height of 800, a yVelocity of 1600 or more drops the scroll
            // event. A negative velocity always passes this check.
            if (mMoveTracker != null && scrollState == 1) {
                mMoveTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                final float yVelocity = mMoveTracker.getYVelocity();
                
                // fast drags are not reported as scrolls
                scroll = (yVelocity < getHeight() * 2);
            }
        }
        
        // Nothing is built unless at least one event will be sent.
        if (exposure || scroll) {
            mVisibleIndeces.clear();
            mScrollReportMap.clear();
            mVisibleItemArray.clear();
            int startY = getScrollY();
            int endY = startY + getHeight();
            // Width is converted to dp once and used for every frame; x is always 0.
            int width = (int)PixelUtil.px2dp(getWidth());
            // Only pages in mDataUsing whose view is still attached count. Frames are pushed in
            // the iteration order of mDataUsing, while the indices are sorted afterwards.
            for (ViewListPager.PageItemData item : mDataUsing.values()) {
                if (item.pageView == null || item.pageView.getParent() == null)
                    continue;
                ItemPosition p = item.pageItem;
                int findIndex = p.index;
                int itemStartY = p.start;
                int itemEndY = p.start + p.height;
                
                // Overlap test against the half-open viewport [startY, endY): with a viewport of
                // 0..800, an item spanning 800..1200 is not visible.
                boolean visible = (itemStartY < endY && itemEndY > startY);
                if (visible) {
                    mVisibleIndeces.add(findIndex);
                    HippyMap frame = new HippyMap();
                    frame.pushInt("x", 0);
                    frame.pushInt("y", (int)PixelUtil.px2dp(itemStartY));
                    frame.pushInt("width", width);
                    frame.pushInt("height", (int)PixelUtil.px2dp(p.height));
                    mVisibleItemArray.pushMap(frame);
                }
            }
            Collections.sort(mVisibleIndeces);
            mScrollReportMap.pushInt("scrollState", scrollState);
            mScrollReportMap.pushInt("startEdgePos", (int) PixelUtil.px2dp(startY));
            mScrollReportMap.pushInt("endEdgePos", (int) PixelUtil.px2dp(endY));
            // With no visible pages, both the first and the last index are reported as 0.
            mScrollReportMap.pushInt("firstVisibleRowIndex", mVisibleIndeces.isEmpty() ? 0 : mVisibleIndeces.get(0));
            mScrollReportMap.pushInt("lastVisibleRowIndex", mVisibleIndeces.isEmpty() ? 0 : mVisibleIndeces.get(mVisibleIndeces.size()-1));
            mScrollReportMap.pushArray("visibleRowFrames", mVisibleItemArray);
            
            if (scroll) {
                long time = System.currentTimeMillis();
                // Scroll events go out at most once per 300 ms; exposure events are not throttled.
                // Reports at 1000 and 1200 ms send only the first, and the next goes out after
                // 1300 ms.
                if (time - mLastScrollReportTime > 300) {
                    mLastScrollReportTime = time;
                    getOnScrollForReportEvent().send(this, mScrollReportMap);
                }
            }
            
            if (exposure) {
                // Pushed only while settling with a known target, and after the scroll event has
                // been sent.
                if (scrollState == 2 && mPredictTargetIndex >= 0) {
                    mScrollReportMap.pushInt("predictTargetIndex", mPredictTargetIndex);
                }
                
                getOnExposureReportEvent().send(this, mScrollReportMap);
            }
        }  
    }

    @Override
    protected Interpolator customInterpolator() {
        Interpolator interpolator;
        if (mEnableBezier) {
            if (mInterpolator == null)
            {
                mInterpolator = new CubicBezierInterpolator();
                if (mBezierAnchors != null) {
                    mInterpolator.set(mBezierAnchors[0], mBezierAnchors[1]);
                }
            }
            interpolator = mInterpolator;
        }
        else {
            // quintic ease-out
            interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // f(t) = 1 + (t - 1)^5, because --t runs before the other factors read t. f(0)
                    // = 0, f(1) = 1, and f(0.5) = 1 - 0.03125 = 0.96875.
                    return 1.0f + (--t) * t * t * t * t;
                }
            };
        }
        return interpolator;
    }

    public void enableBezierInterpolator(boolean enable) {
        // Only sets the flag; customInterpolator reads it when it picks an interpolator.
        mEnableBezier = enable;
    }

    @Override
    protected ViewListPager.PageItemData findBestDataToReuse(int index, ViewListPager.PageItemData outReuseData) {

        RenderNode node = mAdapter.getItemNode(index);
        if (node != null && outReuseData != null && outReuseData.pageView != null &&
                outReuseData.pageView instanceof HippyQBViewListPagerItemView) {

            HippyQBViewListPagerItemView target = (HippyQBViewListPagerItemView)outReuseData.pageView;
            if (node.getId() == target.mBindNode.getId() && !target.mBindNode.isDelete()) {
                return outReuseData;
            }
        }

        // Scans the backup for a view already bound to this node, dropping entries that have no
        // view.
        if (node != null && mDataBackup.isEmpty() == false) {
            Iterator<ViewListPager.PageItemData> itr = mDataBackup.iterator();
            while (itr.hasNext()) {
                ViewListPager.PageItemData data = itr.next();
                HippyQBViewListPagerItemView item = (HippyQBViewListPagerItemView)data.pageView;
                if (item == null) {
                    itr.remove();
                    continue;
                }
                if (node.getId() == item.mBindNode.getId()) {
                    // The matched entry is removed even when its node is deleted; in that case it
                    // is discarded and the scan continues.
                    itr.remove();
                    if (!item.mBindNode.isDelete()) {
                        return data;
                    }
                }
            }
        }

        // No exact match was found: take backup entries from the front, discarding those without a
        // view or with a deleted node, until one can be rebound.
        while (mDataBackup.isEmpty() == false) {
            ViewListPager.PageItemData data = mDataBackup.removeFirst();
            HippyQBViewListPagerItemView item = (HippyQBViewListPagerItemView)data.pageView;
            if (item != null && !item.mBindNode.isDelete()) {
                return data;
            }
        }

        return super.findBestDataToReuse(index, null);
    }

    @Override
    protected long getCustomScrollPageDuration() {
        // Matches the duration set in the constructor.
        return 275L;
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    /**
     * Hippy view event that keeps its name and a logging flag; send only delegates to
     * HippyViewEvent.
     */
    static class HippyQBViewListPagerEvent extends HippyViewEvent {
        String _eventName;
        boolean _log;

        public HippyQBViewListPagerEvent(String eventName) {
            this(eventName, false);
        }

        public HippyQBViewListPagerEvent(String eventName, boolean logSend) {
            super(eventName);
            _eventName = eventName;
            _log = logSend;
        }

        @Override
        public void send(View hpView, Object params) {
            super.send(hpView, params);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-checks multi-window mode on each layout, since the mode can change while the view is
        // alive.
        setMultiWindowMode(isCurrentMultiWindow());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager handles the touch first, then the gesture dispatcher; the event counts as
        // consumed if either one consumed it.
        boolean result = super.onTouchEvent(ev);
        if(mGestureDispatcher != null) {
            result |= mGestureDispatcher.handleTouchEvent(ev);
        }
        return result;
    }

    @Override
    public void requestLayout() {
        // Removing the pending runnable before posting means several requests in one frame cause a
        // single forced pass.
        super.requestLayout();
        if(mUIHandler != null){
            mUIHandler.removeCallbacks(mLayoutRunnable);
            mUIHandler.post(mLayoutRunnable);
        }
    }

    public void scrollToIndex(int index) {
        // Out-of-range indices are clamped to the first or last position. An empty mItemPositions
        // means there is nothing to scroll to.
        if(mItemPositions.size() == 0){
            return;
        }
        if(index < 0){
            index = 0;
        }
        if(index >= mItemPositions.size()){
            index = mItemPositions.size() - 1;
        }
        ItemPosition itemPosition = mItemPositions.get(index);
        // Goes through the overridden startAlignAnimator, so the scroll also records
        // mPredictTargetIndex.
        startAlignAnimator(itemPosition.index, itemPosition.scroll, true);
    }

    public void setBezierAnchors(HippyArray anchors) {
        // Accepts only a two-element array with both values strictly between 0 and 1, e.g. [0.25,
        // 0.1]; [0, 0.5] or a three-element array is ignored without effect.
        if (anchors != null && anchors.size() == 2) {
            double x1;
            double y1;
            try {
                x1 = anchors.getDouble(0);
                y1 = anchors.getDouble(1);
                if (x1 <= 0.0d || x1 >= 1.0d || y1 <= 0.0d || y1 >= 1.0d) {
                    return;
                }
            } catch (Throwable th) {
                // A value that cannot be read as a double is logged and the stored anchors stay
                // unchanged.
                Logger.error(TAG, th);
                return;
            }
            // Updates a live interpolator and stores the values for one created later.
            if (mInterpolator != null) {
                mInterpolator.set(x1, y1);
            }
            mBezierAnchors = new double[]{x1, y1};
        }
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        mGestureDispatcher = dispatcher;
    }

    public void setRefreshColor(int refreshColor) {
        // Affects only a foot view that already exists; getPageFoot applies mRefreshColors when it
        // creates one.
        if (mFootView != null) {
            mFootView.setTextColor(refreshColor);
        }
    }

    public void setRefreshColors(HippyArray hippyArr) {
        // Stored only; it takes effect when getPageFoot first creates the foot view.
        this.mRefreshColors = hippyArr;
    }

    @Override
    protected void startAlignAnimator(int pageIndex, float pageScroll, boolean animate) {
        // Recorded before delegating so that exposure reports sent during the animation can
        // include the target.
        mPredictTargetIndex = pageIndex;
        
        super.startAlignAnimator(pageIndex, pageScroll, animate);
    }

    /**
     * Serves pages from the children of this view's render node. It caches heights per index,
     * clears them when a reload begins, and lays out the footer through a main-thread message
     * after a reload finishes.
     */
    class Adapter implements Handler.Callback, ListPagerAdapter {
        Handler mUIHandler;
        /**
         * The foot view is measured only on the first reload-finish message that finds it; later
         * messages only lay it out.
         */
        boolean mShouldMeasureFootView = true;
        /**
         * Height per page index; -1 from get marks a missing entry.
         */
        SparseIntArray mItemHeightCache = new SparseIntArray();
        final byte MSG_RELOAD_FIN = 1;

        Adapter(){
            mUIHandler = new Handler(Looper.getMainLooper(), this);
        }

        /**
         * Asks the controller manager to delete the view from its parent by ids; it does nothing
         * when the view is null or its parent is not a ViewGroup.
         */
        void deleteViewRecursive(View view) {
            if (view != null) {
                final int viewTag = view.getId();
                if (view.getParent() instanceof ViewGroup) {
                    final int parentTag = ((ViewGroup)view.getParent()).getId();
                    mHippyContext.getRenderManager().getControllerManager().deleteChild(parentTag, viewTag);
                }
            }
        }

        /**
         * Unbinds a view whose page now uses another view: it is deleted from its parent, its
         * bound node is cleared and its id is reset to 0. The view must not be null.
         */
        void disposeView(View view) {
            deleteViewRecursive(view);
            setBindNode(view, null);
            view.setId(0);
        }

        HippyQBViewListPagerItemNode getBindNode(View view) {
            if (view != null && view instanceof HippyQBViewListPagerItemView) {
                return ((HippyQBViewListPagerItemView)view).mBindNode;
            }
            return null;
        }

        RenderNode getRenderNode() {
            // Looks up this pager's own render node by its view id.
            return mHippyContext.getRenderManager()
                    .getRenderNode(HippyQBViewListPager.this.getId());
        }

        RenderNode getItemNode(int index) {
            RenderNode node = getRenderNode();
            // An index outside the child range yields null rather than throwing.
            return (index < 0 || index >= node.getChildCount()) ? null : node.getChildAt(index);
        }

        View getViewById(int id) {
            return mHippyContext.getRenderManager().getControllerManager().findView(id);
        }

        @Override
        public int getDataCount() {
            try {
                return getRenderNode().getChildCount();
            }
            catch (NullPointerException e) {
                return 0;
            }
        }

        /**
         * Height in px: style.height in dp converted with dip2px when present, otherwise the
         * node's laid-out height, and 0 when no node exists at the index.
         */
        int getPageHeight(int index) {
            int height = 0;
            RenderNode node = getItemNode(index);
            if (node == null) {
                return height;
            }
            HippyMap props = node.getProps();
            if (props == null || !props.containsKey("style")) {
                return node.getHeight();
            }
            HippyMap style = props.getMap("style");
            if (style == null || !style.containsKey("height")) {
                return node.getHeight();
            }
            return ResourceUtils.dip2px(style.getInt("height"));
        };

        @Override
        public int getPageHeight(int index, int width) {
            // The width argument is ignored. Heights of 0 are cached as well, so only a missing
            // entry triggers a recompute.
            final int val = mItemHeightCache.get(index, -1);
            if (val < 0) {
                final int h = getPageHeight(index);
                mItemHeightCache.put(index, h);
                return h;
            }
            return val;
        };

        @Override
        public int getFootHeight(int width) {
            // A 70dp footer when enabled, none otherwise.
            return mEnableFooter ? ResourceUtils.dip2px(70) : 0;
        };

        @Override
        public View onPageBinding(int index, View refer) {
            RenderNode node = getItemNode(index);
            View v = null;
            if (node != null) {
                node.setLazy(false);
                v = node.createViewRecursive();
                node.updateViewRecursive();
                if (v == null) {
                    v = getViewById(node.getId());
                }
                if (refer != v && refer != null) {
                    disposeView(refer);
                }
                setBindNode(v, node);
            }
            return v;
        }

        @Override
        public void onPageRefresh(int index, View refer) {
            RenderNode node = getItemNode(index);
            if (node != null) {
                node.setLazy(false);
                HippyQBViewListPagerItemNode bind = (HippyQBViewListPagerItemNode)getBindNode(refer);
                if (bind != null) {
                    if (bind != node) {
                        bind.setLazy(true);
                    }
                    ArrayList<DiffUtils.PatchType> list = DiffUtils.diff(bind, node);
                    try {
                        DiffUtils.deleteViews(mHippyContext.getRenderManager().getControllerManager(), list);
                        DiffUtils.replaceIds(mHippyContext.getRenderManager().getControllerManager(), list);
                        DiffUtils.createView(mHippyContext.getRenderManager().getControllerManager(), list);
                        DiffUtils.doPatch(mHippyContext.getRenderManager().getControllerManager(), list);
                    } finally {
                    }
                }
                setBindNode(refer, node);
            }
        };

        @Override
        public void onPageRecycle(View view) {
        };

        @Override
        public void onPageActive(int index, View view) {
            PageItemData lastData = mDataUsing.get(getItemCount()-1);
            PageItemData data = mDataUsing.get(index);
            if (lastData != null) {
                int size = lastData.pageItem.start + lastData.pageItem.height -data.pageItem.start;
                if (size < getHeight()) {
                    getOnFooterAppearedEvent().send(HippyQBViewListPager.this, null);
                }
            }
        };

        @Override
        public void onPageDeactive(int index, View view) {
        };

        @Override
        public void onPageDeleted(int index) {
        }

        @Override
        public void onReloadBegin() {
            // Heights are recomputed without the cache, so a changed style takes effect.
            // lastContentHeight ends as the top of the last page.
            mItemHeightCache.clear();
            int contentHeight = 0;
            int lastContentHeight = 0;
            for (int i = 0; i < getDataCount(); ++i) {
                lastContentHeight = contentHeight;
                contentHeight += getPageHeight(i);
            }
            // content shrank below the scroll position: move back to the last item
            int scrollY = HippyQBViewListPager.this.getScrollY();
            // If the content shrinks under the scroll position, align to the last page. With
            // heights 300, 300, 300 the total is 900 and the last top is 600; a scrollY of 1000 is
            // moved by -400 to 600.
            if (scrollY >= contentHeight) {
                HippyQBViewListPager.this.scrollBy(0, lastContentHeight - scrollY);
            }
        };

        @Override
        public void onReloadFinish() {
            // Queues the footer layout on the main thread instead of running it inside the reload
            // callback.
            mUIHandler.sendEmptyMessage(MSG_RELOAD_FIN);
        };

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RELOAD_FIN:
                    if (mFootView != null) {
                        int width = getMeasuredWidth();
                        int padl = getPaddingLeft();
                        int padr = getPaddingRight();
                        int hei = getFootHeight(0);
                        if (mShouldMeasureFootView) {
                            mFootView.measure(MeasureSpec.makeMeasureSpec(width - padl - padr, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(hei, MeasureSpec.EXACTLY));
                            mShouldMeasureFootView = false;
                        }
                        // Places the footer right below mLastItemBottom, across the width inside
                        // the padding, with the footer height.
                        mFootView.layout(padl, mLastItemBottom, width - padr, mLastItemBottom + hei);
                    }
                    return true;
            }
            return false;
        }

        @Override
        public View getPageFoot() {
            // With the footer disabled no view is returned, matching the zero height from
            // getFootHeight.
            if (!mEnableFooter) {
                return null;
            }
            if (mFootView == null) {
                // Built once and cached in mFootView; later calls return the same view.
                QBTextView footView = new QBTextView(getContext());
                footView.setTextSize(ResourceUtils.dip2px(12));
                footView.setTextColor(Color.parseColor("#7fffffff"));
                footView.setGravity(Gravity.CENTER);
                footView.setBackgroundColor(0);
                if (mFooter == null) {
                    footView.setText(ResourceUtils.getString(R.string.hippy_viewlistpager_loading));
                } else {
                    footView.setText(mFooter);
                }
                mFootView = footView;
                if (mRefreshColors != null) {
                    setRefreshColor(HippyQBSkinHandler.getColor(HippyQBViewListPager.this.mRefreshColors));
                }
            }
            return mFootView;
        };

        void setBindNode(View item, RenderNode node){
            // Applies only to pager item views. Null clears the binding; a node that is not an
            // item node is ignored and the old binding stays.
            if(item != null && item instanceof HippyQBViewListPagerItemView) {
                if(node == null){
                    ((HippyQBViewListPagerItemView)item).mBindNode = null;
                }else if(node instanceof HippyQBViewListPagerItemNode){
                    ((HippyQBViewListPagerItemView)item).mBindNode = (HippyQBViewListPagerItemNode)node;
                }
            }
        }

    }
}
