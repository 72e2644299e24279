/*
 * Builds a file pick page whose content page is a FolderPresenter created from the same page
 * context.
 */
package com.tencent.mtt.file.page.folder;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage;
import com.tencent.mtt.page.base.PageContext;

public class FolderPagePresenterHolder extends FilePickPage
{
  public FolderPagePresenterHolder(PageContext pageContext)
  {
    super(pageContext);
    // Set after super returns, so it replaces whatever content page the base constructor may have
    // assigned.
    this.contentPage = new FolderPresenter(pageContext);
  }
}
