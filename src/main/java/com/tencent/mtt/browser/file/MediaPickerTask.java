/*
 * Opens the file function window on a recursive view of the SD card root, limited to images,
 * videos or both according to the requested MIME types. openPicker parses the types into flags and
 * builds a single folder page via FilePageParamFactoryImpl. It then overrides the page's display
 * fields, stores the media filter and preselected index in its extras, and hands the page list to
 * the framework as a function window. Results reach the caller through FileChooserManager's
 * pending callback, and the error path reports null there at once.
 */
package com.tencent.mtt.browser.file;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.data.FilePageParam;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;

import java.io.File;
import java.util.ArrayList;

import qb.base.Colors;
import qb.base.Strings;
import qb.file.R;

/**
 * 选择多媒体文件任务，根据传入的mimeTypes参数过滤图片和视频
 */
public class MediaPickerTask {

    private boolean singleSelect = false;
    private boolean multiSelect = false;

    private String mimeTypes = null;
    private String pickerTitle = ResourceUtils.getString(R.string.file_picker_type_title);

    private final int tabColor = ResourceUtils.getColor(Colors.theme_color);
    public int selectedIndex = 0 ;


    /**
     * Only mimeType and selectedNum are kept; the context and single arguments are not stored.
     */
    public MediaPickerTask(Context context, boolean single, String mimeType,int selectedNum) {
        mimeTypes = mimeType;
        selectedIndex = selectedNum;
    }

    /**
     * Reporting null right after the dialog ends any waiting chooser request, so the caller sees a
     * cancelled pick instead of waiting.
     */
    public static void showErrorDialog(final String msg) {
        new DialogBuilder().setMessage(msg).setTitle((String) null)
                .setConfirmButton(ResourceUtils.getString(Strings.confirm), 1)
                .create().show();

        FileChooserManager.getInstance().notifyFileChosen((String) null);
    }

    /**
     * Returns true only when a picker window was launched; it returns false after the SD card
     * error or when no image/ or video/ type was requested.
     */
    public boolean openPicker() {

        Context appContext = ContextHolder.getAppContext();
        if (!SdCardInfo.Utils.hasSdcard(appContext)) {
            showErrorDialog(ResourceUtils.getString(
                    R.string.file_err_no_sdcard));
        }
        else {
            boolean allowPic = false;
            boolean allowVideo = false;
            boolean mediaAllowed = false;


            if (!TextUtils.isEmpty(mimeTypes)) {
                String[] types = null;
                if (mimeTypes.contains(";")) {
                    types = mimeTypes.split(";");
                } else {
                    types = mimeTypes.split(",");
                }
                if (types != null) {
                    for (int i = 0; i < types.length; i++) {
                        String type = types[i];
                        if (!TextUtils.isEmpty(type)) {
                            if (type.startsWith("image/")) {
                                allowPic = true;
                            } else if (type.startsWith("video/")) {
                                allowVideo = true;
                            }
                        }
                    }
                }
            }

            ArrayList<FilePageParam> pages = new ArrayList<FilePageParam>(1);


            Bundle pageBundle = null;
            int filterType = -1;

            Bundle args = new Bundle();
            String sdCardPath = FileUtils.getSDcardDir().getAbsolutePath();
            {

                FilePageParam pageParam = null;
                // 默认显示相册
                args.putByte("key:filtertype", (byte) 34);

                String picDir = null;
                picDir = sdCardPath + File.separator + "DCIM";
                args.putString("key:filepath", sdCardPath);

                // Both kinds give filter 32, images alone give 34, and videos alone give 35.
                if (allowPic && allowVideo) {
                    filterType = 32;
                    mediaAllowed = true;
                } else if (allowPic) {
                    filterType = 34;
                    mediaAllowed = true;
                } else if (allowVideo) {
                    filterType = 35;
                    mediaAllowed = true;
                }

                FilePageParamFactoryImpl filePageBuilder = new FilePageParamFactoryImpl();

                // Type 8 serves only as a base; the path comes from args as the SD card root, and
                // the lines below replace its toolbar, edit button, animation, filter and title.
                pageParam = filePageBuilder.createPage(
                        8,
                        args);
                pageParam.showToolBar = false;
                pageParam.showEditButton = false;
                pageParam.animation = false;
                pageParam.filterType = 52;
                pageParam.title = ResourceUtils.getString(R.string.file_doc_tab_name_all);

                pages.add(pageParam);
                pageParam.extras = new Bundle();
                // The extras carry the recursive flag, the media filter chosen above, the SD card
                // root and the preselected index for the page to read.
                pageParam.extras.putBoolean("recurse", true);
                // filterType stays -1 only when mediaAllowed is false, and then nothing is launched,
                // so the byte cast never sees -1.
                pageParam.extras.putByte("child_filterType", (byte) filterType);
                pageParam.extras.putString("dcim_path", sdCardPath);
                pageParam.extras.putInt("selected_Files", selectedIndex);
            }



            if (mediaAllowed) {
                // mediaAllowed is always true in this branch, so selectMode is always 2.
                int selectMode = !singleSelect && !mediaAllowed ? 1 : 2;
                // The page list is wrapped into a Bundle and opened as a type 2 function window at
                // function/file through the framework delegate.
                pageBundle = FilePageBundleFactory.createBundle(
                        pages, false, selectMode, -1);
                FunctionWindowParams fwParams = new FunctionWindowParams(
                        "function/file").setType(2).setExtras(pageBundle).setAnimated(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(fwParams);
            }
            return mediaAllowed;
        }
        // Reached only after the SD card error, which has already reported null to the pending
        // callback.
        return false;
    }
}
