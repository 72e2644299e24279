/*
 * An adapter over FtpTaskManagerUI.taskRows, read live. The fileIcon, fileName, virtualPath,
 * timeStr and stateStr values of each row's map fill one recycled item view.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/**
 * The FTP upload rows: type icon, name, path, time and state.
 */
class TaskListAdapter extends BaseAdapter {
	private final FtpTaskManagerUI ui;
	private final LayoutInflater inflater;

	TaskListAdapter(FtpTaskManagerUI ui, Context context) {
		this.ui = ui;
		// The inflater comes from the given context and is kept for every row.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ui.taskRows.size();
	}

	@Override
	public Object getItem(int position) {
		return ui.taskRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are reused, but their children are looked up by id on each bind, with no holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ftp_task_item, parent, false);
		}
		// The casts need fileIcon to be an Integer resource id and the text values to be Strings.
		// Other types throw ClassCastException, and a missing fileIcon throws NullPointerException
		// on unboxing.
		Map row = (Map) ui.taskRows.get(position);
		((ImageView) convertView.findViewById(R.id.ftp_task_icon)).setImageResource(((Integer) row.get("fileIcon")).intValue());
		((TextView) convertView.findViewById(R.id.ftp_task_name)).setText((String) row.get("fileName"));
		((TextView) convertView.findViewById(R.id.ftp_task_path)).setText((String) row.get("virtualPath"));
		((TextView) convertView.findViewById(R.id.ftp_task_time)).setText((String) row.get("timeStr"));
		((TextView) convertView.findViewById(R.id.ftp_task_state)).setText((String) row.get("stateStr"));
		return convertView;
	}
}
