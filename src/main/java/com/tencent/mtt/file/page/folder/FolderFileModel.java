/*
 * Turns a loaded folder listing into list items. Placeholder entries are dropped from the list,
 * and each separator entry starts a section whose name is attached to the files that follow it.
 * The list is first passed to FilePageBundleFactory.groupFiles with 1. This happens before the
 * null and empty check, so the grouping call also receives a null list.
 */
package com.tencent.mtt.file.page.folder;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FilePageBundleFactory;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.model.FileListModel;
import com.tencent.mtt.file.pagecommon.filepick.base.FileSeparatorItem;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;
import java.util.Iterator;

public class FolderFileModel extends FileListModel
{
  public FolderFileModel(FSFileInfo paramFSFileInfo)
  {
    super(paramFSFileInfo);
  }
  
  @Override
  protected void onFilesLoaded(ArrayList<FSFileInfo> paramArrayList)
  {
    FilePageBundleFactory.groupFiles(paramArrayList, 1);
    if ((paramArrayList != null) && (!paramArrayList.isEmpty()))
    {
      Iterator<FSFileInfo> iterator = paramArrayList.iterator();
      // name of the section the following files belong to
      String sectionName = null;
      while (iterator.hasNext())
      {
        FSFileInfo localFSFileInfo = iterator.next();
        // Placeholder names are matched ignoring case, while the separator name goes through
        // StringUtils.isStringEqual. Files before the first separator get a null section name.
        if ((!localFSFileInfo.fileName.equalsIgnoreCase("__.MARGINPLACEHOLDER")) && (!localFSFileInfo.fileName.equalsIgnoreCase("__.PLACEHOLDER")))
        {
          if (StringUtils.isStringEqual("__.separator", localFSFileInfo.fileName))
          {
            sectionName = localFSFileInfo.displayName;
            FileSeparatorItem separatorItem = new FileSeparatorItem(localFSFileInfo.displayName, sectionName);
            separatorItem.setOwner(this);
            // Only separator items go through addItem here. File items are passed to bindItem
            // alone.
            addItem((PageItem)separatorItem);
            bindItem(separatorItem, localFSFileInfo);
            continue;
          }
          bindItem(new FileItem(localFSFileInfo, sectionName), localFSFileInfo);
          continue;
        }
        // placeholder entries are removed from the list
        iterator.remove();
      }
    }
  }
}
