/*
 * Extracts each pending entry from the archive named by sourceDir and renames the extracted file
 * into currentPath under its own name. Zip or rar handling is picked once from sourceDir. Progress
 * counts one per entry against a maximum of pendingPaths.size(), and the loop stops when
 * pasteCancelled is set. finally resets both cancel flags, sends messages 4 and 2, and empties
 * selectedItems and pendingPaths.
 */
package com.tencent.FileManager;

import android.os.Message;

import com.tencent.FileManager.utils.Logger;
import com.tencent.FileManager.utils.RarUtil;
import com.tencent.FileManager.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;

public class SDCardUI$handlePasteFromArchive
  implements Runnable
{
  final SDCardUI activity;

  @Override
  public void run()
  {
    try
    {
      activity.progressDialog.setTitle(activity.getText(2131230795));
      SDCardUI.pasteCancelled = false;
      SDCardUI.progress = 0;
      activity.progressDialog.setMax(activity.pendingPaths.size());
      Message msg = new Message();
      msg.what = 5;
      activity.handler.sendMessage(msg);
      Message msg1 = new Message();
      msg1.what = 3;
      activity.handler.sendMessage(msg1);
      boolean isZipFile = FileUtil.isZipFile(activity.sourceDir);
      boolean isRarFile = FileUtil.isRarFile(activity.sourceDir);
      ArrayList newPaths = new ArrayList();
      for (int i = 0; (i < activity.pendingPaths.size()) && !SDCardUI.pasteCancelled; i++)
      {
        String path = null;
        if (isZipFile)
          path = ZipUtils.extractFile(activity.sourceDir, (String)activity.pendingPaths.get(i));
        else if (isRarFile)
          path = RarUtil.extractFile(activity.sourceDir, (String)activity.pendingPaths.get(i));
        // If sourceDir is neither zip nor rar, path stays null and new File(null) throws
        // NullPointerException, which ends the loop through the catch block.
        File file = new File(path);
        file.renameTo(new File(new StringBuilder(String.valueOf(activity.currentPath.toString())).append("/").append(file.getName()).toString()));
        SDCardUI.progress = (i + 1);
        Message msg11 = new Message();
        msg11.what = 5;
        activity.handler.sendMessage(msg11);
      }
      activity.pendingPaths = newPaths;
    }
    catch (Exception e)
    {
      if (e != null)
        Logger.error("err", e.toString());
    }
    finally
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

  public SDCardUI$handlePasteFromArchive(SDCardUI sdcardui)
  {
    activity = sdcardui;
  }
}
