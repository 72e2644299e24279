/*
 * Lays out a vertical column of title bar and centred status text, and fills the page's
 * contentView with it. Only a device without the card also gets a button, which opens the
 * verification page in a function window. The card state is read once from KingCardManager while
 * the page is built, so the page does not change if the state changes while it is open.
 */
package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.nativeframework.NativePage;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.templayer.TempLayerContainer;
import com.tencent.mtt.network.kingcard.KingCardManager;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.business.R;

/**
 * The state of the carrier card: whether this device has it; without it, a button leads to the
 * verification of a phone number (qb://tencentsim/verify).
 */
public class SimStatusPage extends NativePage {
    final QBTextView statusView;

    public SimStatusPage(Context context, FrameLayout.LayoutParams params, TempLayerContainer container) {
        super(context, params, container);
        QBLinearLayout column = new QBLinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new SimTitleBar(context, null));
        int padding = ResourceUtils.dpToPx(16);
        statusView = new QBTextView(context);
        statusView.setGravity(Gravity.CENTER);
        // Top padding is doubled: with 16 dp, that is 32 dp above the text and 16 dp on the other
        // sides.
        statusView.setPadding(padding, padding * 2, padding, padding);
        column.addView(statusView);
        // This one value decides both the status text and whether the verify button exists.
        boolean hasCard = KingCardManager.getInstance().isKingCardUser();
        statusView.setText(ResourceUtils.getString(hasCard ? R.string.tencentsim_status_active : R.string.tencentsim_status_none));
        if (!hasCard) {
            QBTextView verifyButton = new QBTextView(context);
            verifyButton.setText(ResourceUtils.getString(R.string.tencentsim_verify_title));
            verifyButton.setPadding(padding, padding, padding, padding);
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new FunctionWindowParams("qb://tencentsim/verify").setWindowType(1).open();
                }
            });
            // Wrap-content width with centred gravity keeps the button at the size of its text, in
            // the middle of the column.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
            column.addView(verifyButton, buttonParams);
        }
        contentView.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
