/*
 * A FunctionWindow that unpacks a parcelled FSFileInfo list and a start index from its extras and
 * gives them to ReaderLocalListImage, which builds the UI inside a QBLinearLayout.
 * openFolderImages is the way in: it builds that list from the folder of one picture and starts
 * MttFunctionActivity with URL. Lifecycle calls are passed on to the reader. onStart hides the
 * system bars, onStop hides the reader's float view, and back presses, activity results and
 * onDestroy are handed to the reader.
 */
package com.tencent.mtt.external.reader.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.external.reader.image.controller.ReaderLocalListImage;
import com.tencent.mtt.external.reader.image.facade.ImageReaderParams;
import com.tencent.mtt.external.reader.image.inhost.ImageReaderDataDelivery;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The picture reader's window ("function/imagereader"): shows the local pictures its extras list,
 * from the one at their index, full screen, and closes when the reader is left.
 */
public class ImageReaderController extends FunctionWindow {

    public static final String URL = "function/imagereader";
    public static final String KEY_FILES = "imageFiles";
    public static final String KEY_INDEX = "imageIndex";

    private final Activity activity;
    private final ReaderLocalListImage reader;

    public ImageReaderController(Activity activity, Bundle extras) {
        this.activity = activity;
        // FSFileInfo is parcelled, so the bundle needs a class loader that knows the class before
        // getParcelableArrayList unparcels the list.
        extras.setClassLoader(FSFileInfo.class.getClassLoader());
        ArrayList<FSFileInfo> files = extras.getParcelableArrayList(KEY_FILES);
        QBLinearLayout layout = new QBLinearLayout(activity);
        ImageReaderParams params = new ImageReaderParams();
        // the opener hears of a picture deleted here through ImageReaderDataDelivery
        params.notifyDeleteAction = true;
        reader = new ReaderLocalListImage(activity, layout, this, params);
        // A missing list becomes an empty one, and the index is 0 when the extra is absent.
        reader.setFileList(files != null ? files : new ArrayList<FSFileInfo>(), extras.getInt(KEY_INDEX, 0));
        setContentView(layout);
        reader.show();
    }

    /**
     * Opens the reader on a picture, with the other pictures of its folder (by name) to swipe to;
     * onDelete, when not null, hears of each picture deleted in the reader.
     */
    public static void openFolderImages(Context context, File file, ImageReaderDataDelivery.DeleteActionInterface onDelete) {
        // When there is no parent, or listFiles returns null, the list is the file alone, so the
        // reader still opens on it.
        File[] children = file.getParentFile() != null ? file.getParentFile().listFiles() : null;
        if (children == null) {
            children = new File[] {file};
        }
        // Sorting by name, ignoring case, happens before filtering, so the index found below
        // matches the swipe order. For example, b.jpg, A.png, c.gif become A.png, b.jpg, c.gif.
        Arrays.sort(children, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        ArrayList<FSFileInfo> infos = new ArrayList<FSFileInfo>();
        int index = 0;
        for (File f : children) {
            // Hidden files, folders and non-images are skipped. The index counts only the kept
            // entries, so if the file itself is skipped, the reader opens at 0.
            if (!f.isFile() || f.getName().startsWith(".") || !FileCategoryChecker.isImage(f.getName())) {
                continue;
            }
            if (f.equals(file)) {
                index = infos.size();
            }
            FSFileInfo info = new FSFileInfo();
            info.filePath = f.getAbsolutePath();
            info.fileName = f.getName();
            info.fileSize = f.length();
            info.modifiedDate = f.lastModified();
            info.fileType = 2;
            infos.add(info);
        }
        Intent intent = new Intent(context, MttFunctionActivity.class);
        intent.putExtra(MttFunctionActivity.KEY_URL, URL);
        intent.putParcelableArrayListExtra(KEY_FILES, infos);
        intent.putExtra(KEY_INDEX, index);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The delete callback goes through the ImageReaderDataDelivery singleton rather than the
        // intent, and it replaces any earlier callback; passing null clears it.
        ImageReaderDataDelivery.instance().deleteActionInterface = onDelete;
        context.startActivity(intent);
    }

    /**
     * Shows the system's bars over the reader, or hides them for reading.
     */
    public void resetSystemBar(boolean show) {
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The reader was left: its window closes.
     */
    public void onBackBtnClick(View view, boolean animate) {
        activity.finish();
    }

    @Override
    public void onStart() {
        resetSystemBar(false);
    }

    @Override
    public void onStop() {
        reader.hideFloatView();
    }

    @Override
    public boolean onBackPressed() {
        // A made-up back-key down event is offered to the reader. The result is true only when the
        // reader both claims the key and handles it; false tells the caller that back was not
        // consumed.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        return reader.shouldInterceptKey(KeyEvent.KEYCODE_BACK, event) && reader.handleKeyEvent(KeyEvent.KEYCODE_BACK, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reader.onResultReceived(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        reader.onDestroy();
    }
}
