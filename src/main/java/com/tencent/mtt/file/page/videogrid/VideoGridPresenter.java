package com.tencent.mtt.file.page.videogrid;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FilePageParam;
import com.tencent.mtt.file.page.folder.FolderFileModel;
import com.tencent.mtt.file.pagecommon.filepick.base.BaseFileListPage;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.page.base.PageContext;

// grid of the videos in one folder, three per row
public class VideoGridPresenter extends BaseFileListPage
{
  FilePageParam pageParam;
  
  private FSFileInfo folderInfo = null;
  
  public VideoGridPresenter(PageContext pageContext)
  {
    // 3 is the number of grid columns.
    super(pageContext, 3);
  }
  
  @Override
  protected BaseFileModel createModel()
  {
    // Uses the folder from loadUrl, so the base class must create the model only after that field
    // is set.
    return new FolderFileModel(this.folderInfo);
  }

  @Override
  public void loadUrl(String url, Bundle args){
    this.pageParam = (FilePageParam)args.getParcelable("pageParam");
    String title = (String)args.getString("title", "视频");
    // The folder is read before super.loadUrl because that call builds the model from it.
    this.folderInfo = (FSFileInfo)args.getParcelable("folder_file_info");
    setTitle(title);
    super.loadUrl(url, args);
  }
}
