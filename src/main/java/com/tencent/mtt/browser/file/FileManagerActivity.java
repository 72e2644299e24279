/*
 * Serves external pick requests by opening the file browser window and turning the user's choice
 * into an activity result. onCreate reads the intent's action and MIME type, builds a single
 * FilePageParam page and loads the "function/file" window. The request code it passes tells
 * onActivityResult which result to build: 1 image, 2 file, 3 video, 4 audio, 5 ringtone. Ringtone
 * picking on API 23 and later first needs the write-settings permission. While the settings screen
 * is open, the picker bundle waits in pendingBundle, and request code 6 resumes from there.
 */
package com.tencent.mtt.browser.file;

import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.FileManager.res.StringIds;
import com.tencent.common.data.FilePageParam;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.ui.MttToaster;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.uifw2.base.ui.widget.WidgetState;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;

import java.io.File;
import java.util.ArrayList;

import qb.res.Strings;

public class FileManagerActivity extends QbActivityBase {
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Picker bundle held across the trip to the system write-settings screen. It is set in the
     * dialog's click handler and read when request code 6 comes back.
     */
    private Bundle pendingBundle = null;
    /**
     * Maps the returned selection to a result for the original caller. The switch is reached only
     * when data is non-null, the result is RESULT_OK, and "selectFileResult" has at least one
     * path, or the request code is 201. Any other outcome finishes the activity, except request
     * code 6, which is the return from the write-settings screen. Any Throwable raised while
     * building the result is discarded by the surrounding catch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null && resultCode == RESULT_OK) {
                String[] filePathArray = data.getStringArrayExtra("selectFileResult");
                // Request 201 is let through even with no selected paths, because its result comes
                // from the caller's own "output" extra rather than from a file.
                if ((filePathArray != null && filePathArray.length > 0) || requestCode == 201) {

                    Intent intent = new Intent();

                    switch (requestCode) {
                        case 1:
                            // Crop the picked image into the caller's output uri unless it asked for the data itself
                            Bundle bundle = getIntent().getExtras();
                            // Cropping is skipped when the device reports crop as unsupported or
                            // the launching intent had no extras. Control then continues to the
                            // MediaStore lookup below.
                            if (bundle != null && !DeviceUtils.isCropUnsupported()) {
                                boolean isCallData = bundle.getBoolean("return-data", false);
                                Uri outputUri = null;
                                Parcelable parcelable = bundle.getParcelable("output");
                                if (parcelable != null && parcelable instanceof Uri) {
                                    outputUri = (Uri) parcelable;
                                }
                                // Cropping is also skipped when "return-data" is true or "output"
                                // holds no Uri.
                                if (!isCallData && outputUri != null) {
                                    int outputX = bundle.getInt("outputX", -1);
                                    int outputY = bundle.getInt("outputY", -1);
                                    // A single missing dimension replaces both. With outputX 300
                                    // and outputY absent, both come from the wallpaper's desired
                                    // minimum size, so the 300 is dropped. Non-positive wallpaper
                                    // values fall back to the screen size; a desired width of 0
                                    // becomes the screen width. If WallpaperManager is null, the
                                    // -1 values reach the crop call unchanged.
                                    if (outputX == -1 || outputY == -1) {
                                        WallpaperManager manager = WallpaperManager.getInstance(FileManagerActivity.this);
                                        if (manager != null) {
                                            outputX = manager.getDesiredMinimumWidth();
                                            outputY = manager.getDesiredMinimumHeight();
                                            if (outputX <= 0)
                                                outputX = DeviceUtils.getScreenWidth();
                                            if (outputY <= 0)
                                                outputY = DeviceUtils.getScreenHeight();
                                        }
                                    }
                                    // Only the first selected path is cropped. This break leaves
                                    // the switch, so no setResult or finish happens in this
                                    // branch; ImageCropHelper receives this activity instead.
                                    ImageCropHelper.crop(new File(filePathArray[0]), outputUri, outputX, outputY, FileManagerActivity.this);
                                    break;
                                }
                            }
                            String mediaStoreUri = null;
                            // Looks up the picked file's row in the external images table by its
                            // DATA path. The path array is passed as the selection arguments for
                            // the single placeholder.
                            Cursor cursor = getContentResolver().query(
                                    Media.EXTERNAL_CONTENT_URI,
                                    new String[]{
                                            Media._ID
                                    },
                                    Media.DATA + "=? ",
                                    filePathArray, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    int imageID = cursor.getInt(cursor.getColumnIndex(Media._ID));
                                    Uri baseUri = Uri.parse("content://media/external/images/media");
                                    mediaStoreUri = Uri.withAppendedPath(baseUri, "" + imageID).toString();
                                }
                                cursor.close();
                            }
                            if (mediaStoreUri != null)
                                intent.setDataAndType(Uri.parse(mediaStoreUri), "image/*");
                            else
                                intent.setDataAndType(Uri.fromFile(new File(filePathArray[0])), "image/*");
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 2:
                            // Cases 2 to 4 each return the first selected path as a file uri. They
                            // differ only in the MIME type set on the result.
                            Uri fileUri = Uri.fromFile(new File(filePathArray[0]));
                            intent.setDataAndType(fileUri, "file/*");
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 3:
                            Uri videoUri = Uri.fromFile(new File(filePathArray[0]));
                            intent.setDataAndType(videoUri, "video/*");
                            setResult(RESULT_OK, intent);
                            finish();
                            break;

                        case 4:
                            Uri audioUri = Uri.fromFile(new File(filePathArray[0]));
                            intent.setDataAndType(audioUri, "audio/*");
                            setResult(RESULT_OK, intent);
                            finish();
                            break;

                        case 5:
                            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            String path = filePathArray[0];
                            Uri sourceUri = null;
                            // Finds the audio row whose DATA matches the path, ordered by _ID.
                            // Without a row, the pick is reported as RESULT_CANCELED.
                            Cursor c = getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{
                                    path
                            }, MediaStore.MediaColumns._ID);
                            if (c != null && c.moveToFirst()) {
                                // The first column's value is parsed as the row id for the
                                // ringtone uri below. A non-numeric value makes parseLong throw,
                                // which the outer catch absorbs.
                                String _id = c.getString(0);
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                                values.put(MediaStore.Audio.Media.IS_MUSIC, true);
                                // Flags the row as both ringtone and music. It is then set as the
                                // system default ringtone and returned under
                                // EXTRA_RINGTONE_PICKED_URI.
                                getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{
                                        path
                                });
                                sourceUri = ContentUris.withAppendedId(uri, Long.parseLong(_id));
                                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, sourceUri);
                                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sourceUri);
                                setResult(RESULT_OK, intent);
                            } else {
                                setResult(RESULT_CANCELED);
                            }
                            if (c != null)
                                c.close();
                            finish();
                            break;
                        case 201:
                            Bundle extraBundle = getIntent().getExtras();
                            if (extraBundle != null) {
                                Uri outputUri = null;
                                Parcelable outUri = extraBundle.getParcelable("output");
                                if (outUri != null && outUri instanceof Uri) {
                                    outputUri = (Uri) outUri;
                                }
                                if (outputUri != null) {
                                    Uri cloudFileUri = outputUri;
                                    intent.setDataAndType(cloudFileUri, "file/*");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                                }
                            }
                            setResult(RESULT_CANCELED);
                            finish();
                            break;
                    }
                } else {
                    finish();
                }
            } else if (requestCode == 6) {
                // Back from the write-settings screen. If the permission is now granted, the
                // ringtone picker is loaded with the parked pendingBundle and request code 5, as
                // onCreate would have done; otherwise the activity finishes.
                WidgetState.reset();
                if (Build.VERSION.SDK_INT >= 23 && android.provider.Settings.System.canWrite(this)) {
                    FunctionWindowParams functionWindow;
                    functionWindow= new FunctionWindowParams(
                            "function/file").setWindowType(2).setExtra(pendingBundle).setRequestCode(5);
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(functionWindow);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Throwable t) {
        }
    }


    /**
     * Chooses the picker from the intent. The ringtone-picker action is checked first; otherwise
     * the prefix of the lowercased MIME type selects image, video, audio or generic file browsing.
     * checkIntent runs before super.onCreate, and setup stops entirely when
     * checkShuttingStatus(false) returns true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.checkIntent(getIntent());
        super.onCreate(savedInstanceState);
        if (checkShuttingStatus(false))
            return;
        Intent intent = getIntent();

        // The action is compared ignoring case.
        if (StringUtils.isStringEqualsIgnoreCase(intent.getAction(), RingtoneManager.ACTION_RINGTONE_PICKER)) {

            ArrayList<FilePageParam> list = new ArrayList<FilePageParam>();

            Bundle window2Bundle = new Bundle();
            // The ringtone picker uses the same filter byte and "filework" value as the audio
            // picker below. Only the request code differs: 5 here, 4 there.
            window2Bundle.putByte("key:filtertype", (byte) 36);
            FilePageParam param = new FilePageParamFactoryImpl().createPage(2, window2Bundle);
            param.showToolBar = false;
            param.showEditEntry = false;
            param.showTabs = false;

            param.extras = new Bundle();
            param.extras.putInt("filework", 50);

            list.add(param);

            // Declared final so the click listener can store it in pendingBundle.
            final Bundle pickerBundle = FilePageBundleFactory.createBundle(list, false, 1, -1);

            try {
                // Setting the default ringtone later writes system settings, which needs
                // WRITE_SETTINGS on API 23 and later. Without that permission, a dialog is shown
                // and onCreate returns before loading the picker.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!android.provider.Settings.System.canWrite(this)) {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setPositiveButton(ResourceUtils.getString(StringIds.write_settings_go), 1);
                        builder.setNegativeButton(ResourceUtils.getString(Strings.cancel), 3);
                        builder.setMessage(ResourceUtils.getString(StringIds.write_settings_message));
                        final AlertDialog dialog = builder.create();
                        dialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only ids 100 and 101 act. Id 100 opens this package's
                                // write-settings page with request code 6 and stores the bundle;
                                // the result arrives later on the main thread, after this handler
                                // has returned. Id 101 dismisses the dialog and finishes.
                                switch (v.getId()) {
                                    case 100:
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(intent, 6);
                                        pendingBundle = pickerBundle;
                                        break;
                                    case 101:
                                        dialog.dismiss();
                                        finish();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                        return;
                    }
                }
                // Reached with the permission granted or on API below 23. The picker opens
                // directly with request code 5.
                FunctionWindowParams functionWindow= new FunctionWindowParams(
                        "function/file").setWindowType(2).setExtra(pickerBundle).setRequestCode(5);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(functionWindow);
            } catch (Exception e) {
            }
        } else {
            String type = intent.getType();
            // With no MIME type, nothing is opened and the activity is not finished.
            if (TextUtils.isEmpty(type)) {
                return;
            }

            // Lowercasing lets types such as IMAGE/JPEG match the prefixes below.
            type = type.toLowerCase();
            if (type.startsWith("image/")) {
                ArrayList<FilePageParam> list = new ArrayList<FilePageParam>();

                Bundle window2Bundle = new Bundle();
                window2Bundle.putByte("key:filtertype", (byte) 34);
                FilePageParam param = new FilePageParamFactoryImpl().createPage(2, window2Bundle);
                param.showToolBar = false;
                param.showEditEntry = false;
                param.showTabs = false;

                param.extras = new Bundle();
                param.extras.putInt("filework", 49);

                list.add(param);

                Bundle pickerBundle = FilePageBundleFactory.createBundle(list, false, 1, -1);
                // Only the image picker adds "selectDataType", and it alone uses request code 1,
                // the result branch that may crop.
                pickerBundle.putInt("selectDataType", 1);
                FunctionWindowParams functionWindow = new FunctionWindowParams(
                        "function/file").setWindowType(2).setExtra(pickerBundle).setRequestCode(1);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(functionWindow);
            } else if (type.startsWith("video/")) {
                ArrayList<FilePageParam> list = new ArrayList<FilePageParam>();

                Bundle window2Bundle = new Bundle();
                window2Bundle.putByte("key:filtertype", (byte) 35);
                FilePageParam param = new FilePageParamFactoryImpl().createPage(2, window2Bundle);
                param.showToolBar = false;
                param.showEditEntry = false;
                param.showTabs = false;

                param.extras = new Bundle();
                param.extras.putInt("filework", 50);

                list.add(param);

                Bundle pickerBundle = FilePageBundleFactory.createBundle(list, false, 1, -1);
                FunctionWindowParams functionWindow= new FunctionWindowParams(
                        "function/file").setWindowType(2).setExtra(pickerBundle).setRequestCode(3);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(functionWindow);
            } else if (type.startsWith("audio/")) {
                ArrayList<FilePageParam> list = new ArrayList<FilePageParam>();

                Bundle window2Bundle = new Bundle();
                window2Bundle.putByte("key:filtertype", (byte) 36);
                FilePageParam param = new FilePageParamFactoryImpl().createPage(2, window2Bundle);
                param.showToolBar = false;
                param.showEditEntry = false;
                param.showTabs = false;

                param.extras = new Bundle();
                param.extras.putInt("filework", 50);

                list.add(param);

                Bundle pickerBundle = FilePageBundleFactory.createBundle(list, false, 1, -1);
                FunctionWindowParams functionWindow= new FunctionWindowParams(
                        "function/file").setWindowType(2).setExtra(pickerBundle).setRequestCode(4);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(functionWindow);
            } else if (type.startsWith("file/") || type.startsWith("*/*")) {
                ArrayList<FilePageParam> list = new ArrayList<FilePageParam>();

                Bundle window2Bundle = new Bundle();
                window2Bundle.putBoolean("key:animation", true);
                FilePageParam param = new FilePageParamFactoryImpl().createPage(
                        1, window2Bundle);
                param.showToolBar = false;
                param.showEditEntry = false;

                param.extras = new Bundle();
                param.extras.putInt("filework", 50);

                list.add(param);

                Bundle pickerBundle = FilePageBundleFactory.createBundle(list, false, 1, -1);
                FunctionWindowParams functionWindow= new FunctionWindowParams(
                        "function/file").setWindowType(2).setExtra(pickerBundle).setRequestCode(2);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(functionWindow);
            } else {
                // Any other type shows a toast and finishes without setting a result.
                MttToaster.show(getString(StringIds.unsupported_file_type), Toast.LENGTH_LONG);
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New intents go through the same checkIntent as onCreate before the base class sees them.
        CommonUtils.checkIntent(intent);
        super.onNewIntent(intent);
    }
}
