/*
 * Shows the stored system messages in a scrolling list, newest first, and opens a message's link
 * when it is tapped. The constructor builds a vertical layout under the title bar and wires up the
 * adapter and layout manager. It then reads the ten newest rows from the system message table.
 * onLoadMore pages further back by timestamp, and onSystemMessageReceived puts a new arrival at
 * the top. The right button clears the table after a confirm dialog, and deactive resets every row
 * whose state is 1 to 0 on a background thread. A registered listener hears of arrivals,
 * activation and clearing through boolean flags in a Bundle.
 */
package com.tencent.mtt.ui.systemmessage;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.QBUIAppEngine;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.bra.addressbar.AddressBarDataSource;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.McSystemMessageBean;
import com.tencent.mtt.browser.db.pub.McSystemMessageBeanDao;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.templayer.TempLayerContainer;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.resource.ResourceContext;
import com.tencent.mtt.supportui.views.recyclerview.BaseLayoutManager;
import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.ui.base.BaseMessagePage;
import com.tencent.mtt.ui.base.IMessagePage;
import com.tencent.mtt.ui.messagecenter.MessageCenterView;
import com.tencent.mtt.ui.stat.StatTextHelper;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;

import java.util.List;

import qb.account.R;
import qb.res.Colors;
import qb.res.Dimens;
import qb.res.Strings;

public class SystemMessagePage extends BaseMessagePage implements RecyclerAdapter.RecyclerViewItemListener, IMessagePage {
    private QBRecyclerView recyclerView = null;
    /**
     * Created in setupRecyclerView and used by almost every other method, so setupRecyclerView
     * must run before loadRecentMessages and before the adapter calls at the end of the
     * constructor.
     */
    SystemMessageAdapter adapter = null;
    /**
     * Created lazily the first time the list is shown empty, and afterwards only switched between
     * visible and gone.
     */
    private QBTextView emptyView = null;
    /**
     * May stay null; every place that notifies checks it before building a Bundle.
     */
    MessageCenterView.OnMessageStateListener listener = null;

    public SystemMessagePage(Context context, FrameLayout.LayoutParams layoutParams, TempLayerContainer windowGroup) {
        super(context, layoutParams, windowGroup, null, null);
        this.mAddressBarDataSource = new AddressBarDataSource();
        this.mAddressBarDataSource.setViewType(4);
        this.mAddressBarDataSource.attachedData = null;
        setPageTitle(ResourceUtils.getString(R.string.usermessage_system_preview_title));
        setRightText("");
        QBLinearLayout qBLinearLayout = new QBLinearLayout(context);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Offsets the list by the title bar height so it starts below the bar instead of under it.
        param1.topMargin = ResourceUtils.getDimensionPixelSize(Dimens.title_bar_height);
        qBLinearLayout.setOrientation(LinearLayout.VERTICAL);
        this.recyclerView = new QBRecyclerView(new ResourceContext(context), true, true, false);
        this.recyclerView.setBackgroundNormalIds(ThemeColors.NONE, Colors.list_background);
        // The adapter must exist here, because loadRecentMessages below adds rows to it and
        // dereferences it without a check.
        setupRecyclerView(context);
        // A height of 0 with weight 1 lets the recycler view fill all the vertical space of the
        // linear layout.
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        param2.weight = 1.0f;
        addView(qBLinearLayout, param1);
        qBLinearLayout.addView(this.recyclerView, param2);
        configureRecyclerLayout();
        // When the table has no rows, the empty-state text is shown instead; the adapter still
        // exists, so a later arrival can be inserted into it.
        if (!loadRecentMessages()) {
            setRightText("");
            setEmptyViewVisible(true);
        }
        this.adapter.setLoadingStatus(100);
        this.adapter.setFooterTextColor(true, Colors.loading_text);
        this.adapter.setMessagePage(this);
    }

    private void setupRecyclerView(Context context) {
        this.recyclerView.setLoadingColorId(Colors.loading_text);
        this.recyclerView.setOverScrollEnabled(false);
        this.adapter = new SystemMessageAdapter(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(this);
        BaseLayoutManager layoutManager = new BaseLayoutManager(context, BaseLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Showing the view for the first time creates it and adds it centred on top of the list in
     * this frame. Later calls only change its visibility, and hiding it before it exists does
     * nothing.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            this.emptyView = new QBTextView(getContext(), false);
            this.emptyView.setText("暂无系统消息");
            this.emptyView.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.empty_text_size));
            this.emptyView.setTextColorNormalIds(Colors.empty_text);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(this.emptyView, layoutParams);
        } else if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter's rows with the ten most recent messages by time, newest first. It
     * returns false, without touching the adapter, when the query yields null or no rows. For
     * example, with 25 stored messages the 10 with the largest time values are shown, and
     * onLoadMore then asks for those older than the tenth.
     */
    private boolean loadRecentMessages() {
        List<McSystemMessageBean> list = BrowserDbHelper.getDao(McSystemMessageBeanDao.class).queryBuilder().orderDesc(McSystemMessageBeanDao.Properties.Time).limit(10).list();
        if (list == null || list.size() <= 0) {
            return false;
        }
        // Clearing first means a repeated call cannot duplicate rows.
        this.adapter.clearData();
        for (McSystemMessageBean mcSystemMessageBean : list) {
            RecyclerAdapter.DataHolder holder = new RecyclerAdapter.DataHolder();
            MessageHolder messageHolder = new MessageHolder();
            messageHolder.message = mcSystemMessageBean;
            // The bean is wrapped in a MessageHolder inside a DataHolder; onItemClick and
            // onLoadMore skip any row whose mData is not a MessageHolder.
            holder.mHasDivider = true;
            holder.mData = messageHolder;
            this.adapter.addData(holder);
        }
        setRightText("");
        this.adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Divider colour and margin are read once from resources and applied to the recycler view.
     */
    private void configureRecyclerLayout() {
        QBRecyclerView.DividerConfig config = new QBRecyclerView.DividerConfig();
        config.color = ResourceUtils.getColor(Colors.divider);
        config.margin = ResourceUtils.getDimensionPixelSize(Dimens.divider_margin);
        this.recyclerView.setDividerConfig(config);
    }

    @Override
    // com.tencent.mtt.ui.base.IMessagePage
    public String getPageTag() {
        return null;
    }

    @Override
    // com.tencent.mtt.ui.base.IMessagePage
    public void onEvent(int i, Object obj, int extra) {
    }

    /**
     * Replaces any previous listener; passing null stops the notifications.
     */
    public void setListener(MessageCenterView.OnMessageStateListener listener) {
        this.listener = listener;
    }

    @Override
    // com.tencent.mtt.ui.base.IMessagePage
    public boolean onSystemMessageReceived(McSystemMessageBean mcSystemMessageBean) {
        RecyclerAdapter.DataHolder holder = new RecyclerAdapter.DataHolder();
        MessageHolder messageHolder = new MessageHolder();
        messageHolder.message = mcSystemMessageBean;
        holder.mHasDivider = true;
        holder.mData = messageHolder;
        this.adapter.insertData(holder, 0);
        this.adapter.notifyDataSetChanged();
        setEmptyViewVisible(false);
        setPageTitle(ResourceUtils.getString(R.string.usermessage_system_preview_title));
        setRightText("");
        if (this.listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_system_msg_receiver", true);
            this.listener.onMessageStateChanged(bundle);
        }
        return this.mIsActive;
    }

    @Override // com.tencent.mtt.ui.base.BaseMessagePage
    public void active() {
        super.active();
        if (this.listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_system_msg_receiver", true);
            this.listener.onMessageStateChanged(bundle);
        }
    }

    @Override // com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter.RecyclerViewItemListener
    public void onItemClick(View view, int i, ContentHolder contentHolder) {
        RecyclerAdapter.DataHolder data = this.adapter.getDataHolder(i);
        if (data != null && (data.mData instanceof MessageHolder)) {
            MessageHolder messageHolder = (MessageHolder) data.mData;
            StatManager.getInstance().userBehaviorStatistics("" + StatTextHelper.getStatText(messageHolder.message.msgid.intValue()));
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams(messageHolder.message.jumpurl).setOpenType(1).setNewWindow(true).setFrom((byte) 126));
        }
    }

    @Override // com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter.RecyclerViewItemListener
    public boolean onItemLongClick(View view, int i) {
        return false;
    }

    @Override // com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter.RecyclerViewItemListener
    public void onCheckedChanged(View view, int i, boolean z) {
    }

    @Override // com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter.RecyclerViewItemListener
    public void onItemClickInEditMode(View view, int i, ContentHolder contentHolder) {
    }

    @Override // com.tencent.mtt.ui.base.IMessagePage
    public void onLoadMore() {
        boolean hasMore;
        RecyclerAdapter.DataHolder dataHolder = this.adapter.getDataHolder(this.adapter.getItemCount() - 1);
        if (dataHolder == null || !(dataHolder.mData instanceof MessageHolder)) {
            hasMore = false;
        } else {
            MessageHolder messageHolder = (MessageHolder) dataHolder.mData;
            if (messageHolder.message != null) {
                // load the next page of messages older than the last one shown
                List<McSystemMessageBean> list = BrowserDbHelper.getDao(McSystemMessageBeanDao.class).queryBuilder().where(McSystemMessageBeanDao.Properties.Time.lt(messageHolder.message.time)).orderDesc(McSystemMessageBeanDao.Properties.Time).limit(10).list();
                for (McSystemMessageBean mcSystemMessageBean : list) {
                    RecyclerAdapter.DataHolder holder = new RecyclerAdapter.DataHolder();
                    MessageHolder messageHolder2 = new MessageHolder();
                    messageHolder2.message = mcSystemMessageBean;
                    holder.mHasDivider = true;
                    holder.mData = messageHolder2;
                    this.adapter.addData(holder);
                }
                // Only an empty result ends paging; a result with fewer than ten rows still counts
                // as more, so the following call is the one that reaches the end text.
                hasMore = list.size() > 0;
                this.adapter.notifyDataSetChanged();
            } else {
                hasMore = false;
            }
        }
        if (hasMore) {
            this.adapter.setLoadingStatus(2);
            return;
        }
        // The footer colour follows the global day-mode flag at the moment the end is reached.
        if (!QBUIAppEngine.sIsDayMode) {
            this.adapter.setFooterTextColor(true, Colors.footer_text_night);
        } else {
            this.adapter.setFooterTextColor(true, Colors.footer_text_day);
        }
        this.adapter.setLoadingStatusText(100, "没有更多内容");
    }

    @Override // com.tencent.mtt.ui.base.BaseMessagePage
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override // com.tencent.mtt.ui.base.IMessagePage
    public void onRightButtonClick() {
        if (this.adapter.getDataHolderList().size() > 0) {
            DialogBuilder builder = new DialogBuilder();
            builder.setPositiveButtonRes(Strings.clear_all, 2);
            builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), 3);
            AlertDialog dialog = builder.create();
            dialog.setMessage(ResourceUtils.getString(R.string.usermessage_system_right_text));
            dialog.setButtonClickListener(new View.OnClickListener() { // from class: com.tencent.mtt.ui.systemmessage.SystemMessagePage.1
                @Override
                public void onClick(View view) {
                    // For id 100, the whole table is deleted on the calling thread, the list is
                    // emptied, the empty-state text is shown and the listener gets
                    // key_clear_system_msg. The loading status is then reset to 0.
                    if (view.getId() == 100) {
                        StatManager.getInstance().userBehaviorStatistics("");
                        BrowserDbHelper.getDao(McSystemMessageBeanDao.class).deleteAll();
                        SystemMessagePage.this.adapter.clearData();
                        SystemMessagePage.this.adapter.notifyDataSetChanged();
                        SystemMessagePage.this.setEmptyViewVisible(true);
                        if (SystemMessagePage.this.listener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("key_clear_system_msg", true);
                            SystemMessagePage.this.listener.onMessageStateChanged(bundle);
                        }
                        SystemMessagePage.this.setRightText("");
                        SystemMessagePage.this.adapter.setLoadingStatus(0);
                        return;
                    }
                    // Id 101 only records a statistic and leaves the data untouched.
                    if (view.getId() == 101) {
                        StatManager.getInstance().userBehaviorStatistics("");
                    }
                }
            });
            dialog.show();
        }
    }

    @Override // com.tencent.mtt.ui.base.BaseMessagePage
    public void deactive() {
        super.deactive();
        BrowserExecutorSupplier.backgroundTaskExecutor().execute(new Runnable() { // from class: com.tencent.mtt.ui.systemmessage.SystemMessagePage.2
            @Override // java.lang.Runnable
            public void run() {
                // mark all messages with state 1 as state 0
                List<McSystemMessageBean> list = BrowserDbHelper.getDao(McSystemMessageBeanDao.class).queryBuilder().where(McSystemMessageBeanDao.Properties.State.eq(1)).list();
                if (list.size() > 0) {
                    for (McSystemMessageBean mcSystemMessageBean : list) {
                        mcSystemMessageBean.state = 0;
                    }
                    BrowserDbHelper.getDao(McSystemMessageBeanDao.class).updateInTx(list);
                }
            }
        });
    }

    /**
     * Row payload; its package-visible field is read by onItemClick and onLoadMore.
     */
    public static class MessageHolder {
        McSystemMessageBean message;
    }
}
