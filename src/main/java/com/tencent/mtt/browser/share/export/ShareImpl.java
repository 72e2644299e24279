package com.tencent.mtt.browser.share.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.tencent.common.data.type.FileTypeChecker;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.account.engine.WxAccountEngine;
import com.tencent.mtt.browser.file.FileProvider;
import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.browser.share.facade.ShareBundle;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the share service: no chat app is joined, so shares go to the apps of the device
 * through the system's send chooser.
 */
public class ShareImpl implements IShare {

    private static ShareImpl sInstance = null;

    public static synchronized ShareImpl getInstance() {
        if (sInstance == null) {
            sInstance = new ShareImpl();
        }
        return sInstance;
    }

    /**
     * The url as a share sends it: a web address (http added where the scheme is missing), or
     * empty for none and for the program's own pages and files, which others can't open.
     */
    public static String getValidShareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (UrlUtils.isWebUrl(trimmed)) {
            return trimmed;
        }
        if (trimmed.contains("://") || trimmed.startsWith("about:") || trimmed.startsWith("/")) {
            return "";
        }
        return "http://" + trimmed;
    }

    /**
     * Whether WeChat can take a share: its app is there.
     */
    public boolean isSupporWx() {
        return WxAccountEngine.getInstance().getWxApi().isWXAppInstalled();
    }

    @Override
    public void shareCurPage() {
    }

    @Override
    public void doShare(ShareBundle bundle) {
        if (bundle == null) {
            return;
        }
        if (!TextUtils.isEmpty(bundle.imagePath) && new File(bundle.imagePath).isFile()) {
            sendFilesUsingLocalApps(ContextHolder.getAppContext(), new String[]{bundle.imagePath}, null);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{bundle.title, bundle.content, bundle.url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        if (text.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (!TextUtils.isEmpty(bundle.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, bundle.title);
        }
        startChooser(ContextHolder.getAppContext(), intent);
    }

    @Override
    public void collectToWeChat(String title, String url) {
    }

    @Override
    public void sendFilesUsingLocalApps(Context context, String[] filePaths, String mimeType) {
        if (filePaths == null || filePaths.length == 0) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<Uri>();
        String type = mimeType;
        for (String path : filePaths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            uris.add(FileProvider.fromFile(new File(path)));
            if (mimeType == null) {
                String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileTypeChecker.getExt(path));
                if (fileType == null) {
                    fileType = "*/*";
                }
                type = type == null || type.equals(fileType) ? fileType : "*/*";
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    private static void startChooser(Context context, Intent intent) {
        Context ctx = context != null ? context : ContextHolder.getAppContext();
        Intent chooser = Intent.createChooser(intent, null);
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }
}
