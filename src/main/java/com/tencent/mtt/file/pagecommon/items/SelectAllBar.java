/*
 * A variant bar with an icon button on the left, a centred hint and a select-all toggle on the
 * right. Toggle clicks reach the optional SelectAllListener, and icon-button clicks reach an
 * optional BarActionListener. Both listeners are either null-checked or cleared.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.pageframe.bar.BarActionListener;
import com.tencent.mtt.pageframe.bar.BarLayout;
import com.tencent.mtt.pageframe.widget.BarIconButton;
import com.tencent.mtt.pageframe.widget.BarTitleView;
import com.tencent.mtt.view.common.QBTextView;

public class SelectAllBar extends BarLayout {
    BarIconButton actionView = null;
    ToggleTextView selectAllToggle = null;
    QBTextView hintView = null;

    SelectAllActionBar.SelectAllListener selectAllListener = null;
    BarActionListener actionClickListener = null;

    public SelectAllBar(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        hintView = new BarTitleView(getContext());
        hintView.setGravity(Gravity.CENTER);

        selectAllToggle = new ToggleTextView(getContext(), "全选", "取消全选");
        selectAllToggle.setGravity(Gravity.CENTER);
        selectAllToggle.setListener(new ToggleTextView.ToggleListener() {
            @Override
            public void onSelected() {
                if (selectAllListener != null)
                    selectAllListener.onSelectAll();
            }

            @Override
            public void onUnselected() {
                if (selectAllListener != null)
                    selectAllListener.onDeselectAll();
            }
        });

        actionView = new BarIconButton(getContext());

        // Slot widths are 48dp for the icon button and 72dp for the toggle; applyLayout runs after
        // all three views are in place.
        addLeftView(actionView, ResourceUtils.dp2px(48));
        addRightView(selectAllToggle, ResourceUtils.dp2px(72));
        setCenterView(hintView);
        applyLayout();
    }

    public void setSelectAllListener(SelectAllActionBar.SelectAllListener listener) {
        selectAllListener = listener;
    }

    /**
     * A null listener removes the icon button's click handler entirely, so the wrapping click
     * callback is installed only while the field is non-null.
     */
    public void setActionClickListener(BarActionListener listener) {
        actionClickListener = listener;
        if (actionClickListener != null) {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionClickListener.onAction();
                }
            });
        } else {
            actionView.setOnClickListener(null);
        }
    }

    public void setHint(String text) {
        hintView.setText(text);
    }

    public void setSelectAllChecked(boolean checked) {
        // Sets the toggle's text only; neither SelectAllListener callback fires.
        selectAllToggle.setState(checked ? ToggleTextView.STATE_SELECTED : ToggleTextView.STATE_UNSELECTED);
    }

    public void setSelectAllVisible(boolean visible) {
        selectAllToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelectedCount(int count) {
        // Overwrites any text set by setHint; for example, a count of 0 shows 已选0项.
        hintView.setText("已选" + count + "项");
    }
}
