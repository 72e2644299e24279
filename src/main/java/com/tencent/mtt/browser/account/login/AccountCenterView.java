package com.tencent.mtt.browser.account.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.browser.account.engine.AccountService;

import qb.account.R;

/**
 * The account centre: the current user (or, with nobody signed in, the sign-in), the rows of the
 * user's interests (12000), points (12001) and level (12002), and the sign-out (11000) of a
 * signed-in user. The rows' clicks go to the listener.
 */
public class AccountCenterView extends LinearLayout implements View.OnClickListener {

    private final TextView userView;
    private final TextView logoutView;
    private View.OnClickListener listener;

    public AccountCenterView(Context context, AccountCenterWindow window) {
        super(context);
        setOrientation(VERTICAL);
        userView = addRow(0, "");
        addRow(12000, context.getString(R.string.account_center_interests));
        addRow(12001, context.getString(R.string.account_center_points));
        addRow(12002, context.getString(R.string.account_center_level));
        logoutView = addRow(11000, context.getString(R.string.account_exit));
        showUser();
    }

    private TextView addRow(int id, String text) {
        TextView row = new TextView(getContext());
        row.setId(id);
        row.setText(text);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(this);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * The signed-in user's name with the sign-out row, or that nobody is signed in.
     */
    private void showUser() {
        AccountInfo info = AccountService.getInstance().getCurrentUserInfo();
        boolean signedIn = info != null && info.isLogined();
        if (signedIn) {
            userView.setText(TextUtils.isEmpty(info.nickName) ? info.getQQorWxId() : info.nickName);
        } else {
            userView.setText(getContext().getString(R.string.account_center_not_signed_in));
        }
        logoutView.setVisibility(signedIn ? VISIBLE : GONE);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The user confirmed the sign-out: the view shows nobody signed in.
     */
    public void onLogoutConfirmed() {
        userView.setText(getContext().getString(R.string.account_center_not_signed_in));
        logoutView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
