/*
 * Builds and drives the first-run splash page. showBeginnerPage clears the view and adds a
 * full-screen background frame and an enter button. On a first boot of a new install it also adds
 * an agreement bar with a checkbox and two underlined links. onClick routes every tap: the enter
 * or skip button sends a one-time click stat and dismisses the splash view, each link slides in a
 * full-screen SoftwareLicenseView, and the checkbox enables or greys out the enter button.
 * startTime, set when the page is shown, feeds the elapsed time in the click stat. showCount,
 * raised by onShow, gates the one-time bottom button setup and tells onFinish whether the page was
 * ever shown.
 */
package com.tencent.mtt.boot.browser.splash;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mtt.base.res.MttResources;
import com.tencent.mtt.base.stat.CommStatData;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.businesscenter.SoftwareLicenseView;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import java.util.ArrayList;

import qb.business.R;
import qb.res.Dimens;
import qb.res.Strings;

/**
 * Acts as the click listener for its own buttons, links, checkbox and the license view's close
 * control, and also implements the texture state listener interface.
 */
public class BeginnerPage
        extends BaseSplashPage
        implements View.OnClickListener, CutoutTextureView.TextureStateListener
{
    /**
     * Read by onClick: a tap dismisses the splash like the enter button, and the checkbox branch
     * hides it while the agreement is unchecked.
     */
    private QBImageView skipButton;
    /**
     * Set in showBeginnerPage; reportClickStat subtracts it to get the milliseconds before the
     * user's first action.
     */
    private long startTime;
    /**
     * Makes reportClickStat send at most once; nothing in this class resets it.
     */
    private boolean statReported;

    /**
     * 最近一次关闭协议页的点击时间,用于防止重复点击
     */
    private long lastClickTime;
    /**
     * Shared by addEnterButton and addBottomButton; addBottomButton builds one only while this is
     * still null, so after showBeginnerPage the first onShow adds no second button.
     */
    private QBTextView enterButton;
    /**
     * 主要布局
     */
    QBFrameLayout mainLayout;

    /**
     * Underlined link text; onClick matches it by identity to open the license document.
     */
    private QBTextView licenseLink;
    private QBTextView privacyLink;
    /**
     * The full-screen document view currently on top, or null; set by showLicenseView and cleared
     * when its close control is tapped.
     */
    private SoftwareLicenseView licenseView;
    /**
     * 显示次数
     */
    int showCount;
    /**
     * 纹理视频
     */
    private CutoutTextureView textureView;

    /**
     * 新手页
     */
    QBFrameLayout beginnerLayout;

    /**
     * Starts checked; its state decides in onClick whether the enter button is enabled and the
     * skip button visible.
     */
    private com.tencent.mtt.view.widget.CheckBoxView agreeCheckBox;

    /**
     * Horizontal bar holding, in order: the checkbox, a prefix label, the license link, a joining
     * label and the privacy link.
     */
    private QBLinearLayout agreementLayout;

    private boolean beginnerShown;

    /**
     * 添加底部按钮
     */
    private void addBottomButton(Context context, FrameLayout root)
    {
        // Nothing here runs once enterButton exists, so the agreement bar is also added from this
        // path at most once.
        if (this.enterButton == null)
        {
            this.enterButton = new QBTextView(context);

            this.enterButton.setBackgroundNormalIds(R.drawable.button, 0);
            this.enterButton.setGravity(Gravity.CENTER);
            this.enterButton.setTextSize(MttResources.getDimensionPixelSize(Dimens.bottomButtonTextSize));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // lp is still changed after this call; the view holds the same object, so the gravity
            // and margin set below take effect when root adds the view.
            this.enterButton.setLayoutParams(lp);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = MttResources.dip2px(80);

            // The agreement bar is skipped only when the agreementSwitch string resource equals
            // "0".
            boolean needAddAgreement = !TextUtils.equals(MttResources.getString(Strings.agreementSwitch), "0");
            if (needAddAgreement)
            {
                // addAgreementBar does its own first-boot and new-install check, so the bar may
                // still not appear.
                addAgreementBar(context, root);
            }
            root.addView(this.enterButton);
            this.enterButton.setOnClickListener(this);
        }
    }

    private void showLicenseView(String title, String url)
    {
        // The field keeps only the newest view, which the close branch in onClick removes.
        this.licenseView = new SoftwareLicenseView(getContext(), title, url);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.licenseView.setLayoutParams(lp);
        // The close tap comes back to this page's onClick, where it is matched by view id rather
        // than by identity.
        this.licenseView.setCloseListener(this);
        // -1 is opaque white as an ARGB int, so the page underneath is fully covered.
        this.licenseView.setBackgroundColor(-1);
        this.licenseView.consumeTouchEvent();
        addView(this.licenseView);

        // Type 1 is RELATIVE_TO_SELF: the view starts one full own height below its place (y 1.0),
        // slides up to y 0.0 over 300 ms, and does not move sideways.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        animation.setDuration(300L);
        this.licenseView.startAnimation(animation);
    }

    /**
     * 统计用户第一个行为
     */
    private void reportClickStat(int clickType)
    {
        // Only the first call sends data; for example, an enter tap after a skip tap sends nothing
        // more.
        if (!this.statReported)
        {
            this.statReported = true;
            CommStatData data = new CommStatData();
            data.sAppKey = "MTT_FLASH";
            data.put("lc", QBContext.getInstance()
                    .getService(IConfigService.class)
                    .getLC());
            data.put("flash", "77");
            data.put("click", clickType + "");
            // Milliseconds since showBeginnerPage; with startTime 10000 and a click at 13500 the
            // value sent is "3500".
            data.put("time", System.currentTimeMillis() - this.startTime + "");
            StatManager.getInstance().statCommonData(data);
        }
    }

    /**
     * 添加协议相关
     */
    private void addAgreementBar(Context context, FrameLayout root)
    {
        IBootService service = QBContext.getInstance()
                .getService(IBootService.class);
        // Both must hold; otherwise no bar, no checkbox and no links are built, and the enter
        // button stays enabled.
        if ((service.isFirstBoot()) && (service.isNewInstall()))
        {
            this.agreementLayout = new QBLinearLayout(context);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, MttResources.getDimensionPixelSize(R.dimen.splash_useragreement_height));

            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = MttResources.getDimensionPixelSize(Dimens.agreementBottomMargin);
            this.agreementLayout.setLayoutParams(lp);
            this.agreementLayout.setGravity(Gravity.CENTER_VERTICAL);


            QBRelativeLayout qbRelativeLayout = new QBRelativeLayout(getContext());
            // The checkbox sits inside a fixed-size relative layout so it can be centered
            // vertically within the bar height.
            qbRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(MttResources.getDimensionPixelSize(R.dimen.splash_useragreement_width),
                    MttResources.getDimensionPixelSize(R.dimen.splash_useragreement_height)));

            this.agreeCheckBox = new com.tencent.mtt.view.widget.CheckBoxView(context);
            RelativeLayout.LayoutParams cblp = new RelativeLayout.LayoutParams(MttResources.getDimensionPixelSize(Dimens.checkBoxSize), MttResources.getDimensionPixelSize(Dimens.checkBoxSize));
            cblp.addRule(RelativeLayout.CENTER_VERTICAL);

            this.agreeCheckBox.setButtonSize(MttResources.getDimensionPixelSize(Dimens.checkBoxSize), MttResources.getDimensionPixelSize(Dimens.checkBoxSize));
            this.agreeCheckBox.setLayoutParams(cblp);
            // No top padding, with right and bottom padding both taken from checkBoxPadding.
            this.agreeCheckBox.setPadding(0, MttResources.getDimensionPixelSize(Dimens.checkBoxPadding), MttResources.getDimensionPixelSize(Dimens.checkBoxPadding), MttResources.getDimensionPixelSize(Dimens.checkBoxPadding));
            // Starts checked, so the enter button begins enabled; onClick later swaps the drawable
            // between splash_agree_cb and splash_unagree_cb to match.
            this.agreeCheckBox.setChecked(true);
            this.agreeCheckBox.setButtonDrawable(R.drawable.splash_agree_cb);
            this.agreeCheckBox.setOnClickListener(this);

            qbRelativeLayout.addView(this.agreeCheckBox);
            this.agreementLayout.addView(qbRelativeLayout);


            QBTextView linkText = new QBTextView(getContext());
            linkText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linkText.setTextColor(MttResources.getColor(R.color.play_btn_beginer_color));
            linkText.setPadding(0, 0, 0, 0);
            linkText.setText("已同意 ");
            linkText.setTextSize(MttResources.getDimensionPixelSize(Dimens.agreementTextSize));
            this.agreementLayout.addView(linkText);

            this.licenseLink = new QBTextView(context);
            LinearLayout.LayoutParams licenseParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            this.licenseLink.setLayoutParams(licenseParam);
            // The underline comes from the <u> markup.
            this.licenseLink.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            this.licenseLink.setText(Html.fromHtml("<u>QQ浏览器软件许可协议</u>"));
            // 15 is Linkify's ALL mask, covering web, email, phone and map text.
            this.licenseLink.setAutoLinkMask(15);
            this.licenseLink.setTextColor(MttResources.getColor(R.color.play_btn_beginer_color));
            this.licenseLink.setOnClickListener(this);
            this.licenseLink.setTextSize(MttResources.getDimensionPixelSize(Dimens.agreementTextSize));
            this.licenseLink.setClickable(true);
            this.agreementLayout.addView(this.licenseLink);


            QBTextView linkText2 = new QBTextView(context);
            linkText2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linkText2.setText(" 及 ");
            linkText2.setTextColor(MttResources.getColor(R.color.play_btn_beginer_color));
            linkText2.setTextSize(MttResources.getDimensionPixelSize(Dimens.agreementTextSize));
            this.agreementLayout.addView(linkText2);


            this.privacyLink = new QBTextView(context);
            LinearLayout.LayoutParams privacyParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.privacyLink.setLayoutParams(privacyParam);
            this.privacyLink.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            this.privacyLink.setText(Html.fromHtml("<u>隐私政策</u>"));
            this.privacyLink.setTextColor(MttResources.getColor(R.color.play_btn_beginer_color));
            this.privacyLink.setOnClickListener(this);
            this.privacyLink.setTextSize(MttResources.getDimensionPixelSize(Dimens.agreementTextSize));
            this.agreementLayout.addView(this.privacyLink);

            root.addView(this.agreementLayout);
        }
    }

    private void addEnterButton(Context context, FrameLayout root)
    {
        QbsFileManager.preload();

        this.enterButton = new QBTextView(context);
        this.enterButton.setText("立即体验");
        this.enterButton.setBackgroundNormalPressIds(R.drawable.splash_button_bg, ThemeColors.NO_COLOR,
                R.drawable.splash_button_press_bg, ThemeColors.NO_COLOR);
        int w = MttResources.getDimensionPixelSize(R.dimen.beginner_page_button_width);
        int h = MttResources.getDimensionPixelSize(R.dimen.beginner_page_button_height);
        this.enterButton.setGravity(Gravity.CENTER);
        this.enterButton.setTextSize(MttResources.getDimensionPixelSize(Dimens.enterButtonTextSize));
        this.enterButton.setFocusable(true);
        this.enterButton.setClickable(true);
        // Rows are matched in order: enabled and pressed gives white (-1), while focused or plain
        // enabled give the second color.
        int[][] colorArray = {{android.R.attr.state_enabled, android.R.attr.state_pressed}, {android.R.attr.state_focused},
                {android.R.attr.state_enabled}};
        ColorStateList colorList = new ColorStateList(colorArray, new int[]{-1, -11756806, -11756806});
        this.enterButton.setTextColor(colorList);
        this.enterButton.setOnClickListener(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        // The bottom margin is four button heights; a 40 px tall button sits 160 px above the
        // bottom edge.
        lp.bottomMargin = h * 4;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        root.addView(this.enterButton, lp);
    }

    @Override
    public void onShow() {
        // Only the first call adds the bottom button and pauses the texture; onFinish treats a
        // count of zero as never shown.
        showCount++;
        if (showCount == 1) {
            addBottomButton(getContext(), mainLayout);

            if (textureView != null) {
                textureView.pause();
            }
        }
    }


    /**
     * 显示新手页
     */
    @Override
    public void showBeginnerPage(int enterMode)
    {
        this.beginnerShown = true;
        this.startTime = System.currentTimeMillis();
        // Drops any earlier content so the beginner frame becomes the only child.
        removeAllViews();

        this.beginnerLayout = new QBFrameLayout(getContext());

        this.beginnerLayout.setBackgroundNormalIds(R.drawable.splash_bkg_lite, 0);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(this.beginnerLayout, lp);
        // The enter button is added before the agreement bar, so the bar draws above it where they
        // overlap.
        addEnterButton(getContext(), this.beginnerLayout);
        addAgreementBar(getContext(), this.beginnerLayout);
        StatManager.getInstance().userBehaviorStatistics("BH534_0");

    }

    BeginnerPage(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // textureView is optional; every lifecycle hook here checks it for null before use.
        if (this.textureView != null) {
            this.textureView.release();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (this.textureView != null) {
            this.textureView.start();
        }
    }

    /**
     * true resumes and false pauses the texture video; no effect while textureView is null.
     */
    public void setTexturePlaying(boolean start) {
        if (start) {
            if (this.textureView != null) {
                this.textureView.resume();
            }
        } else if (this.textureView != null) {
            this.textureView.pause();
        }
    }

    @Override
    public boolean isBackEnabled()
    {
        return true;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode)
    {
        // Clearing first leaves only this page's focusables in the list, dropping any views the
        // caller had already collected.
        views.clear();
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public void onClick(View v)
    {
        // This check is not chained with else to the ones below; skip and enter taps both report
        // click type 1 and dismiss the splash.
        if (v == this.skipButton)
        {
            reportClickStat(1);
            SplashManager.getInstance().getSplashView().dismiss();

            StatManager.getInstance().userBehaviorStatistics("CQ997");
        }
        if (v == this.enterButton) {
            reportClickStat(1);
            SplashManager.getInstance().getSplashView().dismiss();


            StatManager.getInstance().userBehaviorStatistics("CQ998");
        }
        else if (v == this.licenseLink) {
            showLicenseView("软件许可协议", "file:///android_asset/license.html");
        }
        else if (v == this.privacyLink) {
            showLicenseView("隐私政策", "file:///android_asset/privacy.html");
        }
        else if (v == this.agreeCheckBox) {
            // Checked restores the enter button to enabled at full opacity and shows skip;
            // unchecked disables it at half opacity and hides skip.
            if (this.agreeCheckBox.isChecked()) {
                if (this.enterButton != null)
                {
                    this.enterButton.setEnabled(true);
                    this.enterButton.setAlpha(1.0F);
                }
                if (this.skipButton != null) {
                    this.skipButton.setVisibility(View.VISIBLE);
                }
                this.agreeCheckBox.setButtonDrawable(R.drawable.splash_agree_cb);
            } else {
                if (this.enterButton != null)
                {
                    this.enterButton.setEnabled(false);
                    this.enterButton.setAlpha(0.5F);
                }
                if (this.skipButton != null) {
                    this.skipButton.setVisibility(View.GONE);
                }
                this.agreeCheckBox.setButtonDrawable(R.drawable.splash_unagree_cb);
            }
        }
        // 协议页返回按钮,500ms 内的重复点击忽略
        if ((v.getId() == 4353) && (System.currentTimeMillis() - this.lastClickTime >= 500L))
        {
            // With no open view, a close tap only refreshes lastClickTime.
            if (this.licenseView != null)
            {
                removeView(this.licenseView);
                this.licenseView = null;
            }
            this.lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onFinish()
    {
        super.onFinish();
        // Any exception from clearing the background or reporting is swallowed, so it does not
        // propagate out of onFinish.
        try {
            setBackgroundDrawable(null);
            // A count of zero means onShow never ran for this page, which is reported as BH533_1.
            if (this.showCount == 0)
            {
                StatManager.getInstance().userBehaviorStatistics("BH533_1");
            }
        } catch (Exception e) {
        }
    }
}
