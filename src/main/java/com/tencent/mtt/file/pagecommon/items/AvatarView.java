/*
 * A web image view that crops its picture to fill the view and uses the item-pressed background
 * colour as its placeholder; setAvatarUrl just loads the given url.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.view.image.WebImageView;

import qb.base.Colors;

/**
 * The picture of the signed-in user, SIZE wide and high; without a picture it shows a plain
 * placeholder.
 */
public class AvatarView extends WebImageView {

    /**
     * Worked out once from 48dp when the class is loaded.
     */
    public static final int SIZE = ResourceUtils.dp2px(48);

    public AvatarView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setPlaceholderColorId(Colors.item_pressed_bg);
    }

    public void setAvatarUrl(String url) {
        setUrl(url);
    }
}
