/*
 * Video list content whose model depends on the load bundle. A "folder_file_info" entry yields a
 * FolderFileListModel, and its absence yields EmptyFileModel(false). The model is then installed
 * before the base class loads, and it is exposed for file lookups and checks.
 */
package com.tencent.mtt.file.page.video;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.page.videopage.data.EmptyFileModel;
import com.tencent.mtt.file.page.videopage.data.FolderFileListModel;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickListContent;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.page.base.PageContext;

import java.util.ArrayList;

public class VideoPickPage extends FilePickListContent
{
  private BaseFileModel model;
  
  public VideoPickPage(PageContext pageContext, boolean paramBoolean)
  {
    super(pageContext, paramBoolean);
  }
  
  @Override
  public void loadUrl(String paramString, Bundle paramBundle)
  {
    FSFileInfo folderInfo = (FSFileInfo)paramBundle.getParcelable("folder_file_info");
    if (folderInfo != null) {
      this.model = new FolderFileListModel(folderInfo);
    } else {
      this.model = new EmptyFileModel(false);
    }
    // The model is set before super.loadUrl so the base list loads from it.
    setModel(this.model);
    super.loadUrl(paramString, paramBundle);
  }
  
  /**
   * Both getters depend on loadUrl having assigned the model. Before that, getModel returns null.
   */
  public ArrayList<FSFileInfo> getFileList()
  {
    return this.model.getFileList();
  }
  
  public BaseFileModel getModel()
  {
    return this.model;
  }
}
