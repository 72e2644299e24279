/*
 * Renders one message-center card: a vertical container with a rounded background that holds a
 * two-line title, an image sized from the screen width, and two-line content. bindData turns an
 * MCDetailMsg into a MessageDetail, whose getters never return null, and fills the views.
 * measureHeight computes the card height arithmetically, so a list can size the card before
 * layout. The imageHeight field is shared state: the constructor and bindData set it, and
 * measureHeight reads it. switchSkin reapplies the background for day or night mode.
 */
package com.tencent.mtt.ui.messagecenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.QBUIAppEngine;
import com.tencent.mtt.base.MTT.MCDetailMsg;
import com.tencent.mtt.base.MTT.MCMessage;
import com.tencent.mtt.base.MTT.MCMessageUI8;
import com.tencent.mtt.base.MTT.MCUserInfo;
import com.tencent.mtt.base.res.MttResources;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.supportui.views.asyncimage.AsyncImageView;
import com.tencent.mtt.ui.base.ISkinnable;
import com.tencent.mtt.ui.util.StatTextHelper;
import com.tencent.mtt.view.image.WebImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.account.R;

public class MessageCardView extends QBFrameLayout implements ISkinnable {

    /**
     * Outer margin above the container; measureHeight counts it once.
     */
    private static final int TOP_MARGIN = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_margin);
    private static final int SIDE_MARGIN = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_side_margin);
    private static final int ITEM_TOP_MARGIN = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_margin);
    private static final int ITEM_SIDE_MARGIN = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_margin);
    /**
     * Top margin for both the image and the content, which is why measureHeight adds it twice.
     */
    private static final int SMALL_TOP_MARGIN = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_small_margin);
    private static final int BOTTOM_MARGIN = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_bottom_margin);
    private static final int LINE_SPACING = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_line_spacing);
    private static final int TITLE_TEXT_SIZE = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_title_text_size);
    private static final int CONTENT_TEXT_SIZE = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_content_text_size);

    private QBTextView titleView;
    private WebImageView imageView;
    private QBTextView contentView;
    private int imageHeight;
    private QBLinearLayout container;

    /**
     * Stays null until bindData or measureHeight runs; getJumpUrl needs it set, so one of those
     * must be called first.
     */
    private MessageDetail mData;

    public MessageCardView(Context context) {
        super(context);

        container = new QBLinearLayout(context);
        // Runs only after container exists, because updateBackground sets the background on
        // container.
        updateBackground();
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = TOP_MARGIN;
        layoutParams.leftMargin = SIDE_MARGIN;
        layoutParams.rightMargin = SIDE_MARGIN;
        addView(container, layoutParams);

        titleView = new QBTextView(context);
        titleView.setTextColorNormalIds(qb.res.Colors.message_card_title_color);
        titleView.setIncludeFontPadding(false);
        titleView.setLineSpacing(LINE_SPACING, 1.0f);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TITLE_TEXT_SIZE);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.topMargin = ITEM_TOP_MARGIN;
        titleViewLayoutParams.leftMargin = ITEM_SIDE_MARGIN;
        titleViewLayoutParams.rightMargin = ITEM_SIDE_MARGIN;

        imageView = new WebImageView(context);
        imageView.setUseMaskForNightMode(true);
        imageView.setContentDescription("头像");
        imageView.setScaleType(AsyncImageView.ScaleType.FIT_XY);
        // Example: a 1080-pixel-wide screen with SIDE_MARGIN 30 gives 0.55 × (1080 − 120) = 528. A
        // result of zero or less, as on a screen narrower than four side margins, falls back to
        // the fixed dimension.
        imageHeight = (int) (0.55f * (DeviceUtils.getWidth() - 4 * SIDE_MARGIN));
        if (imageHeight <= 0) {
            imageHeight = MttResources.getDimensionPixelSize(qb.res.Dimens.message_card_image_height);
        }
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        imageViewLayoutParams.topMargin = SMALL_TOP_MARGIN;
        // The image is inset by SIDE_MARGIN, while the title and content use ITEM_SIDE_MARGIN.
        imageViewLayoutParams.leftMargin = SIDE_MARGIN;
        imageViewLayoutParams.rightMargin = SIDE_MARGIN;

        contentView = new QBTextView(context);
        contentView.setTextColorNormalIds(qb.res.Colors.message_card_content_color);
        contentView.setIncludeFontPadding(false);
        contentView.setLineSpacing(LINE_SPACING, 1.0f);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setTextSize(CONTENT_TEXT_SIZE);
        LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentViewLayoutParams.topMargin = SMALL_TOP_MARGIN;
        contentViewLayoutParams.bottomMargin = BOTTOM_MARGIN;
        contentViewLayoutParams.leftMargin = ITEM_SIDE_MARGIN;
        contentViewLayoutParams.rightMargin = ITEM_SIDE_MARGIN;

        container.addView(titleView, titleViewLayoutParams);
        container.addView(imageView, imageViewLayoutParams);
        container.addView(contentView, contentViewLayoutParams);
    }

    private void updateBackground() {
        // Both modes use the same rounded drawable; only the color resource differs, with the day
        // color taken from the shared resources and the night color from this module's R.
        if (QBUIAppEngine.sIsDayMode) {
            container.setBackgroundNormalIds(R.drawable.message_center_round_corner_bg,
                    qb.res.Colors.message_card_background_color);
        } else {
            container.setBackgroundNormalIds(R.drawable.message_center_round_corner_bg,
                    R.color.messagecenter_more_item_sp_bg);
        }
    }

    /**
     * Returns an empty string, never null, once mData is set.
     */
    @Override
    public String getJumpUrl() {
        return mData.getJumpUrl();
    }

    @Override
    public void bindData(MCDetailMsg m) {
        mData = new MessageDetail(m);
        // Recomputed on every bind so the image follows the current device width. The layout
        // params are replaced only when the height actually changes, which avoids a layout request
        // when the height stays the same.
        imageHeight = (int) (0.55f * (DeviceUtils.getWidth() - 4 * SIDE_MARGIN));
        LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        if (imageViewLayoutParams.height != imageHeight) {
            imageViewLayoutParams.height = imageHeight;
            imageView.setLayoutParams(imageViewLayoutParams);
        }
        titleView.setText(StatTextHelper.getDisplayText(mData.getTitle(), TITLE_TEXT_SIZE));
        imageView.setUrl(mData.getImageUrl());
        contentView.setText(StatTextHelper.getDisplayText(mData.getContent(), CONTENT_TEXT_SIZE));
    }

    @Override
    public int measureHeight(MCDetailMsg m) {
        // Measuring may precede binding, so mData is filled from m if not yet set; the height is
        // always measured from m.
        MessageDetail detail = new MessageDetail(m);
        if (mData == null) {
            mData = detail;
        }
        int height = 0;
        // Text width is the screen width minus the container's side margins and the items' side
        // margins; a width of zero or less returns height 0.
        int width = DeviceUtils.getWidth() - 2 * SIDE_MARGIN - 2 * ITEM_SIDE_MARGIN;
        if (width > 0) {
            int titleViewHeight = StatTextHelper.measureTextHeight(titleView, detail.getTitle(), width, 2, false);
            int contentViewHeight = StatTextHelper.measureTextHeight(contentView, detail.getContent(), width, 2,
                    false);
            // Example: title 60, content 50, image 528, ITEM_TOP_MARGIN 24, SMALL_TOP_MARGIN 12,
            // BOTTOM_MARGIN 36 and TOP_MARGIN 24 give 60 + 50 + 528 + 24 + 24 + 36 + 24 = 746. The
            // image height is the stored field, not recomputed from the current width.
            height = titleViewHeight + contentViewHeight + imageHeight + ITEM_TOP_MARGIN
                    + 2 * SMALL_TOP_MARGIN + BOTTOM_MARGIN + TOP_MARGIN;
        }
        return height;
    }

    @Override
    public void switchSkin() {
        // Calls the superclass first, then reapplies the container background, which depends on
        // the current day or night mode.
        super.switchSkin();
        updateBackground();
    }

    /**
     * Flattened copy of the message fields that the card shows.
     */
    private static class MessageDetail {
        private long timestamp;
        private String title;
        private String imageUrl;
        private String content;
        private String jumpUrl;

        MessageDetail(MCDetailMsg m) {
            // Fields are filled only when the sender info has a non-empty icon url and the message
            // is present; otherwise every field stays null and the getters return empty strings.
            if (m != null) {
                MCUserInfo user = m.stSenderInfo;
                if (user != null && !TextUtils.isEmpty(user.sIconUrl)) {
                    MCMessage message = m.stMessage;
                    if (message != null) {
                        timestamp = message.lTimeStamp;
                        MCMessageUI8 msg =
                                (MCMessageUI8) message.getExtJce(MCMessageUI8.class);
                        title = msg.sTitle;
                        imageUrl = msg.sImageUrl;
                        content = msg.sContent;
                        jumpUrl = msg.sJumpUrl;
                    }
                }
            }
        }

        /**
         * Null and empty both map to "", so callers can pass the result straight to the views.
         */
        String getTitle() {
            return TextUtils.isEmpty(title) ? "" : title;
        }

        String getImageUrl() {
            return TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
        }

        String getContent() {
            return TextUtils.isEmpty(content) ? "" : content;
        }

        String getJumpUrl() {
            return TextUtils.isEmpty(jumpUrl) ? "" : jumpUrl;
        }
    }
}
