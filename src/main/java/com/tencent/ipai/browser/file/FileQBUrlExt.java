/*
 * Claims browser URLs for file-related hosts and turns each into a window load. processUrl splits
 * the URL into host and action, then builds an extras Bundle from the intent or from page
 * parameters. It asks the framework delegate to load a UrlWindow for the file manager, the image
 * reader or the home page. Returning true reports the URL as handled, and false leaves it
 * unclaimed.
 */
package com.tencent.ipai.browser.file;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.data.FilePageParam;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.engine.recover.facade.IRecover;
import com.tencent.mtt.browser.file.FilePageBundleFactory;
import com.tencent.mtt.browser.file.FilePageParamFactoryImpl;
import com.tencent.mtt.browser.file.open.FileOpenManager;
import com.tencent.mtt.browser.window.UrlWindow;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The filters select which URLs are sent to this extension. A new instance is created per use.
 */
@ExtensionImpl(extension = IQBUrlProcessExtension.class, createMethod = CreateMethod.NEW, filters = {
        "filesystem*", "toolbox*", "filereader*", "filereader_controller*", "image*","home"
})
public class FileQBUrlExt implements IQBUrlProcessExtension {

    @Override
    public Boolean processUrl(String url, Intent intent) {
        // Only "filesystem" is compared case-insensitively; the other hosts must match exactly.
        final String host = UrlUtils.getHost(url);
        final String action = UrlUtils.getAction(url);
        // Extras stay null when there is no intent; only the filesystem branch replaces them with
        // a new Bundle.
        Bundle bData = (null != intent) ? intent.getExtras() : null;
        if (host.equalsIgnoreCase("filesystem")) {
            if (TextUtils.isEmpty(action)) {
                HashMap<String, String> urlparams = UrlUtils.getUrlParam(url);
                // A filesystem URL with no action and no parameters is not claimed.
                if (null == urlparams) {
                    return false;
                }

                if (null == bData) {
                    bData = new Bundle();
                }

                // Launches whose ChannelID is "shotcut" stay out of recent tasks. A missing or
                // different ChannelID adds the window to recent tasks.
                boolean toRecentTask = !"shotcut".equals(bData.getString("ChannelID"));
                if(StringUtils.isStringEqual(urlparams.get("fromwhere"),String.valueOf(1))){
                    if (!TextUtils.isEmpty(url)) {
                        // The full URL travels in the extras under "url", next to any
                        // caller-supplied extras.
                        bData.putString("url", url);
                    }
                    UrlWindow window = new UrlWindow("function/ipai/file").setLoadType(
                            2).setExtras(bData).setAddToRecent(toRecentTask);
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(window);
                    return true;
                }

                // Path for a fromwhere value other than "1", including a missing one.
                if (!TextUtils.isEmpty(url)) {
                    bData.putString("url", url);
                }
                UrlWindow window = new UrlWindow("function/ipai/file").setLoadType(
                        2).setExtras(bData).setAddToRecent(toRecentTask);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(window);
                return true;

            } else if (action.equalsIgnoreCase("collectfile")) {
                // Builds a single page of type 9 with no extras; createBundle receives true, 0 and
                // -1.
                ArrayList<FilePageParam> params = new ArrayList<FilePageParam>(1);
                params.add(new FilePageParamFactoryImpl().createPage(
                        9, null));
                Bundle fileParams = FilePageBundleFactory.createBundle(params, true, 0,
                        -1);

                UrlWindow window = new UrlWindow("function/ipai/file").setLoadType(
                        2).setExtras(fileParams).setAddToRecent(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(window);
                return true;

            } else if (action.equalsIgnoreCase("skincustom")) {
                ArrayList oParamList = new ArrayList();
                Bundle oBundle = new Bundle();
                oBundle.putByte("key:filtertype", (byte) 34);
                FilePageParam appParam = new FilePageParamFactoryImpl().createPage(2, oBundle);
                appParam.editable = false;
                appParam.selectable = false;
                appParam.showToolBar = false;
                appParam.extras = new Bundle();
                appParam.extras.putInt("filework", 48);

                oParamList.add(appParam);
                ArrayList<FilePageParam> params = new ArrayList<FilePageParam>(1);
                params.add(new FilePageParamFactoryImpl().createPage(9, null));
                // Unlike collectfile, this passes 1 as the third createBundle argument, and the
                // window below also gets page type 101.
                Bundle fileParams = FilePageBundleFactory.createBundle(params, true, 1, -1);

                UrlWindow window = new UrlWindow("function/ipai/file").setLoadType(2).setExtras(fileParams).setPageType(101).setAddToRecent(true);

                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(window);

                // The stat event is recorded after the load request is issued.
                StatManager.getInstance().record("N444");
                return true;
            } else if (action.equalsIgnoreCase("weiyun")) {
                Bundle fileParamsBundle = new Bundle();
                fileParamsBundle.putBoolean("key:animation", true);
                FilePageParam firstParam = new FilePageParamFactoryImpl().createPage(
                        1, fileParamsBundle);

                ArrayList<FilePageParam> params = new ArrayList<FilePageParam>(1);
                params.add(new FilePageParamFactoryImpl().createPage(
                        9, null));
                // Unlike collectfile, this passes false as the second createBundle argument.
                Bundle fileParams = FilePageBundleFactory.createBundle(params, false, 0, -1);
                UrlWindow window = new UrlWindow("function/ipai/file").setLoadType(
                        2).setExtras(fileParams).setAddToRecent(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(window);
                return true;
            }


        } else if (host.equals("toolbox")) {
            if (action.equalsIgnoreCase("openmusicmhtwindow")) {
                // If the file window is already open, the URL is claimed without loading anything.
                if (FunctionWindowManager.getInstance().isWindowOpened("function/ipai/file")) {
                	// avoid opening a second file window
                	return true;
                }
                StatManager.getInstance().record("PAGESAVE6");
                FilePageParam appParam = new FilePageParamFactoryImpl().createPage(
                        5, null);
                appParam.editable = false;
                appParam.selectable = false;
                appParam.showToolBar = false;

                FilePageParam appParam2 = new FilePageParamFactoryImpl().createPage(
                        6, null);
                appParam2.editable = false;
                appParam2.selectable = false;
                appParam2.showToolBar = false;


                // List order is type 6 first, then type 5. The bundle then carries
                // "createPrevPages" set to true.
                ArrayList<FilePageParam> params = new ArrayList<FilePageParam>();
                params.add(appParam2);
                params.add(appParam);
                Bundle fileParams = FilePageBundleFactory.createBundle(params, false,
                        0, -1);
                fileParams.putBoolean("createPrevPages", true);

                UrlWindow window = new UrlWindow("function/ipai/file").setLoadType(
                        2).setExtras(fileParams).setAddToRecent(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(window);

            } else if (action.equalsIgnoreCase("opennormalmhtwindow")) {
                if (FunctionWindowManager.getInstance().isWindowOpened("function/ipai/file"))
                    return true;
                StatManager.getInstance().record("N398");
                StatManager.getInstance().record("PAGESAVE7");
                Bundle oBundle = new Bundle();
                // Filter type 41 goes into the page extras; the music branch above sets no filter
                // type.
                oBundle.putByte("key:filtertype", (byte) 41);
                FilePageParam appParam = new FilePageParamFactoryImpl().createPage(
                        2, oBundle);
                ArrayList<FilePageParam> params = new ArrayList<FilePageParam>(1);
                params.add(appParam);
                Bundle fileParams = FilePageBundleFactory.createBundle(params, true,
                        0, -1);
                UrlWindow window = new UrlWindow("function/ipai/file").setLoadType(
                        2).setExtras(fileParams).setAddToRecent(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(window);
            }
            // The toolbox host is claimed for every action, including unrecognised ones and cases
            // where the window was already open.
            return true;
        } else if (host.equals("filereader")) {
            if (null != intent && null != intent.getExtras()) {
                Bundle bundle = intent.getExtras();
                String path = bundle.getString("path");
                // "from" reads as 0 when absent, because Bundle.getInt defaults to 0.
                int style = bundle.getInt("from");
                FileOpenManager.getInstance().openFile(path, style);
                return true;
            }
        } else if (host.equals("filereader_controller")) {
            // A reader controller must already exist and an intent must be present. The extras are
            // passed on even when null.
            if (null != com.tencent.ipai.browser.file.reader.FileReaderManager.getInstance().getReaderController() && null != intent) {
                Bundle bundle = intent.getExtras();
                com.tencent.ipai.browser.file.reader.FileReaderManager.getInstance().getReaderController().handleCommand(bundle);
                return true;
            }
        } else if (host.equals("image")) {
            Bundle imageBundle = null;
            if (null != intent) {
                imageBundle = intent.getExtras();
            }
            // Without intent extras there is nothing to show, so the URL is not claimed.
            if (imageBundle == null) {
                return false;
            }
            UrlWindow window = new UrlWindow("function/ipai/imagereader")
                    .setLoadType(2).setExtras(imageBundle).setAddToRecent(true).setActivityClass(MttFunctionActivity.class);
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(window);
            return true;
        } else if (host.equals("home")) {
            // The home page is reloaded only when params_bundle has requester "file_welcome" (any
            // case) and the current page is the home page. Pending recovery is cancelled first.
            if (null != intent) {
                Bundle paramsBundle = intent.getBundleExtra("params_bundle");
                if (null != paramsBundle) {
                    String requester = paramsBundle.getString("requester");
                    if (!TextUtils.isEmpty(requester)) {
                        if (requester
                                .equalsIgnoreCase("file_welcome")) {
                            BrowserUrlHolder.Page window = BrowserUrlHolder.getInstance().getCurrentPage();
                            if (null != window && window.isHomePage()) {
                                QBContext.getInstance().getService(IRecover.class).cancelRecover();
                                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new UrlWindow("ipai://home/top"));
                            }
                        }
                    }
                }
            }
        }
        // Reached for unknown hosts, and for filesystem actions not matched above. Also reached
        // when filereader has no extras, when filereader_controller has no controller or intent,
        // and by the home branch even after it loads a page.
        return false;
    }

}
