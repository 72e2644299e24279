/*
 * Shows the current search engine's icon at the left, vertically centred. The icon is loaded once
 * in the constructor, so it changes with the engine only when refreshSearchEngine is called again.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.search.facade.ISearchEngineService;

/**
 * The address bar while the user types into it, with the icon of the search engine chosen.
 */
public class InputAddressBar extends FrameLayout {

    private final AddressBarIconView engineIcon;

    public InputAddressBar(Context context) {
        super(context);
        engineIcon = new AddressBarIconView(context);
        addView(engineIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        refreshSearchEngine();
    }

    /**
     * Shows the icon of the search engine chosen now.
     */
    public void refreshSearchEngine() {
        ISearchEngineService service = QBContext.getInstance().getService(ISearchEngineService.class);
        // The service is looked up again on every call and never cached. When no
        // ISearchEngineService is registered, a null bitmap is set, so no old icon stays.
        engineIcon.setImageBitmap(service != null ? service.getDefaultIconBitmap() : null);
    }
}
