/*
 * Maps a home card id to a CardAdapter wrapping a new card of the matching type. Ids 1 through 6
 * each get their own card class, and any other id yields null, so callers must handle a null
 * adapter. Each call builds a new card and adapter; nothing is cached.
 */
package com.tencent.mtt.file.page.homepage.tab;

import com.tencent.mtt.file.page.homepage.cards.CardAdapter;
import com.tencent.mtt.file.page.homepage.grid.FileCategoryCard;
import com.tencent.mtt.file.page.homepage.junkcard.JunkCleanCard;
import com.tencent.mtt.file.page.homepage.cards.permission.PermissionCard;
import com.tencent.mtt.file.page.homepage.cards.recentdocs.RecentDocsCard;
import com.tencent.mtt.file.page.homepage.cards.story.StoryCard;
import com.tencent.mtt.file.page.homepage.cards.wxqq.WxQqCard;

public class GridFactory {
    public static CardAdapter createAdapter(int id) {
        CardAdapter adapter = null;

        switch (id) {
            // 快速入口
            case 1:
                adapter = new CardAdapter(new FileCategoryCard());
                break;
            // 垃圾清理
            case 2:
                adapter = new CardAdapter(new JunkCleanCard());
                break;
            // 近期文档
            case 3:
                adapter = new CardAdapter(new RecentDocsCard());
                break;
            // 微信、QQ Tab
            case 4:
                adapter = new CardAdapter(new WxQqCard());
                break;
            // Id 5 wraps a StoryCard, the same id HomeTabSelector adds when the story card setting
            // is on.
            case 5:
                adapter = new CardAdapter(new StoryCard());

                break;
            // 存储权限
            case 6:
                adapter = new CardAdapter(new PermissionCard());
                break;
        }

        return adapter;
    }
}
