/*
 * Homepage card of fixed 270 dp height that shows the storage-permission prompt view.
 */
package com.tencent.mtt.file.page.homepage.cards.permission;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.file.page.homepage.cards.HomepageCard;

public class PermissionCard extends HomepageCard {
    PermissionView permissionView;

    @Override
    public int getHeight() {
        return ResourceUtils.dpToPx(270);
    }

    @Override
    public View createView(Context context) {
        // The view is created once and reused; later calls ignore the context they are given.
        if (permissionView == null) {
            permissionView = new PermissionView(context);
        }

        return permissionView;
    }
}
