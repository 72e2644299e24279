/*
 * Builds a one-line, full-width horizontal list row for a bookmark folder: a fixed-size folder
 * icon on the left, a single-line title that takes the remaining width, and a folder marker image
 * on the right. The constructor sizes and pads the row and then calls initViews, which adds the
 * three children in that left-to-right order. setBookmark later fills the title from the
 * bookmark's name.
 */
package com.tencent.mtt.browser.bookmark.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.browser.bookmark.engine.Bookmark;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.SimpleImageTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.basebusiness.R;

public class BookmarkFolderItemView extends QBLinearLayout {

    Bookmark bookmark;

    QBImageView iconView;

    SimpleImageTextView titleView;

    public BookmarkFolderItemView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.getDimensionPixelSize(R.dimen.list_item_view_one_line_height)));

        setOrientation(HORIZONTAL);
        setBaselineAligned(false);
        setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.bm_his_list_item_view_left_padding),
                0, ResourceUtils.getDimensionPixelSize(qb.common.Dimens.listItemRightPadding),
                0);
        setGravity(Gravity.CENTER_VERTICAL);

        // The row itself consumes neither clicks nor long clicks.
        setClickable(false);
        setLongClickable(false);
        // initViews relies on getContext(), which is available once super(context) has run.
        initViews();
    }

    private void initViews() {
        Context ctx = getContext();
        //初始化左侧图标
        QBImageView imgViewIcon = new QBImageView(ctx);
        // The left icon is a square with this side length, and FIT_XY stretches the drawable to
        // fill it.
        int iconLen = ResourceUtils.getDimensionPixelSize(R.dimen.bm_his_list_plat_folder_item_view_icon_length);
        LinearLayout.LayoutParams iconLp = new LayoutParams(iconLen,
                iconLen);
        iconLp.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.list_item_view_icon_right_margin);
        imgViewIcon.setLayoutParams(iconLp);
        imgViewIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        imgViewIcon.setImageNormalIds(R.drawable.bookmark_folder_icon,
                R.color.bm_his_item_icon_mask_color);
        addView(imgViewIcon);

        //初始化中间文字
        titleView = new SimpleImageTextView(ctx);
        // Weight 1 makes the title absorb the width left between the two icons, so a long name is
        // ellipsized instead of pushing the right icon out of the row.
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1);
        titleView.setLayoutParams(titleLp);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setTextSize(ResourceUtils.getDimensionPixelSize(qb.common.Dimens.listTextSize));
        titleView.setTextColorNormalIds(qb.common.Colors.textNormal);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        //初始化右侧文件夹图标
        QBImageView imgViewFolder = new QBImageView(ctx);
        LayoutParams folderLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imgViewFolder.setLayoutParams(folderLp);
        imgViewFolder.setImageNormalIds(
                R.drawable.fastlink_bookmark_folder, R.color.bm_his_item_icon_mask_color);
        addView(imgViewFolder);
        // iconView holds the right-hand folder marker, not the left icon; the left image view is
        // kept only as a child.
        this.iconView = imgViewFolder;

    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
        // A null bookmark or an empty name leaves the previous title text in place, which matters
        // when a row is rebound to another bookmark.
        if (this.bookmark != null) {
            if (!TextUtils.isEmpty(bookmark.name)) {
                this.titleView.setText(this.bookmark.name);
            }
        }
    }
}
