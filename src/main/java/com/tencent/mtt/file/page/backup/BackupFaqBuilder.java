/*
 * Loads a fixed FAQ about automatic file backup as list items. Five bold questions each precede
 * their answer, with 28dp spacers between them, and a final spacer takes the height set through
 * setSize.
 */
package com.tencent.mtt.file.page.backup;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.pageframe.list.ListContent;
import com.tencent.mtt.file.page.list.item.BoldTextItem;
import com.tencent.mtt.file.page.list.item.SpaceItem;
import com.tencent.mtt.file.page.list.item.TextItem;

class BackupFaqBuilder extends ListContent {
    /**
     * Height in pixels of the final spacer; it stays 0 if setSize is never called.
     */
    private int size;

    /**
     * Returns this, so creating and sizing the list fit in one expression.
     */
    public ListContent setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public void onLoad() {
        int spaceH = ResourceUtils.dip2px(28);
        addItem(new SpaceItem(spaceH));
        addItem(new BoldTextItem("1、什么是微信/QQ文件自动备份功能？"));
        addItem(new TextItem("微信/QQ文件自动备份是帮助用户将手机存储上扫描到的来自微信和QQ的全部图片及视频文件的服务自动备份至云端，避免丢失，方便更换手机时迁移。"));

        addItem(new SpaceItem(spaceH));

        addItem(new BoldTextItem("2、哪些内容会被自动备份至云端？"));
        addItem(new TextItem("一旦您开启微信/QQ文件自动备份功能，云帆助手将自动备份手机存储上扫描到的小于25MB的微信图片和视频、QQ图片和视频。（若你在手机上登录过多个微信或QQ账号，这些账号下传输的图片和视频都会自动备份，与当前登录哪个账号无关）"));

        addItem(new SpaceItem(spaceH));

        addItem(new BoldTextItem("3、什么时候会自动备份？"));
        addItem(new TextItem("一旦您开启微信/QQ文件自动备份功能，云帆助手默认会在WiFi网络下且使用云帆助手文档服务时自动备份，其他情况下会自动暂停备份服务，避免消耗用户流量和占用内存。你可以在“文件设置>自动备份“中更改备份时机。"));

        addItem(new SpaceItem(spaceH));

        addItem(new BoldTextItem("4、自动备份后的内容可以在哪里查看和管理？"));
        addItem(new TextItem("可以在“文件>云空间”中查看所有已备份的微信/QQ图片和视频，在对应界面，点击右上角编辑按钮，可删除所选内容。"));

        addItem(new SpaceItem(spaceH));

        addItem(new BoldTextItem("5、如何关闭微信/QQ文件自动备份功能？"));
        addItem(new TextItem("在“文件设置>自动备份“中关闭该功能。"));

        addItem(new SpaceItem(size));

        // Signals completion only after every item has been added, synchronously within onLoad.
        notifyLoaded(true, true);
    }

}
