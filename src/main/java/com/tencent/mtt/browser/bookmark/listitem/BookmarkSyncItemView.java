/*
 * Builds a one-line row offering cloud bookmark sync: a sync icon, a fixed label, and quick-login
 * image buttons, but the buttons appear only when the account service reports no logged-in user.
 * QQ is always offered in that case, and WeChat only when its package is installed. Login state
 * and installed packages are read once in initViews during construction, so the row does not
 * change if the user later logs in or installs the app. Each button starts its login through
 * IAccountService with key_from_where set to 9 and records a statistics event. A pressed button
 * drops to half opacity.
 */
package com.tencent.mtt.browser.bookmark.listitem;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.basebusiness.R;

public class BookmarkSyncItemView extends QBLinearLayout {

    /**
     * Kept so that initViews can build its children with the constructor's context.
     */
    Context context;

    public QBTextView textView;

    /**
     * Field initializers run before the constructor body, so this value is ready when setPadding
     * reads it.
     */
    public int rightPadding = ResourceUtils.getDimensionPixelOffset(qb.common.Dimens.itemSpacing);

    QBImageView qqLoginButton;

    QBImageView wechatLoginButton;

    public BookmarkSyncItemView(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResourceUtils.getDimensionPixelSize(R.dimen.list_item_view_one_line_height)));

        setOrientation(HORIZONTAL);
        setBaselineAligned(false);
        // Unlike the folder rows, the left padding comes from the common list item dimension and
        // the right padding comes from rightPadding.
        setPadding(ResourceUtils.getDimensionPixelSize(qb.common.Dimens.listItemLeftPadding),
                0, rightPadding, 0);
        setGravity(Gravity.CENTER_VERTICAL);

        setClickable(false);
        setLongClickable(false);
        initViews();
    }

    private void initViews() {

        //初始化左侧图标
        QBImageView imgViewIcon = new QBImageView(context);
        int iconLen = ResourceUtils.getDimensionPixelSize(R.dimen.bm_his_list_item_view_icon_length);
        LinearLayout.LayoutParams iconLp = new LayoutParams(iconLen,
                iconLen);
        iconLp.rightMargin = ResourceUtils.getDimensionPixelSize(qb.common.Dimens.iconRightMargin);
        imgViewIcon.setLayoutParams(iconLp);
        imgViewIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        imgViewIcon.setImageNormalIds(R.drawable.fastlink_bookmark_sync);
        // The sync icon is masked in night mode, and the login buttons below do the same.
        imgViewIcon.setUseMaskForNightMode(true);
        addView(imgViewIcon);

        //初始化中间文字
        textView = new QBTextView(context);
        // With weight 1 the text fills the space between the left icon and any login buttons.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleLp.weight = 1;
        titleLp.rightMargin = ResourceUtils.getDimensionPixelSize(qb.common.Dimens.textRightMargin);
        textView.setLayoutParams(titleLp);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(ResourceUtils.getDimensionPixelSize(qb.common.Dimens.listTextSize));
        textView.setTextColorNormalIds(qb.common.Colors.textNormal);
        textView.setText("同步云端书签");
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // With horizontal scrolling on, the single line is not wrapped, and ellipsize cuts it at
        // the end.
        textView.setHorizontallyScrolling(true);
        addView(textView);

        IAccountService service =
                QBContext.getInstance().getService(IAccountService.class);
        // The getService result is used without a null check, so the account service has to be
        // registered before this row is built.
        final boolean logined = service.isUserLogined();
        if (!logined) {

            // A non-null PackageInfo means the package is installed on the device.
            final PackageInfo wechatInfo = PackageUtils.getInstalledPKGInfo("com.tencent.mm",
                    ContextHolder.getAppContext());
            final boolean wechatExist = wechatInfo != null;

            // The anonymous subclass gives press feedback: alpha is 0.5 while pressed and returns
            // to 1 on release.
            qqLoginButton = new QBImageView(context) {
                @Override
                public void setPressed(boolean pressed) {
                    super.setPressed(pressed);
                    if (pressed)
                        setAlpha(0.5f);
                    else
                        setAlpha(1f);
                }
            };
            qqLoginButton.setUseMaskForNightMode(true);
            qqLoginButton.setImageSize(ResourceUtils.getDimensionPixelSize(qb.common.Dimens.loginIconSize),
                    ResourceUtils.getDimensionPixelSize(qb.common.Dimens.loginIconSize));
            qqLoginButton.setImageNormalIds(qb.common.Drawables.qqLoginIcon);
            // The button is sized by its image size set above.
            LinearLayout.LayoutParams qqLoginParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            qqLoginParam.gravity = Gravity.CENTER_VERTICAL;
            qqLoginParam.rightMargin = ResourceUtils.getDimensionPixelSize(qb.common.Dimens.iconRightMargin);
            qqLoginButton.setLayoutParams(qqLoginParam);
            qqLoginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local Bundle named context shadows the field, and it carries
                    // key_from_where=9 into the login call.
                    Bundle context = new Bundle();
                    context.putInt("key_from_where", 9);
                    IAccountService service =
                            QBContext.getInstance()
                                    .getService(IAccountService.class);
                    service.doQuickLoginQQ(context);
                    // Each click logs this event once doQuickLoginQQ has returned.
                    StatManager.getInstance().userBehaviorStatistics("CIBM01_0");
                }
            });
            addView(qqLoginButton);


            // Without WeChat installed, only the QQ button is added, so it becomes the rightmost
            // child.
            if (wechatExist) {
                wechatLoginButton = new QBImageView(context) {
                    @Override
                    public void setPressed(boolean pressed) {
                        super.setPressed(pressed);
                        if (pressed)
                            setAlpha(0.5f);
                        else
                            setAlpha(1f);
                    }
                };
                wechatLoginButton.setUseMaskForNightMode(true);
                wechatLoginButton.setImageSize(ResourceUtils.getDimensionPixelSize(qb.common.Dimens.loginIconSize),
                        ResourceUtils.getDimensionPixelSize(qb.common.Dimens.loginIconSize));
                wechatLoginButton.setImageNormalIds(qb.common.Drawables.wechatLoginIcon);
                LinearLayout.LayoutParams wechatLoginParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                wechatLoginParam.gravity = Gravity.CENTER_VERTICAL;
                // The left margin spaces WeChat from the QQ button, which is always its left
                // neighbour whenever this button exists.
                wechatLoginParam.leftMargin = ResourceUtils.getDimensionPixelSize(qb.common.Dimens.itemSpacing);
                wechatLoginParam.rightMargin = ResourceUtils.getDimensionPixelSize(qb.common.Dimens.iconRightMargin);
                wechatLoginButton.setLayoutParams(wechatLoginParam);
                wechatLoginButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle context = new Bundle();
                        context.putInt("key_from_where", 9);
                        IAccountService service =
                                QBContext.getInstance()
                                        .getService(IAccountService.class);
                        service.doQuickLoginWechat(context);
                        // Same flow as the QQ button, but with its own event id.
                        StatManager.getInstance().userBehaviorStatistics("CIBM01_1");
                    }
                });
                addView(wechatLoginButton);
            }


        }

    }
}
