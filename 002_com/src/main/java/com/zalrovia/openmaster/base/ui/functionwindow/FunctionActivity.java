package com.zalrovia.openmaster.base.ui.functionwindow;

import android.app.Activity;
import android.os.Bundle;

import com.zalrovia.openmaster.base.ui.filecategory.CategoryFileListView;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

/**
 * Hosts the app's secondary pages; the "windowId" extra says which, "normalPageParams" what it
 * shows.
 */
public class FunctionActivity extends Activity {

    public static final int WINDOW_CATEGORY = 4001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int windowId = extras == null ? 0 : extras.getInt("windowId");
        FilePageParam param = extras == null ? null : (FilePageParam) extras.getParcelable("normalPageParams");
        if (windowId == WINDOW_CATEGORY && param != null) {
            setTitle(param.pageTitle);
            setContentView(new CategoryFileListView(this, tileOf(param.c)));
        } else {
            finish();
        }
    }

    private static byte tileOf(byte pageCategory) {
        for (byte tile : CategoryModel.TILES) {
            if (CategoryModel.pageCategory(tile) == pageCategory) {
                return tile;
            }
        }
        return 0;
    }
}
