/*
 * Page shell whose content is a VideoGridPresenter for the given context.
 */
package com.tencent.mtt.file.page.videogrid;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage;
import com.tencent.mtt.page.base.PageContext;

public class VideoGridPageHolder extends FilePickPage
{
  public VideoGridPageHolder(PageContext pageContext)
  {
    super(pageContext);
    this.contentPage = new VideoGridPresenter(pageContext);
  }
}
