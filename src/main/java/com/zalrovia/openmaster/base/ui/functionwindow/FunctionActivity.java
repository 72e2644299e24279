/*
 * The one activity behind every secondary window. onCreate reads "windowId" and the
 * "normalPageParams" FilePageParam from the intent, then builds the content in one of three ways.
 * WINDOW_CATEGORY gets a category list or tab host, WINDOW_WX_VIDEO gets a video list of the
 * folder from getMicroMsgPath, and every other id gets a page from createPage, with the activity
 * finishing at once when none matches. A title bar, an optional search box and the content are
 * stacked in a vertical layout. Lifecycle calls, the back key and destroy are forwarded to the
 * page and to the filter adapter when they exist.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.browser.file.store.FileInfoUtils;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.AppScanner;
import com.zalrovia.openmaster.base.ui.MessageFactory;
import com.zalrovia.openmaster.base.ui.feedback.FeedbackPage;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryFileListView;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.zalrovia.openmaster.base.ui.filecategory.apk.ApkViewerPage;
import com.zalrovia.openmaster.base.ui.filecategory.app.AppDetailPage;
import com.zalrovia.openmaster.base.ui.filecategory.largefile.LargeFileListPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.FilterTabHost;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterApkTabHostAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterArchiveTabHostAdapter;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterDocTabHostAdapter;
import com.zalrovia.openmaster.base.ui.search.SearchPage;
import com.zalrovia.openmaster.base.ui.search.SearchPageHost;
import com.zalrovia.openmaster.base.ui.secret.SecretBoxPage;
import com.zalrovia.openmaster.base.ui.settings.AboutPage;
import com.zalrovia.openmaster.base.ui.settings.SettingItemListener;
import com.zalrovia.openmaster.base.ui.settings.SettingPage;
import com.zalrovia.openmaster.base.ui.settings.VersionUpdatePage;
import com.zalrovia.openmaster.base.ui.storagedetail.StorageDetailPage;
import com.zalrovia.openmaster.module.update.UpdateChecker;
import com.zalrovia.openmaster.module.update.UpdateListener;
import com.zalrovia.openmaster.module.update.UpdateManager;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

import java.io.File;

/**
 * Hosts the app's secondary pages; the "windowId" extra says which, "normalPageParams" what it
 * shows. The page's title stands in a title bar whose left button closes the window.
 */
public class FunctionActivity extends QbActivityBase implements SettingItemListener, SearchPageHost {

    /**
     * The window ids read from the "windowId" extra; onCreate and createPage switch on them, and
     * an id neither handles finishes the activity.
     */
    public static final int WINDOW_CATEGORY = 4001;
    public static final int WINDOW_SEARCH = 4002;
    public static final int WINDOW_STORAGE_DETAIL = 4003;
    public static final int WINDOW_FEEDBACK = 4004;
    public static final int WINDOW_APK_VIEWER = 4005;
    public static final int WINDOW_LARGE_FILE = 4006;
    public static final int WINDOW_APP_DETAIL = 4007;
    public static final int WINDOW_WX_VIDEO = 4018;
    public static final int WINDOW_SECRET_BOX = 1007;
    public static final int WINDOW_VERSION_UPDATE = 1008;
    public static final int WINDOW_SETTINGS = 1009;
    public static final int WINDOW_ABOUT = 10010;

    /**
     * A main-looper handler, so sendMessage may be called from any thread while handleMessage
     * always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            FunctionActivity.this.handleMessage(msg);
        }
    };

    private int windowId;
    private TitleBar titleBar;
    /**
     * Null for the category and video windows, which use a plain view; every lifecycle forward
     * checks for it.
     */
    private FunctionPageBase page;
    private FilePageParam pageParam;
    /**
     * Set only when createCategoryList builds a tab host; onDestroy and onKeyDown use it.
     */
    private FileFilterTabHostAdapter filterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle gives window 0, which createPage does not know, so the activity
        // finishes.
        windowId = extras == null ? 0 : extras.getInt("windowId");
        FilePageParam param = extras == null ? null : (FilePageParam) extras.getParcelable("normalPageParams");
        pageParam = param;
        View content;
        View searchBox = null;
        // A category or video window without a param falls through to createPage, which has no
        // case for 4001 or 4018 and so finishes.
        if (windowId == WINDOW_CATEGORY && param != null) {
            setTitle(param.pageTitle);
            content = createCategoryList(param);
        } else if (windowId == WINDOW_WX_VIDEO && param != null) {
            setTitle(param.title);
            content = new CategoryFileListView(this, CategoryModel.VIDEO,
                    new File(FileInfoUtils.getMicroMsgPath(Environment.getExternalStorageDirectory())));
        } else {
            page = createPage(windowId);
            if (page == null) {
                finish();
                return;
            }
            if (param != null && param.pageTitle != null) {
                setTitle(param.pageTitle);
            }
            // The page is attached and initialised before the search box and its content view are
            // asked for.
            page.attach(this);
            page.onPageInit();
            if (page instanceof SearchPage) {
                searchBox = ((SearchPage) page).createSearchBox();
            }
            content = page.getContentView();
            if (page instanceof UpdateListener) {
                // Registered here and removed in onDestroy, so the update manager holds the page
                // only while the activity lives.
                AppComponents.getUpdateManager(this).addListener((UpdateListener) page);
            }
        }
        titleBar = new TitleBar(this);
        // The title is read back from the activity, so it is whatever setTitle last set, or the
        // activity's default label when no branch set one.
        titleBar.setTitleParam(new TitleParam(String.valueOf(getTitle()),
                MttResources.getString(R.string.function_back), rightButtonText()));
        titleBar.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes the window; any other id goes to onRightButton, which
                // acts only in the about window.
                if (v.getId() == R.id.title_bar_left) {
                    finish();
                } else {
                    onRightButton();
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                MttResources.getDimensionPixelSize(R.dimen.tab_height)));
        if (searchBox != null) {
            FrameLayout box = new FrameLayout(this);
            box.addView(searchBox);
            root.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // A height of 0 with weight 1 lets the content fill whatever the title bar and search box
        // leave.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * Documents, archives and APKs are listed under a tab for each kind; other categories in one
     * list.
     */
    private View createCategoryList(FilePageParam param) {
        // Codes 8, 9 and 11 are what pageCategory gives the DOCUMENT, ARCHIVE and APK tiles, and
        // these get a tab host. Any other code gets one CategoryFileListView for the tile that
        // tileOf finds.
        if (param.category == 8) {
            filterAdapter = new FileFilterDocTabHostAdapter(this, param);
        } else if (param.category == 9) {
            filterAdapter = new FileFilterArchiveTabHostAdapter(this, param);
        } else if (param.category == 11) {
            filterAdapter = new FileFilterApkTabHostAdapter(this, param);
        } else {
            return new CategoryFileListView(this, tileOf(param.category));
        }
        FilterTabHost tabs = new FilterTabHost(this);
        tabs.setTabAutoSize(true);
        // The adapter is told of the tab host, then set as its adapter and page listener, so tab
        // switches reach it.
        filterAdapter.setTabHost(tabs);
        tabs.setAdapter(filterAdapter);
        tabs.setPageChangeListener(filterAdapter);
        return tabs;
    }

    private FunctionPageBase createPage(int id) {
        switch (id) {
            case WINDOW_SETTINGS:
                return new SettingPage();
            case WINDOW_ABOUT:
                return new AboutPage();
            case WINDOW_VERSION_UPDATE:
                VersionUpdatePage update = new VersionUpdatePage();
                update.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateManager manager = AppComponents.getUpdateManager(FunctionActivity.this);
                        if (manager.hasUpdate()) {
                            new UpdateChecker(FunctionActivity.this).showUpdate(manager.getUpdateMessage());
                        } else {
                            Toaster.show(FunctionActivity.this,
                                    MttResources.getString(R.string.settings_latest_version_hint), 0);
                        }
                    }
                });
                return update;
            case WINDOW_FEEDBACK:
                return new FeedbackPage();
            case WINDOW_STORAGE_DETAIL:
                return new StorageDetailPage();
            case WINDOW_SECRET_BOX:
                return new SecretBoxPage();
            case WINDOW_SEARCH:
                return new SearchPage();
            case WINDOW_APK_VIEWER:
                return new ApkViewerPage();
            case WINDOW_LARGE_FILE:
                return new LargeFileListPage();
            case WINDOW_APP_DETAIL:
                AppDetailPage detail = new AppDetailPage();
                // The package name comes from the launching intent's extras; getBundle gives an
                // empty bundle when there are none.
                detail.setAppInfo(AppScanner.getAppInfo(this, getBundle().getString("packageName")));
                return detail;
            default:
                return null;
        }
    }

    /**
     * The about window leads on to feedback.
     */
    private String rightButtonText() {
        // Only the about window has a right button text.
        switch (windowId) {
            case WINDOW_ABOUT:
                return MttResources.getString(R.string.feedback_title);
            default:
                return null;
        }
    }

    private void onRightButton() {
        if (windowId == WINDOW_ABOUT) {
            // Opens feedback as a new FunctionActivity on top of this one.
            open(this, WINDOW_FEEDBACK, R.string.feedback_title);
        }
    }

    /**
     * Opens the window of the id under the title.
     */
    public static void open(Context context, int id, int titleId) {
        // Only the two titles are set on the param; onCreate shows pageTitle.
        FilePageParam param = new FilePageParam();
        param.title = MttResources.getString(titleId);
        param.pageTitle = param.title;
        Intent intent = new Intent(context, FunctionActivity.class);
        intent.putExtra("windowId", id);
        intent.putExtra("normalPageParams", param);
        context.startActivity(intent);
    }

    @Override
    public FilePageParam getFilePageParam() {
        return pageParam;
    }

    @Override
    public View getToolBar() {
        return titleBar;
    }

    public Bundle getBundle() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? new Bundle() : extras;
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void handleMessage(Message msg) {
        if (msg.what == MessageFactory.MSG_TITLE) {
            String[] titles = (String[]) msg.obj;
            // obj must be a String array of at least two entries. A null second entry shows the
            // first alone; otherwise both are joined by two spaces, so {"Photos", "(12)"} gives
            // "Photos  (12)".
            String title = titles[1] == null ? titles[0] : titles[0] + "  " + titles[1];
            setTitle(title);
            if (titleBar != null) {
                // The bar's left and right texts are kept, and only the title is swapped.
                TitleParam p = titleBar.getCurrentTitleParam();
                titleBar.setTitleParam(new TitleParam(title, p.leftText, p.rightText));
            }
        }
    }

    @Override
    public void onSettingItemClick(View item) {
        // Two item ids open windows. Items 4038 and 4701 flip the switch inside the row with id
        // 4042 or 4700, the same ids that onSwitchChanged reads.
        switch (item.getId()) {
            case 4039:
                open(this, WINDOW_ABOUT, R.string.about_title);
                break;
            case 4040:
                open(this, WINDOW_VERSION_UPDATE, R.string.settings_version);
                break;
            case 4038:
                toggle(item, 4042);
                break;
            case 4701:
                toggle(item, 4700);
                break;
        }
    }

    private static void toggle(View item, int switchId) {
        // The switch must sit inside the clicked row, or findViewById returns null and the call
        // throws.
        CompoundButton button = (CompoundButton) item.findViewById(switchId);
        button.setChecked(!button.isChecked());
    }

    @Override
    public void onSwitchChanged(View button, boolean on) {
        // Each switch id writes one setting through the shared settings object.
        com.zalrovia.openmaster.settings.AppSettings settings = AppComponents.getSettings(this);
        switch (button.getId()) {
            case 4042:
                settings.setBackgroundRunEnabled(on);
                break;
            case 4700:
                settings.setShortcutInLauncherEnabled(on);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != null) {
            // onStart and onStop map to the page's onShow and onHide, while onResume and onPause
            // pass through under their own names.
            page.onShow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        // When stopping, the page is told before super runs, the reverse of starting, where super
        // runs first.
        if (page != null) {
            page.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (page != null) {
            page.onHide();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The filter adapter is destroyed before the page, and the update listener is removed
        // before the page's onDestroy runs.
        if (filterAdapter != null) {
            filterAdapter.destroy();
        }
        if (page != null) {
            if (page instanceof UpdateListener) {
                AppComponents.getUpdateManager(this).removeListener((UpdateListener) page);
            }
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page sees every key first; the filter adapter gets only the back key, and anything
        // left goes to the activity's default handling.
        if (page != null && page.onKeyDown(keyCode)) {
            return true;
        }
        if (filterAdapter != null && keyCode == KeyEvent.KEYCODE_BACK && filterAdapter.handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reverses pageCategory by trying every tile, so code 4 gives VIDEO and a code no tile
     * produces gives 0. The first match wins, and the page codes of TILES are all distinct.
     */
    private static byte tileOf(byte pageCategory) {
        for (byte tile : CategoryModel.TILES) {
            if (CategoryModel.pageCategory(tile) == pageCategory) {
                return tile;
            }
        }
        return 0;
    }
}
