/*
 * Page shell whose content is a VideoPagePresenter created for the same page context.
 */
package com.tencent.mtt.file.page.video;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage;
import com.tencent.mtt.page.base.PageContext;

public class VideoPickPagePresenterHolder extends FilePickPage
{
  public VideoPickPagePresenterHolder(PageContext pageContext)
  {
    super(pageContext);
    this.contentPage = new VideoPagePresenter(pageContext);
  }
}
