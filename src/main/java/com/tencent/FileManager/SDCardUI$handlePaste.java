/*
 * Copies or moves each path in pendingPaths into currentPath on a worker thread, through
 * FileUtil.transferFile and the activity's operationType. Progress is kept in the static
 * SDCardUI.progress, and the loop ends as soon as pasteCancelled is set. Sources that no longer
 * exist are skipped. So are sources whose parent is already the target directory, and directories
 * pasted into themselves or below themselves. In finally, both cancel flags are reset, messages 4
 * and 2 are sent, and selectedItems and pendingPaths are emptied.
 */
package com.tencent.FileManager;

import android.os.Message;

import com.tencent.FileManager.utils.Logger;

import java.io.File;

public class SDCardUI$handlePaste implements Runnable {

    final SDCardUI activity;

    @Override
    public void run() {
        try {
            SDCardUI.progress = 0;
            Message msg1 = new Message();
            msg1.what = 5;
            activity.handler.sendMessage(msg1);
            // The progress dialog gets its title and maximum, and message 3 is sent, only when
            // totalSize is at least 0x19000 (102400). Smaller jobs send only the initial message
            // 5.
            if (activity.totalSize >= 0x19000)
            {
                activity.progressDialog.setTitle(activity.getText(R.string.note_paste));
                activity.progressDialog.setMax(activity.totalSize);
                Message msg = new Message();
                msg.what = 3;
                activity.handler.sendMessage(msg);
            }
            // pasteName becomes the last path segment of the first source that still exists, e.g.
            // "/sdcard/a/b.txt" gives "b.txt".
            activity.pasteName = null;
            for (int i = 0; i < activity.pendingPaths.size() && !SDCardUI.pasteCancelled; i++)
            {
                File srcFile = new File((String)activity.pendingPaths.get(i));
                if (!srcFile.exists())
                    continue;
                if (activity.pasteName == null)
                {
                    int lastIndex = ((String)activity.pendingPaths.get(i)).lastIndexOf("/");
                    activity.pasteName = ((String)activity.pendingPaths.get(i)).substring(lastIndex + 1, ((String)activity.pendingPaths.get(i)).length());
                }
                if (srcFile.isDirectory())
                {
                    String srcPath = ((String)activity.pendingPaths.get(i)).substring(0, ((String)activity.pendingPaths.get(i)).lastIndexOf("/"));
                    // A source whose parent is the target directory would land on itself. It is
                    // skipped: the parent's size is added to progress and message 4 is sent.
                    if (activity.currentPath.toString().equals(srcPath))
                    {
                        SDCardUI.progress += (int)FileUtil.calculateSize(srcPath);
                        Message msg11 = new Message();
                        msg11.what = 4;
                        activity.handler.sendMessage(msg11);
                        continue;
                    }
                    // A directory may not go into itself or below itself. With source "/sdcard/a",
                    // a target of "/sdcard/a" or "/sdcard/a/b" is skipped, while "/sdcard/ab" is
                    // not, because the prefix test appends "/".
                    if (activity.currentPath.toString().equals(activity.pendingPaths.get(i)) || activity.currentPath.toString().startsWith((String)activity.pendingPaths.get(i) + "/"))
                    {
                        SDCardUI.progress += (int)FileUtil.calculateSize((String)activity.pendingPaths.get(i));
                        Message msg11 = new Message();
                        msg11.what = 4;
                        activity.handler.sendMessage(msg11);
                        continue;
                    }
                } else
                {
                    String srcPath = ((String)activity.pendingPaths.get(i)).substring(0, ((String)activity.pendingPaths.get(i)).lastIndexOf("/"));
                    if (activity.currentPath.toString().equals(srcPath))
                    {
                        SDCardUI.progress += (int)FileUtil.calculateSize(srcPath);
                        Message msg11 = new Message();
                        msg11.what = 4;
                        activity.handler.sendMessage(msg11);
                        continue;
                    }
                }
                // The destination is the target directory plus the source's last segment: current
                // "/sdcard/x" and source "/sdcard/a/b.txt" give "/sdcard/x/b.txt".
                String srcFileName = ((String)activity.pendingPaths.get(i)).substring(((String)activity.pendingPaths.get(i)).lastIndexOf("/") + 1, ((String)activity.pendingPaths.get(i)).length());
                String dstPath = (new StringBuilder()).append(activity.currentPath.toString()).append("/").append(srcFileName).toString();
                File dstFile = new File(dstPath);
                // When the destination name already exists, an existing file there is deleted
                // before the transfer; for a directory source nothing is deleted first.
                if (dstFile.exists())
                {
                    if (srcFile.isDirectory())
                    {
                        FileUtil.transferFile(activity, activity.handler, activity.currentPath.toString(), (String)activity.pendingPaths.get(i), activity.operationType);
                    } else
                    {
                        activity.deletePath(dstPath);
                        FileUtil.transferFile(activity, activity.handler, activity.currentPath.toString(), (String)activity.pendingPaths.get(i), activity.operationType);
                    }
                } else
                {
                    FileUtil.transferFile(activity, activity.handler, activity.currentPath.toString(), (String)activity.pendingPaths.get(i), activity.operationType);
                }
                // a cut (anything but copy) removes the source once it is transferred
                if (activity.operationType != 1 && !SDCardUI.pasteCancelled)
                    activity.deletePath((String)activity.pendingPaths.get(i));
            }

        }
            catch(Exception e)
        {
            if(e != null){
            Logger.error("err",e.toString());
            }

        } finally
        {
            SDCardUI.pasteCancelled = false;
            SDCardUI.deleteCancelled = false;
            Message msg = new Message();
            msg.what = 4;
            activity.handler.sendMessage(msg);
            Message msg2 = new Message();
            msg2.what = 2;
            activity.handler.sendMessage(msg2);
            activity.selectedItems.clear();
            activity.pendingPaths.clear();
        }
    }

    public SDCardUI$handlePaste(SDCardUI sdcardui)
    {
        activity = sdcardui;
    }
}
