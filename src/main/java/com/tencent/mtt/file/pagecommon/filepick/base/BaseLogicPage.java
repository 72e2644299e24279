/*
 * Maps the base page's resume, pause and destroy onto onActive, onDeactive and onDestroy. Each
 * hook runs after the base class has done its own work, so subclasses override the hooks rather
 * than the BasePage methods. onBackPressed returns false unless a subclass overrides it.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

/**
 * A page told in its own terms when its window becomes active or inactive and when it is
 * destroyed, and asked first on back.
 */
public abstract class BaseLogicPage extends BasePage {

    public BaseLogicPage(PageContext pageContext) {
        super(pageContext);
    }

    public void onActive() {
    }

    public void onDeactive() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onActive();
    }

    @Override
    public void onPause() {
        super.onPause();
        onDeactive();
    }

    @Override
    public void destroy() {
        super.destroy();
        onDestroy();
    }
}
