/*
 * Builds the browser's pad-style popup menu. The first six item ids go into a two-row grid, and
 * the rest go into rows of two with divider lines drawn between them. Each item comes from
 * MenuItemManager, gets an id from itemIds and a text from the manager, and is kept in itemViews.
 * The manager then initialises that list and refreshes it against a browser window. onClick passes
 * any tap it receives to a MenuClickHandler, and getMenuWidth and getMenuHeight size the popup
 * from item dimensions, background padding and screen size.
 */
package com.tencent.mtt.browser.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.browser.bra.addressbar.BrowserBarDimens;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.view.common.SimpleImageTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.scroll.ScrollableLinearLayout;

import java.util.ArrayList;

import qb.basebusiness.R;
import qb.res.Dimens;

public class MenuView extends ScrollableLinearLayout implements View.OnClickListener {
    private final int gridItemCount = 6;
    Paint dividerPaint;
    int dividerWidth;
    private int gridItemHeight;
    private int gridItemImgHeight;
    private int gridItemWidth;
    private final int gridSize = 6;
    private int itemPadding;
    /**
     * Item ids in display order, each handled by a case in MenuClickHandler.handleMenuClick. With
     * eleven ids, six fill the grid and five fill three list rows.
     */
    private ArrayList<Integer> itemIds = new ArrayList<>();
    private LinearLayout.LayoutParams itemLayoutParams;
    private ArrayList<SimpleImageTextView> itemViews = new ArrayList<>();
    private int itemTextSize;
    private MenuClickHandler clickHandler = null;
    private MenuItemManager menuManager;
    private int listPadding;
    private int listItemHeight;
    /**
     * Padding of the current background drawable, refreshed by applyBackground and added to the
     * computed menu size. It stays null if no background drawable was ever found.
     */
    private Rect padding;

    public MenuView(Context context) {
        super(context);
        this.itemIds.add(Integer.valueOf(103));
        this.itemIds.add(Integer.valueOf(111));
        this.itemIds.add(Integer.valueOf(117));
        this.itemIds.add(Integer.valueOf(126));
        this.itemIds.add(Integer.valueOf(106));
        this.itemIds.add(Integer.valueOf(108));
        this.itemIds.add(Integer.valueOf(116));
        this.itemIds.add(Integer.valueOf(127));
        this.itemIds.add(Integer.valueOf(102));
        this.itemIds.add(Integer.valueOf(104));
        this.itemIds.add(Integer.valueOf(109));
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(ResourceUtils.getColor(R.color.theme_list_item_bottom_line_color));
        this.dividerPaint.setAntiAlias(true);
        this.clickHandler = new MenuClickHandler();
        // These sizes must be loaded before buildMenu, which sizes the grid from gridItemHeight
        // and the rows from listItemHeight.
        this.gridItemWidth = ResourceUtils.getDimensionPixelSize(R.dimen.menu_pad_grid_item_width);
        this.gridItemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.menu_pad_grid_item_height);
        this.gridItemImgHeight = ResourceUtils.getDimensionPixelSize(R.dimen.menu_pad_grid_item_img_height);
        this.itemTextSize = ResourceUtils.getDimensionPixelSize(Dimens.menu_item_text_size);
        this.itemPadding = ResourceUtils.getDimensionPixelSize(Dimens.menu_item_padding);
        this.listPadding = ResourceUtils.getDimensionPixelSize(Dimens.menu_list_padding);
        this.listItemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.menu_pad_list_item_height);
        this.dividerWidth = 1;
        this.menuManager = new MenuItemManager(context);
        // buildMenu fills itemViews, so initItems and the first updateItems against the current
        // window must come after it.
        buildMenu();
        this.menuManager.initItems(this.itemViews);
        this.menuManager.updateItems(BrowserWindowManager.getInstance().getCurrentWindow(), this.itemViews);
    }

    /**
     * An empty or null string leaves the view's text and content description unchanged.
     */
    private void setItemText(SimpleImageTextView view, int resId) {
        String text = ResourceUtils.getString(resId);
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setContentDescription(text);
        }
    }

    private void buildMenu() {
        int gridCount;
        applyBackground();
        Context mContext = getContext();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScrollEnabled(false);
        setOverScrollEnabled(false);
        int itemCount = this.itemIds.size();
        // At most 12 ids are turned into items; any further ids are ignored.
        if (itemCount >= 12) {
            itemCount = 12;
        }
        // The first six items go into a two-row grid, the rest into rows of two
        MenuGridLayout grid = new MenuGridLayout(mContext, 0, 0, 0);
        // Two item heights tall, matching the two rows that MenuGridLayout sets.
        grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.gridItemHeight << 1));
        if (itemCount < 6) {
            gridCount = itemCount;
        } else {
            gridCount = 6;
        }
        int index = 0;
        while (index < gridCount) {
            SimpleImageTextView item;
            // Grid positions 0 to 2 use item style 3 and positions 3 to 5 use style 1.
            if (index < 3) {
                item = this.menuManager.createItem((byte) 3, this);
            } else {
                item = this.menuManager.createItem((byte) 1, this);
            }
            // If createItem returns null the position is skipped, but the index still advances, so
            // later items keep their own ids.
            if (item != null) {
                item.setId(this.itemIds.get(index).intValue());
                setItemText(item, this.menuManager.getItemTextRes(item.getId()));
                grid.addChildView(item);
                this.itemViews.add(item);
            }
            index++;
        }
        if (grid.getChildViewCount() > 0) {
            grid.relayoutChildren();
        }
        addView(grid);
        index = gridCount;
        // Each loop adds one row for ids index and index + 1; with an odd count the last row holds one
        // item and gets no middle divider.
        while (index < itemCount) {
            QBLinearLayout lineLayout = new QBLinearLayout(mContext) {
                private int width;
                private int height;

                @Override
                public void dispatchDraw(Canvas canvas) {
                    super.dispatchDraw(canvas);
                    if (this.width > 0 && this.height > 0) {
                        canvas.drawRect(0.0f, 0.0f, (float) this.width, (float) MenuView.this.dividerWidth, MenuView.this.dividerPaint);
                        if (getChildCount() > 1) {
                            canvas.drawRect((float) (this.width >> 1), 0.0f, (float) ((this.width >> 1) + MenuView.this.dividerWidth), (float) this.height, MenuView.this.dividerPaint);
                        }
                    }
                }

                @Override
                protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                    super.onSizeChanged(w, h, oldw, oldh);
                    if (w > 0 && h > 0) {
                        this.width = w;
                        this.height = h;
                    }
                }

                @Override
                public void switchSkin() {
                    // Redraws so the dividers pick up the shared paint color that
                    // MenuView.switchSkin updates.
                    super.switchSkin();
                    invalidate();
                }
            };
            // Every row shares the single LayoutParams instance returned by getListLayoutParams.
            lineLayout.setLayoutParams(getListLayoutParams());
            addView(lineLayout);
            if (index < itemCount) {
                SimpleImageTextView item = this.menuManager.createItem((byte) 2, this);
                if (item != null) {
                    item.setId(this.itemIds.get(index).intValue());
                    setItemText(item, this.menuManager.getItemTextRes(item.getId()));
                    lineLayout.addView(item);
                    this.itemViews.add(item);
                }
            }
            // The second slot is filled only when another id remains. For eleven ids the rows hold
            // ids at positions 6 and 7, 8 and 9, then 10 alone.
            if (index + 1 < itemCount) {
                SimpleImageTextView item = this.menuManager.createItem((byte) 2, this);
                if (item != null) {
                    item.setId(this.itemIds.get(index + 1).intValue());
                    setItemText(item, this.menuManager.getItemTextRes(item.getId()));
                    lineLayout.addView(item);
                    this.itemViews.add(item);
                }
            }
            index += 2;
        }
    }

    /**
     * Creates the shared row LayoutParams once and reuses it afterwards; listItemHeight is
     * reloaded if it is still 0.
     */
    private LinearLayout.LayoutParams getListLayoutParams() {
        if (this.itemLayoutParams == null) {
            if (this.listItemHeight == 0) {
                this.listItemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.menu_pad_list_item_height);
            }
            this.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.listItemHeight);
        }
        return this.itemLayoutParams;
    }

    /**
     * A missing drawable leaves the current background and padding untouched.
     */
    private void applyBackground() {
        Drawable bg = ResourceUtils.getDrawable(R.drawable.theme_browser_menu_bg_drawable);
        if (bg != null) {
            if (this.padding == null) {
                this.padding = new Rect();
            }
            bg.getPadding(this.padding);
            setBackgroundDrawable(bg);
        }
    }

    /**
     * Three grid items wide plus the background's left and right padding. For example, items of
     * 200 pixels with 10 pixels of padding on each side give 620.
     */
    public int getMenuWidth() {
        int width = this.gridItemWidth * 3;
        if (this.padding != null) {
            return width + (this.padding.left + this.padding.right);
        }
        return width;
    }

    public void setPageBinder(BrowserWindow window) {
        // Refreshes item state against the given window rather than the current one.
        this.menuManager.updateItems(window, this.itemViews);
    }

    /**
     * List rows are overItemCount halved and rounded up: eleven ids leave 5, giving 2 + 1 = 3 rows
     * below the two grid rows. The count uses itemIds.size(), not the number of items actually
     * created.
     */
    public int getMenuHeight() {
        int overItemCount = this.itemIds.size() - 6;
        int menuHeight = (this.gridItemHeight << 1) + (((overItemCount >> 1) + (overItemCount % 2)) * this.listItemHeight);
        if (this.padding != null) {
            menuHeight += this.padding.top + this.padding.bottom;
        }
        int width = DeviceUtils.getWidth();
        int height = DeviceUtils.getHeight();
        // In landscape the limit is the shorter screen side and in portrait the longer one, less
        // the reserved bar height. On a 1080 by 1920 portrait screen with 200 reserved, a taller
        // menu is cut to 1720.
        int left = Math.min(width, height);
        int screenHeight = Math.max(width, height);
        if (!DeviceUtils.isLandscape()) {
            left = screenHeight;
        }
        int reservedSpace = BrowserBarDimens.getReservedHeight();
        return menuHeight >= left - reservedSpace ? left - reservedSpace : menuHeight;
    }

    public void refreshMenu() {
        this.menuManager.updateItems(BrowserWindowManager.getInstance().getCurrentWindow(), this.itemViews);
    }

    @Override
    public void onClick(View v) {
        // Hands the tapped view to the click handler, which acts on its id.
        this.clickHandler.handleMenuClick(v);
    }

    @Override
    public void switchSkin() {
        super.switchSkin();
        if (this.dividerPaint != null) {
            this.dividerPaint.setColor(ResourceUtils.getColor(R.color.theme_list_item_bottom_line_color));
        }
        applyBackground();
    }
}
