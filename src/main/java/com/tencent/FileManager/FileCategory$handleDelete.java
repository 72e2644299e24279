/*
 * Deletes the files at the selected positions of the current category, reporting progress through
 * the activity's handler. It runs as a Runnable. It reads selectedPositions, categoryType and
 * cancelDelete from the FileCategory it was built with, and writes processedCount back to it. The
 * handler receives message 6 once before the loop, message 8 after the reset and after each item,
 * and message 7 from the finally block. Deleted paths are collected and passed to DataManager in
 * one call at the end.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.FileManager.utils.Logger;

import java.util.ArrayList;
import java.util.Map;

public class FileCategory$handleDelete
    implements Runnable
{
    final FileCategory category;

    public FileCategory$handleDelete(FileCategory fileCategory)
    {
        category = fileCategory;
    }

    @Override
    public void run()
    {
        try {
            category.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, category.getText(0x7f080017), category.cancelDialogListener);
            category.progressDialog.setTitle(category.getText(0x7f080085));
            // The maximum equals the number of selected positions, so each loop pass, counted in
            // processedCount, is one step of the bar.
            category.progressDialog.setMax(category.selectedPositions.size());
            Message message1 = new Message();
            message1.what = 6;
            category.handler.sendMessage(message1);
            // Both values are reset before the loop so a cancel or count left over from an earlier
            // run cannot end this one early or skew the progress.
            category.cancelDelete = false;
            category.processedCount = 0;
            Message message2 = new Message();
            message2.what = 8;
            category.handler.sendMessage(message2);
            ArrayList arraylist = new ArrayList();
            // The loop re-reads cancelDelete before every item, so setting it stops the run after
            // the item in progress; items already deleted stay deleted.
            for (int i = 0; (i < category.selectedPositions.size()) && !category.cancelDelete; i++) {
                int j = ((Integer) category.selectedPositions.get(i)).intValue();
                // A stored position may be past the end if the item list has shrunk. Such a
                // position is skipped, but it still counts toward the progress.
                if (j < DataManager.getInstance().categories[category.categoryType].items.size()) {
                    Map map = (Map) DataManager.getInstance().categories[category.categoryType].items.get(j);
                    // Each selected item's "filePath" is deleted recursively. The same path is
                    // then recorded for the DataManager update below.
                    FileUtil.deleteRecursively(category, (ArrayList) null, map.get("filePath").toString());
                    arraylist.add(map.get("filePath").toString());
                }
                category.processedCount++;
                Message message3 = new Message();
                message3.what = 8;
                category.handler.sendMessage(message3);
            }

            // Safe-box items (type 6) are removed from the safe box. For every other category the
            // collected paths go to refreshSafeBox instead.
            if (category.categoryType == 6) {
                DataManager.getInstance().removeSafeBoxFiles(category, arraylist);
            } else {
                DataManager.getInstance().refreshSafeBox(category, arraylist);
            }
        } catch (Exception exception) {
            if (exception != null) {
                Logger.error("err", exception.toString());
            }
            // Returning here does not skip the finally block, so an exception still clears the
            // cancel flag and still sends message 7.
            return;
        } finally {
            // The finally block runs on success, on cancel and on error, so the handler always
            // gets message 7 and the flag never stays set for the next delete.
            category.cancelDelete = false;
            Message message4 = new Message();
            message4.what = 7;
            category.handler.sendMessage(message4);
        }
    }
}
