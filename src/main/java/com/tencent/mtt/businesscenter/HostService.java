/*
 * Serves the host's file, injection and config contracts from one lazily created instance. File
 * work runs from getMediaDir, which maps a category to a folder under the app's directory, through
 * generateImageFile, which picks a name that does not clash, to the saveImage variants, which
 * write the bytes and then call scanAndShowNotify. The status report merges the pairs from every
 * registered status extension into one string map at report time. The remaining methods read
 * channels, identifiers, user-agent strings and settings from AppInfoHolder, SettingManager2 and
 * the platform, and classify urls and accounts.
 */
package com.tencent.mtt.businesscenter;

import MTT.CommUserBase;
import MTT.UserBase;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.data.type.FileTypeChecker;
import com.tencent.common.http.Apn;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.PrivacyAPI;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.base.stat.BeaconStatManager;
import com.tencent.mtt.base.stat.interfaces.IStatusProtocalProvider;
import com.tencent.mtt.base.utils.DLMediaFileType;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.base.wup.facade.WupRequestCallback;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.businesscenter.facade.IExternalDispatchServer;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.businesscenter.facade.IInjectServer;
import com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.toast.MttToaster;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import qb.file.R;

/**
 * The host's services: one media folder per file category under the app's folder and the saving
 * of pictures there, and the status report gathered from the modules' status extensions.
 */
public class HostService implements IHostFileServer, IInjectServer, IConfigService {

    /**
     * Created by the first getInstance call; getInstance is synchronized so concurrent first calls
     * share one object.
     */
    private static HostService sInstance = null;

    public static synchronized HostService getInstance() {
        if (sInstance == null) {
            sInstance = new HostService();
        }
        return sInstance;
    }

    @Override
    public File getMediaDir(int type) {
        // The type is narrowed to a byte, so values outside its range wrap: 258 is read as 2.
        String name = DLMediaFileType.getDownloadDir((byte) type);
        // The category's folder is made under the app's root folder; callers here check the result
        // for null.
        return FileUtils.createDir(FileUtils.getQQBrowserDir(), name);
    }

    @Override
    public String getDownloadFilePath(String fileName) {
        // The file's category, worked out from its name, picks the folder, and a null folder gives
        // a null path.
        File dir = getMediaDir(FileCategoryChecker.getFileType(fileName));
        return dir != null ? dir.getAbsolutePath() : null;
    }

    @Override
    public String getFilePathFromUri(String column, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri already holds the path, so no content resolver query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the one requested column is asked for, and the first row's value is the answer.
            cursor = ContextHolder.getAppContext().getContentResolver().query(uri, new String[]{column}, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider did not return the column, which
                // yields null rather than an exception.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Any exception from the query or the read gives null; the finally block still closes
            // the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public boolean isValidExtensionFileName(String fileName) {
        // An extension passes only when it is non-empty and every character is a letter or digit:
        // "mp4" passes, "p_g" and an empty one fail.
        String ext = FileTypeChecker.getExt(fileName);
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        for (int i = 0; i < ext.length(); i++) {
            if (!Character.isLetterOrDigit(ext.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The icon of an apk file (its app's icon), or null for other files.
     */
    @Override
    public Bitmap getDownloadTypeIcon(String fileName, String dir) {
        if (!FileCategoryChecker.isApkFile(fileName)) {
            return null;
        }
        String path = new File(dir, fileName).getAbsolutePath();
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        // Parses the archive without installing it; a file that cannot be parsed as a package
        // gives null.
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        // Pointing both source paths at the archive lets loadIcon read the icon from this
        // uninstalled file's resources.
        app.sourceDir = path;
        app.publicSourceDir = path;
        Drawable icon = app.loadIcon(pm);
        // A bitmap drawable already holds a bitmap, so that bitmap is returned as it is.
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // A drawable without an intrinsic size, such as a plain colour drawable reporting -1,
        // cannot be drawn into a sized bitmap.
        if (icon == null || icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            return null;
        }
        // Any other drawable is drawn into a new ARGB bitmap of its intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public byte[] getWebCachedBitmapBytes(String url) {
        // The raw bytes held by the image cache for the url; callers treat null as the picture not
        // being cached.
        return QImageFetcher.getInstance().getRawData(url);
    }

    /**
     * A new file in the picture folder for the picture at url: named after the url, or after its
     * md5 when byMd5 (base64 data has no name).
     */
    @Override
    public File generateImageFile(String url, boolean byMd5) {
        File dir = getMediaDir(2);
        // A missing folder or an empty url gives null, before any name is worked out.
        if (dir == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String name;
        if (byMd5) {
            // A data url names its format before the first ';': "data:image/jpeg;base64,..." gives
            // the extension "jpeg", and without a usable subtype it stays png.
            String ext = "png";
            if (url.startsWith("data:image/")) {
                int end = url.indexOf(';');
                // end must lie beyond the prefix so the subtype is non-empty; "data:image/;base64"
                // keeps png.
                if (end > "data:image/".length()) {
                    String subtype = url.substring("data:image/".length(), end);
                    // A subtype holding a slash or backslash is not used, since it would add a
                    // folder level to the file name.
                    if (subtype.indexOf('/') < 0 && subtype.indexOf('\\') < 0) {
                        ext = subtype;
                    }
                }
            }
            // Hashing the whole url gives the same data the same base name; the name then still
            // goes through renameFileIfExist below.
            name = Md5Utils.getMD5(url) + "." + ext;
        } else {
            // The name is taken from the url's path, so a query string is not part of it.
            name = FileUtils.getFileName(Uri.parse(url).getPath());
            if (TextUtils.isEmpty(name) || !FileCategoryChecker.isImage(name)) {
                // A missing name becomes the url's md5 plus ".jpg"; a name that is not an image
                // keeps its text and gets ".jpg" added, so "view.php" becomes "view.php.jpg".
                name = (TextUtils.isEmpty(name) ? Md5Utils.getMD5(url) : name) + ".jpg";
            }
        }
        // The name is checked against the folder's existing files before the File is made; the
        // file itself is not created here.
        return new File(dir, FileUtils.renameFileIfExist(dir.getAbsolutePath(), name));
    }

    /**
     * Saves the cached picture of url into the picture folder; its path, or null when the
     * picture is not at hand.
     */
    @Override
    public String saveWebImage(String url) {
        // The picture must already be in the image cache; nothing is downloaded here.
        byte[] data = getWebCachedBitmapBytes(url);
        if (data == null) {
            return null;
        }
        File file = generateImageFile(url, false);
        if (file == null || !FileUtils.save(file, data)) {
            return null;
        }
        // The media scan runs, but no save notice is shown.
        scanAndShowNotify(file, true, false);
        return file.getAbsolutePath();
    }

    @Override
    public boolean saveImage(String url, boolean showToast, boolean scan) {
        byte[] data = getWebCachedBitmapBytes(url);
        // The steps stop at the first failure: no cached bytes, no file, or a failed write all
        // count as not saved.
        File file = data == null ? null : generateImageFile(url, false);
        boolean saved = file != null && FileUtils.save(file, data);
        if (saved) {
            scanAndShowNotify(file, scan, showToast);
        } else if (showToast) {
            // The failure toast shows only when asked for; on success showToast is passed on and
            // decides whether the save notice appears.
            MttToaster.show(R.string.image_save_failed, 0);
        }
        return saved;
    }

    @Override
    public boolean saveImage(File file, Bitmap bitmap, boolean scan) {
        // The format follows the file's extension: only "png" gives PNG, and any other extension
        // or a null file gives JPEG.
        Bitmap.CompressFormat format = "png".equals(FileTypeChecker.getExt(file == null ? null : file.getName()))
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        boolean saved = FileUtils.saveImage(file, bitmap, format);
        if (saved) {
            // Bitmap and byte saves always show the save notice; only the media scan depends on
            // scan.
            scanAndShowNotify(file, scan, true);
        }
        return saved;
    }

    @Override
    public boolean saveImage(File file, byte[] data, boolean scan) {
        boolean saved = FileUtils.save(file, data);
        if (saved) {
            scanAndShowNotify(file, scan, true);
        }
        return saved;
    }

    @Override
    public boolean saveBase64Image(Bitmap bitmap, String url, boolean scan) {
        // The name comes from the url's md5 with the data url's image subtype; a null file from
        // generateImageFile is passed on to saveImage as it is.
        return saveImage(generateImageFile(url, true), bitmap, scan);
    }

    /**
     * Lets the media store find a saved file, and tells the user where it went.
     */
    @Override
    public void scanAndShowNotify(File file, boolean scan, boolean notify) {
        if (file == null) {
            return;
        }
        Context context = ContextHolder.getAppContext();
        if (scan) {
            // scanFile runs asynchronously and no callback is given, so the scan may still be in
            // progress when this method returns.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        if (notify) {
            // Without a notification service the notice is skipped and nothing else is done.
            INotify notifyService = QBContext.getInstance().getService(INotify.class);
            if (notifyService != null) {
                notifyService.showArchiveSaveNotify(context.getString(R.string.notify_save_img_sucsess),
                        file.getParent(), file.getName(), false);
            }
        }
    }

    /**
     * Hands the statistics the status report: in the main process, the pairs that every status
     * extension gives.
     */
    @Override
    public void injectStatusProtocolProvider() {
        // Replaces whatever provider the stat manager held; the extensions are queried on every
        // report, so the pairs are current at that time.
        BeaconStatManager.getInstance().setStatusProtocalProvider(new IStatusProtocalProvider() {
            @Override
            public boolean shouldReport(int eventCode) {
                // Reports only from the main browser process, whatever the event code.
                return ThreadUtils.isQQBrowserProcess(ContextHolder.getAppContext());
            }

            @Override
            public HashMap<String, String> provideStatusProtocol(int eventCode) {
                HashMap<String, String> result = new HashMap<String, String>();
                // Pairs are merged in extension order, so a key given by two extensions keeps the
                // later value.
                for (IStatusProtocolExtension ext : AppManifest.getInstance()
                        .queryExtensions(IStatusProtocolExtension.class)) {
                    Map<String, Object> data = ext.reportData();
                    if (data == null) {
                        continue;
                    }
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            // Null keys and values are dropped, and other values become strings
                            // through String.valueOf, so Integer 3 becomes "3".
                            result.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                return result;
            }
        });
    }

    /**
     * Forgets the apps the user chose to keep pages from calling.
     */
    public void clearCallAppUserBlockList() {
        // Hands the work to the dispatch service taken from the service registry.
        QBContext.getInstance().getService(IExternalDispatchServer.class).clearUserBlockList();
    }

    /**
     * Forgets that the program was last shown from the Wi-Fi login, so the next start looks at
     * the Wi-Fi scan again.
     */
    public void clearShowWifiLoginHistory() {
        SettingManager2.getInstance().setBoolean("key_open_qb_from_wifi", false);
    }

    /**
     * Filled on the first getUserInfo call under this object's lock, then reused.
     */
    private WupRequestCallback userInfo = null;

    @Override
    public CommUserBase getCommonUserBase() {
        // A new, empty object on every call; no field is filled here.
        return new CommUserBase();
    }

    /**
     * Whether the user has agreed to the privacy terms, which the net requests wait for.
     */
    @Override
    public boolean isAccessPermitted(Context context) {
        PrivacyAPI.IPrivacyAPIImpl privacy = QBContext.getInstance().getService(PrivacyAPI.IPrivacyAPIImpl.class);
        // A missing privacy service counts as no consent.
        return privacy != null && privacy.isPrivacyGranted();
    }

    @Override
    public String getCurrentChannel() {
        return AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_CURRENT_CHANNEL_ID);
    }

    @Override
    public String getTbsChannel() {
        // The same value as getCurrentChannel, which getCurrentChannelID returns as well.
        return getCurrentChannel();
    }

    @Override
    public String getActiveChannel() {
        return AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_ACTIVE_CHANNEL_ID);
    }

    @Override
    public String getFactoryChannel() {
        return AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_FACTORY_CHANNEL_ID);
    }

    @Override
    public String getCurrentChannelID() {
        return getCurrentChannel();
    }

    @Override
    public boolean canShowNotification() {
        NotificationManager manager = (NotificationManager) ContextHolder.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android N no per-app switch is asked for, so notifications count as allowed
        // whenever the manager exists.
        return manager != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager.areNotificationsEnabled());
    }

    /**
     * The program shows no tip to create the desktop icon, so none is ever pending.
     */
    @Override
    public boolean isNeedTipCreateShortCut() {
        return false;
    }

    @Override
    public boolean isBetaVersion() {
        return IHostService.isBetaVersion;
    }

    /**
     * The device kind the requests name: a pad from a smallest width of 600dp, else a phone.
     */
    @Override
    public String getMode() {
        // The smallest width does not change with rotation, so a phone held sideways still counts
        // as a phone.
        return ContextHolder.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600 ? DE_PAD : DE_DEFAULT;
    }

    @Override
    public String getUAString() {
        return getUAString(TYPE_DEFAULT);
    }

    @Override
    public String getUAString(int type) {
        // The iPhone, iPad and Chromium kinds get fixed strings, TYPE_NONE gets the WebView
        // default, and any other type builds the default string.
        switch (type) {
            case TYPE_IPHONE:
                return IPHONE_USERAGENT;
            case TYPE_IPAD:
                return IPAD_USERAGENT;
            case TYPE_CHROMIUM:
                return CHROMIUM_USERAGENT;
            case TYPE_NONE:
                return getSystemDefaultUA(ContextHolder.getAppContext());
            default:
                // The default template is filled with the Android release, the app's UA token and
                // an empty third field.
                return String.format(DEFAULT_USERAGENT_MODEL, Build.VERSION.RELEASE, APP_NAME_VERSION_UA, "");
        }
    }

    @Override
    public String getSystemDefaultUA(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    @Override
    public String getLiteUserAgent(Context context) {
        // The WebView default user agent with the app's token added after a space.
        return getSystemDefaultUA(context) + " " + APP_NAME_VERSION_UA;
    }

    /**
     * The request that pulls the user's server lists and white lists, made once by the WUP module.
     */
    @Override
    public synchronized WupRequestCallback getUserInfo() {
        if (userInfo == null) {
            // The WUP module creates the request once; later calls return the same object.
            userInfo = QBContext.getInstance().getService(IWUPBusiness.class).createNewUserInfo();
        }
        return userInfo;
    }

    @Override
    public String getLC() {
        // The stored setting wins; DEFAULT_LC is returned until one is stored.
        return SettingManager2.getInstance().getString(KEY_LC, DEFAULT_LC);
    }

    @Override
    public String getLCID() {
        return SettingManager2.getInstance().getString(KEY_LCID, DEFAULT_LCID);
    }

    @Override
    public String getQIMEI() {
        return AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QIMEI);
    }

    @Override
    public String getQUA() {
        return AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA);
    }

    @Override
    public String getQUA2_V3() {
        return AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA2_3);
    }

    /**
     * The QUA with the channel and the device address added as fields, each when given.
     */
    @Override
    public String getQUA(boolean addCHIDToSplit, String ch, String mac) {
        // Fields are added in the order CHID, then MAC: base "q" with ch "12" and mac "ab" gives
        // "q&CHID=12&MAC=ab", and CHID also needs addCHIDToSplit.
        StringBuilder qua = new StringBuilder(getQUA());
        if (addCHIDToSplit && !TextUtils.isEmpty(ch)) {
            qua.append("&CHID=").append(ch);
        }
        if (!TextUtils.isEmpty(mac)) {
            qua.append("&MAC=").append(mac);
        }
        return qua.toString();
    }

    @Override
    public UserBase buildUserBase(int sort) {
        // Only the APN name is filled, and sort does not change the result.
        UserBase userBase = new UserBase();
        userBase.sAPN = Apn.getApnName(Apn.getApnTypeS());
        return userBase;
    }

    /**
     * No js-api answer before the white list is loaded; then the QQ domains may call js-api (the
     * list's items name no domain of their own).
     */
    @Override
    public int isJsApiDomain(String url, String operationName) {
        // A missing or empty white list answers NOAPI; operationName never affects the result.
        if (getUserInfo().getJsApiWhiteList() == null || getUserInfo().getJsApiWhiteList().isEmpty()) {
            return CHECK_JSAPI_DOMAIN_STATUS_NOAPI;
        }
        return isQQDomain(url) ? CHECK_JSAPI_DOMAIN_STATUS_SUCC : CHECK_JSAPI_DOMAIN_STATUS_FAIL;
    }

    @Override
    public boolean isQQDomain(String url) {
        return isQQDomain(url, false);
    }

    /**
     * Whether the url's host is qq.com or under it; no suggestion domain is known here, so
     * bIncludeSugDomain adds none.
     */
    @Override
    public boolean isQQDomain(String url, boolean bIncludeSugDomain) {
        String host = UrlUtils.getHost(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The lowercased host must equal the domain or end with a dot before it, so a host that
        // merely ends with the same letters fails.
        host = host.toLowerCase();
        return host.equals("qq.com") || host.endsWith(".qq.com");
    }

    @Override
    public boolean isLoginJsValidDomain(String url) {
        return isQQDomain(url);
    }

    @Override
    public boolean isNeedCreateBaiduShortCut() {
        return SettingManager2.getInstance().getBoolean("key_baidu_need_create_desktop_icon", false);
    }

    @Override
    public boolean notificationDefClose() {
        // Defaults to closed exactly when notifications cannot be shown.
        return !canShowNotification();
    }

    /**
     * The channel id that the package carries in its ".channel" asset, or "" without one.
     */
    @Override
    public String loadChannelIdFromAssets() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(FileUtils.openAssetsInput(CHANNEL_NAME)));
            // Only the first line is read and trimmed; an empty asset gives "".
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            // A missing asset or a read error gives "" as well, and the reader is closed in every
            // case.
            return "";
        } finally {
            FileUtils.closeQuietly(reader);
        }
    }

    /**
     * A QQ account is a number; any other account is a WeChat one.
     */
    @Override
    public int getHostAccountTokenType(String account) {
        if (TextUtils.isEmpty(account)) {
            // A null or empty account gives 0, which is neither account type.
            return 0;
        }
        // isDigitsOnly checks every character, so "12345" is the numeric kind and "a1" is the
        // other kind.
        return TextUtils.isDigitsOnly(account) ? AccountInfo.TYPE_QQ : AccountInfo.TYPE_WX;
    }
}
