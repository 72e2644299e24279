package com.tencent.mtt.external.reader.image.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.explorerone.facade.IExploreCameraService;
import com.tencent.mtt.external.reader.image.ui.ImageToolbar;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.MttToaster;

import java.util.ArrayList;
import java.util.List;

import qb.file.R;

/**
 * The bar of a reader opened to scan a picture (reader mode 1): scan the picture in front on the
 * camera page, or save it.
 */
public class ImageAiScanHelper {

    private ImageReaderViewController controller;

    public ImageAiScanHelper(ImageReaderViewController controller) {
        this.controller = controller;
    }

    public List<ImageToolbar.ToolbarItem> createMenuItems() {
        List<ImageToolbar.ToolbarItem> items = new ArrayList<ImageToolbar.ToolbarItem>();
        ImageToolbar.ToolbarItem scan = new ImageToolbar.ToolbarItem();
        scan.iconId = R.drawable.icon_ai_scan;
        scan.title = "智能识图";
        scan.type = 3;
        scan.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        };
        items.add(scan);
        ImageToolbar.ToolbarItem save = new ImageToolbar.ToolbarItem();
        save.iconId = R.drawable.icon_save;
        save.title = "保存";
        save.type = 1;
        save.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.saveImage2();
                }
            }
        };
        items.add(save);
        return items;
    }

    private void scan() {
        Bitmap bitmap = controller != null ? controller.getSourceBitmap() : null;
        if (bitmap == null) {
            MttToaster.show("识别失败", 2000);
            return;
        }
        StatManager.getInstance().userBehaviorStatistics("PICBQ_2");
        Bundle args = new Bundle();
        args.putFloat("bundle_key_scale_ratio", 1.0f);
        args.putByte("bundle_key_switch_type", IExploreCameraService.ExploreType.EXPLORE_TYPE_DEFAULT.getValue());
        args.putParcelable("bundle_key_bitmap", bitmap);
        args.putInt("bundle_key_from", 0x65);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams("qb://camera?ch=0123642").setExtras(args));
    }

    /**
     * The reader closed: the bar no longer reaches it.
     */
    public void release() {
        controller = null;
    }
}
