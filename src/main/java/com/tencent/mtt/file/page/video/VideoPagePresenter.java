/*
 * Top-level video page presenter, whose content is a VideoPickPage. It builds the window
 * parameters for opening a video folder, choosing a grid or a list URL from the folder's display
 * name. A tap on a folder item opens a nested page built this way, and a tap on a video opens it
 * within the page's file list. Statistics events are reported on load, on every click, and per
 * folder type. When any listed item is a folder, the toolbar is disabled.
 */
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
   * listUrl is the list page url, gridUrl the grid page url.
   */
  private static FunctionWindowParams createPageParam(FSFileInfo folder, String listUrl, String gridUrl)
  {
    // The URL choice goes by display name. FIRST_TYPED_FOLDER_NAME gives the grid URL with data
    // type 10, and GRID_FOLDER_NAME gives the grid URL with no data type. SECOND_TYPED_FOLDER_NAME
    // gives the grid URL with data type 9, and any other name gives the list URL.
    Bundle extras = new Bundle();
    if (StringUtils.isStringEqual(folder.displayName, FileListHelper.FIRST_TYPED_FOLDER_NAME)) {
      extras.putByte("paegDataType", (byte)10);
    } else if (!StringUtils.isStringEqual(folder.displayName, FileListHelper.GRID_FOLDER_NAME)) {
      if (StringUtils.isStringEqual(folder.displayName, FileListHelper.SECOND_TYPED_FOLDER_NAME)) {
        extras.putByte("paegDataType", (byte)9);
      } else {
        // other folders open as a list
        gridUrl = listUrl;
      }
    }
    extras.putParcelable("folder_file_info", folder);
    extras.putString("title", folder.displayName);
    // The scene is "VIDEO_" plus the folder name, for example "VIDEO_Movies", which loadUrl then
    // applies.
    extras.putString("scene", "VIDEO_" + folder.displayName);
    FunctionWindowParams params = new FunctionWindowParams(gridUrl);
    params.extras = extras;
    return params;
  }
  
  /**
   * Builds the parameters for the browsing URL pair.
   */
  public static FunctionWindowParams buildVideoPageParam(FSFileInfo folder)
  {
    return createPageParam(folder, "qb://filesdk/videopage/list", "qb://filesdk/videopage/grid");
  }
  
  /**
   * Builds the parameters for the picking URL pair.
   */
  public static FunctionWindowParams buildPickVideoPageParam(FSFileInfo folder)
  {
    return createPageParam(folder, "qb://filesdk/pick/video/list", "qb://filesdk/pick/video/grid");
  }
  
  /**
   * The page is not editable when no folder was given, because the model is then an
   * EmptyFileModel. Before loadUrl the model is null, the instanceof check fails, and this returns
   * true.
   */
  @Override
  public boolean isEditable()
  {
    return !(this.videoPage.getModel() instanceof EmptyFileModel);
  }
  
  /**
   * Folder names other than the three known ones report nothing.
   */
  void reportSceneStat(FSFileInfo folder)
  {
    if (TextUtils.equals(folder.displayName, FileListHelper.GRID_FOLDER_NAME)) {
      StatManager.getInstance().userBehaviorStatistics("BHD504A");
    } else if (TextUtils.equals(folder.displayName, FileListHelper.FIRST_TYPED_FOLDER_NAME)) {
      StatManager.getInstance().userBehaviorStatistics("BHD504B");
    } else if (TextUtils.equals(folder.displayName, FileListHelper.SECOND_TYPED_FOLDER_NAME)) {
      StatManager.getInstance().userBehaviorStatistics("BHD504C");
    }
  }
  
  @Override
  public void onItemClick(PageItem item)
  {
    // BHD506 is reported for every click, before the item type is checked.
    StatManager.getInstance().userBehaviorStatistics("BHD506");
    if ((item instanceof VideoFolderItem))
    {
      FSFileInfo fileInfo = ((VideoFolderItem)item).fileInfo;
      FunctionWindowParams params = buildVideoPageParam(fileInfo);
      StatManager.getInstance().userBehaviorStatistics("BHD504");
      // The nested page always receives a "scene" from createPageParam, so its loadUrl takes the
      // branch that skips the default scene.
      this.pageContext.navigator.open(params);
      reportSceneStat(fileInfo);
    }
    else if ((item instanceof VideoItem))
    {
      FSFileInfo fileInfo = ((VideoItem)item).fileInfo;
      ArrayList<FSFileInfo> files = this.videoPage.getFileList();
      // The video's index is looked up in the page's file list, and the whole list is passed to
      // the opener.
      FileOpenHandler.openFile(files, files.indexOf(fileInfo), FileStatReporter.getInstance().buildBundle(this.pageContext, getScene(), null));
      FileStatReporter.reportFileAction(fileInfo, this.pageContext, getScene(), "LP");
      StatManager.getInstance().userBehaviorStatistics("BHD504D");
    }
  }
  
  @Override
  public void loadUrl(String url, Bundle extras)
  {
    super.loadUrl(url, extras);
    setTitle(extras.getString("title", "视频"));
    String scene = extras.getString("scene");
    // A bundle with a scene keeps that scene and returns early. Only a load without one falls back
    // to "VIDEO" and reports BHD501.
    if (!TextUtils.isEmpty(scene))
    {
      setScene(scene);
      return;
    }
    setScene("VIDEO");
    StatManager.getInstance().userBehaviorStatistics("BHD501");
  }
  
  @Override
  protected ToolbarInfo createToolbarInfo(ArrayList<PageItem> items, ArrayList<FSFileInfo> files)
  {
    // If any item is a folder, a disabled toolbar is returned instead of the base class's toolbar.
    if (FileListUtils.containsFolder(items))
    {
      ToolbarInfo toolbarInfo = new ToolbarInfo();
      toolbarInfo.enabled = false;
      return toolbarInfo;
    }
    return super.createToolbarInfo(items, files);
  }
}
