package com.tencent.mtt.file.page.video;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.FileListHelper;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.action.FileActionHandler;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.page.videopage.data.EmptyFileModel;
import com.tencent.mtt.file.page.videopage.data.VideoFolderItem;
import com.tencent.mtt.file.page.videopage.data.VideoItem;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPresenter;
import com.tencent.mtt.file.pagecommon.model.FileListUtils;
import com.tencent.mtt.file.pagecommon.toolbar.ToolbarInfo;
import com.tencent.mtt.file.pagecommon.toolbar.handler.FileOpenHandler;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

public class VideoPagePresenter extends FilePickPresenter
{
  private VideoPickPage videoPage;
  
  public VideoPagePresenter(PageContext pageContext)
  {
    super(pageContext);
    setActionHandler(new FileActionHandler(pageContext));
    this.videoPage = new VideoPickPage(this.pageContext, true);
    setContent(this.videoPage);
  }
  
  /**
   * paramString1 is the list page url, paramString2 the grid page url.
   */
  private static FunctionWindowParams createPageParam(FSFileInfo paramFSFileInfo, String paramString1, String paramString2)
  {
    Bundle localBundle = new Bundle();
    // The first typed folder gets data type 10 and the grid url, the grid folder gets the grid url
    // with no type, the second typed folder gets type 9 and the grid url, and any other folder
    // gets the list url. The key is spelled "paegDataType" and readers must use that exact
    // spelling.
    if (StringUtils.isStringEqual(paramFSFileInfo.displayName, FileListHelper.FIRST_TYPED_FOLDER_NAME)) {
      localBundle.putByte("paegDataType", (byte)10);
    } else if (!StringUtils.isStringEqual(paramFSFileInfo.displayName, FileListHelper.GRID_FOLDER_NAME)) {
      if (StringUtils.isStringEqual(paramFSFileInfo.displayName, FileListHelper.SECOND_TYPED_FOLDER_NAME)) {
        localBundle.putByte("paegDataType", (byte)9);
      } else {
        // other folders open as a list
        paramString2 = paramString1;
      }
    }
    localBundle.putParcelable("folder_file_info", paramFSFileInfo);
    localBundle.putString("title", paramFSFileInfo.displayName);
    // The scene is "VIDEO_" plus the folder name, for example "VIDEO_Movies", which loadUrl then
    // applies.
    localBundle.putString("scene", "VIDEO_" + paramFSFileInfo.displayName);
    FunctionWindowParams localFunctionWindowParams = new FunctionWindowParams(paramString2);
    localFunctionWindowParams.extras = localBundle;
    return localFunctionWindowParams;
  }
  
  public static FunctionWindowParams buildVideoPageParam(FSFileInfo paramFSFileInfo)
  {
    return createPageParam(paramFSFileInfo, "qb://filesdk/videopage/list", "qb://filesdk/videopage/grid");
  }
  
  public static FunctionWindowParams buildPickVideoPageParam(FSFileInfo paramFSFileInfo)
  {
    return createPageParam(paramFSFileInfo, "qb://filesdk/pick/video/list", "qb://filesdk/pick/video/grid");
  }
  
  @Override
  public boolean isEditable()
  {
    // Editing is off only when no folder was given and the empty model was chosen.
    return !(this.videoPage.getModel() instanceof EmptyFileModel);
  }
  
  void reportSceneStat(FSFileInfo paramFSFileInfo)
  {
    if (TextUtils.equals(paramFSFileInfo.displayName, FileListHelper.GRID_FOLDER_NAME)) {
      StatManager.getInstance().userBehaviorStatistics("BHD504A");
    } else if (TextUtils.equals(paramFSFileInfo.displayName, FileListHelper.FIRST_TYPED_FOLDER_NAME)) {
      StatManager.getInstance().userBehaviorStatistics("BHD504B");
    } else if (TextUtils.equals(paramFSFileInfo.displayName, FileListHelper.SECOND_TYPED_FOLDER_NAME)) {
      StatManager.getInstance().userBehaviorStatistics("BHD504C");
    }
  }
  
  @Override
  public void onItemClick(PageItem paramPageItem)
  {
    // Every click is counted, including clicks on items of other types.
    StatManager.getInstance().userBehaviorStatistics("BHD506");
    if ((paramPageItem instanceof VideoFolderItem))
    {
      FSFileInfo fileInfo = ((VideoFolderItem)paramPageItem).fileInfo;
      FunctionWindowParams localFunctionWindowParams = buildVideoPageParam(fileInfo);
      StatManager.getInstance().userBehaviorStatistics("BHD504");
      // A folder opens a new window with the regular list or grid page, not the pick page.
      this.pageContext.navigator.open(localFunctionWindowParams);
      reportSceneStat(fileInfo);
    }
    else if ((paramPageItem instanceof VideoItem))
    {
      FSFileInfo fileInfo = ((VideoItem)paramPageItem).fileInfo;
      ArrayList<FSFileInfo> localArrayList = this.videoPage.getFileList();
      // The index is taken from the page's current file list, and is -1 when the file is absent.
      FileOpenHandler.openFile(localArrayList, localArrayList.indexOf(fileInfo), FileStatReporter.getInstance().buildBundle(this.pageContext, getScene(), null));
      FileStatReporter.reportFileAction(fileInfo, this.pageContext, getScene(), "LP");
      StatManager.getInstance().userBehaviorStatistics("BHD504D");
    }
  }
  
  @Override
  public void loadUrl(String paramString, Bundle paramBundle)
  {
    super.loadUrl(paramString, paramBundle);
    setTitle(paramBundle.getString("title", "视频"));
    String scene = paramBundle.getString("scene");
    // A page opened from a folder carries its own scene and returns early, so BHD501 is only
    // counted for the top-level "VIDEO" page.
    if (!TextUtils.isEmpty(scene))
    {
      setScene(scene);
      return;
    }
    setScene("VIDEO");
    StatManager.getInstance().userBehaviorStatistics("BHD501");
  }
  
  @Override
  protected ToolbarInfo createToolbarInfo(ArrayList<PageItem> paramArrayList, ArrayList<FSFileInfo> paramArrayOfFSFileInfo)
  {
    // When any selected item is a folder, the toolbar is disabled.
    if (FileListUtils.containsFolder(paramArrayList))
    {
      ToolbarInfo localToolbarInfo = new ToolbarInfo();
      localToolbarInfo.enabled = false;
      return localToolbarInfo;
    }
    return super.createToolbarInfo(paramArrayList, paramArrayOfFSFileInfo);
  }
}
