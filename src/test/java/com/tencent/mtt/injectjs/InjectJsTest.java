/*
 * Checks that finishing a page load in the ad-block web view evaluates a script that declares the
 * web font chosen in the settings. The test stores the font's name, url and a local file under
 * setting keys and loads a page. It then posts the page-finish event through the default emitter
 * and drains the main looper, so the handler has run before the evaluated script is read back.
 */
package com.tencent.mtt.injectjs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.common.WebViewEventArgs;
import com.tencent.mtt.setting.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InjectJsTest {

    @Test
    public void pageFinishInjectsTheChosenWebFont() throws Exception {
        File font = new File(RuntimeEnvironment.getApplication().getFilesDir(), "f.ttf");
        // An empty file is enough here, since the test only needs the path named in the settings
        // to exist.
        new FileOutputStream(font).close();
        SettingManager.getInstance().setString("key_web_font_name", "f");
        SettingManager.getInstance().setString("key_web_font_url", "https://fonts.example/f.ttf");
        SettingManager.getInstance().setString("key_web_font_file", font.getPath());

        AdBlockWebView webView = new AdBlockWebView(RuntimeEnvironment.getApplication());
        webView.loadUrl("https://example.com/page");
        EventEmiter.getDefault().emit(new EventMessage(
                "com.tencent.mtt.base.webview.common.QBWebViewEvent.onPageFinish",
                new WebViewEventArgs(webView, "https://example.com/page")));
        // The injection may be posted to the main looper, so the looper is idled before the last
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.startsWith("javascript:"));
        // The font url must come back with the max_age query added, not exactly as it was stored.
        assertTrue(js, js.contains("src:url(https://fonts.example/f.ttf?max_age=2592000)"));
    }
}
