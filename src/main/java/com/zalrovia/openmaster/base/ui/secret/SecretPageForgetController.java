/*
 * Adds a forget action to the password controller: a click wipes any partly typed digits and shows
 * a notice that the password cannot be recovered.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

/**
 * A controller for entering a set password, which also answers the forget button: a forgotten
 * password can't be had back, and the page says so.
 */
public class SecretPageForgetController extends SecretPageController implements View.OnClickListener {

    public SecretPageForgetController(SecretPageInputView inputView) {
        super(inputView);
    }

    @Override
    public void onClick(View v) {
        // Clearing first means the user starts a fresh entry after reading the notice.
        clear();
        Toaster.show(v.getContext(), MttResources.getString(R.string.secret_forget_hint), 1);
    }
}
