/*
 * Adds nothing to QBImageView. The image is set from outside, as InputAddressBar does with the
 * search engine's icon.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

import android.content.Context;

import com.tencent.mtt.view.common.QBImageView;

/**
 * The icon at the left of the address bar's text (site safety, search engine).
 */
public class AddressBarIconView extends QBImageView {

    public AddressBarIconView(Context context) {
        super(context);
    }
}
