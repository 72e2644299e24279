/*
 * Scans storage for junk on an IO thread and streams what it finds to a listener. start() sets the
 * shared state to scanning and posts scan(), which walks the top folders of each available volume.
 * For each folder, collectSubdir asks that volume's CleanRuleManager whether to walk it, descend
 * into chosen subfolders or leave it alone. collectDir then records the entries that the folder's
 * ScanFileFilter refuses, plus empty subfolders. state and cancelled are volatile because start
 * and cancel run on the caller's thread while scan runs on the pool; a cancelled scan returns to
 * idle with no result.
 */
package com.tencent.mtt.browser.file.fileclean;

import android.content.Context;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.base.account.facade.IJunkScanListener;
import com.tencent.mtt.boot.browser.BootSettings;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.clean.FileCounter;
import com.tencent.mtt.browser.file.clean.ScanFileFilter;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkCleanItem;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The junk scanner: walks each storage volume with its clean rules and reports, for every folder
 * at the top of a volume, the entries that the rules keep out of the file store (logs, temp
 * files, thumbnails, caches) and the empty folders below it.
 */
public class JunkScanner
{
    /**
     * The state goes IDLE to SCANNING in start, then to FINISHED when a scan completes, or back to
     * IDLE when it was cancelled.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_FINISHED = 2;

    private static JunkScanner instance;

    private final Context context;
    /**
     * scan reads this once when it begins, so a listener set during a scan hears nothing from that
     * scan.
     */
    private volatile IJunkScanListener listener;
    private volatile int state = STATE_IDLE;
    /**
     * Checked between volumes, between top folders and between entries of a folder; once set, the
     * walk stops at the next check and the partial result is dropped.
     */
    private volatile boolean cancelled = false;

    private JunkScanner(Context context) {
        this.context = context;
    }

    /**
     * The instance is built from the first caller's context; the context passed on later calls is
     * ignored.
     */
    public static synchronized JunkScanner getInstance(Context context) {
        if (instance == null) {
            instance = new JunkScanner(context);
        }
        return instance;
    }

    public void setListener(IJunkScanListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /**
     * Synchronized with the state check, so two concurrent calls can't post two scans. While a
     * cancelled scan is still winding down the state is still SCANNING, so start is ignored until
     * that scan has set IDLE.
     */
    public synchronized void start() {
        if (state == STATE_SCANNING) {
            return;
        }
        state = STATE_SCANNING;
        // Cleared before posting, so a cancel from the previous run doesn't stop this one.
        cancelled = false;
        BrowserExecutorSupplier.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        });
    }

    /**
     * Only raises the flag; the state stays SCANNING until the worker notices it.
     */
    public void cancel() {
        cancelled = true;
    }

    private void scan() {
        IJunkScanListener l = listener;
        if (l != null) {
            l.onScanStarted();
        }
        ArrayList<JunkFolder> found = new ArrayList<JunkFolder>();
        long total = 0;
        List<File> sdcards = SdCardInfo.Utils.getAvailableSDcardDirs(context);
        for (int i = 0; i < sdcards.size() && !cancelled; i++) {
            // Rules are built per volume because they are constructed from that volume's root.
            CleanRuleManager rules = new CleanRuleManager(sdcards.get(i));
            File[] children = sdcards.get(i).listFiles();
            // listFiles returns null when the volume can't be read; the volume is then skipped and
            // reports no progress.
            if (children == null) {
                continue;
            }
            for (int j = 0; j < children.length && !cancelled; j++) {
                File child = children[j];
                // Only visible directories at the top of a volume become JunkFolders; loose files
                // and hidden folders there are never scanned.
                if (!child.isDirectory() || child.getName().startsWith(".")) {
                    continue;
                }
                JunkFolder folder = new JunkFolder(child.getAbsolutePath());
                // Each top folder gets the filter the rules give for its name, and that one filter
                // is used for its whole subtree.
                collectSubdir(rules, rules.getRulesFor(child.getName()), child, folder);
                // Each volume is an equal share of 100, and within a volume the progress grows
                // with each top folder. For example, on the second of 2 volumes (i=1) with 4 top
                // folders, after the third (j=2): (100 + 300/4) / 2 = 175 / 2 = 87.
                int progress = (i * 100 + (j + 1) * 100 / children.length) / sdcards.size();
                // Folders without junk aren't reported, and the cancelled check keeps a folder cut
                // short by a cancel out of the results.
                if (!folder.items.isEmpty() && !cancelled) {
                    found.add(folder);
                    // total is the running sum over the reported folders and is sent after each
                    // one.
                    total += folder.getSize();
                    if (l != null) {
                        l.onFolderFound(folder);
                        l.onItemProgress(folder, progress);
                        l.onJunkSizeChanged(total);
                    }
                }
                if (l != null) {
                    l.onScanProgress(progress);
                }
            }
        }
        // A cancelled scan sends no onScanResult and records no scan time, so the listener has
        // only the progress reported so far.
        if (cancelled) {
            state = STATE_IDLE;
            return;
        }
        // The time is recorded only for complete scans, before the state becomes FINISHED.
        BootSettings.setLastJunkScanTime(System.currentTimeMillis());
        state = STATE_FINISHED;
        if (l != null) {
            l.onScanResult(found);
        }
    }

    // As the file store scan: a folder the rules skip is left alone, one they descend into has
    // only the subfolders they collect walked.
    private void collectSubdir(CleanRuleManager rules, ScanFileFilter filter, File dir, JunkFolder folder) {
        ArrayList<File> collected = new ArrayList<File>();
        // When checkFile returns RESULT_DESCEND it has filled collected with the subfolders to
        // walk. Any result other than the two handled here leaves the folder and everything in it
        // out.
        int result = rules.checkFile(dir, collected);
        if (result == CleanRuleManager.RESULT_NOT_MATCHED) {
            collectDir(rules, filter, dir, folder);
        } else if (result == CleanRuleManager.RESULT_DESCEND) {
            for (File sub : collected) {
                collectDir(rules, filter, sub, folder);
            }
        }
    }

    // Hidden entries are neither junk nor walked; an entry that the filter refuses is junk as a
    // whole, and so is an empty folder below the top one unless the rules keep empty folders.
    private void collectDir(CleanRuleManager rules, ScanFileFilter filter, File dir, JunkFolder folder) {
        // list returns null for an unreadable folder, which then adds nothing.
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        if (names.length == 0) {
            // The top folder itself is never reported as empty junk, since it is the JunkFolder's
            // own path.
            if (!rules.keepEmpty && !dir.getAbsolutePath().equals(folder.path)) {
                folder.items.add(new JunkCleanItem(dir.getAbsolutePath(), 0));
            }
            return;
        }
        for (String name : names) {
            if (cancelled) {
                return;
            }
            if (name.startsWith(".")) {
                continue;
            }
            File file = new File(dir, name);
            // A refused entry counts with its full size, folders included, and is not walked
            // further. Accepted folders go back through collectSubdir, so the rules decide again
            // at each level.
            if (!filter.accept(dir, name)) {
                folder.items.add(new JunkCleanItem(file.getAbsolutePath(), sizeOf(file)));
            } else if (file.isDirectory()) {
                collectSubdir(rules, filter, file, folder);
            }
        }
    }

    /**
     * Walks the tree with an explicit stack instead of recursion: the entries FileCounter accepts
     * from listFiles are pushed and listed in turn, and counter.totalSize is what gets returned. A
     * plain file returns its length directly, which is 0 when the file is missing.
     */
    public static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        FileCounter counter = new FileCounter();
        ArrayList<File> dirs = new ArrayList<File>();
        dirs.add(file);
        while (!dirs.isEmpty()) {
            // listFiles on a plain file returns null, so any accepted file that was pushed simply
            // ends its branch when it is popped.
            File[] subdirs = dirs.remove(dirs.size() - 1).listFiles(counter);
            if (subdirs != null) {
                dirs.addAll(Arrays.asList(subdirs));
            }
        }
        return counter.totalSize;
    }
}
