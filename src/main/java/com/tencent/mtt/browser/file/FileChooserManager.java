/*
 * Acts as the single hub between the browser's file chooser entry points and the callback waiting
 * for a chosen file. Each launcher stores the caller's callback in pendingCallback and opens a
 * chooser dialog or media picker. Activity results come back through onActivityResult, which turns
 * the returned intent, a tracked recent file or the last camera capture into a local path.
 * notifyFileChosen and notifyFilesChosen hand that result to the stored callback at most once and
 * then clear it, so later notifications do nothing until a new callback is set. The page parameter
 * listener is kept alongside for other file pages to read.
 */
package com.tencent.mtt.browser.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.chooser.FileChooser;
import com.tencent.common.data.FilePageParam;
import com.tencent.common.utils.ActivityResultReceiver;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.file.export.FileChooserDialogs;
import com.tencent.mtt.browser.file.facade.IFileChooserService;
import com.tencent.mtt.browser.x5.capture.CameraCaptureHelper;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;

import qb.file.R;

/**
 * 文件选择器管理类
 */
public class FileChooserManager implements ActivityResultReceiver, IFileChooserService {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static FileChooserManager instance;

    private FilePageParam.Listener pageParamListener;

    /**
     * Only one chooser request can wait at a time: each launcher or setCallback overwrites it, and
     * either notify method clears it after the first delivery.
     */
    private FileChooser.Callback pendingCallback;

    private FileChooserManager() {
    }

    public static FileChooserManager getInstance() {
        if (instance == null) {
            synchronized (FileChooserManager.class) {
                if (instance == null) {
                    instance = new FileChooserManager();
                }
            }
        }
        return instance;
    }

    @Override
    public FilePageParam.Listener getPageParamListener() {
        return pageParamListener;
    }

    /**
     * Maps a returned activity result to a file path by request code and delivers it; request
     * codes not listed in the switch are ignored and leave the callback pending.
     */
    @Override
    public void onActivityResult(Context activity, int requestCode, int resultcode, Intent data) {
        // Results are handled unless the receiving context is the main QbActivityBase activity
        // while the boot service is not running; in that one case the result is dropped entirely.
        if (activity == null || !(activity instanceof QbActivityBase)
                || !((QbActivityBase) activity).isMainActivity()
                || QBContext.getInstance().getService(IBootService.class).isRunning()) {

            switch (requestCode) {
                case 101:
                case 102:
                case 107:
                    // With no intent data the multi-file callback is invoked with null, unlike the
                    // other codes, which use the single-file form.
                    if (data == null) {
                        notifyFilesChosen((String[]) null);
                    } else {
                        String path = data.getDataString();
                        // Content-style URIs are not file paths, so the host file server resolves
                        // them through the media _data column into a local path.
                        if (!FileUtils.isLocalFile(path)) {
                            IHostFileServer service = QBContext.getInstance().getService(IHostFileServer.class);
                            path = service.getFilePathFromUri("_data", data.getData());
                        }
                        notifyFileChosen(path);
                    }
                    break;
                case 103:
                    // A file recorded by RecentFileTracker takes priority over whatever the intent
                    // carries.
                    File file = RecentFileTracker.getRecordFile();
                    String res = null;
                    if (file != null && file.exists()) {
                        res = file.getAbsolutePath();
                    } else {
                        if (data == null || data.getData() == null) {
                            notifyFileChosen((String) null);
                            break;
                        }
                        res = data.getDataString();
                        if (!FileUtils.isLocalFile(res)) {
                            IHostFileServer service = QBContext.getInstance().getService(IHostFileServer.class);
                            res = service.getFilePathFromUri("_data", data.getData());
                        }
                        notifyFileChosen(res);
                    }
                    // Delivers the recorded file; when the intent branch ran instead, the callback
                    // was already consumed by the call above, so this call has no effect.
                    notifyFileChosen(res);
                    break;
                case 104:
                    if (resultcode == Activity.RESULT_OK) {
                        Uri uri = (data != null && resultcode == Activity.RESULT_OK) ? data.getData() : null;
                        // When the camera result carries no URI, the file written to
                        // CameraCaptureHelper.capturedFilePath is used, but only if it exists on
                        // disk.
                        if (uri == null && !TextUtils.isEmpty(CameraCaptureHelper.capturedFilePath)) {
                            File f = new File(CameraCaptureHelper.capturedFilePath);
                            if (f.exists()) {
                                uri = Uri.fromFile(f);

                                Activity featureActivity = FunctionWindowManager.getInstance().getCurrentActivity();
                                if (null != featureActivity) {
                                    Intent intent = new Intent(
                                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                                    // The media scanner broadcast lets the gallery index the new
                                    // photo; it is skipped when no current activity is available,
                                    // but the path is still delivered.
                                    featureActivity.sendBroadcast(intent);
                                }
                                notifyFileChosen(CameraCaptureHelper.capturedFilePath);
                            }
                        } else if (uri != null) {
                            IHostFileServer service = QBContext.getInstance().getService(IHostFileServer.class);
                            notifyFileChosen(service.getFilePathFromUri("_data", uri));
                        }
                        // Reports null when nothing was chosen above; does nothing once notified.
                        notifyFileChosen((String) null);
                    } else if (resultcode == Activity.RESULT_CANCELED) {
                        notifyFileChosen((String) null);
                    }
                    break;
                case 105:
                    // As in the other result-code cases, any result other than OK or CANCELED
                    // leaves the callback pending.
                    if (resultcode == Activity.RESULT_OK) {
                        Uri uri = (data != null && resultcode == Activity.RESULT_OK) ? data.getData() : null;
                        IHostFileServer service = QBContext.getInstance().getService(IHostFileServer.class);
                        // uri is null when the intent carried no data and is passed to the
                        // resolver as is.
                        String path = service.getFilePathFromUri("_data", uri);
                        notifyFileChosen(path);
                    } else if (resultcode == Activity.RESULT_CANCELED) {
                        notifyFileChosen((String) null);
                    }
                    break;
                case 106:
                    if (resultcode == Activity.RESULT_OK) {
                        Uri uri = (data != null && resultcode == Activity.RESULT_OK) ? data.getData() : null;
                        IHostFileServer service = QBContext.getInstance().getService(IHostFileServer.class);
                        String path = service.getFilePathFromUri("_data", uri);
                        notifyFileChosen(path);
                    } else if (resultcode == Activity.RESULT_CANCELED) {
                        notifyFileChosen((String) null);
                    }
                    break;
            }
        }
    }

    /**
     * Lets a caller register the callback directly, replacing any request still waiting.
     */
    @Override
    public void setCallback(FileChooser.Callback cb) {
        pendingCallback = cb;
    }

    /**
     * Without an SD card only an error is shown and the previous callback is left in place;
     * otherwise the chooser dialog is opened with the onlyPhoto argument through open(0), whereas
     * openFileChooser passes the caller's MIME types and uses show().
     */
    public void startPhotoPick(FileChooser.Callback cb, boolean singleMode) {
        Context context = ContextHolder.getAppContext();
        if (!SdCardInfo.Utils.hasSdcard(context)) {
            FileChooserDialogs.ChooserDialog.showError(
                    ResourceUtils.getString(R.string.file_err_no_sdcard));
        } else {
            pendingCallback = cb;
            QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
            // If no activity is showing, the callback stays stored but no chooser appears, so it
            // waits for a later notify.
            if (activity != null) {
                new FileChooserDialogs.ChooserDialog(activity, singleMode, "onlyPhoto").open(0);
            }
        }
    }

    @Override
    public void openFileChooser(FileChooser.Callback cb, boolean singleMode, String mimeTypes) {
        Context context = ContextHolder.getAppContext();
        if (!SdCardInfo.Utils.hasSdcard(context)) {
            FileChooserDialogs.ChooserDialog.showError(
                    ResourceUtils.getString(R.string.file_err_no_sdcard));
        } else {
            pendingCallback = cb;
            QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
            if (activity != null) {
               new FileChooserDialogs.ChooserDialog(activity, singleMode, mimeTypes).show();
            }
        }
    }

    @Override
    public void startFilePicker(FileChooser.Callback cb, boolean singleMode, String mimeTypes, int selectedIndex) {
        Context context = ContextHolder.getAppContext();
        if (!SdCardInfo.Utils.hasSdcard(context)) {
            FileChooserDialogs.ChooserDialog.showError(
                    ResourceUtils.getString(R.string.file_err_no_sdcard));
        } else {
            pendingCallback = cb;
            QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
            // The picker's return value is ignored; when it returns false because no image or
            // video type was requested, nothing opens and the callback stays pending.
            if (activity != null && new MediaPickerTask(activity, singleMode, mimeTypes, selectedIndex).openPicker()) {
            }
        }
    }

    @Override
    public void setPageParamListener(FilePageParam.Listener listener) {
        pageParamListener = listener;
    }

    @Override
    public void notifyFileChosen(String filePath) {
        // The callback is cleared after it runs, so a new callback stored from inside onFileChosen
        // would be dropped as well.
        if (pendingCallback != null) {
            pendingCallback.onFileChosen(filePath);
            pendingCallback = null;
        }
    }

    @Override
    public void notifyFilesChosen(String[] filePath) {
        if (pendingCallback != null) {
            pendingCallback.onFilesChosen(filePath);
            pendingCallback = null;
        }
    }

    @Override
    public boolean hasPendingCallback() {
        // Lets callers check whether a chooser request is still waiting for its result.
        return (pendingCallback != null);
    }

}
