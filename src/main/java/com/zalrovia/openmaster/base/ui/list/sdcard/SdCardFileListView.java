package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.TitleBar;
import com.zalrovia.openmaster.base.ui.functionwindow.TitleParam;
import com.zalrovia.openmaster.base.ui.list.ListState;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.uifw2.base.ui.viewpager.TabViewPager;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.tencent.mtt.external.reader.image.inhost.ImageReaderDataDelivery;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;
import com.tencent.mtt.browser.file.open.FileOpenManager;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.browser.file.store.FileInfoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The SD-card page: the folders and files of one folder. A click opens a folder or a file, back
 * goes up, and a long press offers the file operations. Mode 1 picks the folder to paste a copied
 * or moved file into; mode 2 selects files to delete.
 */
public class SdCardFileListView extends LinearLayout implements View.OnClickListener {

    public static final byte MODE_NORMAL = 0;
    public static final byte MODE_PASTE = 1;
    public static final byte MODE_SELECT = 2;

    private final File root;
    private final TextView pathView;
    private final ListView listView;
    private final SdCardFileAdapter adapter;
    private TabViewPager modeListener;
    private TitleBar titleBar;
    private byte mode = MODE_NORMAL;
    private File clipFile;
    private boolean clipMove;

    public SdCardFileListView(Context context, File rootFolder, ListState state) {
        super(context);
        setOrientation(VERTICAL);
        root = rootFolder != null ? rootFolder : Environment.getExternalStorageDirectory();
        if (state == null) {
            state = AppComponents.getListStateStore(context).getState();
        }

        LinearLayout pathBar = new LinearLayout(context);
        pathBar.setOrientation(HORIZONTAL);
        pathBar.setGravity(Gravity.CENTER_VERTICAL);
        pathView = new TextView(context);
        pathView.setId(R.id.sdcard_path);
        pathView.setSingleLine(true);
        int pad = MttResources.getDimensionPixelSize(R.dimen.list_item_padding);
        pathView.setPadding(pad, pad, pad, pad);
        pathBar.addView(pathView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView newFolder = new TextView(context);
        newFolder.setId(R.id.sdcard_new_folder);
        newFolder.setText(R.string.file_op_new_folder);
        newFolder.setPadding(pad, pad, pad, pad);
        newFolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewFolderDialog();
            }
        });
        pathBar.addView(newFolder);
        addView(pathBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        adapter = new SdCardFileAdapter(context);
        listView = new ListView(context);
        listView.setId(R.id.sdcard_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileClick(adapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mode != MODE_NORMAL) {
                    return false;
                }
                showFileMenu(adapter.getItem(position));
                return true;
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        File start = root;
        if (state != null && state.path != null) {
            File saved = new File(state.path);
            if (saved.isDirectory() && saved.getAbsolutePath().startsWith(root.getAbsolutePath())) {
                start = saved;
            }
        }
        openFolder(start);
        if (state != null && start != root) {
            listView.setSelection(state.position);
        }
    }

    public void setOnModeChangedListener(TabViewPager listener) {
        this.modeListener = listener;
    }

    public void bindTitleBar(TitleBar titleBar, Object unused) {
        this.titleBar = titleBar;
        titleBar.setButtonListener(this);
    }

    public SdCardFileAdapter getFileAdapter() {
        return adapter;
    }

    public File getCurrentFolder() {
        return adapter.getFolder();
    }

    private void openFolder(File folder) {
        adapter.setFolder(folder);
        pathView.setText(folder.getAbsolutePath());
        listView.setSelection(0);
        updateTitle();
    }

    public void refresh() {
        File folder = adapter.getFolder();
        while (folder != null && !folder.isDirectory() && !folder.equals(root)) {
            folder = folder.getParentFile();
        }
        adapter.setFirstVisible(listView.getFirstVisiblePosition());
        if (folder != null && folder.equals(adapter.getFolder())) {
            adapter.reload();
        } else if (folder != null) {
            openFolder(folder);
        }
        updateTitle();
    }

    private void onFileClick(File f) {
        if (mode == MODE_SELECT) {
            adapter.toggleChecked(f);
            updateTitle();
        } else if (f.isDirectory()) {
            openFolder(f);
        } else if (mode == MODE_NORMAL) {
            openFile(f);
        }
    }

    private void openFile(File f) {
        if (FileCategoryChecker.isImage(f.getName())) {
            ImageReaderController.openFolderImages(getContext(), f, readerDelete(getContext(),
                    new ImageReaderDataDelivery.DeleteActionInterface() {
                        @Override
                        public void deleteAction(String path, int index) {
                            adapter.reload();
                        }
                    }));
            return;
        }
        String ext = FileUtils.getFileExt(f.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(f), FileOpenManager.getMimeType(ext));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toaster.show(getContext(), MttResources.getString(R.string.file_op_no_app), 0);
        }
    }

    /**
     * Goes to the parent folder; false when the list already shows its root.
     */
    public boolean goBack() {
        File folder = adapter.getFolder();
        if (folder == null || folder.equals(root)) {
            return false;
        }
        openFolder(folder.getParentFile());
        return true;
    }

    public void setMode(byte mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        adapter.setCheckable(mode == MODE_SELECT);
        if (mode == MODE_NORMAL) {
            clipFile = null;
        }
        updateTitle();
        if (modeListener != null) {
            modeListener.setPageMode(mode);
        }
    }

    public boolean isEditMode() {
        return mode == MODE_PASTE;
    }

    public boolean isSelectionMode() {
        return mode == MODE_SELECT;
    }

    public void exitEditMode() {
        setMode(MODE_NORMAL);
    }

    public void release() {
        listView.setAdapter(null);
        modeListener = null;
    }

    private void updateTitle() {
        if (titleBar == null || mode == MODE_NORMAL) {
            return;
        }
        String cancel = MttResources.getString(R.string.file_op_cancel);
        if (mode == MODE_PASTE) {
            titleBar.setTitleParam(new TitleParam(MttResources.getString(
                    clipMove ? R.string.file_op_move_to : R.string.file_op_copy_to),
                    cancel, MttResources.getString(R.string.file_op_paste)));
        } else {
            titleBar.setTitleParam(selectionTitle(adapter.getChecked().size()));
        }
    }

    /**
     * The title bar of a selection: the count between Cancel and Delete.
     */
    public static TitleParam selectionTitle(int count) {
        return new TitleParam(MttResources.getString(R.string.file_op_selected, count),
                MttResources.getString(R.string.file_op_cancel), MttResources.getString(R.string.file_op_delete));
    }

    /**
     * The title bar's buttons: the left one cancels, the right one pastes or deletes the selection.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left) {
            exitEditMode();
        } else if (v.getId() == R.id.title_bar_right) {
            if (mode == MODE_PASTE) {
                paste();
            } else if (mode == MODE_SELECT && !adapter.getChecked().isEmpty()) {
                confirmDelete(new ArrayList<File>(adapter.getChecked()));
            }
        }
    }

    private void showFileMenu(final File f) {
        final String[] items = MttResources.getStringArray(R.array.file_op_menu);
        new AlertDialog.Builder(getContext()).setTitle(f.getName()).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onMenuItem(f, which);
                    }
                }).show();
    }

    /**
     * The long-press menu, in the order of R.array.file_op_menu.
     */
    private void onMenuItem(File f, int which) {
        switch (which) {
            case 0:
                onFileClick(f);
                break;
            case 1:
                showRenameDialog(f);
                break;
            case 2:
                ArrayList<File> one = new ArrayList<File>();
                one.add(f);
                confirmDelete(one);
                break;
            case 3:
            case 4:
                clipFile = f;
                clipMove = which == 4;
                setMode(MODE_PASTE);
                break;
            case 5:
                showDetails(f);
                break;
            case 6:
                setMode(MODE_SELECT);
                adapter.toggleChecked(f);
                updateTitle();
                break;
            default:
                break;
        }
    }

    private void showNameDialog(int titleId, String initial, final NameCallback callback) {
        final EditText edit = new EditText(getContext());
        edit.setId(R.id.file_name_input);
        edit.setSingleLine(true);
        edit.setText(initial);
        new AlertDialog.Builder(getContext()).setTitle(titleId).setView(edit)
                .setPositiveButton(R.string.file_op_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = edit.getText().toString().trim();
                        if (!FileUtils.checkFileName(name)) {
                            Toaster.show(getContext(), MttResources.getString(R.string.file_op_bad_name), 0);
                        } else if (new File(adapter.getFolder(), name).exists()) {
                            Toaster.show(getContext(), MttResources.getString(R.string.file_op_exists), 0);
                        } else {
                            callback.onName(name);
                        }
                    }
                }).setNegativeButton(R.string.file_op_cancel, null).show();
    }

    private interface NameCallback {
        void onName(String name);
    }

    private void showNewFolderDialog() {
        showNameDialog(R.string.file_op_new_folder, "", new NameCallback() {
            @Override
            public void onName(String name) {
                report(new File(adapter.getFolder(), name).mkdir());
            }
        });
    }

    private void showRenameDialog(final File f) {
        showNameDialog(R.string.file_op_rename, f.getName(), new NameCallback() {
            @Override
            public void onName(String name) {
                report(f.renameTo(new File(f.getParentFile(), name)));
            }
        });
    }

    private void confirmDelete(ArrayList<File> files) {
        confirmDelete(getContext(), files, new Runnable() {
            @Override
            public void run() {
                setMode(MODE_NORMAL);
                adapter.reload();
            }
        });
    }

    /**
     * Asks, then deletes the files, has the file store forget those deleted and what their folders
     * held, runs deleted and tells how it went.
     */
    public static void confirmDelete(final Context context, final ArrayList<File> files, final Runnable deleted) {
        new AlertDialog.Builder(context).setTitle(R.string.file_op_delete)
                .setMessage(MttResources.getString(R.string.file_op_delete_confirm, files.size()))
                .setPositiveButton(R.string.file_op_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean ok = true;
                        ArrayList<FSFileInfo> gone = new ArrayList<FSFileInfo>();
                        for (File f : files) {
                            ArrayList<FSFileInfo> infos = new ArrayList<FSFileInfo>();
                            addInfos(f, infos);
                            if (FileUtils.delete(f)) {
                                gone.addAll(infos);
                            } else {
                                ok = false;
                            }
                        }
                        FileEventCenter.getInstance().onFilesMoved(gone);
                        deleted.run();
                        report(context, ok);
                    }
                }).setNegativeButton(R.string.file_op_cancel, null).show();
    }

    /**
     * What a picture deleted in the picture reader opened from a list does, on the main thread (the
     * reader tells of it on its own): as after Delete, the file store forgets it, the list drops it
     * and the main screen counts again.
     */
    public static ImageReaderDataDelivery.DeleteActionInterface readerDelete(final Context context,
            final ImageReaderDataDelivery.DeleteActionInterface list) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new ImageReaderDataDelivery.DeleteActionInterface() {
            @Override
            public void deleteAction(final String path, final int index) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FSFileInfo> gone = new ArrayList<FSFileInfo>();
                        gone.add(FileInfoUtils.getFileInfo(new File(path)));
                        FileEventCenter.getInstance().onFilesMoved(gone);
                        list.deleteAction(path, index);
                        AppComponents.getPageStateManager(context).refresh();
                    }
                });
            }
        };
    }

    private static void addInfos(File f, ArrayList<FSFileInfo> infos) {
        infos.add(FileInfoUtils.getFileInfo(f));
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                addInfos(c, infos);
            }
        }
    }

    private void showDetails(File f) {
        String size = f.isDirectory() ? "-" : StringUtils.getSizeString(f.length());
        String message = MttResources.getString(R.string.file_op_details_text, f.getName(),
                f.getParent(), size, DateFormat.format("yyyy-MM-dd HH:mm", f.lastModified()));
        new AlertDialog.Builder(getContext()).setTitle(R.string.file_op_details)
                .setMessage(message).setPositiveButton(R.string.file_op_ok, null).show();
    }

    private void paste() {
        File target = adapter.getFolder();
        File src = clipFile;
        boolean ok = false;
        if (src != null && src.exists() && !isInside(target, src)) {
            File dest = new File(target, FileUtils.renameFileIfExist(target.getAbsolutePath(), src.getName()));
            if (clipMove) {
                ok = src.renameTo(dest) || (copy(src, dest) && FileUtils.delete(src));
            } else {
                ok = copy(src, dest);
            }
        }
        setMode(MODE_NORMAL);
        report(ok);
    }

    private static boolean isInside(File folder, File src) {
        String s = src.getAbsolutePath() + "/";
        return (folder.getAbsolutePath() + "/").startsWith(s);
    }

    private static boolean copy(File src, File dest) {
        if (!src.isDirectory()) {
            return FileUtils.copyFile(src.getAbsolutePath(), dest.getAbsolutePath());
        }
        if (!dest.mkdirs()) {
            return false;
        }
        File[] children = src.listFiles();
        boolean ok = true;
        if (children != null) {
            for (File c : children) {
                ok &= copy(c, new File(dest, c.getName()));
            }
        }
        return ok;
    }

    private void report(boolean ok) {
        adapter.reload();
        report(getContext(), ok);
    }

    private static void report(Context context, boolean ok) {
        Toaster.show(context, MttResources.getString(ok ? R.string.file_op_done : R.string.file_op_failed), 0);
        AppComponents.getPageStateManager(context).refresh();
    }
}
