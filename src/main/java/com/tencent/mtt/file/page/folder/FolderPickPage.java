/*
 * Shows one folder's files as a three-column grid for picking. loadUrl builds a FolderFileModel
 * from the "folder_file_info" bundle entry and installs it before the base class loads, and
 * getFileList reads back that model's files.
 */
package com.tencent.mtt.file.page.folder;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickListContent;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.PageConfig;

import java.util.ArrayList;

public class FolderPickPage extends FilePickListContent
{
  private FolderFileModel folderModel;
  
  public FolderPickPage(PageContext pageContext, boolean paramBoolean) {
    super(pageContext, paramBoolean);
  }
  
  @Override
  protected PageConfig createPageConfig()
  {
    PageConfig localPageConfig = new PageConfig();
    localPageConfig.host = getHost();
    localPageConfig.columnCount = 3;
    // The 10dp gap is converted to pixels once and used for both horizontal and vertical spacing.
    localPageConfig.horizontalSpacing = localPageConfig.verticalSpacing = ResourceUtils.dip2px(10);
    return localPageConfig;
  }
  
  @Override
  public void loadUrl(String paramString, Bundle paramBundle)
  {
    FSFileInfo folderInfo = (FSFileInfo)paramBundle.getParcelable("folder_file_info");
    this.folderModel = new FolderFileModel(folderInfo);
    // The model must be set before super.loadUrl so that the base list loads from this folder.
    setModel(this.folderModel);
    super.loadUrl(paramString, paramBundle);
  }
  
  /**
   * Valid only after loadUrl, because folderModel is assigned there.
   */
  public ArrayList<FSFileInfo> getFileList()
  {
    return this.folderModel.getFileList();
  }
}
