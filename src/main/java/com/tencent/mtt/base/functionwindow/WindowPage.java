/*
 * A null content means the page has no view yet; content is package-private, and PageStackWindow
 * sets it through addView.
 */
package com.tencent.mtt.base.functionwindow;

import android.view.View;

/**
 * One page of a PageStackWindow: what it says of itself and, once added, its view.
 */
public class WindowPage {

    public static class WindowPageInfo {
        public boolean enabled = true;
        public boolean showTitle = true;
        public String title;
        public String buttonText;
        public View.OnClickListener buttonClickListener;
        public int pageType;
        public int pageLevel;
    }

    final WindowPageInfo info;
    View content;

    WindowPage(WindowPageInfo info) {
        this.info = info;
    }

    public View getContent() {
        return content;
    }
}
