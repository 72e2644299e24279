/*
 * Adapts one category's items from the DataManager singleton to a list of checkable rows. The
 * category is fixed by categoryIndex. Every count, item and row lookup reads
 * categories[categoryIndex].items again, so the list can change under the adapter. getView
 * recycles rows through CategoryItemAdapter$ViewHolder. It renders each item map as a name with an
 * optional subfile count, a date with a size, a checkbox state taken from
 * FileCategory.selectedPositions, and an icon chosen by category.
 */
package com.tencent.FileManager;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.FileManager.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Items with checkbox display
 */
class CategoryItemAdapter extends BaseAdapter 
{
    private LayoutInflater inflater;
    /**
     * Stays -1 until the constructor sets it. Every lookup uses it as an index into DataManager's
     * categories array, so it must be valid.
     */
    int categoryIndex = -1;
    FileCategory fileCategory;

    public CategoryItemAdapter(FileCategory fileCategory, int categoryIndex)
    {
    	this.fileCategory = fileCategory;
    	this.categoryIndex = categoryIndex;
        // The FileCategory also serves as the Context for inflation and resources.
        inflater = LayoutInflater.from(fileCategory);
    }

    public int getCount()
    {
        return DataManager.getInstance().categories[categoryIndex].items.size();
    }

    public Object getItem(int position)
    {
        return DataManager.getInstance().categories[categoryIndex].items.get(position);
    }

    public long getItemId(int position)
    {
        // Ids are plain positions, so an id does not follow its item when the list changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final CategoryItemAdapter$ViewHolder holder;
        if (convertView == null)
        {
            holder = new CategoryItemAdapter$ViewHolder(this);
            // Categories 0 and 2 use the layout without an image; all other categories use the
            // image layout.
            if (categoryIndex == 0 || categoryIndex == 2)
            	convertView = inflater.inflate(R.layout.filecategory_item_noimage, parent, false);
            else
                convertView = inflater.inflate(R.layout.filecategory_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.filecategory_image);
            holder.name = (TextView)convertView.findViewById(R.id.filecategory_name);
            holder.date= (TextView)convertView.findViewById(R.id.filecategory_date);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.filecategory_checkbox);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CategoryItemAdapter$ViewHolder) convertView.getTag();
        }
        // Set on every bind, new or recycled, so all rows share this background colour.
        convertView.setBackgroundColor(fileCategory.getResources().getColor(R.color.listoffolder_itemclicked));

        // A fresh listener for this position is attached before setChecked below. Any change that
        // setChecked fires is therefore reported for this row's position, not the one the recycled
        // view held before.
        holder.checkBox.setOnCheckedChangeListener(new CategoryItemCheckedListener(this, position));
        // If the list shrank after the count was taken, the position can be out of range. The
        // mismatch is then logged and the view is returned with whatever it showed before.
        if (position >= DataManager.getInstance().categories[categoryIndex].items.size())
        {
        	Logger.log("Error", String.format("Position - %d, ListSize - %d", position, DataManager.getInstance().categories[categoryIndex].items.size()));
        }
        else
        {
        	// Each item is a map with fileName, filePath and lastModifiedTime, plus either
        	// subFileNum or fileSize.
        	Map item = (Map)DataManager.getInstance().categories[categoryIndex].items.get(position);

            holder.name.setTextColor(fileCategory.getResources().getColor(R.color.file_browser_category_item_name_unzip));
            holder.name.setTextSize(18.0f);
            
            /*是否是一个有子文件的条目，是则在名称后显示子文件数*/
            boolean isParentOfSubFiles = false;
            
            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString tName = new SpannableString(item.get("fileName").toString());
            holder.fileName = item.get("fileName").toString();
            // An entry counts as a parent when its map has a subFileNum key, whatever the value.
            isParentOfSubFiles = item.containsKey("subFileNum");
            
            ColorStateList cList = ColorStateList.valueOf(fileCategory.getResources().getColor(R.color.file_browser_category_item_name_unzip));
            tName.setSpan(new TextAppearanceSpan(null, 0, fileCategory.getResources().getDimensionPixelSize(R.dimen.fb_entry_textsize_large), cList, null), 0, tName.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            
            if (isParentOfSubFiles)
            {
                // For example, name "Photos" with subFileNum 12 shows as "Photos (12)". The count
                // is drawn in the smaller text size and the subfile colour.
                SpannableString tSubfiles = new SpannableString("(" + item.get("subFileNum").toString() + ")");
                cList = ColorStateList.valueOf(fileCategory.getResources().getColor(R.color.file_browser_category_item_name_unzip_subfile));
                tSubfiles.setSpan(new TextAppearanceSpan(null, 0, fileCategory.getResources().getDimensionPixelSize(R.dimen.fb_entry_textsize_small), cList, null), 0, tSubfiles.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(tName).append(" ").append(tSubfiles);
                holder.subFileNum = item.get("subFileNum").toString();
            }
            else
            {
            	holder.subFileNum = null;
            	sb.append(tName);
            }
            
            holder.name.setText(sb);
            
            // The Long is unboxed as epoch milliseconds, so a missing lastModifiedTime throws
            // NullPointerException.
            long absTime = (Long)item.get("lastModifiedTime");
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(absTime);
            holder.date.setTextColor(fileCategory.getResources().getColor(R.color.file_browser_category_item_date_size_text));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            
            String s = "";
            // Parent entries show only the date. Files append the size formatted by
            // FileCategory.formatSize after a space.
            if (!isParentOfSubFiles)
            	s = FileCategory.formatSize((Long)item.get("fileSize"));
            
            holder.date.setText(formatter.format(time.getTime())+ " " + s);
       

            // The checked state comes from selectedPositions, not from the recycled view, so a
            // reused row does not keep another row's check.
            holder.checkBox.setChecked(fileCategory.selectedPositions.contains(position));

            holder.checkBox.setVisibility(View.VISIBLE);
            
            // The icon's tag records the path it was bound for.
            holder.icon.setTag(item.get("filePath").toString());
            // Category 5 and every category other than 6 take the icon from the file path.
            // Category 6 uses the file name, or the unknown icon for parent entries.
            if (categoryIndex == 5)
            {
            	holder.icon.setImageDrawable(fileCategory.getItemIcon(item.get("filePath").toString(), fileCategory, false, false));
            } else if (categoryIndex == 6)
            {
            	if (isParentOfSubFiles)
            	{
            		// In category 6, -1 marks parents. An unrecognised -1 from FileUtil is mapped
            		// to 11, so here a fileType of -1 only ever means a parent.
            		holder.fileType = -1;
            		holder.icon.setImageResource(R.drawable.icon_unknown);
            	}
            	else
            	{
	            	holder.fileType = FileUtil.getFileCategory(item.get("fileName").toString());
	            	if (holder.fileType == -1)
	            		holder.fileType = 11;
	            	holder.icon.setImageDrawable(fileCategory.getItemIcon(item.get("fileName").toString(), fileCategory, false, false));
            	}
            } else
            {
            	holder.icon.setImageDrawable(fileCategory.getItemIcon(item.get("filePath").toString(), fileCategory, false, false));
            }
            
            holder.filePath = item.get("filePath").toString(); 
        }
        return convertView;
    }
 
}
