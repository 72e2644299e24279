/*
 * Adapts HomeDimens to FlexLayout's dimension reader, so flex layouts resolve each dimension id
 * through HomeDimens.getDimension.
 */
package com.tencent.mtt.browser.feeds.res;

import com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout;

public class HomeDimenReader implements FlexLayout.DimensionReader {
    @Override
    public float getDimension(int id) {
        return HomeDimens.getDimension(id);
    }
}
