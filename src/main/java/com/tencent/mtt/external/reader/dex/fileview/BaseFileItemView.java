/*
 * Builds one row of a file list: an icon box, a name text and, when showInfo is set, a trailing
 * info view, each added as a section of the layout. buildLayout is the entry point and runs
 * initSizes before the create methods, because those read the sizes and colors it fills in;
 * subclasses change the row by overriding these steps. Icons are applied through setIconResId,
 * which reuses drawables from a cache keyed by resource id. Messages sent to the handler reach
 * handleMessage on the main thread, and this class handles none of them.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.IconSize;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.SectionedLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import qb.file.R;

/**
 * T is the bound item type; this class only stores it and leaves its use to subclasses.
 */
public class BaseFileItemView<T> extends SectionedLayout implements Handler.Callback {
    /**
     * Filled lazily by getSharedIconSize and then shared by every instance.
     */
    private static IconSize sharedIconSize = null;
    /**
     * Right margin placed after the info view by createInfoView.
     */
    public static final int infoIconMargin = ResourceUtils.getDimensionPixelSize(R.dimen.bookmark_loca_chioce_item_margin);
    protected int iconWidth;
    protected int iconHeight;
    protected int iconMarginRight;
    public int iconMarginLeft;
    protected int nameTextSize;
    protected int nameTextColor;
    protected int itemHeight;
    public int iconBgResId = 0;
    protected int infoWidth;
    protected Bitmap thumbnail = null;
    protected int iconBgColor = ResourceUtils.getColor(R.color.theme_thumbnail_bg);
    public T item;
    protected QBTextView nameView = null;
    protected QBImageView iconImage;
    protected QBImageTextView infoView;
    protected QBRelativeLayout iconContainer;
    protected boolean isLarge = false;
    protected int infoMode = 1;
    public boolean showInfo = false;
    /**
     * A value of 0 sizes the icon image to iconWidth by iconHeight; any other value, including the
     * default 1, uses the shared square icon size instead.
     */
    protected byte iconSizeMode = 1;
    protected boolean pending = false;
    /**
     * Drawables by resource id; initSizes preloads the folder and generic icons, and setIconResId
     * adds any other id the first time it is used.
     */
    SparseArray<Drawable> drawableCache = new SparseArray();
    /**
     * Bound to the main looper with this view as its callback, so handleMessage runs on the UI
     * thread whichever thread sends the message.
     */
    protected Handler handler;

    /**
     * Built on the first call from file_icon_size, with equal width and height, and returned
     * unchanged on later calls.
     */
    public static IconSize getSharedIconSize() {
        if (sharedIconSize == null) {
            int s = (int) ResourceUtils.getDimension(qb.res.Dimens.file_icon_size);
            sharedIconSize = new IconSize(s, s);
        }

        return sharedIconSize;
    }

    /**
     * infoMode is only stored here; no child views exist until buildLayout is called.
     */
    public BaseFileItemView(Context context, int infoMode) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.infoMode = infoMode;
    }

    /**
     * Sets every size field and preloads two cache entries, so an override should call this first
     * and then replace the values it needs.
     */
    protected void initSizes() {
        this.itemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_item_height);
        this.iconWidth = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_icon_width);
        this.iconHeight = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_icon_height);
        this.iconMarginLeft = ResourceUtils.getDimensionPixelSize(qb.res.Dimens.list_item_icon_margin_left);
        this.iconMarginRight = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_icon_margin_right);
        this.nameTextSize = ResourceUtils.getDimensionPixelSize(qb.res.Dimens.list_item_title_text_size);
        this.nameTextColor = qb.res.Colors.list_item_title_text_color;
        this.infoWidth = ResourceUtils.getDimensionPixelSize(R.dimen.list_item_icon_width);
        this.drawableCache.put(qb.res.Drawables.file_icon_folder, ResourceUtils.getDrawable(qb.res.Drawables.file_icon_folder));
        this.drawableCache.put(R.drawable.filesystem_grid_icon_other, ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_other));
    }

    /**
     * Looks the drawable up in the cache and loads and caches it on a miss; if no drawable is
     * found, the current image stays as it was. iconImage must already exist, so call this only
     * after createIconView.
     */
    public void setIconResId(int resId) {
        Drawable d = (Drawable)this.drawableCache.get(resId);
        if(d == null) {
            d = ResourceUtils.getDrawable(resId);
            if(d != null) {
                this.drawableCache.put(resId,d);
            }
        }

        if(d != null) {
            this.iconImage.setImageDrawable(d);
        }

    }

    /**
     * Only stores the item; subclasses refresh their views from it.
     */
    public void setData(T data) {
        this.item = data;
    }

    /**
     * The container takes iconWidth by iconHeight plus the side margins, while the image inside is
     * centered and may be smaller: with iconSizeMode 1 it uses the shared icon size whatever the
     * container size is.
     */
    public void createIconView() {
        this.iconContainer = new QBRelativeLayout(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.iconWidth, this.iconHeight);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = this.iconMarginLeft;
        params.rightMargin = this.iconMarginRight;
        this.iconContainer.setLayoutParams(params);
        this.iconContainer.setUseMaskForNightMode(true);
        this.addSection(this.iconContainer, 1);
        this.iconImage = new QBImageView(this.getContext());
        this.iconImage.setScaleType(ImageView.ScaleType.CENTER);
        this.iconImage.setUseMaskForNightMode(true);
        int w = this.iconSizeMode == 0?this.iconWidth:getSharedIconSize().width;
        int h = this.iconSizeMode == 0?this.iconHeight:getSharedIconSize().height;
        RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams(w, h);
        aparams.addRule(13);
        this.iconImage.setLayoutParams(aparams);
        this.iconContainer.addView(this.iconImage);
    }

    /**
     * Limited to two lines and ellipsized in the middle, so the start and the end of a long file
     * name stay visible.
     */
    public void createNameView() {
        this.nameView = new QBTextView(this.getContext());
        this.nameView.setTruncateAtStyleFileName(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.nameView.setLayoutParams(params);
        this.nameView.setMaxLines(2);
        this.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.nameView.setTextSize(this.nameTextSize);
        this.nameView.setTextColorNormalIds(this.nameTextColor);
        this.nameView.setClickable(false);
        this.addSection(this.nameView, 2);
    }

    /**
     * Final so that the order cannot change: sizes come first, then the icon, name and info
     * sections in that order. Flags such as showInfo and iconSizeMode must be set before this is
     * called.
     */
    public final void buildLayout() {
        this.initSizes();
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.itemHeight);
        this.setLayoutParams(mainParams);
        this.createIconView();
        this.createNameView();
        this.createInfoView();
        // Keeps the current top and bottom padding and clears left and right, so horizontal
        // spacing comes only from the section margins.
        this.setPadding(0, this.getPaddingTop(), 0, this.getPaddingBottom());
    }

    /**
     * Does nothing unless showInfo is already true at build time; setting showInfo later adds no
     * view.
     */
    public void createInfoView() {
        if(this.showInfo) {
            this.infoView = new QBImageTextView(this.getContext(), 2);
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(this.infoWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            this.infoView.setLayoutParams(infoParams);
            // The margin is set on the params object already attached to the view, so it still
            // takes effect.
            infoParams.rightMargin = infoIconMargin;
            this.infoView.setClickable(false);
            this.infoView.setImageNormalIds(qb.res.Drawables.list_item_info_icon);
            this.addSection(this.infoView, 4);
        }

    }

    /**
     * Consumes no message; returning false lets the Handler fall through to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message m) {
        return false;
    }
}
