/*
 * Feeds a list of FavInfo entries into a QBRecyclerView, choosing a row view class and a fixed row
 * height from each entry's eUserType (0 to 6). Clicks arrive through the item listener that the
 * constructor registers, and each is dispatched by type to an opener that launches the entry's URL
 * and records usage statistics. In edit mode, every checked-state change reports the checked and
 * total counts to FavImpl. deleteChecked removes the checked entries from the shared list,
 * refreshes the view on the UI thread and hands the removed ids, grouped by type, to the
 * FavDeleteListener. The list comes from setFavList and is read by the count, height, binding and
 * click methods.
 */
package com.tencent.mtt.favnew.inhost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.task.TaskExecutor;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.favnew.inhost.MTT.FavInfo;
import com.tencent.mtt.favnew.inhost.items.FavItemView;
import com.tencent.mtt.favnew.inhost.items.FavType0ItemView;
import com.tencent.mtt.favnew.inhost.items.FavType1ItemView;
import com.tencent.mtt.favnew.inhost.items.FavType2ItemView;
import com.tencent.mtt.favnew.inhost.items.FavType3ItemView;
import com.tencent.mtt.favnew.inhost.items.FavType4ItemView;
import com.tencent.mtt.favnew.inhost.items.FavType5ItemView;
import com.tencent.mtt.favnew.inhost.items.FavType6ItemView;
import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.recyclerview.QBRecyclerAdapter;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class FavAdapter extends QBRecyclerAdapter implements RecyclerAdapter.RecyclerViewItemListener
{

    /**
     * Backing list, held by reference as passed to setFavList; null behaves as an empty adapter,
     * and deleteChecked removes entries from it in place.
     */
    private List<FavInfo> favList;
    private QBRecyclerView recyclerOwner;
    /**
     * Receives the ids removed by deleteChecked, and is also handed to each row view built in
     * onCreateContentView.
     */
    private FavDeleteListener deleteCallback;

    // sorts indexes from high to low so removing one does not shift the others
    Comparator descComparator = new Comparator() {
        // Returns 1 when v1 is smaller, so larger indexes sort first; for example [1, 4, 2]
        // becomes [4, 2, 1].
        public int compareDescending(Integer v1, Integer v2)
        {
            return (v1 < v2) ? 1 : -1;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            // Raw Comparator entry point that casts both arguments to Integer, so any list sorted
            // with it must hold only Integers.
            return compareDescending((Integer) lhs, (Integer) rhs);
        }
    };

    /**
     * Registers the adapter as its own item listener, so row clicks, long clicks and checked
     * changes come back to the methods below.
     */
    public FavAdapter(QBRecyclerView recyclerView, FavDeleteListener interf) {
        super(recyclerView);

        this.recyclerOwner = recyclerView;
        deleteCallback = interf;
        setItemClickListener(this);
    }

    /**
     * Maps an entry's type to its fixed row height in pixels, converted from dp; null entries and
     * types outside 0–6 get 0. getItemHeight and getTotalHeight both use it, so per-row and total
     * heights always agree.
     */
    private int getHeightForInfo(FavInfo fav)
    {
        if(fav == null)
        {
            return 0;
        }
        switch(fav.eUserType)
        {
            case 0:
                return ResourceUtils.dpToPx(100);
            case 1:
                return ResourceUtils.dpToPx(124);
            case 2:
                return ResourceUtils.dpToPx(188);
            case 3:
                return ResourceUtils.dpToPx(124);
            case 4:
                return ResourceUtils.dpToPx(124);
            case 5:
                return ResourceUtils.dpToPx(124);
            case 6:
                return ResourceUtils.dpToPx(146);
            default:
                return 0;
        }
    }

    /**
     * Opens the entry's normalized URL with window type 1 and source 34, then records two
     * statistics; the openers for types 1, 3, 4 and 5 differ from this one only in the second
     * statistic key.
     */
    private void openType0Item(FavInfo info)
    {
        new FunctionWindowParams(QBUrlUtils.normalizeUrl(info.sURL))
            .setWindowType(1)
            .setFromWhere((byte) 34).open();
        StatManager.getInstance().userBehaviorStatistics("BWSCADR29");
        StatManager.getInstance().userBehaviorStatistics("BWSCADR32");
    }

    private void openType1Item(FavInfo info)
    {
        new FunctionWindowParams(QBUrlUtils.normalizeUrl(info.sURL))
            .setWindowType(1)
            .setFromWhere((byte) 34).open();
        StatManager.getInstance().userBehaviorStatistics("BWSCADR29");
        StatManager.getInstance().userBehaviorStatistics("BWSCADR30");
    }

    /**
     * Type 2 entries bypass FunctionWindowParams and pass the raw, unnormalized URL to
     * FavEditManager.
     */
    private void openType2Item(FavInfo info)
    {
        FavEditManager.getInstance().openUrl(info.sURL);
        StatManager.getInstance().userBehaviorStatistics("BWSCADR29");
        StatManager.getInstance().userBehaviorStatistics("BWSCADR31");
    }

    private void openType3Item(FavInfo info)
    {
        new FunctionWindowParams(QBUrlUtils.normalizeUrl(info.sURL))
            .setWindowType(1)
            .setFromWhere((byte) 34).open();
        StatManager.getInstance().userBehaviorStatistics("BWSCADR29");
        StatManager.getInstance().userBehaviorStatistics("BWSCADR34");
    }

    private void openType4Item(FavInfo info)
    {
        new FunctionWindowParams(QBUrlUtils.normalizeUrl(info.sURL))
            .setWindowType(1)
            .setFromWhere((byte) 34).open();
        StatManager.getInstance().userBehaviorStatistics("BWSCADR29");
        StatManager.getInstance().userBehaviorStatistics("BWSCADR33");
    }

    private void openType5Item(FavInfo info)
    {
        new FunctionWindowParams(QBUrlUtils.normalizeUrl(info.sURL))
            .setWindowType(1)
            .setFromWhere((byte) 34).open();
        StatManager.getInstance().userBehaviorStatistics("BWSCADR29");
        // Types 4 and 5 record the same second key, so the two types can't be told apart in these
        // statistics.
        StatManager.getInstance().userBehaviorStatistics("BWSCADR33");
    }

    /**
     * Uses the same window setup as the other openers, plus open type 114 set before open() so
     * that it applies; it records one statistic instead of the shared pair.
     */
    private void openType6Item(FavInfo info)
    {
        FunctionWindowParams param = new FunctionWindowParams(QBUrlUtils.normalizeUrl(info.sURL))
            .setWindowType(1)
            .setFromWhere((byte) 34);
        param.setOpenType(114);
        param.open();
        StatManager.getInstance().userBehaviorStatistics("CB9003");
    }

    /**
     * Only swaps the reference and sends no change notification, so the caller triggers any
     * refresh.
     */
    public void setFavList(List<FavInfo> list)
    {
        favList = list;
    }

    /**
     * Sends the checked count and the total count to FavImpl, for example 2 of 7; it does nothing
     * while either list is null.
     */
    public void reportCheckedCount()
    {
        ArrayList<Integer> checkedIndexList = getCurrentCheckedItemIndexs();
        if(checkedIndexList != null && favList != null)
        {
            FavImpl.getInstance().updateSelection(checkedIndexList.size(), favList.size());
        }
    }

    public void deleteChecked()
    {
        ArrayList<Integer> indexArrayList = getCurrentCheckedItemIndexs();

        if(indexArrayList != null )
        {
            // The sort works on a copy, so the list returned by getCurrentCheckedItemIndexs keeps
            // its original order.
            ArrayList<Integer> indexList = (ArrayList<Integer>)indexArrayList.clone();
            // deleted ids grouped by fav type
            final HashMap<Integer, ArrayList<String>> resultMap = new HashMap<Integer, ArrayList<String>>();
            if(indexList != null)
            {
                // With indexes [1, 3] checked, entry 3 is removed before entry 1; in ascending
                // order, removing 1 first would shift the second target down to index 2.
                Collections.sort(indexList, descComparator);

                for(Integer index : indexList)
                {
                    // An index at or beyond the current size is skipped instead of throwing.
                    if(favList != null && index < favList.size())
                    {
                        FavInfo info = favList.get(index);
                        if(info != null)
                        {
                            // Groups ids by type and creates each type's list the first time that
                            // type appears; two type-1 entries and one type-6 entry give {1: [id,
                            // id], 6: [id]}, with ids in descending index order.
                            if(resultMap.get(info.eUserType) != null)
                            {
                                resultMap.get(info.eUserType).add(info.sId);
                            }
                            else
                            {
                                ArrayList<String> list = new ArrayList<String>();
                                resultMap.put(info.eUserType, list);
                                list.add(info.sId);
                            }
                        }
                        // The row is removed even when its entry is null; only its id goes
                        // unreported. The int cast selects remove(int index) rather than
                        // remove(Object), which would search the list for an equal Integer.
                        favList.remove((int)index);
                    }
                }
            }
            // The new count is pushed only after every removal is done.
            FavEditManager.getInstance().updateFavCount(favList.size());
            Callable<Object> callback = new Callable<Object>() {

                @Override
                public Object call() throws Exception {
                    notifyDataSetChanged();
                    return null;
                }
            };

            // The refresh runs on the UI thread through TaskExecutor, while onDelete is called
            // directly on the current thread with the grouped ids.
            TaskExecutor.runOnUiThread(callback);
            deleteCallback.onDelete(resultMap);
        }
    }

    @Override
    public int getItemCount() {
        return (favList == null)? 0 : favList.size();
    }

    @Override
    public int getItemHeight(int position) {

        // A position outside the list reports 0 height instead of throwing.
        if(favList != null && position >= 0 && position < favList.size())
        {
            FavInfo fav = favList.get(position);
            return getHeightForInfo(fav);
        }
        return 0;
    }

    @Override
    public int getTotalHeight()
    {
        // Sums the same per-type heights as getItemHeight over every entry; types [0, 2] give the
        // pixel sizes of 100 dp plus 188 dp.
        int height = 0;
        if(favList != null)
        {
            int size = favList.size();
            for(int i = 0; i < size; i++)
            {
                FavInfo fav = favList.get(i);
                height += getHeightForInfo(fav);
            }
        }
        return height;
    }

    @Override
    public int getItemViewType(int pos) {

        // The view type is the entry's eUserType itself, so it lines up with the cases in
        // onCreateContentView; -1 marks a null list, an out-of-range position or a null entry.
        int viewType = -1;
        if(favList != null && pos >= 0 && pos < favList.size())
        {
            FavInfo fav = favList.get(pos);
            if(fav != null)
            {
                viewType = fav.eUserType;
            }
        }
        return viewType;
    }

    @Override
    public ItemContentHolder onCreateContentView(ViewGroup parent, int viewtype) {
        // Builds one holder per type, each wrapping a different FavItemView subclass that receives
        // the shared delete callback.
        ItemContentHolder holder = null;
        Context context = parent.getContext();
        switch(viewtype)
        {
            case 0:
            {
                holder = new ItemContentHolder();
                FavItemView I = new FavType0ItemView(context);
                I.setDeleteListener(deleteCallback);
                holder.mContentView = I;
            }
                break;
            case 1:
            {
                holder = new ItemContentHolder();
                FavItemView I = new FavType1ItemView(context);
                I.setDeleteListener(deleteCallback);
                holder.mContentView = I;
            }
                break;
            case 2:
            {
                holder = new ItemContentHolder();
                FavItemView I = new FavType2ItemView(context);
                I.setDeleteListener(deleteCallback);
                holder.mContentView = I;
            }
                break;
            case 3:
            {
                holder = new ItemContentHolder();
                FavItemView I = new FavType3ItemView(context);
                I.setDeleteListener(deleteCallback);
                holder.mContentView = I;
            }
                break;
            case 4:
            {
                holder = new ItemContentHolder();
                FavItemView I = new FavType4ItemView(context);
                I.setDeleteListener(deleteCallback);
                holder.mContentView = I;
            }
                break;
            case 5:
            {
                holder = new ItemContentHolder();
                FavItemView I = new FavType5ItemView(context);
                I.setDeleteListener(deleteCallback);
                holder.mContentView = I;
            }
                break;
            case 6:
            {
                holder = new ItemContentHolder();
                FavItemView I = new FavType6ItemView(context);
                I.setDeleteListener(deleteCallback);
                holder.mContentView = I;
            }
                break;
        }
        return holder;
    }

    @Override
    public void onBindContentView(ItemContentHolder holder, int position, int type)
    {
        super.onBindContentView(holder, position, type);
        if(favList != null && position >= 0 && position < favList.size())
        {
            FavInfo fav = favList.get(position);
            // Only FavItemView content is bound, and a null entry is passed to bindFavInfo as it
            // is.
            if(holder.mContentView instanceof FavItemView)
            {
                ((FavItemView)holder.mContentView).bindFavInfo(fav);
                // Holders are reused across positions, so expanded, enabled and dirty states are
                // reset on every bind.
                holder.setExpanded(false);
                holder.setEnabled(true);
                holder.clearDirty(true);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View v, int pos) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onItemClick(View v, int pos, ContentHolder holder) {
        // Positions outside the list are ignored, and a type outside 0–6 matches no case and opens
        // nothing.
        if(favList != null && pos >= 0 && pos < favList.size())
        {
            FavInfo info = favList.get(pos);
            switch(info.eUserType)
            {
                case 0:
                    openType0Item(info);
                    break;
                case 1:
                    openType1Item(info);
                    break;
                case 2:
                    openType2Item(info);
                    break;
                case 3:
                    openType3Item(info);
                    break;
                case 4:
                    openType4Item(info);
                    break;
                case 5:
                    openType5Item(info);
                    break;
                case 6:
                    openType6Item(info);
                    break;
            }
        }
    }

    @Override
    public void onItemClickInEditMode(View v, int pos, ContentHolder holder) {

    }

    @Override
    public void onCheckedChanged(View v, int pos, boolean b) {
        // Keeps the selection count reported to FavImpl in step with each toggle.
        reportCheckedCount();
    }
}
