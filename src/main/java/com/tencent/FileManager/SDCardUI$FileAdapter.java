/*
 * Feeds the activity's files list to the ListView, one recycled row per FileItem. Every call reads
 * activity.files, selectedItems, currentPath and the toolbars directly, so a row reflects whatever
 * state the activity holds when it is drawn. getView fills a SDCardUI$ViewHolder kept in the row's
 * tag and shows folder child counts or file sizes. For some file categories it takes a thumbnail
 * from the activity's cache, or queues a loader on the activity's executor and records the path in
 * loadingPaths so that path is queued only once until that list is cleared.
 */
package com.tencent.FileManager;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SDCardUI$FileAdapter extends BaseAdapter {
	final SDCardUI activity;
	private LayoutInflater inflater;

	public SDCardUI$FileAdapter(SDCardUI ui, LayoutInflater in) {
		activity = ui;
		inflater = null;
		inflater = in;
	}

	@Override
	public int getCount() {
		return activity.files.size();
	}

	@Override
	public Object getItem(int pos) {
		// Positions at or past the end give null instead of throwing.
		return pos < activity.files.size() ? activity.files.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		// The id is unsortedIndex, the position before sorting; it is -1 past the end.
		return pos < activity.files.size() ? (long) ((FileItem) activity.files.get(pos)).unsortedIndex : -1L;
	}

	@Override
	public View getView(final int position, View view, ViewGroup p) {
		boolean selected;
		SDCardUI$ViewHolder holder;
		FileItem fi;
		selected = false;
		holder = null;
		// Unlike getItem, this reads the list without a bounds check, so position must be below
		// files.size().
		fi = (FileItem) activity.files.get(position);
		// A recycled row already carries its holder in the tag, so only a new row is inflated and
		// has its child views looked up.
		if (view != null) {
			holder = (SDCardUI$ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.list_item, p, false);
			holder = new SDCardUI$ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.file_icon);
			holder.nameView = (TextView) view.findViewById(R.id.file_name);
			holder.sizeView = (TextView) view.findViewById(R.id.file_size);
			holder.checkBox = (ItemCheckBox) view.findViewById(R.id.file_select);
			view.setTag(holder);
		}
		// The background is reset on every bind because a recycled row may still carry the
		// background colour set by highlightView.
		view.setBackgroundColor(activity.getResources().getColor(R.color.unselected_item_background));

		// A new listener is attached on each bind so that a recycled checkbox reports the position
		// it shows now, not the one it was created for.
		holder.checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this, position));

		// While the paste or move toolbar is visible, the checkbox is hidden but keeps its space
		// (INVISIBLE). Otherwise its state mirrors whether selectedItems, a list of Integer
		// positions, contains this position.
		if ((activity.pasteToolbar.getVisibility() == View.VISIBLE)
				|| (activity.moveToolbar.getVisibility() == View.VISIBLE)) {
			holder.checkBox.setVisibility(View.INVISIBLE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (activity.selectedItems.contains(position)) {
				selected = true;
				holder.checkBox.setChecked(selected);
			} else {
				selected = false;
				holder.checkBox.setChecked(selected);
			}

		}

		// Both text views get the same colour resource here; highlightView replaces the size
		// colour and clearHighlight restores this one.
		holder.nameView.setTextColor(activity.getResources().getColor(2131099651));
		holder.sizeView.setTextColor(activity.getResources().getColor(2131099651));

		if (null != fi) {
			// This full path is the key into thumbnailCache and loadingPaths, and it is also
			// stored as the icon's tag.
			StringBuffer filePath = new StringBuffer().append(
					activity.currentPath.toString()).append("/").append(
					fi.label);
			// A negative childCount means a file. For categories 1, 2 and 9, a cached thumbnail is
			// used if present. Otherwise the plain icon is shown, and one loader per path is
			// queued on the three-thread executor and tracked in loadingPaths.
			if (fi.childCount < 0) {
				int fileType = FileUtil.getFileCategory(fi.label);
				int res = FileUtil.getFileIconRes(fileType, false);
				Drawable d = null;

				// getFileIconRes(fileType, false) gives the plain category icon, which is kept in
				// iconRes as the fallback while no thumbnail is cached.
				switch (fileType) {
				case 1:
					d = activity.getCachedIcon(filePath.toString());
					if (d != null) {

					} else {
						fi.iconRes = res;
						// ScanDir clears both loadingPaths and the cache on each scan, so a path
						// can be queued again after a rescan.
						if (!activity.isLoading(filePath.toString())) {
							activity.loadingPaths.add(filePath.toString());
							Thread thread = new ImageThumbLoadThread(this,
									filePath.toString());
							thread.setPriority(Thread.MIN_PRIORITY);
							activity.executor.submit(thread);

						}
					}
					// A drawable that reports -1 (no intrinsic height) is not stored in fi.icon.
					if (d != null && d.getIntrinsicHeight() != -1) {
						fi.icon = d;

					}
					break;
				case 2:
					d = activity.getCachedIcon(filePath.toString());
					if (d != null) {

					} else {

						fi.iconRes = res;
						if (!activity.isLoading(filePath.toString())) {
							activity.loadingPaths.add(filePath.toString());
							Thread thread = new VideoThumbLoadThread(this,
									filePath.toString());

							thread.setPriority(Thread.MIN_PRIORITY);
							activity.executor.submit(thread);

						}
					}

					if (d != null && d.getIntrinsicHeight() != -1) {
						fi.icon = d;

					}
					break;
				case 9:
					d = activity.getCachedIcon(filePath.toString());
					if (d != null) {

					} else {
						fi.iconRes = res;
						if (!activity.isLoading(filePath.toString())) {
							activity.loadingPaths.add(filePath.toString());
							Thread thread = new ApkIconLoadThread(this,
									filePath.toString());
							thread.setPriority(Thread.MIN_PRIORITY);
							activity.executor.submit(thread);

						}
					}
					if (d != null && d.getIntrinsicHeight() != -1) {
						fi.icon = d;

					}
					break;
				// Other categories never use the cache or a loader and always show the category
				// icon.
				default:
					fi.iconRes = res;
					break;
				}

				// d stays null both in the default case and on a cache miss, so those rows show
				// iconRes.
				if (d == null) {
					holder.icon.setImageResource(fi.iconRes);
				} else {
					holder.icon.setImageDrawable(fi.icon);
				}
				holder.icon.setTag(filePath.toString());
			} else {
				// Folders always show the closed-folder icon here; highlightView switches it to
				// the open one.
				fi.iconRes = R.drawable.folder_close;
				holder.icon.setImageResource(fi.iconRes);
			}

			SpannableStringBuilder builder = new SpannableStringBuilder();
			// holder.fileName and holder.countText are kept so that highlightView and
			// clearHighlight can rebuild the row text from the holder alone.
			holder.fileName = fi.label;
			SpannableString fileName = new SpannableString(holder.fileName);
			ColorStateList normalloldtextcolor = ColorStateList.valueOf(activity.getResources().getColor(
					R.color.normal_file_name));
			fileName.setSpan(
					new TextAppearanceSpan(null, 0, activity.getResources()
							.getDimensionPixelSize(
									R.dimen.firs_text_layer), normalloldtextcolor,
							null), 0, fileName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// A folder row gets a smaller, separately coloured count after its name, e.g.
			// childCount 7 gives "name (7)". A file row leaves countText empty, and highlightView
			// and clearHighlight read an empty countText as a file.
			if (fi.childCount >= 0) {
				StringBuffer countbuffer = new StringBuffer(String
						.valueOf(fi.childCount));
				countbuffer.insert(0, '(');
				countbuffer.insert(countbuffer.length(), ')');
				holder.countText = countbuffer.toString();
				SpannableString childnumbernum = new SpannableString(
						holder.countText);
				ColorStateList countcolor = ColorStateList
						.valueOf(activity.getResources().getColor(
								R.color.normal_file_child));
				childnumbernum.setSpan(new TextAppearanceSpan(null,
						0, activity.getResources().getDimensionPixelSize(
								R.dimen.second_text_layer), countcolor,
						null), 0, childnumbernum.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(fileName).append(" ").append(childnumbernum);
			} else {
				builder.append(fileName);
				holder.countText = "";
			}

			holder.nameView.setText(builder);

			String time = activity.formatDate(fi.lastModified);
			long size = fi.length;
			// Files show date and size. Folders, whose length is -1, show only the date.
			if (fi.childCount < 0) {
				String sizestr = activity.formatSize(size);
				holder.sizeView.setText(time + " " + sizestr);
			} else {
				holder.sizeView.setText(time);
			}
			// The highlight is applied again on every bind of that position, since the background
			// reset above removes it.
			if (activity.highlightPosition == position) {
				activity.highlightView(view);
			}
		}

		return view;
	}
}
