/*
 * Loads the custom skin picture and scales it to the screen width for the menu background, keeping
 * its aspect ratio.
 */
package com.tencent.mtt.browser.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;

/**
 * The background of the menu under a custom skin: the skin's picture, as wide as the screen in
 * the orientation asked for (1 portrait, 2 landscape).
 */
public class MenuBitmapProvider {

    /**
     * Null when no custom skin picture is in use or it can't be read.
     */
    public static Bitmap getBackground(byte type) {
        String file = QbsFileManager.getInstance().getSkinFile();
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        Bitmap skin = BitmapFactory.decodeFile(file);
        if (skin == null) {
            return null;
        }
        // Type 2 takes the screen height as the width; any other type takes the screen width.
        int width = type == 2 ? DeviceUtils.getScreenHeight() : DeviceUtils.getScreenWidth();
        // Example: a 720 by 1280 picture at width 1080 gives 1280 * 1080 / 720 = 1920. The floor
        // of 1 keeps a very flat picture from rounding to 0, which createScaledBitmap rejects.
        int height = Math.max(1, skin.getHeight() * width / skin.getWidth());
        return Bitmap.createScaledBitmap(skin, width, height, true);
    }
}
