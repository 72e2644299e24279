/*
 * Builds a full-width, non-selectable list row that shows a banner image with a close button in
 * its top-right corner. The image is chosen from source when the view is created. Taps on the
 * close button and on the rest of the banner go to two separate BannerListener callbacks, and each
 * is ignored while no listener is set.
 */
package com.tencent.mtt.file.page.weChatPage.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.ui.list.BaseViewItem;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.image.WebImageView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

public class WeChatBannerItem extends BaseViewItem {



    /**
     * Read only in createItemView: 1 selects one banner image, and every other value, including
     * the default 0, selects the other. Changing it later doesn't affect a view that was already
     * built.
     */
    int source;
    BannerListener listener;

    /**
     * Callbacks for the banner's two tap targets. The close button has its own click listener that
     * takes its taps, so a tap on it fires onCloseClick rather than onBannerClick.
     */
    public interface BannerListener {
        void onCloseClick();
        void onBannerClick();
    }

    @Override
    public boolean hasDivider() {
        return false;
    }

    @Override
    public int getSpanSize() {
        return 3;
    }

    @Override
    public View createItemView(Context ctx) {
        QBFrameLayout rootView = new QBFrameLayout(ctx);
        rootView.setBackgroundNormalIds(0, qb.library.R.color.file_banner_background);
        WebImageView bannerView = new WebImageView(ctx);
        bannerView.setUseMaskForNightMode(true);
        bannerView.setFadeEnabled(false);

       FrameLayout.LayoutParams bannerViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        String bannerImg =  source == 1 ? "https://res.cdn.example/filesdk/filesdk_wxfile_banner.png" : "https://res.cdn.example/filesdk/filesdk_qqfile_banner.png";

        bannerView.setUrl(bannerImg);
        bannerView.setLayoutParams(bannerViewParams);
        rootView.addView(bannerView);


        QBImageView closeBtn = new QBImageView(ctx);
        // Top and right padding of 5dp each keeps the icon away from the corner and enlarges its
        // touch area.
        closeBtn.setPadding(0, ResourceUtils.dp2px(5), ResourceUtils.dp2px(5), 0);
        closeBtn.setImageNormalIds(qb.library.R.drawable.file_banner_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        FrameLayout.LayoutParams closeBtnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeBtnParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeBtn.setLayoutParams(closeBtnParams);
        rootView.addView(closeBtn);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick();
                }
            }
        });
        return rootView;
    }

    @Override
    public int getItemMargin(int width, int height) {
        // A width argument of exactly 3 gets a fixed 14dp margin; any other value falls back to
        // the base rule.
        if(width == 3) {
            return ResourceUtils.dp2px(14);
        }
        return super.getItemMargin(width, height);
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dp2px(116);
    }

    @Override
    public void bindDataToView(ItemContentHolder contentHolder) {

    }

    @Override
    public boolean isFullSpan() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
