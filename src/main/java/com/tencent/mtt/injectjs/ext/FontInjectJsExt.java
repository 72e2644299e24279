/*
 * Supplies the user's selected font to pages at both injection points. It cares only when the font
 * manager reports a font name and a typeface other than the default. Its script appends a style
 * element that declares an @font-face from the font URL and applies it to all elements, and script
 * results are ignored.
 */
package com.tencent.mtt.injectjs.ext;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.base.font.FontManager;
import com.tencent.mtt.injectjs.IInjectJsExt;

@ExtensionImpl(filters = { "*" }, extension = IInjectJsExt.class, createMethod = CreateMethod.GET)
public class FontInjectJsExt implements IInjectJsExt {

    private static FontInjectJsExt instance = null;

    // Lazily creates the single instance under the class lock.
    public static FontInjectJsExt getInstance() {
        if (instance == null) {
            synchronized (FontInjectJsExt.class) {
                if (instance == null) {
                    instance = new FontInjectJsExt();
                }
            }
        }
        return instance;
    }

    private FontInjectJsExt() {
    }

    @Override
    public boolean cares(String url) {
        if (!TextUtils.isEmpty(FontManager.getInstance().getFontName())) {
            Typeface typeface = FontManager.getInstance().getTypeface();
            if (typeface != null && typeface != Typeface.DEFAULT) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int injectWhen() {
        // Both bits are set, so the font is injected at page finish and at the first sub-resource.
        return 3;
    }

    @Override
    public String queryInjectJs(String url) {
        // Stays empty without a font URL, and InjectRoutine skips empty scripts.
        String js = "";
        String fontUrl = FontManager.getInstance().getFontUrl();
        if (!TextUtils.isEmpty(fontUrl)) {
            // The try/catch swallows page errors such as a missing head element, where index 0 is
            // undefined.
            js = "var x;" +
                    "try{x=document.createElement(\"style\");" +
                    "x.innerHTML=\"@font-face {font-family:f;src:url(" + fontUrl + "?max_age=2592000);}" +
                    "*{font-family:f;}\";document.getElementsByTagName(\"head\")[0].appendChild(x);}catch(e){}";
        }
        return js;
    }

    @Override
    public void receiveJsValue(String url, String jsStringValue) {
    }

}
