/*
 * Passes clicks on the secret page's header on to the page's outside click listener.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.view.View;

/**
 * A click on the page's header goes on to the page's outside listener, if any.
 */
class HeaderClickListener implements View.OnClickListener {

    private final SecretPageBaseView page;

    HeaderClickListener(SecretPageBaseView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The clicked view goes on unchanged, and the listener is looked up at click time; with
        // none set, the click is dropped.
        if (page.externalClickListener != null) {
            page.externalClickListener.onClick(v);
        }
    }
}
