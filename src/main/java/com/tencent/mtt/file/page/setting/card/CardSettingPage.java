/*
 * Page that pairs a CardSettingView with its controller: the constructor builds the view, hands it
 * to a new controller and wires the controller back in, while the rows themselves are built only
 * when loadUrl runs.
 */
package com.tencent.mtt.file.page.setting.card;

import android.view.View;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

public class CardSettingPage extends BasePage
{
    private CardSettingView view;
    CardSettingController controller = null;

    public CardSettingPage(PageContext ctx)
    {
        super(ctx);

        view = new CardSettingView(ctx);
        controller = new CardSettingController(ctx, view);
        view.setController(controller);
    }

    @Override
    public View getContentView() {
        return view;
    }

    @Override
    public void loadUrl(String action) {
        super.loadUrl(action);
        view.initView(action, extras);
    }
}
