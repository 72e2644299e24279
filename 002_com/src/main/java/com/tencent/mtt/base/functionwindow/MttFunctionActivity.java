package com.tencent.mtt.base.functionwindow;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.browser.window.FunctionWindowParams;

/**
 * Hosts the function window named by the "url" extra, made by the extension registered for that
 * url from the extras it was opened with. With no window for the url it finishes.
 */
public class MttFunctionActivity extends QbActivityBase {

    public static final String KEY_URL = "url";

    private String url;
    private FunctionWindow window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(KEY_URL);
        IFuncwindowExtension extension = url == null ? null
                : AppManifest.getInstance().queryExtension(IFuncwindowExtension.class, url);
        if (extension != null) {
            window = extension.createWindow(this, url, new FunctionWindowParams(url).setExtras(getIntent().getExtras()));
        }
        if (window == null || window.getContentView() == null) {
            finish();
            return;
        }
        setContentView(window.getContentView());
    }

    public String getWindowUrl() {
        return url;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (window != null) {
            window.onStart();
        }
    }

    @Override
    protected void onStop() {
        if (window != null) {
            window.onStop();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (window == null || !window.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (window != null) {
            window.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (window != null) {
            window.onDestroy();
        }
        super.onDestroy();
    }
}
