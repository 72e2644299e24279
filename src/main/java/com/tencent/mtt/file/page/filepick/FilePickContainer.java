/*
 * Wraps the file picker: the base container is built, then this package's FilePickPage becomes its
 * content page.
 */
package com.tencent.mtt.file.page.filepick;

import com.tencent.mtt.page.base.PageContext;

public class FilePickContainer extends com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage {
  public FilePickContainer(PageContext pageContext) {
    super(pageContext);
    contentPage = new FilePickPage(pageContext);
  }
}
