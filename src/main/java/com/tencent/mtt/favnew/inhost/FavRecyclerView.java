/*
 * Editable recycler view for the favorites list. When edit mode is entered successfully it tells
 * FavImpl, and it records a statistic if exactly one row is already checked, using the typed
 * FavAdapter reference kept by setAdapter.
 */
package com.tencent.mtt.favnew.inhost;

import android.content.Context;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.view.recyclerview.EditableRecyclerView;

import java.util.ArrayList;

public class FavRecyclerView extends EditableRecyclerView {

    private Context context;
    private FavAdapter adapter;

    public FavRecyclerView(Context context) {
        super(context, true, false);
        this.context = context;
    }

    @Override
    public void setAdapter(RecyclerViewBase.Adapter adapter) {
        super.setAdapter(adapter);
        // The typed reference is kept only for FavAdapter instances, and reportSingleCheckedStat
        // does nothing while it is null.
        if(adapter instanceof FavAdapter)
        {
            this.adapter = (FavAdapter)adapter;
        }
    }

    @Override
    public boolean enterEditMode() {
        // FavImpl is told only when the superclass actually switched into edit mode.
        boolean ret = super.enterEditMode();
        if(ret)
        {
            FavImpl.getInstance().enterEditMode();
            reportSingleCheckedStat();
        }
        return ret;
    }

    public void reportSingleCheckedStat()
    {
        if(adapter != null)
        {
            ArrayList<Integer> selection = adapter.getCurrentCheckedItemIndexs();
            if(selection != null && selection.size() == 1)
            {
                StatManager.getInstance().userBehaviorStatistics("BWSCADR11");
            }
        }
    }

    @Override
    public boolean exitEditMode() {

        boolean ret = super.exitEditMode();
        return ret;
    }
}
