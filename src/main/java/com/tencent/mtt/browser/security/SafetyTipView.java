/*
 * Shows a popup security tip tied to an anchor view. Its wording, link colour and action button
 * depend on the page type and on the install state that InstallStateHelper reports. The
 * constructor builds the row of text, action button and close button, then registers for menu
 * status. show() refuses on the home page or when SecurityManager blocks the tip; otherwise it
 * refreshes the content, logs a statistic and registers dialog, rotation, skin and multi-window
 * listeners, which dismiss() unregisters. The popup callbacks and the menu callbacks pause and
 * resume SecurityManager's tips, and isClosed keeps them paused once the menu has closed the tip.
 */
package com.tencent.mtt.browser.security;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.browser.menu.facade.IMenuService;
import com.tencent.mtt.browser.multiwindow.facade.IMultiWindowService;
import com.tencent.mtt.browser.security.facade.status.SecureStatus;
import com.tencent.mtt.browser.setting.skin.SkinChangeEvent;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.external.market.facade.IMarketService;
import com.tencent.mtt.external.market.facade.MarketConstants;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.dialog.manager.DialogManager;
import com.tencent.mtt.view.widget.StyledButton;

import qb.basebusiness.R;
import qb.common.ColorIds;
import qb.common.DrawableIds;

class SafetyTipView extends SafetyTipBase implements DialogManager.Listener, com.tencent.mtt.browser.menu.facade.MenuStatusListener, com.tencent.mtt.browser.multiwindow.facade.MultiWindowStateListener, com.tencent.mtt.browser.setting.skin.SkinChangeListener, com.tencent.mtt.external.setting.facade.ScreenChangeListener {
    public enum TipPageType {
        SAFE_PAGE,
        SHOP_PAGE,
        DANGER_PAGE_DEFAULT,
        DANGER_PAGE_PERVASIVE
    }

    SafetyTipView.TipPageType pageType;
    SecurityManager securityManager;
    /**
     * Set by updateActionButton: 0 download, 1 install, 2 and 3 run. INSTALL_UNKNOWN leaves the
     * previous value in place.
     */
    int actionType = 0;
    /**
     * Assigned in show() after a successful display: 1 for safe, 4 for shop, 2 for either danger
     * type.
     */
    int displayPriority = 1;
    /**
     * Overwritten on each action click: 5 for safe, 10 for shop, 6 for danger.
     */
    int clickPriority = 5;
    /**
     * Remembered by show() so that reattach() can show the tip again at the same place.
     */
    private View anchorView;
    int requestCode = 201;
    /**
     * Set only by markClosed; once true, onPopupHidden no longer resumes SecurityManager's tips.
     */
    private boolean isClosed;
    /**
     * URL passed to setTipText; targetUrl, inherited from the base, is the one used by the close
     * button.
     */
    private String url;
    private QBImageView closeButton;
    StyledButton actionButton;

    /**
     * initLayout runs before listener registration, so the text and buttons exist before any menu
     * callback can arrive. The menu listener is added only here, while dismiss() removes it.
     */
    public SafetyTipView(Context context, TipPageType type, int source, String url, String confirmUrl) {
        super(context, source, confirmUrl);
        this.pageType = type;
        this.securityManager = SecurityManager.getInstance();
        this.url = url;

        initLayout();

        QBContext.getInstance().getService(IMenuService.class).addMenuStatusListener(this);
    }

    /**
     * Builds highlighted, the full sentence shown, and text, the part of it made clickable.
     * Example: DANGER_PAGE_DEFAULT, UNINSTALL, srcUrl "a.com": highlighted is "a.com" plus the
     * postfix string and text stays "a.com", so the URL is the tappable part. With an empty srcUrl
     * both strings come from resources instead.
     */
    private void setTipText(String srcUrl) {
        // text starts as srcUrl, so every danger branch with a non-empty URL leaves the URL itself
        // as the clickable substring.
        String text = srcUrl;
        String highlighted = null;

        switch (pageType) {
            case SAFE_PAGE:
                // The safe page picks its sentence by install state, but always uses the same
                // resource string as the clickable part.
                switch (InstallStateHelper.getInstallState()) {
                    case UNINSTALL:
                        highlighted = ResourceUtils.getString(R.string.safety_tip_safe_case_inst_desc);
                        break;
                    case INSTALL_OFF:
                    case INSTALL_ON:
                    case INSTALL_UNKNOWN:
                        highlighted = ResourceUtils.getString(R.string.safety_tip_safe_case_insted_desc);
                    default:
                        break;
                }
                text = ResourceUtils.getString(R.string.safety_tip_safe_case_inst_desc_highlighted);
                break;
            // A null text means the shop sentence is set as plain text with no span.
            case SHOP_PAGE:
                highlighted = ResourceUtils.getString(R.string.safety_tip_shop_case_inst_desc);
                text = null;
                break;
            case DANGER_PAGE_DEFAULT:
                // Java switch cases share one scope, so this variable is reused and reassigned by
                // the DANGER_PAGE_PERVASIVE case below.
                SecureStatus installState = InstallStateHelper.getInstallState();
                if (installState == SecureStatus.UNINSTALL
                        || installState == SecureStatus.INSTALL_UNKNOWN) {
                    if (!TextUtils.isEmpty(srcUrl)) {
                        highlighted = srcUrl + ResourceUtils.getString(R.string.safety_tip_danger_case_def_desc_postfix);
                    } else {
                        highlighted = ResourceUtils.getString(R.string.safety_tip_danger_case_def_desc);
                        text = ResourceUtils.getString(R.string.safety_tip_danger_case_desc_highlighted);
                    }
                } else {
                    if (!TextUtils.isEmpty(srcUrl)) {
                        highlighted = srcUrl + ResourceUtils.getString(R.string.safety_tip_danger_case_def_insted_desc_postfix);
                    } else {
                        highlighted = ResourceUtils.getString(R.string.safety_tip_danger_case_def_insted_desc);
                        text = ResourceUtils.getString(R.string.safety_tip_danger_case_desc_highlighted);
                    }
                }
                break;
            // Unlike the default danger case, this case separates three states. INSTALL_UNKNOWN
            // reuses the same "insted" strings that DANGER_PAGE_DEFAULT uses for installed states.
            case DANGER_PAGE_PERVASIVE:
                installState = InstallStateHelper.getInstallState();
                if (installState == SecureStatus.UNINSTALL) {
                    if (!TextUtils.isEmpty(srcUrl)) {
                        highlighted = srcUrl + ResourceUtils.getString(R.string.safety_tip_danger_case_inst_desc_postfix);
                    } else {
                        highlighted = ResourceUtils.getString(R.string.safety_tip_danger_case_inst_desc);
                        text = ResourceUtils.getString(R.string.safety_tip_danger_case_desc_highlighted);
                    }
                } else if (installState == SecureStatus.INSTALL_UNKNOWN) {
                    if (!TextUtils.isEmpty(srcUrl)) {
                        highlighted = srcUrl + ResourceUtils.getString(R.string.safety_tip_danger_case_def_insted_desc_postfix);
                    } else {
                        highlighted = ResourceUtils.getString(R.string.safety_tip_danger_case_def_insted_desc);
                        text = ResourceUtils.getString(R.string.safety_tip_danger_case_desc_highlighted);
                    }
                } else {
                    if (!TextUtils.isEmpty(srcUrl)) {
                        highlighted = srcUrl + ResourceUtils.getString(R.string.safety_tip_danger_case_insted_desc_postfix);
                    } else {
                        highlighted = ResourceUtils.getString(R.string.safety_tip_danger_case_insted_desc);
                        text = ResourceUtils.getString(R.string.safety_tip_danger_case_desc_highlighted);
                    }
                }
                break;
            default:
                text = null;
                break;
        }

        // If no sentence was chosen, contentText is left unchanged and keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(highlighted)) {
            if (!TextUtils.isEmpty(text)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(highlighted);

                // Tapping the highlighted part dismisses the tip.
                final int start = highlighted.indexOf(text);
                // The span runs from the first occurrence of text in highlighted through to its
                // last character.
                final int end = start + text.length();

                ClickableSpan clickableSpan = new ClickableSpan() {
                    public void onClick(View widget) {
                        dismiss();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Safe and shop pages use the SAFE_LINK colour and danger pages use
                        // DANGER_LINK; the underline is removed in every case.
                        boolean isHighlighted = pageType == TipPageType.SAFE_PAGE
                                || pageType == TipPageType.SHOP_PAGE;

                        ds.bgColor = ResourceUtils.getColor(R.color.safety_tip_bg_color);
                        ds.linkColor = isHighlighted ? ResourceUtils.getColor(ColorIds.SAFE_LINK) :
                                ResourceUtils.getColor(ColorIds.DANGER_LINK);

                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                // INCLUSIVE_EXCLUSIVE means characters inserted at the span's start join the span,
                // while those inserted at its end do not.
                ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                this.contentText.setText(ssb);

                // A ClickableSpan only receives taps when LinkMovementMethod is installed. A
                // VerifyError here is swallowed, so the text still shows but may not respond to
                // taps.
                try {
                    this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (VerifyError e) {
                }
            } else {
                this.contentText.setText(highlighted);
            }
        }
    }

    /**
     * Calls the base's initContentText before setTipText, because setTipText writes into
     * contentText. Only initLayout calls this method.
     */
    private void refreshTip() {
        initContentText();
        setTipText(this.url);
    }

    /**
     * Handles the action button: records clickPriority, logs a statistic for the current source
     * and install state, starts the install-state action on a background thread, then dismisses.
     */
    class ActionClickListener implements View.OnClickListener {
        ActionClickListener() {
        }

        public void onClick(View v) {
            switch (pageType) {
                case SAFE_PAGE:
                    clickPriority = 5;
                    break;
                case SHOP_PAGE:
                    clickPriority = 10;
                    break;
                case DANGER_PAGE_PERVASIVE:
                case DANGER_PAGE_DEFAULT:
                    clickPriority = 6;
            }

            SecureStatus installState = InstallStateHelper.getInstallState();
            // Each source from 1 to 4 logs one code for UNINSTALL and another for every other
            // state; any other source logs nothing.
            switch (source) {
                case 1:
                    if (installState == SecureStatus.UNINSTALL) {
                        StatManager.getInstance().userBehaviorStatistics("BVADS109");
                    } else {
                        StatManager.getInstance().userBehaviorStatistics("BVADS107");
                    }

                    break;
                case 2:
                case 3:
                    if (installState == SecureStatus.UNINSTALL) {
                        StatManager.getInstance().userBehaviorStatistics("BVADS104");
                    } else {
                        StatManager.getInstance().userBehaviorStatistics("BVADS102");
                    }
                    break;
                case 4:
                    if (installState == SecureStatus.UNINSTALL) {
                        StatManager.getInstance().userBehaviorStatistics("BVADS114");
                    } else {
                        StatManager.getInstance().userBehaviorStatistics("BVADS112");
                    }

                    break;
            }
            // The background task reads the install state again rather than reusing the value read
            // above for the statistic.
            BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                public void doRun() {
                    SecureStatus installState = InstallStateHelper.getInstallState();
                    switch (installState) {
                        case UNINSTALL:
                            // When the app is not installed, an event is emitted carrying the
                            // market task constant; the tip does not wait for that task.
                            EventEmiter.getDefault().emit(new EventMessage("browser.business.market.start_task_by_user_action", MarketConstants.SECURITY_APP_TASK));
                            break;
                        case INSTALL_OFF:
                            InstallStateHelper.openApp(ContextHolder.getAppContext(), true);

                            break;
                        case INSTALL_ON:
                            InstallStateHelper.openAppWithAction(ContextHolder.getAppContext(), 8716289);
                            break;
                        case INSTALL_UNKNOWN:
                            if (DeviceUtils.isEmuiHeighSystem()) {
                                InstallStateHelper.openAppWithAction(ContextHolder.getAppContext(), 8716289);
                            } else {
                                InstallStateHelper.openAppWithAction(ContextHolder.getAppContext(), 8716289);
                            }

                            break;
                    }
                }
            });
            // Dismisses right after posting, so the popup closes before the background work runs.
            dismiss();
        }
    }

    /**
     * Creates the button with style 7 and a fixed size from resources. updateActionButton must run
     * after actionButton is assigned, because it sets the button's text.
     */
    private void createActionButton() {
        this.actionButton = new StyledButton(this.context, 7);
        int width = ResourceUtils.getDimensionPixelSize(R.dimen.safety_tip_act_button_width);
        int height = ResourceUtils.getDimensionPixelSize(R.dimen.safety_tip_act_button_height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // The button is centred vertically in the row.
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.safety_tip_act_button_right_margin);
        this.actionButton.setLayoutParams(params);
        this.actionButton.setFocusable(true);
        this.actionButton.setClickable(true);
        this.actionButton.setOnClickListener(new ActionClickListener());

        updateActionButton();
    }

    /**
     * Picks the label from the install state. For UNINSTALL it asks the market service for the
     * task status: status 2 gives the install label with actionType 1, and anything else gives the
     * download label with actionType 0. Example: with no market service, taskStatus is 0, so the
     * label is download.
     */
    private void updateActionButton() {
        SecureStatus installState = InstallStateHelper.getInstallState();
        switch (pageType) {
            case SAFE_PAGE:
            case SHOP_PAGE:
            case DANGER_PAGE_PERVASIVE:
            case DANGER_PAGE_DEFAULT:
                switch (installState) {
                    case UNINSTALL:
                        IMarketService marketService = QBContext.getInstance().getService(IMarketService.class);
                        // A missing market service is treated as status 0 rather than
                        // dereferenced.
                        byte taskStatus = marketService == null ? 0 : marketService.getStatus(MarketConstants.SECURITY_APP_TASK);
                        if (taskStatus == 2) {
                            this.actionType = 1;
                            this.actionButton.setText(ResourceUtils.getString(R.string.safety_install));
                        } else {
                            this.actionType = 0;
                            this.actionButton.setText(ResourceUtils.getString(R.string.safety_download));
                        }
                        break;

                    case INSTALL_OFF:
                        this.actionType = 2;
                        this.actionButton.setText(ResourceUtils.getString(R.string.safety_run));
                        break;

                    case INSTALL_ON:
                        this.actionType = 3;
                        this.actionButton.setText(ResourceUtils.getString(R.string.safety_run));
                        break;
                    case INSTALL_UNKNOWN:
                        this.actionButton.setText(ResourceUtils.getString(R.string.safety_run));
                        break;

                }
        }
    }

    /**
     * Closing a danger tip with a non-empty targetUrl also tells SecurityManager to ignore that
     * URL's host. Closing a safe or shop tip only dismisses it.
     */
    class CloseButtonCallback implements View.OnClickListener {
        CloseButtonCallback() {
        }

        public void onClick(View v) {
            dismiss();

            if (!TextUtils.isEmpty(targetUrl) && (pageType == TipPageType.DANGER_PAGE_DEFAULT || pageType == TipPageType.DANGER_PAGE_PERVASIVE))
                securityManager.ignoreHost(UrlUtils.getHost(targetUrl));
        }

    }

    /**
     * A square touch target of closeLen holds an image of imgLen, and the pressed state uses the
     * same drawable as the normal one.
     */
    private void createCloseButton() {
        this.closeButton = new QBImageView(this.context);
        int closeLen = ResourceUtils.getDimensionPixelSize(R.dimen.safety_tip_close_length);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(closeLen,
                closeLen);
        params.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.safety_tip_close_right_margin);
        // Centred vertically, matching the action button.
        params.gravity = Gravity.CENTER_VERTICAL;
        this.closeButton.setLayoutParams(params);

        int imgLen = ResourceUtils.getDimensionPixelSize(R.dimen.safety_tip_close_img_length);
        this.closeButton.setImageSize(imgLen, imgLen);
        this.closeButton.setImageNormalPressIds(DrawableIds.CLOSE_ICON, ThemeColors.DEFAULT_COLOR,
                DrawableIds.CLOSE_ICON, ThemeColors.DEFAULT_COLOR);
        // Lets the icon be masked in night mode rather than needing a separate drawable.
        this.closeButton.setUseMaskForNightMode(true);
        this.closeButton.setFocusable(true);
        this.closeButton.setClickable(true);
        this.closeButton.setOnClickListener(new CloseButtonCallback());
    }

    /**
     * Called through the DialogManager listener that show() registers: another popup appearing
     * pauses SecurityManager's tips.
     */
    @Override
    public void onPopupShown() {
        SecurityManager.getInstance().pauseTips();
    }

    @Override
    public void onMenuShow() {
        onMenuStatus(1);
    }

    @Override
    public void onMenuHide() {
        onMenuStatus(2);
    }

    /**
     * Status 1 only marks the tip closed, pausing tips and blocking the resume in onPopupHidden.
     * Statuses 2, 3 and 5 cancel any pending message 5 on SecurityManager's handler and then
     * dismiss. Any other status is ignored.
     */
    @Override
    public void onMenuStatus(int status) {
        switch (status) {
            case 1:
                markClosed();
                break;
            case 2:
            case 3:
            case 5:
                this.securityManager.handler.removeMessages(5);
                dismiss();
        }
    }

    /**
     * Reuses this view for new content: updates the fields, then rewrites the text and button
     * without showing or hiding the popup.
     */
    public void setTipState(TipPageType type, int source, String showUrl, String confirmUrl) {
        this.pageType = type;
        this.source = source;
        this.url = showUrl;
        this.targetUrl = confirmUrl;

        setTipText(this.url);

        updateActionButton();
    }

    /**
     * Returns false without displaying on the home page or when SecurityManager blocks this tip.
     * The content is refreshed before super.show so that the popup opens with the current install
     * state.
     */
    @Override
    public boolean show(View anchor) {
        BrowserWindow browserWindow = BrowserWindowManager.getInstance().getCurrentWindow();
        if (browserWindow != null && browserWindow.isHomePage()) {
            return false;
        }
        if (SecurityManager.getInstance().isTipBlocked(this)) {
            return false;
        }

        refreshContent();
        boolean result = super.show(anchor);
        if (result) {
            // Focus is set after showing, and update() applies it. If update throws, the method
            // returns false and skips the statistic and listener registration below.
            setFocusable(true);

            try {
                update();
            } catch (Exception e) {
                return false;
            }
            switch (pageType) {
                case SAFE_PAGE:
                    this.displayPriority = 1;
                    break;
                case SHOP_PAGE:
                    this.displayPriority = 4;
                    break;
                case DANGER_PAGE_PERVASIVE:
                case DANGER_PAGE_DEFAULT:
                    this.displayPriority = 2;
                    break;
            }
            // Display statistics follow the same source and install-state split as the click
            // statistics, using their own codes.
            SecureStatus installState = InstallStateHelper.getInstallState();
            switch (this.source) {
                case 1:
                    if (installState == SecureStatus.UNINSTALL) {
                        StatManager.getInstance().userBehaviorStatistics("BVADS108");
                    } else {
                        StatManager.getInstance().userBehaviorStatistics("BVADS106");
                    }
                    break;
                case 2:
                case 3:
                    if (installState == SecureStatus.UNINSTALL) {
                        StatManager.getInstance().userBehaviorStatistics("BVADS103");
                    } else {
                        StatManager.getInstance().userBehaviorStatistics("BVADS101");
                    }
                    break;
                case 4:
                    if (installState == SecureStatus.UNINSTALL) {
                        StatManager.getInstance().userBehaviorStatistics("BVADS113");
                    } else {
                        StatManager.getInstance().userBehaviorStatistics("BVADS111");
                    }
                    break;
            }
            this.anchorView = anchor;
            // These listeners are registered only after a successful show and are all removed in
            // dismiss().
            DialogManager.getInstance().addListener(this);

            IRotateScreenManagerService service = QBContext.getInstance().getService(IRotateScreenManagerService.class);
            if (null != service) {
                service.registerOnScreenChangeListner(this);
            }

            com.tencent.mtt.browser.setting.manager.SkinManager.getInstance().addSkinChangeListener(this);

            QBContext.getInstance().getService(IMultiWindowService.class).addStateListener(this);
        }
        return result;
    }

    /**
     * A hide resumes tips unless markClosed has run, so a tip closed by the menu keeps tips
     * paused.
     */
    @Override
    public void onPopupHidden() {
        if (!this.isClosed) {
            SecurityManager.getInstance().resumeTips();
        }
    }

    /**
     * The children are added in the order text, action button, close button, which sets their
     * left-to-right order in contentLayout.
     */
    @Override
    protected void initLayout() {
        refreshTip();
        this.contentLayout.addView(this.contentText);

        createActionButton();
        this.contentLayout.addView(this.actionButton);

        createCloseButton();
        this.contentLayout.addView(this.closeButton);
    }

    /**
     * Called by show() so that a reused view reflects any install-state change since it was built.
     */
    public void refreshContent() {
        setTipText(this.url);
        updateActionButton();
    }

    /**
     * Undoes every registration: the listeners from show() and the menu listener from the
     * constructor.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().removeListener(this);

        QBContext.getInstance().getService(IMenuService.class).removeMenuStatusListener(this);

        IRotateScreenManagerService service = QBContext.getInstance().getService(IRotateScreenManagerService.class);
        if (null != service) {
            service.unregisterOnScreenChangeListner(this);
        }
        com.tencent.mtt.browser.setting.manager.SkinManager.getInstance().removeSkinChangeListener(this);

        QBContext.getInstance().getService(IMultiWindowService.class).removeStateListener(this);
    }

    /**
     * Dismisses, then shows again at the remembered anchor; the second show can still return
     * false, for example on the home page.
     */
    public void reattach() {
        dismiss();
        show(this.anchorView);
    }

    /**
     * Multi-window state callbacks pause tips while paused and resume them on return.
     */
    @Override
    public void onPaused() {
        SecurityManager.getInstance().pauseTips();
    }

    @Override
    public void onResumed() {
        SecurityManager.getInstance().resumeTips();
    }

    public TipPageType getPageType() {
        return this.pageType;
    }

    /**
     * Pauses tips before setting the flag; onPopupHidden then sees isClosed and does not resume
     * them.
     */
    public void markClosed() {
        SecurityManager.getInstance().pauseTips();
        this.isClosed = true;
    }

    /**
     * On rotation, a showing tip is dismissed and a message with what 6 and this view as obj is
     * posted to SecurityManager's handler 500 ms later. Nothing happens if the tip is not showing.
     */
    @Override
    public void onScreenChange(Activity activity, int newOrientation) {
        if (isShowing()) {
            dismiss();
            Message msg = Message.obtain();
            msg.what = 6;
            msg.obj = this;
            this.securityManager.handler.sendMessageDelayed(msg, 500L);
        }
    }

    /**
     * Restyles through the base's refreshSkin on each skin change reported by the listener that
     * show() registers.
     */
    @Override
    public void onSkinChanged(SkinChangeEvent skinChangeEvent) {
        refreshSkin();
    }
}
