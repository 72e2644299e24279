package com.tencent.mtt.file.page.videogrid;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickSimplePage;
import com.tencent.mtt.pageframe.context.PageContext;

public class VideoGridPageHolderAlt extends FilePickSimplePage
{
  public VideoGridPageHolderAlt(PageContext pageContext)
  {
    // The presenter is replaced right after the base constructor.
    super(pageContext);
    this.presenter = new VideoGridPagePresenter(pageContext);
  }
}
