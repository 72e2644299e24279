/*
 * Offers the ways a file pick can be answered. ChooserDialog builds its list of request codes from
 * the requested mime types and shows them as labels. It starts the chosen activity with that code
 * as its request code and registers itself with FunctionWindowManager for the result.
 * onActivityResult forwards only its own codes to FileChooserManager and then unregisters.
 * Cancelling the list reports a null choice, so the waiting pick is not left open.
 */
package com.tencent.mtt.browser.file.export;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.file.FileChooserManager;
import com.tencent.mtt.browser.file.MediaPickerTask;
import com.tencent.mtt.browser.file.RecentFileTracker;
import com.tencent.mtt.browser.x5.capture.CameraCaptureHelper;

import java.io.File;
import java.util.ArrayList;

import qb.file.R;

/**
 * The chooser of a pick: the ways to get a file that the asked types allow (camera, photos,
 * camcorder, videos, sound recorder, files); the activity chosen answers FileChooserManager.
 */
public class FileChooserDialogs {

    public static class ChooserDialog implements FunctionWindowManager.ActivityResultListener {
        /**
         * Each way has its own request code. The code is both the entry kept in requests and the
         * requestCode passed to startActivityForResult, so a result shows which way answered.
         */
        static final int REQUEST_FILE = 101;
        static final int REQUEST_FILES = 102;
        static final int REQUEST_RECORD = 103;
        static final int REQUEST_CAMERA = 104;
        static final int REQUEST_PHOTO = 105;
        static final int REQUEST_VIDEO = 106;
        static final int REQUEST_SOUND = 107;

        private final Activity activity;
        private final boolean singleMode;
        private final String mimeTypes;
        /**
         * The ways in display order; a row index from the dialog maps to the code at the same
         * index.
         */
        private final ArrayList<Integer> requests = new ArrayList<Integer>();

        /**
         * mimeTypes "onlyPhoto" offers the photos alone; empty types offer every way.
         */
        public ChooserDialog(Activity activity, boolean singleMode, String mimeTypes) {
            this.activity = activity;
            this.singleMode = singleMode;
            this.mimeTypes = mimeTypes;
            if ("onlyPhoto".equals(mimeTypes)) {
                requests.add(REQUEST_PHOTO);
                return;
            }
            // Types are matched by substring. Example: "image/png,video/mp4" gives camera, photos,
            // camcorder, videos, then files; "text/plain" gives only files.
            boolean all = TextUtils.isEmpty(mimeTypes) || mimeTypes.contains("*/*");
            if (all || mimeTypes.contains("image/")) {
                requests.add(REQUEST_CAMERA);
                requests.add(REQUEST_PHOTO);
            }
            if (all || mimeTypes.contains("video/")) {
                requests.add(REQUEST_RECORD);
                requests.add(REQUEST_VIDEO);
            }
            if (all || mimeTypes.contains("audio/")) {
                requests.add(REQUEST_SOUND);
            }
            // The files way always comes last. singleMode only picks its code, and open later
            // turns that code into EXTRA_ALLOW_MULTIPLE.
            requests.add(singleMode ? REQUEST_FILE : REQUEST_FILES);
        }

        public static void showError(String msg) {
            MediaPickerTask.showErrorDialog(msg);
        }

        /**
         * Any other code, which means REQUEST_FILE or REQUEST_FILES, gets the files label.
         */
        private static String label(int request) {
            switch (request) {
                case REQUEST_CAMERA:
                    return ResourceUtils.getString(R.string.file_chooser_camera);
                case REQUEST_PHOTO:
                    return ResourceUtils.getString(R.string.file_chooser_photos);
                case REQUEST_RECORD:
                    return ResourceUtils.getString(R.string.file_chooser_camcorder);
                case REQUEST_VIDEO:
                    return ResourceUtils.getString(R.string.file_chooser_videos);
                case REQUEST_SOUND:
                    return ResourceUtils.getString(R.string.file_chooser_recorder);
                default:
                    return ResourceUtils.getString(R.string.file_chooser_files);
            }
        }

        /**
         * Lists the ways; leaving the list cancels the pick.
         */
        public void show() {
            String[] labels = new String[requests.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = label(requests.get(i));
            }
            new AlertDialog.Builder(activity)
                    .setItems(labels, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row, so it indexes requests directly.
                            open(which);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The cast fixes which notifyFileChosen overload receives the null
                            // that reports a cancelled pick.
                            FileChooserManager.getInstance().notifyFileChosen((String) null);
                        }
                    })
                    .show();
        }

        /**
         * Starts the activity of the way at index; its result goes to FileChooserManager.
         */
        public void open(int index) {
            int request = requests.get(index);
            Intent intent;
            switch (request) {
                case REQUEST_CAMERA: {
                    // The photo goes to a file in DCIM/Camera named by the current time. Its path
                    // is kept in CameraCaptureHelper.capturedFilePath because a capture with
                    // EXTRA_OUTPUT may return no data in its result intent.
                    File dir = new File(FileUtils.getSDcardDir(), "DCIM" + File.separator + "Camera");
                    dir.mkdirs();
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    CameraCaptureHelper.capturedFilePath = file.getAbsolutePath();
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    break;
                }
                case REQUEST_RECORD: {
                    File dir = new File(FileUtils.getSDcardDir(), "DCIM" + File.separator + "Camera");
                    dir.mkdirs();
                    File file = new File(dir, System.currentTimeMillis() + ".mp4");
                    // The video file is handed to RecentFileTracker, which gives it once to
                    // whoever handles the result.
                    RecentFileTracker.setRecordFile(file);
                    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    break;
                }
                case REQUEST_PHOTO:
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    break;
                case REQUEST_VIDEO:
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    break;
                case REQUEST_SOUND:
                    intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    break;
                default:
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType(TextUtils.isEmpty(mimeTypes) ? "*/*" : mimeTypes);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !singleMode);
                    break;
            }
            // The listener is registered just before the start so that the result reaches this
            // dialog.
            FunctionWindowManager.getInstance().addActivityResultListener(this);
            activity.startActivityForResult(intent, request);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with other request codes are ignored, and the listener stays registered for
            // its own.
            if (requests.contains(requestCode)) {
                FunctionWindowManager.getInstance().removeActivityResultListener(this);
                FileChooserManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }
}
