/*
 * A Dialog that always uses the platform's black, full-screen, title-less theme.
 */
package com.tencent.mtt.businesscenter;

import android.app.Dialog;
import android.content.Context;

/**
 * The full-screen dialog that shows a license document over the current activity.
 */
public class LicenseDialog extends Dialog {

    public LicenseDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
