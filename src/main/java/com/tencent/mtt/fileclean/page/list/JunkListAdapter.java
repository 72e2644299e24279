/*
 * Adapts a JunkInfo to an expandable list: each JunkItem is a group row, and the entries of the
 * folder at its path are read once into an array, kept in a parallel list as that group's
 * children. Group rows carry the selection check box and report toggles and selection changes to a
 * Listener, which decides what to do. The selected size and count are recomputed from the items'
 * selected flags on each call.
 */
package com.tencent.mtt.fileclean.page.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.fileclean.bean.JunkInfo;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.page.group.JunkGroupHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk of the last scan as groups, one per junk entry, with the files of a junk folder as its
 * children. Groups are selected or not as a whole.
 */
public class JunkListAdapter extends BaseExpandableListAdapter {
    public interface Listener {
        void onSelectionChanged();

        void onGroupToggle(int groupPosition, boolean isExpaned);
    }

    private final Context context;
    private JunkInfo junkInfo;
    private final ExpandableListView listView;
    /**
     * Index i holds the listing of junkInfo.items[i]. Every lookup here goes by group position, so
     * the two stay aligned only if setJunkInfo runs again whenever the items list changes.
     */
    private final List<File[]> children = new ArrayList<File[]>();
    private Listener listener;

    public JunkListAdapter(Context context, JunkInfo junkInfo, ExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        setJunkInfo(junkInfo);
    }

    /** Lists the junk given, with the files of its folders read again; on the main thread. */
    public void setJunkInfo(JunkInfo junkInfo) {
        this.junkInfo = junkInfo;
        children.clear();
        for (JunkItem junk : junkInfo.items) {
            // listFiles returns null for a path that is not a folder or cannot be read. An empty
            // array is stored instead, so that group has no children and getChildrenCount gives 0.
            File[] files = new File(junk.getPath()).listFiles();
            children.add(files == null ? new File[0] : files);
        }
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<JunkItem> getGroups() {
        return junkInfo.items;
    }

    public long getSelectedSize() {
        // Sums the sizes of selected groups only; for example, selected groups of 120 and 30 plus
        // an unselected 500 give 150.
        long size = 0;
        for (JunkItem junk : junkInfo.items) {
            if (junk.selected) {
                size += junk.getSize();
            }
        }
        return size;
    }

    public int getSelectedCount() {
        int count = 0;
        for (JunkItem junk : junkInfo.items) {
            if (junk.selected) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getGroupCount() {
        return junkInfo.items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return junkInfo.items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final JunkGroupHeaderView view = convertView instanceof JunkGroupHeaderView ? (JunkGroupHeaderView) convertView
                : new JunkGroupHeaderView(context);
        // Every group row gets a fixed 48dp height, set again when a row is reused.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResourceUtils.dip2px(48)));
        final JunkItem junk = junkInfo.items.get(groupPosition);
        view.bind(junk);
        view.setExpanded(isExpanded);
        // Listeners are set anew on every bind, so a recycled row acts on the junk and position it
        // now shows.
        view.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so its checked state is the new
                // selection.
                junk.selected = view.checkBox.isChecked();
                // Rebinds the visible rows. When the list is a JunkExpandableListView, the new
                // layout also clears its cached group, so the pinned header's box is rebound to
                // match.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the expanded state from before the tap. The row's own click listener
                    // takes the tap, so expanding or collapsing is left to the listener.
                    listener.onGroupToggle(groupPosition, listView.isGroupExpanded(groupPosition));
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = ResourceUtils.dip2px(16);
        // Indents file names under their group: 48dp left, 8dp above and below, 16dp right.
        view.setPadding(padding * 3, padding / 2, padding, padding / 2);
        view.setTextColor(Color.GRAY);
        view.setTextSize(14);
        view.setText(children.get(groupPosition)[childPosition].getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // File rows cannot be selected.
        return false;
    }
}
