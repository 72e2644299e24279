/*
 * Builds a three-slot bar with a select-all toggle on the left, a centred label and a done button
 * on the right. Toggle clicks and done clicks are turned into calls on the SelectAllListener and
 * DoneListener held in fields, which may be set at any time after construction; until then, clicks
 * only flip the toggle's text. Setters let the owner change the label, the toggle's visibility and
 * its checked state without raising callbacks.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.pageframe.bar.BarLayout;
import com.tencent.mtt.pageframe.widget.BarTitleView;
import com.tencent.mtt.view.common.QBTextView;

import qb.base.Colors;

public class SelectAllActionBar extends BarLayout {
    ToggleTextView selectAllToggle = null;
    QBTextView labelView = null;
    QBTextView doneButton = null;

    /**
     * Both listeners stay null until their setters run, and every use checks for null.
     */
    SelectAllListener selectAllListener = null;
    DoneListener doneListener = null;

    public SelectAllActionBar(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        labelView = new BarTitleView(getContext());
        labelView.setGravity(Gravity.CENTER);

        // The first text is shown while unselected, so the toggle reads 全选 until it is clicked and
        // 取消全选 afterwards.
        selectAllToggle = new ToggleTextView(getContext(), "全选", "取消全选");
        selectAllToggle.setTextColorNormalPressDisableIds(Colors.text_primary, Colors.text_highlight, Colors.text_disabled, 100);
        selectAllToggle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        selectAllToggle.setPadding(ResourceUtils.dp2px(16), 0, 0, 0);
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

        doneButton = new DoneTextView(getContext());

        doneButton.setTextColorNormalIds(Colors.text_highlight);
        doneButton.setText("完成");
        doneButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        doneButton.setPadding(0, 0, ResourceUtils.dp2px(16), 0);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doneListener != null) {
                    doneListener.onDone();
                }
            }
        });

        // Slot widths are 80dp for the toggle and 48dp for the done button; applyLayout runs last,
        // after all three views are added.
        addLeftView(selectAllToggle, ResourceUtils.dp2px(80));
        setCenterView(labelView);
        addRightView(doneButton, ResourceUtils.dp2px(48));
        applyLayout();
    }

    public void setDoneListener(DoneListener listener) {
        doneListener = listener;
    }

    public void setSelectAllListener(SelectAllListener listener) {
        selectAllListener = listener;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setSelectAllVisible(boolean visible) {
        // Changes visibility only; the toggle keeps its state and its listener while hidden.
        selectAllToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelectAllChecked(boolean checked) {
        // Like SelectAllBar, this does not change visibility, and it fires no listener because
        // setState only refreshes the text.
        selectAllToggle.setState(checked ? ToggleTextView.STATE_SELECTED : ToggleTextView.STATE_UNSELECTED);
    }

    public static interface SelectAllListener {
        /**
         * 当用户点击全选时会回调这个方法
         */
        void onSelectAll();

        /**
         * 当用户取消全选时会回调这个方法
         */
        void onDeselectAll();
    }

    public static interface DoneListener {
        /**
         * 当用户点击完成时会回调这个方法
         */
        void onDone();
    }

    /**
     * Shares labelView with setLabel, so whichever runs last wins; for example, a count of 3 shows
     * 已选3项.
     */
    public void setSelectedCount(int count) {
        labelView.setText("已选" + count + "项");
    }
}
