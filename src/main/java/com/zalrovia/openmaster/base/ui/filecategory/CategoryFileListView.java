/*
 * Each view starts a background thread that walks the root folder recursively and keeps the files
 * whose CategoryModel category equals tile. The thread sorts them by last-modified time and posts
 * the result to the main thread, where it replaces the list. The inner adapter reads that same
 * list. Clicks go to the static open, which sends APKs to the APK viewer window, pictures to the
 * picture reader and other files to ACTION_VIEW. A picture deleted in the reader drops out of the
 * list, and fileRow draws each row.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdCardFileListView;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.tencent.mtt.external.reader.image.inhost.ImageReaderDataDelivery;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;
import com.tencent.mtt.browser.file.open.FileOpenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The files of one category on the SD card, newest first; a click opens a file.
 */
public class CategoryFileListView extends ListView {

    /**
     * Filled by the runnable posted to the main looper and shrunk by the reader's delete callback;
     * the adapter reads it directly.
     */
    private final List<File> files = new ArrayList<File>();
    private final Adapter adapter = new Adapter();

    public CategoryFileListView(Context context, final byte tile) {
        // Scans the primary external storage root.
        this(context, tile, Environment.getExternalStorageDirectory());
    }

    /**
     * The files of the category under the given folder only.
     */
    public CategoryFileListView(Context context, final byte tile, final File root) {
        super(context);
        setId(R.id.category_file_list);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback removes the deleted file by path; File.equals compares path
                // strings, so it matches the listed entry only when the path is spelled the same.
                open(getContext(), files.get(position), SdCardFileListView.readerDelete(getContext(),
                        new ImageReaderDataDelivery.DeleteActionInterface() {
                            @Override
                            public void deleteAction(String path, int index) {
                                files.remove(new File(path));
                                adapter.notifyDataSetChanged();
                            }
                        }));
            }
        });
        final Handler handler = new Handler(Looper.getMainLooper());
        // The walk runs off the UI thread, and the list stays empty until it finishes.
        new Thread("CategoryFiles") {
            @Override
            public void run() {
                final List<File> found = new ArrayList<File>();
                // found is local to the thread, and files isn't touched until the main thread
                // swaps the result in.
                collect(root, tile, found);
                Collections.sort(found, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Comparing b before a gives descending order: files with times 200 and
                        // 100 put the 200 one first; lastModified is read from disk on each
                        // comparison.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the contents rather than appending, and notifies the adapter
                        // right after the change.
                        files.clear();
                        files.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * Walks depth-first; listFiles returns null for unreadable entries or for anything that is not
     * a folder, which ends that branch quietly.
     */
    private static void collect(File folder, byte tile, List<File> out) {
        File[] list = folder.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            // Skips hidden files and does not descend into hidden folders.
            if (f.getName().startsWith(".")) {
                continue;
            }
            // Folders are only walked and never matched themselves.
            if (f.isDirectory()) {
                collect(f, tile, out);
            } else if (CategoryModel.categoryOf(f.getName()) == tile) {
                out.add(f);
            }
        }
    }

    /**
     * Opens the file: an APK in its viewer, a picture in the picture reader (whose deletions
     * onDelete, when not null, hears of), anything else in the app that views its type.
     */
    public static void open(Context context, File f, ImageReaderDataDelivery.DeleteActionInterface onDelete) {
        // The category is judged by the file name alone, not by the file's contents.
        if (CategoryModel.categoryOf(f.getName()) == CategoryModel.APK) {
            // The APK viewer opens as a function window, given the page parameters, its window id
            // and the file path as extras.
            FilePageParam param = new FilePageParam(CategoryModel.pageCategory(CategoryModel.APK));
            param.pageTitle = f.getName();
            param.title = param.pageTitle;
            Intent intent = new Intent(context, FunctionActivity.class);
            intent.putExtra("windowId", FunctionActivity.WINDOW_APK_VIEWER);
            intent.putExtra("normalPageParams", param);
            intent.putExtra("filePath", f.getAbsolutePath());
            context.startActivity(intent);
            return;
        }
        if (FileCategoryChecker.isImage(f.getName())) {
            // Opens the picture's folder in the reader and passes onDelete through unchanged.
            ImageReaderController.openFolderImages(context, f, onDelete);
            return;
        }
        String ext = FileUtils.getFileExt(f.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is looked up from the file's extension, and the data is a file URI built
        // from the path.
        intent.setDataAndType(Uri.fromFile(f), FileOpenManager.getMimeType(ext));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.show(context, MttResources.getString(R.string.file_op_no_app), 0);
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id names a different file after the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return fileRow(getContext(), convertView, files.get(position));
        }
    }

    /** A file's row: its name over its size. */
    public static View fileRow(Context context, View convertView, File f) {
        // Reuses the recycled row only when it is a TextView and makes a new one otherwise; each
        // row is a single TextView with two lines.
        TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = MttResources.getDimensionPixelSize(R.dimen.list_item_padding);
        v.setPadding(pad, pad, pad, pad);
        v.setTextColor(MttResources.getColor(R.color.list_text_color));
        // f.length() is read from disk at every bind, so a file deleted meanwhile shows a size of
        // 0.
        v.setText(f.getName() + "\n" + StringUtils.getSizeString(f.length()));
        return v;
    }
}
