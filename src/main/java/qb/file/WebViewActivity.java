/*
 * Shows a full-screen BrowserWebView that loads the URI from the launching Intent's data with
 * JavaScript enabled, and steps Back through the page history before it closes the activity.
 */
package qb.file;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.mtt.base.webview.BrowserWebView;
import com.tencent.mtt.base.webview.BrowserWebViewClient;

public class WebViewActivity   extends Activity {
    private BrowserWebView webView;
    @Override
    public void onBackPressed(){
        if(webView!=null&&webView.canGoBack()) {
            webView.goBack();
        } else{
            super.onBackPressed();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent must carry data, because loadUrl below calls toString on this Uri.
        Uri uri = getIntent().getData();
        getActionBar().hide();
        webView = new BrowserWebView(this);
        addContentView(webView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(BrowserWebView webView, String url)
            {
                // Only delegates to the default client behaviour, so links are handled exactly as
                // BrowserWebViewClient decides.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        webView.loadUrl(uri.toString());


    }

}
