/*
 * Builds the picker page's layout in two steps. The constructor wraps the inherited top and bottom
 * bar views in a page frame with a fixed 48dp top bar. onPageCreate later fills that frame with
 * FilePickContent and starts loading.
 */
package com.tencent.mtt.file.page.filepick;

import static com.tencent.mtt.base.resource.ResourceUtils.dp2px;

import android.os.Bundle;

import com.tencent.mtt.file.pagecommon.filepick.base.BasePickPage;
import com.tencent.mtt.pageframe.layout.PageFrameLayout;
import com.tencent.mtt.page.base.PageContext;

public class FilePickPage extends BasePickPage {

  public FilePickPage(PageContext pageContext) {
    super(pageContext);

    // content区的父容器
    contentFrame = new PageFrameLayout(pageContext.context) {
      @Override
      protected boolean isTopBarFloating() {
        return false;
      }
    };
    // topBar and bottomBar are used right after super, so the BasePickPage constructor must
    // already have created them.
    contentFrame.setTopAndBottomBar(topBar.getView(), bottomBar.getView());
    contentFrame.setTopBarHeight(dp2px(48));

    setContentView(contentFrame);
    setTitle("文件选择");
  }

  @Override
  protected void onPageCreate(Bundle args) {
    FilePickContent content = new FilePickContent(pageContext);
    // The content is attached before loadContent is called, so the load has a content to run on.
    contentFrame.setContent(content);
    contentFrame.loadContent();
  }
}
