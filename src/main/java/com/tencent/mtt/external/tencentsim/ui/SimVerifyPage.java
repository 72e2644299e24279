/*
 * Builds a form in code: phone field, code button, code field and verify button, with the two
 * buttons wired to requestCode and verify. Both steps call KingCardManager directly from the click
 * handlers and report failure with a toast. verify reads the phone field again instead of keeping
 * the number the code was sent to, so an edit in between changes which number is checked.
 */
package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.nativeframework.NativePage;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.templayer.TempLayerContainer;
import com.tencent.mtt.network.kingcard.KingCardManager;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.toast.MttToaster;

import qb.business.R;

/**
 * Verifies that a phone number has the carrier card: a code is asked for by text message (the
 * button then counts down before it may be asked again) and checked; a verified number opens the
 * card state (qb://tencentsim/status).
 */
public class SimVerifyPage extends NativePage {
    /**
     * Seconds the code button waits before a new code can be requested.
     */
    private static final int RESEND_SECONDS = 60;

    final EditText phoneInput;
    final EditText codeInput;
    final CountdownButton codeButton;
    final QBTextView verifyButton;

    public SimVerifyPage(Context context, FrameLayout.LayoutParams params, TempLayerContainer container) {
        super(context, params, container);
        int padding = ResourceUtils.dpToPx(16);
        QBLinearLayout column = new QBLinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new SimTitleBar(context, ResourceUtils.getString(R.string.tencentsim_verify_title)));

        phoneInput = new EditText(context);
        // The phone input type only shapes the keyboard; the length and digit rules are enforced
        // in requestCode.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint(ResourceUtils.getString(R.string.tencentsim_verify_phone_hint));
        column.addView(phoneInput);

        final String getCode = ResourceUtils.getString(R.string.tencentsim_verify_get_code);
        codeButton = new CountdownButton(context, false);
        codeButton.setText(getCode);
        codeButton.setCountdown(RESEND_SECONDS, getCode);
        // Half padding vertically: with 16 dp, that is 8 dp above and below and 16 dp at the
        // sides.
        codeButton.setPadding(padding, padding / 2, padding, padding / 2);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        column.addView(codeButton);

        codeInput = new EditText(context);
        // The number input type only limits the keyboard; the code itself is checked only for
        // emptiness before it is sent.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint(ResourceUtils.getString(R.string.tencentsim_verify_code_hint));
        column.addView(codeInput);

        verifyButton = new QBTextView(context);
        verifyButton.setText(ResourceUtils.getString(R.string.tencentsim_verify_button));
        verifyButton.setPadding(padding, padding, padding, padding);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        column.addView(verifyButton);
        contentView.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private String phoneNumber() {
        // Trimmed only at the ends, so inner spaces stay and make the length check fail: "123 4567
        // 8901" is 13 characters.
        return phoneInput.getText().toString().trim();
    }

    /**
     * An 11-digit number is sent a code, and the button counts down; a failed request leaves the
     * button as it was.
     */
    void requestCode() {
        String phone = phoneNumber();
        // Needs exactly 11 characters, all digits: "12345678901" passes, while a 10-digit entry is
        // refused before any request is made.
        if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
            MttToaster.show(ResourceUtils.getString(R.string.tencentsim_verify_bad_phone), 0);
            return;
        }
        if (!KingCardManager.getInstance().requestVerifyCode(phone)) {
            MttToaster.show(ResourceUtils.getString(R.string.tencentsim_verify_failed), 0);
            return;
        }
        codeButton.startCountdown(null);
    }

    /**
     * Refuses an empty code without calling the manager. On success it opens the card state page,
     * which reads the card state again when it is built.
     */
    void verify() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code) || !KingCardManager.getInstance().verify(phoneNumber(), code)) {
            MttToaster.show(ResourceUtils.getString(R.string.tencentsim_verify_failed), 0);
            return;
        }
        new FunctionWindowParams("qb://tencentsim/status").setWindowType(1).open();
    }
}
