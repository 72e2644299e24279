/*
 * Supplies the file picker's list content. On load it adds one grid card of file categories and
 * reports loading done; refresh only reports done again and does not rebuild the card.
 */
package com.tencent.mtt.file.page.filepick;

import com.tencent.mtt.file.page.homepage.content.HomepageGridCard;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.file.page.homepage.grid.FileCategoryCard;
import com.tencent.mtt.pageframe.list.ListContent;
import com.tencent.mtt.page.base.PageContext;

public class FilePickContent extends ListContent implements HomepageRefreshCallback {

  PageContext host;

  public FilePickContent(PageContext host) {
    this.host = host;
  }

  @Override
  public void onLoad() {
    HomepageGridCard card = new HomepageGridCard(new FileCategoryCard());
    card.setPageContext(host);
    // Registered so the card can ask this content to refresh.
    card.setRefreshCallback(this);
    addItem(card);
    notifyLoaded(true, true);
  }

  @Override
  public void refresh() {
    notifyLoaded(true, true);
  }
}
