/*
 * Builds a settings page for fast page turning: a switch row, a tip, a title and a grid of three
 * buttons that choose left-tap, right-tap or volume-key paging. The switch listener writes the
 * on/off value to several settings keys, shows or hides the title and grid, then asks the browser
 * window to apply settings. A button tap repaints all three buttons so only the chosen one looks
 * checked, then saves its index as the fast page type. Sizes and colours come from field
 * initializers, and initViews must build the grid before it sets the initial visibility.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.base.utils.UIUtil;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.window.BrowserWindowHelper;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.novel.facade.INovelService;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.compat.anim.AnimHelper;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.setting.ItemStyle;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.widget.SwitchView.OnToggleListener;

import qb.common.ColorIds;
import qb.basebusiness.R;

/**快速翻页、音量键翻页等设置
 *
 */
final class FastPageSettingView extends SettingItemPage
        implements View.OnClickListener
{
    /**
     * These ids are set as view ids on the three buttons and the switch row. createIconButton and
     * onClick both switch on them, so each value must stay distinct.
     */
    private static final int ID_FAST_PAGE = 4;
    private static final int ID_LEFT = 1;
    private static final int ID_RIGHT = 2;
    private static final int ID_VOLUME = 3;

    SettingItemView fastPageSwitch;
    /**
     * Holds the three mode buttons. initViews and the switch listener show or hide it together
     * with titleView, and its dispatchDraw paints the top divider.
     */
    QBFrameLayout gridContainer;
    QBTextView tipsView;
    QBTextView titleView;

    /**
     * Assigned in initGridItems and read by onClick, which repaints all three on every mode tap.
     */
    QBImageTextView leftButton;
    QBImageTextView rightButton;
    QBImageTextView volumeButton;

    /**
     * These values are resolved when the object is built, before the constructor body runs, so
     * createIconButton and dispatchDraw reuse them for the page's lifetime.
     */
    int textSize = ResourceUtils.getDimensionPixelSize(qb.common.DimenIds.textsize_icon_label);
    int imageTextGap = ResourceUtils.getDimensionPixelSize(qb.common.DimenIds.image_text_distance);
    /**
     * checkedColor and uncheckedColor hold resource ids, handed to setTextColorNormalIds, whereas
     * lineColor holds a resolved colour value for the Paint.
     */
    int checkedColor = ColorIds.theme_item_text_checked;
    int uncheckedColor = R.color.theme_bookmark_item_text_disable;
    int selectedIndex = 0;
    int gridContainerHeight = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_fastpage_grid_container);
    /**
     * One Paint reused by every divider draw; dispatchDraw sets its colour just before each
     * drawRect.
     */
    Paint linePaint = new Paint();
    int lineColor = ResourceUtils.getColor(ColorIds.theme_divider_line);
    /**
     * Horizontal insets of the divider, added on top of the container's own left and right
     * padding.
     */
    int lineStartInset = ResourceUtils.getDimensionPixelOffset(qb.common.DimenIds.item_margin_start);
    int lineEndInset = ResourceUtils.getDimensionPixelOffset(qb.common.DimenIds.item_margin_end);

    /**
     * Field initializers have already run when initViews starts, so the text size, gap and colour
     * ids passed to createIconButton are set.
     */
    public FastPageSettingView(Context context, Bundle arg)
    {
        super(context);
        initViews();
    }

    /**
     * Builds one icon-and-label button, sends its clicks to onClick and places it in the grid by
     * its id. The label always starts in the unchecked colour; initGridItems repaints the stored
     * choice afterwards through updateIconButton. The rotation turns only the image view, so one
     * arrow bitmap can point both ways while the label stays upright.
     */
    private QBImageTextView createIconButton(String text, Bitmap image, int id, float rotation)
    {
        QBImageTextView btn = new QBImageTextView(getContext(), 3);
        btn.setId(id);
        btn.setOnClickListener(this);
        btn.setText(text);
        btn.setTextColorNormalIds(uncheckedColor);
        btn.setTextSize(textSize);
        btn.setDistanceBetweenImageAndText(imageTextGap);
        btn.mQBImageView.setImageBitmap(image);
        // CENTER draws the bitmap at its own size in the middle of the image view without scaling
        // it.
        btn.mQBImageView.setScaleType(ImageView.ScaleType.CENTER);
        btn.mQBImageView.setRotation(rotation);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Volume sits at the left edge, the left-arrow button in the centre and the right arrow at
        // the right edge, both edge buttons inset by the same margin.
        switch (id)
        {
            case ID_LEFT:
                // The left button takes the middle of the container with no margin; an id outside
                // these three cases keeps the default FrameLayout gravity.
                lp.gravity = Gravity.CENTER;
                break;
            case ID_RIGHT:
                lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                lp.rightMargin = ResourceUtils.getDimensionPixelOffset(R.dimen.setting_fastpage_image_margin);
                break;
            case ID_VOLUME:
                lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                lp.leftMargin = ResourceUtils.getDimensionPixelOffset(R.dimen.setting_fastpage_image_margin);
                break;
        }
        btn.setLayoutParams(lp);
        // Buttons are drawn at half opacity in night mode; every update repeats this so a redraw
        // keeps the night look.
        AnimHelper.setAlpha(btn, QbsFileManager.getInstance().isNightMode() ? 0.5f : 1);
        return btn;
    }

    /**
     * Repaints an existing button in place with a new bitmap, a new text colour id and the night
     * alpha again. The rotation given at creation is left untouched, so the right button still
     * points the other way after each repaint.
     */
    private void updateIconButton(QBImageTextView btn, Bitmap image, int color)
    {
        btn.mQBImageView.setImageBitmap(image);
        btn.setTextColorNormalIds(color);
        AnimHelper.setAlpha(btn, QbsFileManager.getInstance().isNightMode() ? 0.5f : 1);
    }

    /**
     * Static, so the switch's initial state and the initial visibility of title and grid are
     * decided by the same stored mode.
     */
    public static boolean isFastPageEnabled()
    {
        // A fast page mode of -1 means the feature is off; any other value counts as on.
        return UserSettingManager.getInstance().getFastPageMode() != -1;
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        fastPageSwitch = new SettingItemView(getContext(), 102,
                ItemStyle.getSwitchStyle());
        // Only the top margin is set, from the base page's itemTopMargin; left, right and bottom
        // stay zero.
        fastPageSwitch.setItemMargins(
                0, itemTopMargin, 0, 0);
        fastPageSwitch.setSwitch(true,
                new OnToggleListener()
                {
                    @Override
                    public void onSwitchChanged(View view, boolean isOn)
                    {
                        // Action codes 344 and 345 record the switch turning on and off.
                        if (isOn)
                            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(344);
                        else
                            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(345);
                        // The same on/off value is written to three keys: the fast page flag, the
                        // volume key flag, and the novel service's own volume key flag when that
                        // service is present.
                        UserSettingManager.getInstance().setBoolean("key_fast_page", isOn);
                        SettingManager2.getInstance().setBoolean("key_is_volumekey_open", isOn);
                        // The novel service is looked up on every toggle; when it is absent, only
                        // the two general keys get the new value.
                        INovelService novelService = QBContext.getInstance().getService(INovelService.class);
                        if (novelService != null)
                        {
                            SettingManager2.getInstance().setBoolean(novelService.settingKey("key_is_volumekey_open", 1), isOn);
                        }
                        if (isOn)
                        {
                            // Title and grid move together, matching the INVISIBLE rule initViews
                            // applies on creation; the tip text stays visible in both states.
                            showViewAnimated(gridContainer, 200);
                            showViewAnimated(titleView, 200);
                        }
                        else
                        {
                            hideViewAnimated(gridContainer, 200);
                            hideViewAnimated(titleView, 200);
                        }
                        // Marking settings changed before applying them makes the browser window
                        // pick up the new state at once.
                        BrowserWindowHelper.getInstance().setSettingsChanged(true);
                        BrowserWindowHelper.getInstance().applySettings();
                    }
                });
        // The checked state comes from isFastPageEnabled, the same test that decides the initial
        // visibility at the end of initViews.
        fastPageSwitch.setSwitchChecked(isFastPageEnabled());
        // The whole row also gets a click listener and the ID_FAST_PAGE id, so onClick can toggle
        // the switch when the row is tapped anywhere.
        fastPageSwitch.setOnClickListener(this);
        fastPageSwitch.setId(ID_FAST_PAGE);
        fastPageSwitch.setMainText(
                ResourceUtils.getString(R.string.setting_fast_page));
        addView(fastPageSwitch);

        // createTextView comes from the base page; the tip keeps that view's own layout params,
        // while the title gets custom margins below.
        tipsView = createTextView();
        tipsView.setText(
                ResourceUtils.getString(R.string.setting_fast_page_tips));
        addView(tipsView);

        titleView = createTextView();
        titleView.setText(
                ResourceUtils.getString(R.string.setting_fast_page_title));
        // Left, top and right margins all use item_margin_start, the same dimension as the
        // divider's start inset, so the title lines up with it; only the bottom uses its own title
        // margin.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) lp).setMargins(ResourceUtils.getDimensionPixelOffset(qb.common.DimenIds.item_margin_start),
                ResourceUtils.getDimensionPixelOffset(qb.common.DimenIds.item_margin_start), ResourceUtils.getDimensionPixelOffset(qb.common.DimenIds.item_margin_start),
                ResourceUtils.getDimensionPixelOffset(R.dimen.setting_title_margin_bottom));
        titleView.setLayoutParams(lp);
        addView(titleView);

        // Must run before the visibility check below, which uses gridContainer and would fail if
        // it were still null.
        initGridItems();

        // The title and grid stay in the layout as INVISIBLE rather than GONE, so the page height
        // does not jump when the switch later shows them with an animation.
        if (!isFastPageEnabled())
        {
            titleView.setVisibility(View.INVISIBLE);
            gridContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void initGridItems()
    {
        // An anonymous subclass, so the container can paint its divider in dispatchDraw without a
        // separate view.
        gridContainer = new QBFrameLayout(getContext())
        {
            // 顶部绘制一条分割线
            @Override
            public void dispatchDraw(Canvas canvas)
            {
                super.dispatchDraw(canvas);
                // The colour is set on every draw because linePaint is a shared field. For
                // example, a 1080 px wide container with no padding and 48 px insets on each side
                // gets a divider from x 48 to 1032 and y 0 to 1.
                linePaint.setColor(lineColor);
                // The divider is one pixel tall at the top edge, inset from both sides by the item
                // margins, and drawn after the children so it sits on top of them.
                canvas.drawRect(getPaddingLeft() + lineStartInset, 0, getWidth()
                                - getPaddingRight() - lineEndInset, 1,
                        linePaint);
            }
        };
        // The height reads the same dimension as gridContainerHeight, giving the three buttons a
        // fixed-height row.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_fastpage_grid_container));
        gridContainer.setLayoutParams(fl);
        gridContainer.setBackgroundNormalPressIds(0, ColorIds.theme_item_bg_pressed, 0, 0);
        addView(gridContainer);

        // 创建按钮位图时可能发生 OutOfMemoryError
        try
        {
            // useTintedIcons picks the icon style. In this branch every button, checked or not,
            // gets a recoloured copy of its drawable, unchecked ones in the unchecked image
            // colour. Both branches create the same three buttons with the same ids and rotations
            // and differ only in colouring.
            if (QbsFileManager.getInstance().useTintedIcons)
            {
                leftButton = createIconButton(ResourceUtils.getString(R.string.setting_item_fast_left),
                        UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)),
                        ID_LEFT, 0);

                // The right button reuses the left arrow bitmap, rotated 180 degrees, so both
                // arrows come from one drawable.
                rightButton = createIconButton(ResourceUtils.getString(R.string.setting_item_fast_right),
                        UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)),
                        ID_RIGHT, 180);

                // Volume uses its own drawable and no rotation, so it needs no mirrored copy.
                volumeButton = createIconButton(ResourceUtils.getString(R.string.setting_item_fast_volume),
                        UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)),
                        ID_VOLUME, 0);

                // 高亮当前选中的翻页方式
                if (UserSettingManager.getInstance().getFastPageType() == 0)
                {
                    // Stored type 0 highlights leftButton, 1 rightButton and 2 volumeButton; any
                    // other value leaves all three unchecked. The checked look is a fresh tinted
                    // copy that replaces the bitmap set a few lines above.
                    updateIconButton(leftButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                            ResourceUtils.getColor(R.color.theme_bookmark_item_checked_image_color)), checkedColor);
                }
                else if (UserSettingManager.getInstance().getFastPageType() == 1)
                {
                    // Repainted from the left-arrow drawable; the 180 degree rotation set at
                    // creation still turns it to point right.
                    updateIconButton(rightButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                            ResourceUtils.getColor(R.color.theme_bookmark_item_checked_image_color)), checkedColor);
                }
                else if (UserSettingManager.getInstance().getFastPageType() == 2)
                {
                    updateIconButton(volumeButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal),
                            ResourceUtils.getColor(R.color.theme_bookmark_item_checked_image_color)), checkedColor);
                }

            }
            else
            {
                // In this branch unchecked buttons show their drawables untinted; only the
                // selected one below is recoloured, with the sync pressed text colour.
                leftButton = createIconButton(ResourceUtils.getString(R.string.setting_item_fast_left),
                        ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                        ID_LEFT, 0);

                rightButton = createIconButton(ResourceUtils.getString(R.string.setting_item_fast_right),
                        ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                        ID_RIGHT, 180);

                volumeButton = createIconButton(ResourceUtils.getString(R.string.setting_item_fast_volume),
                        ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal),
                        ID_VOLUME, 0);

                // 高亮当前选中的翻页方式
                if (UserSettingManager.getInstance().getFastPageType() == 0)
                {
                    updateIconButton(leftButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                            ResourceUtils.getColor(R.color.theme_bookmark_sync_text_pressded)), checkedColor);
                }
                else if (UserSettingManager.getInstance().getFastPageType() == 1)
                {
                    updateIconButton(rightButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                            ResourceUtils.getColor(R.color.theme_bookmark_sync_text_pressded)), checkedColor);
                }
                else if (UserSettingManager.getInstance().getFastPageType() == 2)
                {
                    updateIconButton(volumeButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal),
                            ResourceUtils.getColor(R.color.theme_bookmark_sync_text_pressded)), checkedColor);
                }

            }
        }
        catch (OutOfMemoryError exception)
        {
        }

        // Each button is made focusable only if it was created.
        if (volumeButton != null)
        {
            volumeButton.setFocusable(true);
        }
        if (leftButton != null)
        {
            leftButton.setFocusable(true);
        }
        if (rightButton != null)
        {
            rightButton.setFocusable(true);
        }
        // If an OutOfMemoryError left any button null, the addView call for it throws; the null
        // checks above cover only setFocusable.
        gridContainer.addView(volumeButton);
        gridContainer.addView(leftButton);
        gridContainer.addView(rightButton);
    }

    /**
     * Handles taps on the three mode buttons and on the switch row. A mode tap logs an action code
     * (347 left, 348 right, 346 volume), repaints all three buttons in the current icon style and
     * only then saves type 0, 1 or 2. Every path, including an id no case matches, ends by
     * invalidating and reapplying settings.
     */
    @Override
    public void onClick(View v)
    {
        // An OutOfMemoryError while building a bitmap ends the current case early; if it strikes
        // before setFastPageType, the saved type stays unchanged even though some buttons may
        // already show the new choice.
        try
        {
            // Each click redraws all three buttons, so exactly one is drawn as checked and the
            // saved type matches it.
            switch (v.getId())
            {
                case ID_LEFT:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(347);
                    if (QbsFileManager.getInstance().useTintedIcons)
                    {
                        updateIconButton(leftButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_checked_image_color)), checkedColor);
                        updateIconButton(rightButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)), uncheckedColor);
                        updateIconButton(volumeButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)), uncheckedColor);
                    }
                    else
                    {
                        updateIconButton(leftButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_sync_text_pressded)), checkedColor);
                        // In the plain style an unchecked button simply gets its drawable back
                        // untinted, undoing any earlier highlight.
                        updateIconButton(rightButton, ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal), uncheckedColor);
                        updateIconButton(volumeButton, ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal), uncheckedColor);
                    }
                    // For example, tapping left saves 0, which initGridItems maps back to
                    // leftButton the next time the page is built.
                    UserSettingManager.getInstance().setFastPageType(0);
                    break;
                case ID_RIGHT:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(348);
                    if (QbsFileManager.getInstance().useTintedIcons)
                    {
                        updateIconButton(leftButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)), uncheckedColor);
                        updateIconButton(rightButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_checked_image_color)), checkedColor);
                        updateIconButton(volumeButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)), uncheckedColor);
                    }
                    else
                    {
                        updateIconButton(leftButton, ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal), uncheckedColor);
                        // Only the newly chosen button is tinted; the other two return to their
                        // plain drawables, so exactly one keeps the checked colour.
                        updateIconButton(rightButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_sync_text_pressded)), checkedColor);
                        updateIconButton(volumeButton, ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal), uncheckedColor);
                    }
                    UserSettingManager.getInstance().setFastPageType(1);
                    break;
                case ID_VOLUME:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(346);
                    if (QbsFileManager.getInstance().useTintedIcons)
                    {
                        updateIconButton(leftButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)), uncheckedColor);
                        updateIconButton(rightButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_unchecked_image_color)), uncheckedColor);
                        updateIconButton(volumeButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_item_checked_image_color)), checkedColor);
                    }
                    else
                    {
                        updateIconButton(leftButton, ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal), uncheckedColor);
                        updateIconButton(rightButton, ResourceUtils.getBitmap(R.drawable.theme_setting_item_left_fast_page_normal), uncheckedColor);
                        updateIconButton(volumeButton, UIUtil.getBitmapColor(ResourceUtils.getBitmap(R.drawable.theme_setting_item_volume_fast_page_normal),
                                ResourceUtils.getColor(R.color.theme_bookmark_sync_text_pressded)), checkedColor);
                    }
                    // Saved after the repaint, so the stored type 2 matches the volume button
                    // drawn as checked.
                    UserSettingManager.getInstance().setFastPageType(2);

                    // Picking volume paging also records that the volume option has been set at
                    // least once.
                    UserSettingManager.getInstance().setBoolean("key_volume_turn_page_setted", true);

                    break;
                // A click on the switch row toggles the switch, which runs the toggle listener
                // above.
                case ID_FAST_PAGE:
                    fastPageSwitch.toggleSwitch();
                    break;
            }
        }
        catch (OutOfMemoryError exception)
        {
        }
        // These steps run even after an OutOfMemoryError, so the page redraws and settings are
        // reapplied with whatever state was saved.
        invalidate();
        BrowserWindowHelper.getInstance().setSettingsChanged(true);
        BrowserWindowHelper.getInstance().applySettings();
    }
}
