package com.tencent.mtt.file.page.filepick;

import com.tencent.mtt.file.pagecommon.filepick.base.BasePickContainer;
import com.tencent.mtt.pageframe.page.PageContext;

/**
 * The pick container that shows FilePickPage as its page.
 */
public class FilePickContainer extends BasePickContainer {
  public FilePickContainer(PageContext pageContext) {
    super(pageContext);
    // Assigned after super returns, so the base constructor cannot use page.
    page = new FilePickPage(pageContext);
  }
}
