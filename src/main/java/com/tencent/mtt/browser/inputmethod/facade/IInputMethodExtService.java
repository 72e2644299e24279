package com.tencent.mtt.browser.inputmethod.facade;

import com.tencent.mtt.view.edittext.ui.MttEditTextViewNew;

/**
 * The bar of quick inputs shown over the keyboard for the browser's text fields.
 */
public interface IInputMethodExtService {

    /**
     * The extension for a text field of that kind (1 the address bar).
     */
    MttEditTextViewNew.IMEExtension createQBEditTextViewIMEExtension(int type);
}
