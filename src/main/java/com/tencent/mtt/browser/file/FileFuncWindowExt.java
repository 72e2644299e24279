/*
 * Builds a function window from an action and its params bundle. The image reader's action gets an
 * ImageReaderController, "function/file" gets a FileWindow, and anything else gets null.
 * FileWindow picks its root from the page, lists entries on a background thread and swaps them
 * into the list on the main thread. A tap enters a folder, returns a selection, opens an image in
 * the reader, or hands the file to a viewer activity. Back climbs folder by folder until the root
 * is reached.
 */
package com.tencent.mtt.browser.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.data.FilePageParam;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.base.functionwindow.IFuncwindowExtension;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.tencent.mtt.browser.file.open.FileOpenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Opens the file window ("function/file") on the page its extras name among the pages they stack
 * (FilePageBundleFactory.createBundle). A page with a folder, or the card's main page, lists that
 * folder and enters its sub-folders where the page may; a page with a type filter lists every file
 * of that type on the card, newest first. With a select mode, the file tapped is the window's
 * answer ("selectFileResult") to the activity that opened it.
 */
public class FileFuncWindowExt implements IFuncwindowExtension {

    @Override
    public FunctionWindow createWindow(Context context, String action, FunctionWindowParams params) {
        Bundle extras = params.getBundle();
        // Checked first; the image reader needs only an Activity context and extras.
        if (ImageReaderController.URL.equals(action) && extras != null && context instanceof Activity) {
            return new ImageReaderController((Activity) context, extras);
        }
        if (!"function/file".equals(action) || extras == null || !(context instanceof Activity)) {
            return null;
        }
        // Bundle unparcelling needs this class loader to rebuild the FilePageParam items.
        extras.setClassLoader(FilePageParam.class.getClassLoader());
        ArrayList<FilePageParam> pages = extras.getParcelableArrayList(FilePageBundleFactory.KEY_PAGES);
        if (pages == null || pages.isEmpty()) {
            return null;
        }
        int current = extras.getInt(FilePageBundleFactory.KEY_CURRENT_PAGE, -1);
        // An index outside the list falls back to the last page. Example: with three pages,
        // current 5 or the default -1 opens index 2, while current 1 opens index 1.
        FilePageParam page = pages.get(current >= 0 && current < pages.size() ? current : pages.size() - 1);
        return new FileWindow((Activity) context, page, extras.getInt(FilePageBundleFactory.KEY_SELECT_MODE, 0));
    }

    static class FileWindow extends FunctionWindow {

        private final Activity activity;
        private final FilePageParam page;
        private final int selectMode;
        private final File root;
        private final int fileType;
        private final List<File> files = new ArrayList<File>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Adapter adapter = new Adapter();
        private File folder;

        FileWindow(Activity activity, FilePageParam page, int selectMode) {
            this.activity = activity;
            this.page = page;
            this.selectMode = selectMode;
            // fileType 0 means no filter, so every file is accepted.
            this.fileType = FilePageParam.toFileType(page.filterType);
            // A page path wins. Otherwise a page that may enter folders, or has no filter, starts
            // at the card. A filtered page with no path has a null root, and load then scans the
            // whole card.
            if (page.filePath != null) {
                root = new File(page.filePath);
            } else if (page.canEnterDirectory || fileType == 0) {
                root = FileUtils.getSDcardDir();
            } else {
                root = null;
            }
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setText(page.title);
            // 12dp converted to pixels; for example, density 3 gives 36 px.
            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            content.addView(title);
            ListView list = new ListView(activity);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // files only changes on the main thread, the same thread as this click, so
                    // position always indexes the list the adapter last showed.
                    onFileClick(files.get(position));
                }
            });
            // Height 0 with weight 1 makes the list fill the space below the title.
            content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(content);
            load(root);
        }

        private boolean accepts(File f) {
            // Compares the type that FileCategoryChecker derives from the name alone.
            return fileType == 0 || FileCategoryChecker.getFileType(f.getName()) == fileType;
        }

        /**
         * Lists the folder, or with none every file of the page's type on the card.
         */
        private void load(final File dir) {
            // Set before the listing finishes, so onBackPressed already sees the new folder while
            // the old list is still on screen.
            folder = dir;
            new Thread("FileWindow") {
                @Override
                public void run() {
                    final List<File> found = new ArrayList<File>();
                    if (dir != null) {
                        File[] children = dir.listFiles();
                        if (children != null) {
                            for (File f : children) {
                                // Names starting with a dot are skipped, both here and in the card
                                // scan.
                                if (f.getName().startsWith(".")) {
                                    continue;
                                }
                                // A folder is listed only when the page may enter it; a file must
                                // pass the type filter.
                                if (f.isDirectory() ? page.canEnterDirectory : accepts(f)) {
                                    found.add(f);
                                }
                            }
                        }
                        // Folders come first, then names in case-insensitive order; for example:
                        // Music, photos, a.txt, B.txt.
                        Collections.sort(found, new Comparator<File>() {
                            @Override
                            public int compare(File a, File b) {
                                if (a.isDirectory() != b.isDirectory()) {
                                    return a.isDirectory() ? -1 : 1;
                                }
                                return a.getName().compareToIgnoreCase(b.getName());
                            }
                        });
                    } else {
                        // With no folder, the whole card is walked recursively and only files of
                        // the page's type are kept.
                        collect(FileUtils.getSDcardDir(), found);
                        Collections.sort(found, new Comparator<File>() {
                            @Override
                            public int compare(File a, File b) {
                                // Newest first. Long.compare avoids the overflow that casting a
                                // timestamp difference to int could cause.
                                return Long.compare(b.lastModified(), a.lastModified());
                            }
                        });
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            files.clear();
                            files.addAll(found);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }.start();
        }

        private void collect(File dir, List<File> out) {
            File[] children = dir.listFiles();
            // listFiles gives null for unreadable or non-directory paths; such a branch is
            // skipped.
            if (children == null) {
                return;
            }
            for (File f : children) {
                if (f.getName().startsWith(".")) {
                    continue;
                }
                if (f.isDirectory()) {
                    // Descends into every visible folder regardless of canEnterDirectory, since
                    // this scan flattens the card.
                    collect(f, out);
                } else if (accepts(f)) {
                    out.add(f);
                }
            }
        }

        private void onFileClick(File f) {
            if (f.isDirectory()) {
                load(f);
            } else if (selectMode > 0) {
                activity.setResult(Activity.RESULT_OK,
                        new Intent().putExtra("selectFileResult", new String[] {f.getAbsolutePath()}));
                // a pick of a web page (the media picker) waits for the file chosen here
                FileChooserManager.getInstance().notifyFileChosen(f.getAbsolutePath());
                activity.finish();
            } else if (FileCategoryChecker.isImage(f.getName())) {
                ImageReaderController.openFolderImages(activity, f, null);
            } else {
                String ext = FileUtils.getFileExt(f.getName());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f), FileOpenManager.getMimeType(ext));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        /**
         * Back goes up to the parent folder until the page's own folder is shown again.
         */
        @Override
        public boolean onBackPressed() {
            // Climbs one level per press while the shown folder differs from the root; a page with
            // no root always returns false. Example: with root /sdcard/DCIM, showing
            // /sdcard/DCIM/Camera loads /sdcard/DCIM and consumes the press, and the next press
            // returns false.
            if (root != null && folder != null && !folder.equals(root)) {
                load(folder.getParentFile());
                return true;
            }
            return false;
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
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView when given one; each row shows the file name only.
                TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
                v.setPadding(pad, pad, pad, pad);
                v.setText(files.get(position).getName());
                return v;
            }
        }
    }
}
