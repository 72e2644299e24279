/*
 * Builds the main screen as a tabbed pager: page 0 is the category view and page 1 is the sd-card
 * file list. A menu button with an optional update badge sits in the tab bar. The constructor has
 * to run in this order: resources, then views, then the tab adapter, then the title bar, then the
 * last-saved tab. The list-changed, data-changed and refresh callbacks all lead to
 * persistTabState, which adds the current sd-card and installed-app counts to the shared page
 * state and refreshes the category view. Back handling and tab changes consult the sd-card list's
 * edit and selection modes. The popup menu is built lazily and hides the badge each time it opens.
 */
package com.zalrovia.openmaster.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.AppListListener;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryView;
import com.zalrovia.openmaster.base.ui.filecategory.favorite.FavoriteListener;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowManager;
import com.zalrovia.openmaster.base.ui.functionwindow.TitleBar;
import com.zalrovia.openmaster.base.ui.functionwindow.TitleParam;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.ListState;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdCardFileListView;
import com.zalrovia.openmaster.base.ui.menu.PopupMenuContent;
import com.zalrovia.openmaster.base.ui.popup.FileMenuPopup;
import com.zalrovia.openmaster.base.ui.popup.FileMenuPopupFactory;
import com.zalrovia.openmaster.module.stat.StatReporter;
import com.zalrovia.openmaster.module.update.UpdateChecker;
import com.zalrovia.openmaster.module.update.UpdateListener;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.browser.file.listener.FileEventListener;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;
import com.tencent.mtt.uifw2.base.ui.viewpager.TabViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page which contains the two main tabs.
 * 
 *
 */
public class FileMainPage extends TabViewPager implements
        ViewPager.OnPageChangeListener, AppListListener, FavoriteListener,
        UpdateListener, FileEventListener {

    /**
     * Loaded in createViews before the category view that displays it is built.
     */
    private CategoryModel categoryModel;
    private CategoryView categoryView;
    private SdCardFileListView sdCardFileListView;

    /**
     * The -1 and null defaults remain only when loadResources receives a null context.
     */
    private int tabHeight = -1;
    private int tabScrollerWidth = -1;
    private int tabScrollerHeight = -1;
    private String sdCardTag = null;
    private String categoryTag = null;
    
    private int indicatorMargin = -1;

    private RelativeLayout menuButton;
    private ImageView menuIcon;
    private int menuButtonHeight = -1;

    /**
     * Built on the first toggle. A toggle that dismisses it also discards it, so the next toggle
     * rebuilds it with the current badge state.
     */
    private FileMenuPopup popupMenu = null;

    private TitleBar titleBar = null;
    private UpdateChecker updateChecker = null;

    /**
     * Created on the first update message. Whether it exists, not whether it is visible, decides
     * if the menu's version item carries the badge drawable.
     */
    private ImageView badgeIcon = null;
    private Drawable badgeDrawable = null;

    /**
     * Receives message 0 with a 250 ms delay when a rotation dismisses an open popup.
     */
    private Handler handler = null;
    /**
     * Lets onPageSelected report a tab-click event only when the selected tab actually changes.
     */
    private int lastSelectedPage = -1;

    Context context;
    private int tabBackgroundColor;

    public FileMainPage(Context context, PageReadyListener listener) {
        super(context);
        this.setFitsSystemWindows(true);
        this.context = context;

        // Resources must load first, because createViews tags the pages with the loaded labels and
        // the adapter later reads those tags as the tab titles.
        loadResources(context);

        // The views must exist before setupTabs puts them into the adapter and before
        // setupTitleBar binds the sd-card list.
        createViews();
        setupTabs(listener);
        setupTitleBar();

        handler = new PageHandler(this);

        lastSelectedPage = AppComponents.getSettings(context).getLastTab();

        // 统计进入上次看的tab情况
        StatReporter.trackEvent(this.getContext(),
                "PageTabClicks", lastSelectedPage);

        // Restores the tab persisted by onPageSelected.
        getPager().setCurrentItem(lastSelectedPage);
        
        int statusBarColor = MttResources.getColor(R.color.motionbar_background);
        // The cast requires the context to be an Activity. The color is applied at full alpha
        // (255).
        FunctionWindowManager.getInstance().setStatusBarColor((Activity)context, statusBarColor, 255);
    }

    private void loadResources(Context context) {
        // With a null context every field keeps its -1 or null default.
        if (context != null) {
            Resources res = context.getResources();
            tabHeight = res.getDimensionPixelOffset(R.dimen.tab_height);

            this.categoryTag = res.getString(R.string.category_page_tag);
            this.sdCardTag = res.getString(R.string.sdcard_list_title);
            this.tabBackgroundColor = res.getColor(R.color.tab_background);

            tabScrollerWidth = res.getDimensionPixelOffset(R.dimen.indicator_width);
            tabScrollerHeight = res.getDimensionPixelSize(R.dimen.indicator_height);
            indicatorMargin = MttResources.getDimensionPixelOffset(R.dimen.indicator_margin);
            menuButtonHeight = MttResources.getDimensionPixelOffset(R.dimen.menu_button_height);
            badgeDrawable = MttResources.getDrawable(R.drawable.icon_newmessage);
        }
    }

    private void setupTabs(PageReadyListener listener) {

        // The insertion order fixes the page indices. handleBackPressed and onPageSelected rely on
        // index 1 being the sd-card list.
        ArrayList<View> pageItems = new ArrayList<View>();
        pageItems.add(categoryView);
        pageItems.add(sdCardFileListView);

        // Setup adapter.
        FileMainPageAdapter pageAdapter =
                new FileMainPageAdapter(pageItems, context, listener);

        setAdapter(pageAdapter);

        this.setTabEnabled(true);
        this.setTabHeight(tabHeight);
        this.setTabAutoSize(true);

        getTabContainer().setBackgroundColor(tabBackgroundColor);
        getTab().setBackgroundColor(tabBackgroundColor);

        getTabScroller().setBackgroundColor(
                MttResources.getColor(R.color.tab_indicator_color));

        setTabScrollerWidth(tabScrollerWidth);
        setTabScrollerHeight(tabScrollerHeight);

        // Setup the menu button.
        menuButton = new RelativeLayout(context);
        // The button takes one sixth of the screen width, for example 1080 / 6 = 180 px.
        LinearLayout.LayoutParams layParams =
                new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 6,
                        menuButtonHeight);

        menuButton.setLayoutParams(layParams);
        menuButton.setBackgroundColor(tabBackgroundColor);
        menuButton.setClickable(true);
        // Pressed-state background
        StateListDrawable d = DrawableUtils.createStateListDrawable(
                MttResources.getColor(R.color.menu_button_bg_released),
                MttResources.getColor(R.color.menu_button_bg_pressed));

        // The pressed/released state drawable replaces the plain color set just above.
        menuButton.setBackgroundDrawable(d);

        Drawable menuDrawable = MttResources.getDrawable(R.drawable.icons_tab_file);
        RelativeLayout.LayoutParams menuItemParams = 
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        menuItemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuIcon = new ImageView(context);
        // The fixed id lets the badge's RIGHT_OF and ALIGN_TOP rules refer to the icon.
        menuIcon.setId(4000);
        menuIcon.setImageDrawable(menuDrawable);
        menuIcon.setScaleType(ImageView.ScaleType.CENTER);
        menuButton.addView(menuIcon, menuItemParams);
        menuButton.setOnClickListener(new MenuButtonClickListener(this));

        this.addTabButton(menuButton, 1);

        this.setPageChangeListener(this);
    }

    private void updateBadge(boolean visible) {
        if (visible) {
            if (badgeIcon == null) {
                badgeIcon = new ImageView(context);
                badgeIcon.setImageDrawable(badgeDrawable);
                badgeIcon.setScaleType(ImageView.ScaleType.CENTER);

                // A new badge starts hidden and becomes visible only if the settings say it should
                // be shown.
                badgeIcon.setVisibility(ImageView.INVISIBLE);

                RelativeLayout.LayoutParams badgeParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                int badgeMargin =
                        MttResources
                                .getDimensionPixelSize(R.dimen.badge_margin);
                badgeParams.addRule(RelativeLayout.RIGHT_OF, menuIcon.getId());
                badgeParams.addRule(RelativeLayout.ALIGN_TOP, menuIcon.getId());
                // With a badge_margin of 8 px the badge sits 8 px right of the icon and 4 px above
                // its top edge.
                badgeParams.setMargins(
                        badgeMargin, -badgeMargin / 2, 0, 0);

                menuButton.addView(badgeIcon, badgeParams);
            }

            if (AppComponents.getSettings(context).isBadgeShown()) {
                badgeIcon.setVisibility(ImageView.VISIBLE);
            }

        } else {
            if (badgeIcon != null) {
                // Hiding a badge that was visible also persists the hidden state, so it stays off
                // until the settings flag is set again.
                if (badgeIcon.getVisibility() == ImageView.VISIBLE) {
                    AppComponents.getSettings(context).setBadgeShown(false);
                }
                badgeIcon.setVisibility(ImageView.INVISIBLE);
            }
        }
    }

    private void setupTitleBar() {
        titleBar = new TitleBar(context);
        this.setEditTitleView(titleBar);

        // The sd-card list drives this title bar, which getCurrentTitleParam later reads.
        sdCardFileListView.bindTitleBar(titleBar, null);
    }

    private void createViews() {
        categoryModel = new CategoryModel(context);
        categoryModel.load();

        categoryView =
                new CategoryView(context, categoryModel);

        categoryView.setTag(categoryTag);

        sdCardFileListView =
                new SdCardFileListView(context, null, null);
        sdCardFileListView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        sdCardFileListView.setTag(sdCardTag);
        // Makes this page receive the list's mode changes through onSdCardModeChanged.
        sdCardFileListView.setOnModeChangedListener(this);
        
    }

    private void ensureUpdateChecker() {
        if (updateChecker == null) {
            updateChecker = new UpdateChecker(context);
        }
    }

    private void refreshCategories() {
        // The mode is reset to 0 before the category view reloads from the model.
        this.categoryModel.setMode((byte) 0);
        this.categoryView.reload();
    }

    private void refreshSdCardList() {
        this.sdCardFileListView.refresh();
    }

    /**
     * Updates the category counts and refreshes the category view.
     */
    private void persistTabState() {
        SparseIntArray currentPageData =
                AppComponents.getPageStateManager(context).getState();

        // An empty state skips the count merge, but the category view is still refreshed.
        if (currentPageData.size() > 0) {
            int sdCardFileCountKey =
                    FilePageParam.getParamKey(CategoryModel.SDCARD);
            int sdCardFileCount = AppComponents.getStorageManager(context).getSdCardCount();
            // The sd-card count and the installed-app count overwrite whatever values the page
            // state held under their category keys.
            currentPageData.put(sdCardFileCountKey, sdCardFileCount);

            int installedCountKey =
                    FilePageParam.getParamKey(CategoryModel.APP);
            int installedCount = AppComponents.getAppManager(context).getInstalledCount();
            currentPageData.put(installedCountKey, installedCount);

            this.restoreCategoryState(currentPageData);
        }

        this.categoryView.refresh();
    }

    public void togglePopupMenu() {
        // The button is null only before setupTabs has run.
        if (menuButton == null) {
            return;
        }

        // Dismissing through the toggle also drops the instance, so the next open rebuilds the
        // items.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            popupMenu = null;
            return;
        }

        if (popupMenu == null) {
            int colorPressed = MttResources.getColor(R.color.item_bg_pressed);

            popupMenu = FileMenuPopupFactory.create(context);
            
            int itemPadding = MttResources.getDimensionPixelSize(R.dimen.menu_item_padding );
            popupMenu.getContentView().setPadding(0, itemPadding , 0, itemPadding);
            
            popupMenu.addItem(FunctionActivity.WINDOW_SECRET_BOX,
                    MttResources.getString(R.string.menu_my_files));

            popupMenu.addItem(1024,
                    MttResources.getString(R.string.menu_title_transfer));

            // Once an update message has created the badge, the version item gets a pressed-state
            // background and the badge drawable.
            if (badgeIcon != null) {
                StateListDrawable bgDrawable = 
                        DrawableUtils.createStateListDrawable(0, colorPressed);
                popupMenu.addItem(
                        FunctionActivity.WINDOW_VERSION_UPDATE, 
                        MttResources.getString(R.string.menu_check_new_version), 
                        bgDrawable, badgeDrawable
                        );
            } else {
                popupMenu.addItem(FunctionActivity.WINDOW_VERSION_UPDATE,
                        MttResources.getString(R.string.menu_check_new_version));
            }
            
            popupMenu.addItem(FunctionActivity.WINDOW_SETTINGS,
                    MttResources.getString(R.string.menu_settings));

            popupMenu.addItem(FunctionActivity.WINDOW_ABOUT,
                    MttResources.getString(R.string.menu_abouts));

            PopupMenuContent content = new PopupMenuContent(context);
            content.attachTo(popupMenu);
            popupMenu.setContent(content);
            popupMenu.setBackgroundDrawable(MttResources.getDrawable(R.drawable.popup_bg));

            popupMenu.setAnimationType(-1);
        }

        // Also reached when the popup exists but is not showing, for example after
        // onScreenSizeChanged dismissed it. The existing instance is then shown again.
        showPopupMenu();
    }

    @Override
    public void setPageMode(byte pageMode) {
        // Besides the pager's own handling, the mode is forwarded to the sd-card list whenever
        // that list exists.
        super.setPageMode(pageMode);
        if (this.sdCardFileListView != null) {
            this.sdCardFileListView.setMode(pageMode);
        }
    }

    public void onScreenSizeChanged(int screenwidth, int screenheight) {
        if (categoryView != null) {
            categoryView.resize(screenwidth, screenheight);
        }
        // Set on every resize so that list layouts can see the size has changed.
        ListState.dirty = true;
        // An open popup is closed and message 0 is posted after 250 ms, leaving the rotation time
        // to settle.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            handler.sendEmptyMessageDelayed(0, 250);
        }
    }

    public void restoreCategoryState(SparseIntArray state) {
        // The state is restored into the model first and the mode is then reset to 0.
        this.categoryModel.restore(state);
        this.categoryModel.setMode((byte) 0);
    }

    @Override
    public void onUpdateMessage(ProtoLogin.UpdateMessage message) {
        // The checker is created on the first update message and reused afterwards.
        ensureUpdateChecker();

        this.updateChecker.showUpdate(message);
        this.updateBadge(true);
    }

    @Override
    public void onListChanged(List items) {
        persistTabState();
    }

    @Override
    public void onDataChanged(boolean cooperative) {
        persistTabState();
        // The counts are merged into the page state before the storage manager is asked to
        // refresh.
        AppComponents.getStorageManager(this.getContext()).refresh();
    }

    public void refreshAll() {
        refreshCategories();
        refreshSdCardList();
    }

    @Override
    public void onSdCardModeChanged(boolean isFullSdCardMode) {

    }
    
    /**
     * Handles the back key.
     * 
     * @return whether the back key was consumed
     */
    public boolean handleBackPressed() {
        // In edit mode, goBack returns true when it navigated. When it cannot, edit mode is
        // exited, and the press is consumed either way. In selection mode the press exits it and
        // is consumed. Otherwise, on page 1 the list's goBack decides, and on page 0 the result is
        // false, which lets MainActivity's double-press exit run.
        boolean result = true;

        boolean exit = true;
        if (this.sdCardFileListView.isEditMode()) {
            exit = this.sdCardFileListView.goBack();

            if (!exit) {
                this.sdCardFileListView.exitEditMode();
            }
        } else if(this.sdCardFileListView.isSelectionMode()){
            this.sdCardFileListView.exitEditMode();
        } else {
            int pageIndex = this.getCurrentPageIndex();
            result = pageIndex == 1 ? this.sdCardFileListView.goBack() : false;
        }

        return result;
    }

    @Override
    public void onFavoriteChanged() {
        this.categoryView.onFavoriteChanged(true);
    }

    @Override
    public void onRefresh() {
        this.persistTabState();
    }

    public void showPopupMenu() {
        int[] locations = new int[2];
        menuButton.getLocationOnScreen(locations);

        int screenwidth = ScreenUtils.getScreenWidth(context);
        int screenheight = ScreenUtils.getScreenHeight(context);
 
        // The width is 35% of the shorter screen side, for example 1080x1920 gives 378 px in
        // either orientation.
        int menuWidth = (int) (screenwidth > screenheight ? (screenheight * 0.35) : screenwidth * 0.35);

        popupMenu.setWidth(menuWidth);
        popupMenu.setSize(popupMenu.getWidth(),
                MttResources.getDimensionPixelSize(R.dimen.popup_menu_height));

        int tabButtonRightwardOffset = MttResources.getDimensionPixelOffset(R.dimen.tab_button_rightward_offset);
        // The popup's right edge lines up with the button's right edge, moved in by the offset.
        // For a button at x=900, 180 px wide, with a 378 px menu and a 10 px offset, x = 900 + 180
        // - 378 - 10 = 692. The popup's top sits the same offset below the button.
        int x = (locations[0] + menuButton.getWidth())
                - popupMenu.getWidth() - tabButtonRightwardOffset;
        int y = locations[1] + menuButton.getHeight() 
                + tabButtonRightwardOffset;

        // Opening the menu hides the badge and persists that it has been seen.
        updateBadge(false);

        // Requires popupMenu to have been built by togglePopupMenu.
        popupMenu.showAtLocation(menuButton, Gravity.NO_GRAVITY, x, y);
    }

    /*
     * Releases the page views.
     */
    public void releaseViews() {
        if (this.categoryView != null) {
            this.categoryView.release();
        }
        if (this.sdCardFileListView != null) {
            // The mode listener is detached before release so the released list no longer calls
            // back into this page.
            this.sdCardFileListView.setOnModeChangedListener(null);
            this.sdCardFileListView.release();
        }

        // Both fields are cleared even when they were already null. The methods that use them
        // without a null check rely on these views still existing.
        this.categoryView = null;
        this.sdCardFileListView = null;
    }
    
    public TitleParam getCurrentTitleParam(){
        return titleBar.getCurrentTitleParam();
    }

    public SdCardFileListView getSDCardFileListView() {
        return this.sdCardFileListView;
    }

    
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    
    @Override
    public void onPageSelected(int position) {
        
        // Leaving the sd-card page while items are selected ends selection mode.
        if(this.sdCardFileListView.isSelectionMode() && position != 1){
            this.sdCardFileListView.exitEditMode();
        }

        // 记录选中的tab
        AppComponents.getSettings(context).setLastTab(position);

        // 统计每个tab页面的点击情况
        if (this.lastSelectedPage != position) {
            StatReporter.trackEvent(this.getContext(), "PageTabClicks",
                    position);
            this.lastSelectedPage = position;
        }
    }
}
