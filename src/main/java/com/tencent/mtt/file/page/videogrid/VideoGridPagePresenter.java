/*
 * A list page that takes its title, page parameters and folder from the load bundle. It stores the
 * folder before the base loadUrl runs, and createModel then uses that folder to pick between a
 * folder model and an empty model. A tap on an item navigates to the pick-video page for that
 * item's folder.
 */
package com.tencent.mtt.file.page.videogrid;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FilePageParam;
import com.tencent.mtt.file.page.videopage.data.EmptyFileModel;
import com.tencent.mtt.file.page.videopage.data.FolderFileListModel;
import com.tencent.mtt.file.page.videopage.data.VideoFolderItem;
import com.tencent.mtt.file.page.video.VideoPagePresenter;
import com.tencent.mtt.file.pagecommon.filepick.base.BaseFileListPage;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.PageItem;

/**
 * Lists a video folder, or all videos when no folder is given; a selected folder opens its pick page.
 */
public class VideoGridPagePresenter extends BaseFileListPage
{
  FilePageParam pageParam;
  
  private FSFileInfo folderInfo;
  
  public VideoGridPagePresenter(PageContext pageContext)
  {
    super(pageContext);
  }
  
  @Override
  protected BaseFileModel createModel()
  {
    // With no folder this passes true to EmptyFileModel, whereas VideoPickPage passes false.
    if (this.folderInfo != null) {
      return new FolderFileListModel(this.folderInfo);
    }
    return new EmptyFileModel(true);
  }
  
  @Override
  public void loadUrl(String url, Bundle paramBundle)
  {
    this.pageParam = ((FilePageParam)paramBundle.getParcelable("pageParam"));
    String str = paramBundle.getString("title", "视频");
    // The folder must be set before super.loadUrl, which calls createModel.
    this.folderInfo = ((FSFileInfo)paramBundle.getParcelable("folder_file_info"));
    setTitle(str);
    super.loadUrl(url, paramBundle);
  }
  
  @Override
  public void onItemClick(PageItem paramPageItem)
  {
    // Every non-null item is cast to VideoFolderItem. Its folder is opened through the picking URL
    // pair, so the target is a list or grid URL depending on the folder name.
    if (paramPageItem != null) {
      this.pageContext.navigator.open(VideoPagePresenter.buildPickVideoPageParam(((VideoFolderItem)paramPageItem).fileInfo));
    }
  }
}
