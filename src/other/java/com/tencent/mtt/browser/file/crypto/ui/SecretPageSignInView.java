/*
 * Provides a sign-in variant of the password input view: it reuses the parent's view lookup and
 * clears the message on both pages again afterward.
 */
package com.tencent.mtt.browser.file.crypto.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SecretPageSignInView extends SecretPageInputView {
    public SecretPageSignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretPageSignInView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setMessage("");
    }

}
