/*
 * Presenter for a single folder page. It installs a FileActionHandler and a FolderPickPage as its
 * content, opens tapped files within the page's file list, and sets the title and scene from the
 * load bundle.
 */
package com.tencent.mtt.file.page.folder;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.page.action.FileActionHandler;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPresenter;
import com.tencent.mtt.file.pagecommon.toolbar.handler.FileOpenHandler;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

public class FolderPresenter extends FilePickPresenter
{
  private FolderPickPage folderPage;
  
  public FolderPresenter(PageContext pageContext)
  {
    super(pageContext);
    setActionHandler(new FileActionHandler(pageContext));
    this.folderPage = new FolderPickPage(this.pageContext, true);
    setContent(this.folderPage);
  }
  
  @Override
  public void onItemClick(PageItem paramPageItem)
  {
    // Clicks on anything other than a FileItem, such as separators, are ignored.
    if ((paramPageItem instanceof FileItem))
    {
      FSFileInfo fileInfo = ((FileItem)paramPageItem).fileInfo;
      // The tapped file's position is found with indexOf on the page's current list, so it yields
      // -1 when that exact entry is not in the list. The whole list goes to the opener together
      // with that index.
      ArrayList<FSFileInfo> localArrayList = this.folderPage.getFileList();
      FileOpenHandler.openFile(localArrayList, localArrayList.indexOf(fileInfo), FileStatReporter.getInstance().buildBundle(this.pageContext, getScene(), null));
      FileStatReporter.reportFileAction(fileInfo, this.pageContext, getScene(), "LP");
    }
  }
  
  @Override
  public void loadUrl(String paramString, Bundle paramBundle)
  {
    super.loadUrl(paramString, paramBundle);
    // The title falls back to "视频" when the bundle has none. The scene is kept unchanged when the
    // bundle value is empty.
    setTitle(paramBundle.getString("title", "视频"));
    String scene = paramBundle.getString("scene");
    if (!TextUtils.isEmpty(scene)) {
      setScene(scene);
    }
  }
}
