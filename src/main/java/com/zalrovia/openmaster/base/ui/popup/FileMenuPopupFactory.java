package com.zalrovia.openmaster.base.ui.popup;

import android.content.Context;

public class FileMenuPopupFactory {

    public static FileMenuPopup create(Context context) {
        return new FileMenuPopup(context);
    }
}
