/*
 * Builds a one-line list row for a platform's bookmarks: a square platform icon on the left, a
 * single-line title filling the middle, and a folder marker on the right. The constructor sizes
 * and pads the row, then initViews adds the three children. setPlatType picks the left icon from a
 * PlatType value and setBookmark fills the title. The left icon shows no image until setPlatType
 * is called.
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

public class BookmarkPlatItemView extends QBLinearLayout {

    Bookmark bookmark;

    QBImageView folderIconView;

    SimpleImageTextView titleView;

    QBImageView platIconView;

    public BookmarkPlatItemView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.getDimensionPixelSize(R.dimen.list_item_view_one_line_height)));

        setOrientation(HORIZONTAL);
        setBaselineAligned(false);
        setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.bm_his_list_item_view_left_padding),
                0, ResourceUtils.getDimensionPixelSize(qb.common.Dimens.listItemRightPadding),
                0);
        setGravity(Gravity.CENTER_VERTICAL);

        setClickable(false);
        setLongClickable(false);
        initViews();
    }

    /**
     * Platform kinds accepted by setPlatType; PC and APP both map to the same drawable.
     */
    public enum PlatType {
        PC,
        PAD,
        APP
    }


    private void initViews() {
        Context ctx = getContext();
        //初始化左侧图标
        platIconView = new QBImageView(ctx);
        // The square side uses the same resource as the folder row's left icon.
        int iconLen = ResourceUtils.getDimensionPixelSize(R.dimen.bm_his_list_plat_folder_item_view_icon_length);
        LinearLayout.LayoutParams iconLp = new LayoutParams(iconLen,
                iconLen);
        iconLp.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.list_item_view_icon_right_margin);
        platIconView.setLayoutParams(iconLp);
        platIconView.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(platIconView);

        //初始化中间文字
        titleView = new SimpleImageTextView(ctx);
        // Weight 1 makes the title take the width between the two icons, so long names are
        // ellipsized at the end.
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
        // folderIconView keeps the right-side marker; the left icon is platIconView.
        this.folderIconView = imgViewFolder;

    }


    public void setPlatType(PlatType type) {

        // platIconView is assigned in initViews during construction, so this check passes for any
        // fully built row.
        if (platIconView != null) {
            // Switching on a null type throws NullPointerException, since an enum switch calls
            // ordinal(). For example, setPlatType(PlatType.PAD) sets the pad icon, while APP
            // reuses the PC drawable.
            switch (type) {
                case PC:
                    this.platIconView.setImageNormalIds(
                            R.drawable.bookmark_pc_plat_icon, R.color.bm_his_item_icon_mask_color);
                    break;
                case APP:
                    this.platIconView.setImageNormalIds(
                            R.drawable.bookmark_pc_plat_icon, R.color.bm_his_item_icon_mask_color);
                    break;
                case PAD:
                    this.platIconView.setImageNormalIds(
                            R.drawable.bookmark_pad_plat_icon, R.color.bm_his_item_icon_mask_color);
                    break;
                // Unreachable for the three current constants, and it leaves the icon unchanged.
                default:
                    break;
            }
        }
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
        // A null bookmark or an empty name keeps whatever title was shown before.
        if (this.bookmark != null) {
            if (!TextUtils.isEmpty(bookmark.name)) {
                this.titleView.setText(this.bookmark.name);
            }
        }
    }
}
