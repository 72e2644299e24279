/*
 * Handles links whose scheme the browser does not open itself, plus simple system actions such as
 * dialing, SMS, mail, contacts and code scanning, mostly by building an Android Intent and
 * starting it with every exception swallowed. For unknown schemes, doUnknownScheme works on a
 * background thread. It parses the url into an intent and checks two lists: a server-supplied
 * allow list of url patterns with page-host matchers, and a persisted per-user block list that
 * maps a scheme to page hosts. It then either launches the app, records a stat only, or posts a
 * confirm dialog to the main thread. That dialog can open a second dialog, which adds the page
 * host to the block list and saves it. Both lists are loaded lazily into fields on first use and
 * kept for the life of the instance.
 */
package com.tencent.mtt.businesscenter.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.http.QueenConfig;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.HostMatcher;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.base.webview.BrowserWebView;
import com.tencent.mtt.base.wup.DomainListDataManager;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.businesscenter.facade.IExternalDispatchServer;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.external.qrcode.facade.IQrcodeService;
import com.tencent.mtt.lightpage.LightWebPage;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.zalrovia.openmaster.thirdcall.ThirdCallActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qb.business.R;
import qb.res.Colors;
import qb.res.Dimens;

@ServiceImpl(service = IExternalDispatchServer.class, createMethod = CreateMethod.GET)
public class ThirdAppSchemeHandler implements IExternalDispatchServer {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static ThirdAppSchemeHandler instance = null;
    /**
     * When true, both doUnknownScheme variants return before resolving any intent, so nothing is
     * launched or recorded.
     */
    boolean dispatchSuppressed = false;
    /**
     * Maps a scheme to a JSON array of page hosts where calls to it are blocked, for example
     * {"foo":["a.com"]}. It stays null until loadUserBlockList runs and is reset to null by
     * clearUserBlockList.
     */
    public JSONObject userBlockList = null;
    /**
     * Each compiled url pattern from the allow list maps to the page hosts it applies to. It is
     * null until initDirectAllowedMatchers builds it once.
     */
    public Map<Pattern, HostMatcher> directAllowedMatchers = null;
    /**
     * The most recently created first and second dialogs. doUnknownScheme checks them so that a
     * new prompt is not stacked over one that is still showing.
     */
    AlertDialog confirmDialog = null;
    AlertDialog twiceConfirmDialog = null;

    /**
     * Builds and shows the first prompt for launching the resolved app. The permit path launches
     * the intent, the cancel path only records a stat, and a custom row opens showTwiceConfirmDlg.
     * The shared map receives an "action" value before each stat, so the beacon records which
     * choice was made. Must run on the main thread because it creates views and dialogs.
     */
    private void showConfirmDlg(final String scheme, final String host, final ResolveInfo resolve, final Activity attachedActivity, final Intent intent, final HashMap<String, String> map, final String url) {
        PackageManager packageManager = attachedActivity.getPackageManager();
        CharSequence pkgName = packageManager.getApplicationLabel(resolve.activityInfo.applicationInfo);
        String title = ResourceUtils.formatString(R.string.block_app_call_hint, new Object[]{pkgName});
        // The title is built first, but when there is no current activity the method returns here,
        // and no dialog is created or shown.
        if (FunctionWindowManager.getInstance().getCurrentActivity() == null) {
            return;
        }
        // Clicks are dispatched below by view id: the branch for id 100 launches and the branch
        // for id 101 cancels.
        confirmDialog = new DialogBuilder().setTitle(title).setPositiveButton(ResourceUtils.getString(R.string.block_app_call_dlg_permit), 1).setNegativeButton(ResourceUtils.getString(R.string.block_app_call_dlg_cancel), 3).create();
        QBImageView arrowImage = new QBImageView(attachedActivity);
        arrowImage.setImageNormalIds(R.drawable.theme_item_arrow_normal);
        arrowImage.setUseMaskForNightMode(true);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ResourceUtils.dpToPx(20), ResourceUtils.dpToPx(20));

        imageViewParams.gravity = Gravity.CENTER_VERTICAL;
        arrowImage.setLayoutParams(imageViewParams);
        QBTextView tv = new QBTextView(attachedActivity);
        tv.setText(ResourceUtils.getString(R.string.block_app_call_dlg_interception));
        tv.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.interceptionTextSize));
        tv.setTextColor(ResourceUtils.getColor(Colors.interceptionTextColor));
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.dpToPx(30));
        tvLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(tvLayoutParams);
        // Custom row with a text label followed by an arrow icon, placed inside the dialog.
        QBLinearLayout ll = new QBLinearLayout(attachedActivity);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResourceUtils.dpToPx(30));
        ll.setLayoutParams(linearLayoutParams);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        ll.addView(tv);
        ll.addView(arrowImage);
        // Id 3 is the only case handled by the row's click listener below.
        ll.setId(3);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View view) {
                switch (view.getId()) {
                    case 3: {
                        Logger.d("IntentManager", "[ID64203837] showConfirmDlgNew action = 6;url = " + url);
                        // No stat is sent at this point. The map, now holding action "12", is
                        // passed on, and the second dialog overwrites the action before it
                        // reports.
                        map.put("action", "12");
                        confirmDialog.dismiss();

                        showTwiceConfirmDlg(scheme, host, map, url);
                        break;
                    }
                }
            }
        });
        confirmDialog.setCustomView((View) ll);
        // Only ids 100 and 101 act; any other button id does nothing and leaves the dialog open.
        confirmDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View button) {
                switch (button.getId()) {
                    case 100: {
                        Logger.d("IntentManager", "[ID64203837] showConfirmDlgNew action = 4;url = " + url);
                        map.put("action", "10");
                        StatManager.getInstance().statWithBeacon("MTT_APP_CALL_BLOCK", map);
                        // Launch goes through attachedActivity, the activity captured when the
                        // prompt was requested, not whatever activity is current at click time.
                        launchIntent(attachedActivity, intent);
                        confirmDialog.dismiss();
                        break;
                    }
                    case 101: {
                        Logger.d("IntentManager", "[ID64203837] showConfirmDlgNew action = 5;url = " + url);
                        map.put("action", "11");
                        StatManager.getInstance().statWithBeacon("MTT_APP_CALL_BLOCK", map);
                        confirmDialog.dismiss();
                        break;
                    }
                }
            }
        });

        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
			public void onDismiss(final DialogInterface dialog) {
                Logger.d("IntentManager", "[ID64203837] showConfirmDlgNew action = 12;url = " + url);
            }
        });
        confirmDialog.show();
        // Logs only when show actually displayed the dialog.
        if (confirmDialog.isShowing()) {
            Logger.d("IntentManager", "[ID64203837] showConfirmDlgNew action = 3_1;url = " + url);
        }
    }

    // 显示二次确认拦截对话框
    private void showTwiceConfirmDlg(final String scheme, final String host, final HashMap<String, String> map, final String url) {
        // Second prompt, reached only from the first dialog's custom row. The id 100 branch adds
        // the page host under the scheme in userBlockList and persists it, and id 101 only records
        // a stat. It relies on userBlockList already being loaded, which isInUserBlockList does
        // earlier in doUnknownScheme.
        twiceConfirmDialog = new DialogBuilder().setTitle(ResourceUtils.getString(R.string.block_app_call_dlg_interception_title)).setPositiveButton(ResourceUtils.getString(R.string.block_app_call_dlg_interception), 2).setNegativeButton(ResourceUtils.getString(R.string.block_app_call_dlg_cancel), 3).create();
        // 设置文字说明
        twiceConfirmDialog.setMessage(ResourceUtils.getString(R.string.block_app_call_dlg_interception_content));
        // 设置点击拦截后的点击事件
        twiceConfirmDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View button) {
                switch (button.getId()) {
                    case 100: {
                        try {

                            // optJSONArray returns null when the scheme has no entry yet, so a new
                            // array is started.
                            JSONArray blockListByScheme = userBlockList.optJSONArray(scheme);
                            if (blockListByScheme == null) {
                                blockListByScheme = new JSONArray();
                            }
                            // The host is appended without checking for an existing copy, so
                            // repeated blocking can store the same host twice. Lookup still
                            // matches on the first copy.
                            blockListByScheme.put(host);
                            // Re-putting the array replaces the scheme's entry. A JSONException
                            // here is ignored, and the save below still runs.
                            userBlockList.put(scheme, blockListByScheme);
                        } catch (JSONException e) {
                        }
                        Logger.d("IntentManager", "[ID64203837] showTwiceConfirmInterceptionDlg action = 8;url = " + url);
                        map.put("action", "13");
                        StatManager.getInstance().statWithBeacon("MTT_APP_CALL_BLOCK", map);
                        // Persists the whole object as one string under the block-list settings
                        // key.
                        saveUserBlockList();
                        break;
                    }
                    case 101: {
                        Logger.d("IntentManager", "[ID64203837] showTwiceConfirmInterceptionDlg action = 7;url = " + url);
                        map.put("action", "14");
                        StatManager.getInstance().statWithBeacon("MTT_APP_CALL_BLOCK", map);
                        break;
                    }
                }
                // The dialog is dismissed after any button click, including ids that neither
                // branch handles.
                twiceConfirmDialog.dismiss();
            }
        });
        //设置dismiss事件
        twiceConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
			public void onDismiss(final DialogInterface dialog) {
                Logger.d("IntentManager", "[ID64203837] showTwiceConfirmInterceptionDlg action = 11;url = " + url);
            }
        });
        twiceConfirmDialog.show();
        if (twiceConfirmDialog.isShowing()) {
            Logger.d("IntentManager", "[ID64203837] showTwiceConfirmInterceptionDlg action = 6_1;url = " + url);
        }
    }

    /**
     * Loads the list if needed, then scans the scheme's array for an exact host match. With
     * {"foo":["a.com"]}, the pair ("foo","a.com") gives true and ("foo","b.com") gives false.
     */
    private boolean isInUserBlockList(final String scheme, final String host) {
        loadUserBlockList();
        boolean bRet = false;
        try {
            // getJSONArray throws when the scheme has no entry, and a null host throws on equals.
            // The catch turns both cases into false.
            JSONArray blockListByScheme = userBlockList.getJSONArray(scheme);
            for (int i = 0; i < blockListByScheme.length(); i++) {
                if (host.equals(blockListByScheme.optString(i))) {
                    bRet = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return bRet;
    }

    /**
     * Writes only when a list is loaded; a null list leaves the stored value untouched.
     */
    private void saveUserBlockList() {
        if (userBlockList != null) {
            SettingManager2.getInstance().setString("key_app_block_user_block_list", userBlockList.toString());
        }
    }

    /**
     * Reads the persisted string once. Later calls reuse the field until clearUserBlockList nulls
     * it.
     */
    private void loadUserBlockList() {
        if (userBlockList == null) {
            String strList = SettingManager2.getInstance().getString("key_app_block_user_block_list", "");
            try {
                userBlockList = new JSONObject(strList);
            } catch (JSONException e) {
                // The default "" and any malformed stored text both fail to parse and fall back to
                // an empty object, so userBlockList is never null after this method.
                userBlockList = new JSONObject();
            }
        }
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still share one
     * instance.
     */
    public static ThirdAppSchemeHandler getInstance() {
        if (instance == null) {
            synchronized (ThirdAppSchemeHandler.class) {
                if (instance == null) {
                    instance = new ThirdAppSchemeHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Clears both the stored string and the cached object. The next lookup reloads from the
     * now-empty setting and starts with an empty list.
     */
    public void clearUserBlockList() {
        SettingManager2.getInstance().setString("key_app_block_user_block_list", "");
        userBlockList = null;
    }

    /**
     * Below API 16 it uses plain startActivity. From API 16 on it uses startActivityIfNeeded with
     * request code -1, so no result is expected. Failures such as no matching activity are
     * swallowed, and the caller gets no signal.
     */
    public void launchIntent(final Activity activity, final Intent intent) {
        try {
            if (DeviceUtils.getSdkVersion() < 16) {
                activity.startActivity(intent);
            } else {
                activity.startActivityIfNeeded(intent, -1);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns true when some allow-list pattern is found anywhere in url (find, not a full match)
     * and that pattern's host matcher accepts pageUrl. A null pageUrl passes on any pattern hit.
     * Because any single match returns true, the unordered HashMap iteration does not change the
     * result.
     */
    public boolean isDirectAllowed(String url, String pageUrl) {
        initDirectAllowedMatchers();
        for (Pattern p : directAllowedMatchers.keySet()) {
            Matcher m = p.matcher(url);
            if (m.find()) {
                HostMatcher hostMatcher = directAllowedMatchers.get(p);
                // 没有页面地址时直接放行
                boolean direct = pageUrl == null || hostMatcher.matches(pageUrl);
                if (direct) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Intent attatchDispatchActivityInfo(Intent intent) {
        // Rewrites the given intent in place to target ThirdCallActivity in the host package and
        // returns the same object.
        intent.setClass(ContextHolder.getAppContext(), ThirdCallActivity.class);
        intent.setPackage(IHostService.sPkgName);

        return intent;
    }

    /**
     * Builds the allow list once from the domain list with id 127. Each item is
     * "pattern|host|host...". Items that are empty, have a blank or uncompilable pattern, or
     * repeat an earlier pattern are skipped. If the list is null, the map stays empty, and because
     * it is no longer null it is never rebuilt.
     */
    public void initDirectAllowedMatchers() {
        if (directAllowedMatchers != null) {
            return;
        }

        directAllowedMatchers = new HashMap<Pattern, HostMatcher>();

        List<String> docallList = DomainListDataManager.getInstance().getDomainWhilteList(127);

        if (docallList != null) {
            List<String> tmpPattern = new ArrayList<String>();
            for (String item : docallList) {

                StringTokenizer st = new StringTokenizer(item, "|");
                if (st.countTokens() < 1) {
                    continue;
                }
                String urlPattern = st.nextToken().trim();
                Pattern p = null;
                if (!TextUtils.isEmpty(urlPattern)) {
                    try {
                        // An invalid regex throws, the exception is swallowed, and p stays null,
                        // so the item is skipped below.
                        p = Pattern.compile(urlPattern);
                    } catch (Exception e) {
                    }

                    if (p == null) {
                        continue;
                    }

                    // Compares the raw pattern text, so the first item with a given pattern wins
                    // and its hosts are not merged with later ones.
                    if (tmpPattern.contains(urlPattern)) {
                        continue;
                    } else {
                        HostMatcher tmpMatcher = new HostMatcher();
                        if (st.hasMoreTokens()) {
                            while (st.hasMoreTokens()) {
                                String host = st.nextToken().trim();
                                // Blank host tokens, such as those from "pat||a.com", are dropped.
                                if (!TextUtils.isEmpty(host)) {
                                    tmpMatcher.addHost(host);
                                }
                            }
                        } else {
                            tmpMatcher.addHost("*");
                        }
                        tmpPattern.add(urlPattern);
                        directAllowedMatchers.put(p, tmpMatcher);
                    }
                }
            }
        }

    }

    @Override
    public void doBarcodeScan(Bundle params) {
        // Does nothing when the QR service cannot be obtained.
        IQrcodeService qrService = QBContext.getInstance().getService(IQrcodeService.class);
        if (qrService != null) {
            qrService.doBarcodeScan(params, ContextHolder.getAppContext());
        }
    }

    @Override
    public void doCall(final String uphone) {
        // Adds the "tel:" prefix and hands off to doDial, which expects a complete URI string.
        String s = "tel:";
        doDial(s + uphone);
    }

    @Override
    public void doDial(final String uphone) {
        // Opens the dialer with the number filled in, using ACTION_DIAL rather than placing a
        // call. FLAG_ACTIVITY_NEW_TASK is required because it starts from the application context.
        if (StringUtils.isEmpty(uphone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uphone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ContextHolder.getAppContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void doHandleIntentUrl(String intentUrl) {
        if (StringUtils.isEmpty(intentUrl)) {
            return;
        }

        // Opens the raw url with ACTION_VIEW from the application context. Failures to parse or
        // resolve are swallowed.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(intentUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ContextHolder.getAppContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void doMailTo(final String uemail) {
        // A null address does nothing. Otherwise "mailto:" is added when the text does not already
        // start with "mailto", so "x@y" becomes "mailto:x@y".
        if (uemail != null) {
            String url = uemail;
            if (!url.startsWith("mailto")) {
                url = "mailto:" + uemail;
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            try {
                ContextHolder.getAppContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When nothing handles SENDTO, it tries to open a fixed mail package. If that
                // package is absent, getLaunchIntentForPackage gives null, startActivity throws,
                // and the catch ignores it.
                try {
                    Intent newIntent = ContextHolder.getAppContext().getPackageManager().getLaunchIntentForPackage("com.android.email");
                    ContextHolder.getAppContext().startActivity(newIntent);
                } catch (Exception ex) {
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean doPtLogin(final String url) {
        // Only acts on urls that QBUrlUtils recognizes as login urls. It appends a callback
        // parameter whose value is the URL-encoded callback scheme, then opens the result with
        // ACTION_VIEW.
        if (QBUrlUtils.isPtLoginUrl(url)) {
            try {
                StringBuffer sb = new StringBuffer();
                sb.append(url);
                sb.append(ResourceUtils.getString(R.string.PT_LOGIN_CALLBACK)).append(URLEncoder.encode(ResourceUtils.getString(R.string.PT_LOGIN_CALLBACK_SCEMA), "utf-8"));

                Uri uri = Uri.parse(sb.toString());
                Intent ptLogin = new Intent(Intent.ACTION_VIEW, uri);
                ptLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(ptLogin);
                }
                // Returns true once the intent is built, even when there is no current activity
                // and nothing is started. Any exception, including a failed startActivity, falls
                // through to false.
                return true;
            } catch (Throwable e) {
            }
        }
        return false;
    }

    @Override
    public void doSamsungApps(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // Opens the given url with ACTION_VIEW from the application context, and skips the launch
        // when that context is null.
        Uri downUrl = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, downUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (ContextHolder.getAppContext() != null) {
                ContextHolder.getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void doSaveContact(final String uphone) {

        Context context = ContextHolder.getAppContext();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        // Opens the contacts insert screen with the phone number prefilled. The user still
        // confirms the save in the contacts app.
        Intent addIntent = new Intent(Intent.ACTION_INSERT, uri);
        addIntent.putExtra(ContactsContract.Intents.Insert.PHONE, uphone);
        addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            try {
                context.startActivity(addIntent);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void doSaveContactEmail(final String email) {
        Context context = ContextHolder.getAppContext();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent addIntent = new Intent(Intent.ACTION_INSERT, uri);
        // Same as doSaveContact, but prefills the email field instead of the phone.
        addIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            try {
                context.startActivity(addIntent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void doSendSms(final String uphone) {
        // Opens an SMS composer addressed to the number through the "smsto:" scheme.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + uphone));
        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (ContextHolder.getAppContext() != null) {
                ContextHolder.getAppContext().startActivity(smsIntent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void doUnknownScheme(final String url) {
        // Delegates with no page url and caller code 2. With a null page url, isDirectAllowed
        // accepts any pattern hit.
        this.doUnknownScheme(null, url, 2);
    }

    @Override
    public void doUnknownScheme(final String pageUrl, final String url, final int jsCaller) {
        // All parsing, package lookup and list loading happen on a background thread. Only the
        // dialog is posted back to the main thread.
        BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
            // 唤起应用后，若当前页面是轻页面则延时关闭它
            private void launchAndCloseLightPage(Activity activity, Intent intent) {
                // Same launch steps as launchIntent. Afterwards, if the current web view is a
                // LightWebPage, that page is closed one second later.
                try {
                    if (DeviceUtils.getSdkVersion() < 16) {
                        activity.startActivity(intent);
                    } else {
                        activity.startActivityIfNeeded(intent, -1);
                    }
                } catch (Exception e) {
                }
                BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
                if (window != null) {
                    final BrowserWebView currentWebView = window.getCurrentWebView();
                    if (currentWebView instanceof LightWebPage) {
                        TaskExecutor.delay(1000L).continueWith(new Continuation<Void, Object>() {
                            @Override
                            public Object then(TaskExecutor<Void> task) throws Exception {
                                ((LightWebPage) currentWebView).closeWindow();
                                return null;
                            }
                        }, 6);
                    }
                }
            }

            @Override
            public void run() {
                Intent intent = null;
                // Drops two specific message scheme prefixes only when the page url is non-empty
                // and ends in ".mht".
                if (!(StringUtils.isEmpty(pageUrl) || !pageUrl.endsWith(".mht")) && (url.startsWith("weixin://private/setresult/") || url.startsWith("weixin://dispatch_message/"))) {
                    return;
                }
                // Empty urls and two fixed scheme prefixes are ignored entirely.
                if (StringUtils.isEmpty(url) || url.startsWith("wyciwyg://") || url.startsWith("alipay://")) {
                    return;
                }
                try {
                    // URI_INTENT_SCHEME accepts both "intent:" urls and plain scheme urls.
                    // Clearing the component and, on API 15 and later, the selector makes
                    // resolution go through intent filters instead of any component named in the
                    // url. A parse failure leaves intent null, and the method returns below.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.setComponent(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (DeviceUtils.getSdkVersion() >= 15) {
                        intent.setSelector(null);
                    }
                } catch (Exception ex) {
                }
                try {
                    final Activity attachedActivity = FunctionWindowManager.getInstance().getCurrentActivity();
                    if (attachedActivity == null || dispatchSuppressed) {
                        return;
                    }
                    if (intent == null) {
                        return;
                    }

                    // The app counts as installed when resolveActivity finds any matching
                    // activity.
                    ResolveInfo resolve = attachedActivity.getPackageManager().resolveActivity(intent, 0);
                    final boolean isApkInstalled = (intent != null && resolve != null);
                    int NPos = url.indexOf(":");

                    final String scheme = url.substring(0, NPos);

                    // Blocking is keyed by the host of the page that made the call, not by the
                    // target url.
                    final String host = CommonUtils.findFullHost(pageUrl);
                    boolean cwResult = isDirectAllowed(url, pageUrl);
                    boolean inBlockList = isInUserBlockList(scheme, host);
                    Logger.d("IntentManager", "[ID64203837] doUnknownScheme  mSchemeUserBlockMather =" + userBlockList + ";mSchemeDirectAllowedMatcher = " + directAllowedMatchers);

                    if (intent == null) {
                        return;
                    }
                    intent.addCategory("android.intent.category.BROWSABLE");
                    final HashMap<String, String> map = new HashMap<String, String>();
                    if (resolve != null && !TextUtils.isEmpty(resolve.activityInfo.packageName)) {
                        if (resolve.activityInfo.packageName.equals("com.baidu.netdisk")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }

                    boolean isQueenSim = (QueenConfig.isQueenSIM() && QueenConfig.isQueenEnable());
                    int strId = isQueenSim ? R.string.schema_invoke_tencent_sim : R.string.scheme_invoke;
                    String tips = String.format(ResourceUtils.getString(strId), resolve == null ? "" : attachedActivity.getPackageManager().getApplicationLabel(resolve.activityInfo.applicationInfo));

                    // 执行url直接去唤醒APP
                    if (url.startsWith("mttbrowser")) {
                        // Urls starting with "mttbrowser" are pinned to this app's own package and
                        // launched at once. This skips the allow list, the block list and the
                        // stats.
                        intent.setPackage(attachedActivity.getPackageName());
                        launchAndCloseLightPage(attachedActivity, intent);
                        return;
                    }
                    // Shared stat payload. The allow-list and block-list results are recorded as
                    // "1" or "0" on every path below.
                    map.put("url", pageUrl);
                    map.put("scheme", scheme);
                    map.put("cw_result", cwResult ? "1" : "0");
                    map.put("ub_result", inBlockList ? "1" : "0");

                    // An allow-list hit launches even when the user has blocked this scheme for
                    // the host.
                    if (cwResult) {// 1 在白名单中
                        Logger.d("IntentManager", "[ID64203837] doUnknownScheme action = 1;url =" + pageUrl);
                        launchAndCloseLightPage(attachedActivity, intent);
                        StatManager.getInstance().statWithBeacon("MTT_APP_CALL_BLOCK", map);
                    } else { // 2 不在白名单中，APK已安装,不在黑明单
                        if (isApkInstalled && !inBlockList) {
                            Logger.d("IntentManager", "[ID64203837] doUnknownScheme action = 3;url = " + pageUrl);
                            final Intent finalIntent = intent;
                            final ResolveInfo fresolve = resolve;
                            // The dialog must be built on the main thread. The intent and resolve
                            // info are copied into final locals so the posted Runnable can capture
                            // them.
                            BrowserExecutorSupplier.forMainThreadTasks().execute(
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            map.put("action", "3");
                                            // While either dialog is showing, a new request is
                                            // only logged and dropped.
                                            if (confirmDialog != null && confirmDialog.isShowing()) {
                                                Logger.d("IntentManager", "[ID64203837] doUnknownScheme action = 10;url = " + pageUrl);
                                            } else if (twiceConfirmDialog != null && twiceConfirmDialog.isShowing()) {
                                                Logger.d("IntentManager", "[ID64203837] doUnknownScheme action = 10;url = " + pageUrl);
                                            } else {
                                                showConfirmDlg(scheme, host, fresolve, attachedActivity, finalIntent, map, pageUrl);
                                            }
                                        }
                                    });
                        } else {
                            // Reached when the app is not installed or the scheme is blocked for
                            // this host. Only the stat is sent, with no launch and no prompt.
                            Logger.d("IntentManager", "[ID64203837] doUnknownScheme action = 2;url =" + pageUrl + ";isApkInstalled = " + isApkInstalled + ";isInUserBlockList = " + inBlockList + ";");
                            StatManager.getInstance().statWithBeacon("MTT_APP_CALL_BLOCK", map);
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
    }

    // 打开第三方应用，未安装时上报统计
    @Override
    public void doUnknownSchemeNoDlg(final String pageUrl, final String url,
            final int jsCaller) {
        // Variant without prompts: installed apps are launched directly, ignoring both lists. When
        // the app is not installed, a deep-link stat is recorded instead.
        BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                if (!(StringUtils.isEmpty(pageUrl) || !pageUrl.endsWith(".mht")) && (url
                        .startsWith("weixin://private/setresult/") || url
                        .startsWith("weixin://dispatch_message/"))) {
                    return;
                }
                if (StringUtils.isEmpty(url) || url.startsWith("wyciwyg://") || url
                        .startsWith("alipay://")) {
                    return;
                }

                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.setComponent(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (DeviceUtils.getSdkVersion() >= 15) {
                        intent.setSelector(null);
                    }
                } catch (Exception ex) {
                }

                try {
                    Activity attachedActivity = FunctionWindowManager.getInstance().getCurrentActivity();
                    if (attachedActivity == null || dispatchSuppressed) {
                        return;
                    }
                    if (intent == null) {
                        return;
                    }

                    ResolveInfo resolve = attachedActivity.getPackageManager()
                            .resolveActivity(intent, 0);
                    // The intent is non-null here, so this depends only on whether resolveActivity
                    // found a match.
                    boolean isApkInstalled = (intent != null && resolve != null);
                    String host = CommonUtils.findFullHost(pageUrl);
                    int NPos = url.indexOf(":");
                    String scheme = url.substring(0, NPos);

                    if (!isApkInstalled) {
                        // 统计APP未安装唤起
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("scheme", scheme);
                        // The block list is consulted only for reporting here, never to stop a
                        // launch.
                        map.put("block",
                                isInUserBlockList(scheme, host) ? "1" : "0");
                        map.put("install", "0");
                        // The caller code is reported unchanged, such as 2 from the
                        // single-argument doUnknownScheme.
                        map.put("click", Integer.toString(jsCaller));
                        map.put("host", host);
                        map.put("url", pageUrl);
                        StatManager.getInstance().statWithBeacon("MTT_DEEPLINK_SCHEME", map);
                    } else {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        if (!TextUtils.isEmpty(resolve.activityInfo.packageName)
                                && resolve.activityInfo.packageName.equals("com.baidu.netdisk")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // 执行url直接去唤醒APP
                        if (url.startsWith("mttbrowser")) {
                            // As in doUnknownScheme, "mttbrowser" urls are pinned to this app's
                            // own package before launch.
                            intent.setPackage(attachedActivity.getPackageName());
                        }
                        launchIntent(attachedActivity, intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public boolean isDisPatchActivity(Activity activity) {
        // True only for ThirdCallActivity, the activity that attatchDispatchActivityInfo targets.
        return activity instanceof ThirdCallActivity;
    }
}
