/*
 * Shows the category tiles in a grid. An inner adapter builds each cell fresh from
 * CategoryModel.TILES and the model's counts, and a tap starts FunctionActivity for the tapped
 * tile. The column count follows the orientation at construction and width against height in
 * resize. refresh re-reads the counts by notifying the adapter, reload attaches the adapter again,
 * and release detaches it.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.common.resources.MttResources;

/**
 * The category page: a grid of tiles, each with its count. A click on a file category opens the
 * list of its files.
 */
public class CategoryView extends GridView {

    private final CategoryModel model;
    private final TileAdapter adapter = new TileAdapter();

    public CategoryView(Context context, CategoryModel model) {
        super(context);
        this.model = model;
        setId(R.id.category_grid);
        // Four columns in landscape and three otherwise; resize applies the same rule to a
        // measured size.
        setNumColumns(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 3);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes TILES directly, because the adapter serves TILES in the
                // same order.
                openCategory(getContext(), CategoryModel.TILES[position]);
            }
        });
    }

    /**
     * Opens the tile's page: the list of the category's files, or the storage page for the SD card.
     */
    public static void openCategory(Context context, byte tile) {
        // SDCARD opens the storage window, any other tile whose page code is 0 (APP) opens
        // nothing, and the rest open the category window.
        byte category = CategoryModel.pageCategory(tile);
        int windowId = FunctionActivity.WINDOW_CATEGORY;
        if (tile == CategoryModel.SDCARD) {
            windowId = FunctionActivity.WINDOW_STORAGE_DETAIL;
        } else if (category == 0) {
            return;
        }
        // For SDCARD the param carries category 0, but it still carries the tile's label as its
        // title.
        FilePageParam param = new FilePageParam(category);
        param.pageTitle = MttResources.getString(CategoryModel.labelOf(tile));
        param.title = param.pageTitle;
        Intent intent = new Intent(context, FunctionActivity.class);
        // FunctionActivity.onCreate reads these two extras back under the same keys.
        intent.putExtra("windowId", windowId);
        intent.putExtra("normalPageParams", param);
        context.startActivity(intent);
    }

    public void reload() {
        // Setting the same adapter again makes the grid rebuild every cell.
        setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void resize(int width, int height) {
        setNumColumns(width > height ? 4 : 3);
    }

    /**
     * Only a true flag redraws.
     */
    public void onFavoriteChanged(boolean changed) {
        if (changed) {
            refresh();
        }
    }

    public void release() {
        setAdapter(null);
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return CategoryModel.TILES.length;
        }

        @Override
        public Object getItem(int position) {
            return CategoryModel.TILES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            byte tile = CategoryModel.TILES[position];
            // Each call builds a new TextView and never reuses convertView, so every redraw builds
            // all cells again.
            TextView v = new TextView(getContext());
            v.setGravity(Gravity.CENTER);
            int pad = MttResources.getDimensionPixelSize(R.dimen.category_tile_padding);
            v.setPadding(pad, pad, pad, pad);
            v.setTextColor(MttResources.getColor(R.color.list_text_color));
            v.setCompoundDrawablesWithIntrinsicBounds(null, MttResources.getDrawable(R.drawable.icon_category), null, null);
            // The text comes from a format resource filled with the tile's label and the model's
            // count for it.
            v.setText(MttResources.getString(R.string.category_tile_text,
                    MttResources.getString(CategoryModel.labelOf(tile)), model.getCount(tile)));
            return v;
        }
    }
}
