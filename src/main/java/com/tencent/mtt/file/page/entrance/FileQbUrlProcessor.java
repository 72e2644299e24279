/*
 * Claims a set of url prefixes and opens the app's own screens for them, all from the
 * FunctionWindowManager context. It returns true when it handled the url and false otherwise,
 * leaving the url to other handlers.
 */
package com.tencent.mtt.file.page.entrance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryView;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

import qb.file.WebViewActivity;

/**
 * Takes the "qb://filesdk/..." urls of the lists that the app shows in pages of its own: the
 * documents, pictures and music categories, the SD-card list (the main screen's second tab) and
 * the secret box, and shows the page of a webview url's pageurl in WebViewActivity. Other urls are
 * left to the file pages.
 */
public class FileQbUrlProcessor implements IUrlDispatherExtension {

    @Override
    public boolean lunchCustomUrl(String url, boolean bMenuItem, Bundle extraData) {
        Context context = FunctionWindowManager.getInstance().getContext();
        if (url.startsWith("qb://filesdk/docs")) {
            CategoryView.openCategory(context, CategoryModel.DOCUMENT);
        } else if (url.startsWith("qb://filesdk/imagepage/tab")) {
            CategoryView.openCategory(context, CategoryModel.PICTURE);
        } else if (url.startsWith("qb://filesdk/musiclist")) {
            CategoryView.openCategory(context, CategoryModel.AUDIO);
        } else if (url.startsWith("qb://filesdk/filestorage")) {
            // Tab 1 is stored as the last tab before the main activity is brought up. CLEAR_TOP
            // with SINGLE_TOP brings a running main activity to the front and closes the
            // activities above it, rather than starting another one.
            AppComponents.getSettings(context).setLastTab(1);
            context.startActivity(new Intent(context, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (url.startsWith("qb://filesdk/secret")) {
            FunctionActivity.open(context, FunctionActivity.WINDOW_SECRET_BOX, R.string.menu_my_files);
        } else if (url.startsWith("qb://filesdk/webview")) {
            // Only the pageurl parameter is passed on, as the intent's data Uri. The rest of the
            // url is dropped.
            context.startActivity(new Intent(context, WebViewActivity.class)
                    .setData(Uri.parse(UrlUtils.getUrlParamValue(url, "pageurl"))));
        } else {
            return false;
        }
        return true;
    }
}
