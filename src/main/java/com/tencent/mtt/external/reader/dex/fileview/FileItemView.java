/*
 * Shows one FSFileInfo as a list row on top of the base row. Text comes from type codes:
 * primaryInfoType fills the name line, and in the two-line variant secondaryInfoTypes or
 * altInfoTypes fill the info line, each code mapped by getInfoText. setData, setPrimaryInfoType
 * and setSecondaryInfoTypes all store their value and call updateTexts, which writes to whichever
 * text views exist. The row shape is fixed when buildLayout runs: smallMode and largeMode change
 * sizes in initSizes, and a non-null secondaryInfoTypes chooses the two-line name view, so these
 * must be set first. updateIcon picks the icon separately, and a what-0 message refreshes the
 * texts.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FileIconRegistry;
import com.tencent.common.data.FileIconRegistry.FileCategoryChecker;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.SectionedLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.Calendar;

import qb.file.R;

public class FileItemView extends BaseFileItemView<FSFileInfo> {

	public static final String recentPicTitle = ResourceUtils.getString(R.string.file_recent_pic);
	public static final String recentDocTitle = ResourceUtils.getString(R.string.file_recent_doc);
	public static final String sdcardTitle = ResourceUtils.getString(R.string.file_subview_title_sdcard);
	public static final String albumWebTitle = ResourceUtils.getString(R.string.ablbum_web);
	public static final String cacheVideoTitle = ResourceUtils.getString(R.string.file_cache_video);

	/**
	 * Used only in the two-line variant, in place of the base nameView.
	 */
	protected QBTextView nameText = null;
	protected QBTextView infoText = null;

	protected QBImageView hintIcon;

	private static final String readRecordHead = ResourceUtils.getString(R.string.file_read_record_head);
	private static final int titleTextSize = ResourceUtils.getDimensionPixelSize(qb.res.Dimens.list_item_title_text_size);
	private static final int infoTextSize = ResourceUtils.getDimensionPixelSize(qb.res.Dimens.list_item_info_text_size);
	private static final int itemMarginRight = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_item_margin_right);

	private int nameInfoMargin = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_item_name_info_horizon_margin);

	public boolean isSelected = false;
	public boolean smallMode = false;
	public boolean largeMode = false;

	// info type shown in the name line, 1 is the file name
	protected byte primaryInfoType = 1;
	/**
	 * If non-null when buildLayout runs, selects the two-line name layout; after that it only
	 * changes the info text.
	 */
	protected byte secondaryInfoTypes[] = null;
	/**
	 * Takes precedence over secondaryInfoTypes when infoMode is 2 and this array is non-null.
	 */
	protected byte altInfoTypes[] = null;

	public boolean showDivider = true;

	public FileItemView(Context context, int infoMode) {
		super(context, infoMode);
	}	

	/**
	 * Returns empty unless extra is a Bundle holding a non-empty lastReadTime string; that string
	 * is parsed with Long.valueOf, so a non-numeric value throws. The day part comes from the date
	 * type and is followed directly by HH:mm: type 2 gives the head, the yesterday string and
	 * 21:05 joined with no spaces, and a type outside 1 to 4 leaves only the head and the time.
	 */
	private String getLastReadText() {

		String text = "";
		if (null == item.extra || !(item.extra instanceof Bundle))
			return text;

		String time = ((Bundle) item.extra).getString("lastReadTime");
		if (TextUtils.isEmpty(time))
			return text;

		Long longTime = Long.valueOf(time);

		Calendar cal = CommonUtils.getDateCalender(longTime);
		String target = "";
		int ret = CommonUtils.getDateType(cal);
		// Date type 4 prints the full date; 1, 2 and 3 map to today, yesterday and the day before.
		if (ret == 4) {
			target = CommonUtils.getDateString(cal);
		} else if (ret == 1) {
			target = ResourceUtils.getString(qb.res.Strings.today);
		} else if (ret == 2) {
			target = ResourceUtils.getString(qb.res.Strings.yesterday);
		} else if (ret == 3) {
			target = ResourceUtils.getString(qb.res.Strings.day_before_yesterday);
		}
		String hourAndMin = CommonUtils.getDate(longTime, "HH:mm");
		text = readRecordHead + target + hourAndMin;
		return text;
	}

	@Override
	protected void initSizes() {
		// Takes the base values first, then applies overrides. largeMode is applied after
		// smallMode, so with both set the width is the higher one while the small left margin
		// remains.
		super.initSizes();
		if(smallMode) {
			iconMarginLeft = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_icon_margin_left_small);
			iconWidth = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_icon_width_small);
		}
		
		if(largeMode) {
			itemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_item_height_higher);
			iconWidth = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_icon_width_higher);
			iconHeight = ResourceUtils.getDimensionPixelSize(R.dimen.file_list_icon_height_higher);
		}
	}
	
	public void setPrimaryInfoType(byte type) {
		primaryInfoType = type;
		updateTexts();
	}

	@Override
	public void setData(FSFileInfo info) {
		super.setData(info);
		updateTexts();
	}

	public void setSecondaryInfoTypes(byte... types) {
		secondaryInfoTypes = types;
		updateTexts();
	}

	/**
	 * Returns null for unknown types and for type 11, so those add no text to a combined line.
	 * Type 11 instead shows hintIcon, which exists only when createNameView took the
	 * secondary-info branch; in the other branch it is null. Type 8 reports installed only when
	 * extraValue is exactly 1.
	 */
	protected String getInfoText(byte type) {

		String value = null;
		switch(type) {
		case 1: // file name
			value = item.fileName;
			break;
		case 2: // modified date
			value = CommonUtils.dateToString(item.modifiedDate, "yyyy-MM-dd");
			break;
		case 3: // file size
			value = StringUtils.getFileSizeString(item.fileSize);
			break;
		case 4: // sub file count
			// The count is joined to the unit with no space between them.
			value = item.subFileCount + ResourceUtils.getString(R.string.file_album_subfile_unit);
			break;
		case 5: // extra info
			value = item.extraInfo;
			break;
		case 6: // extra value
			value = String.valueOf(item.extraValue);
			break;
		case 7: // version
			value = "V" + item.apkVersion;
			break;
		case 8: // install state
			if(item.extraValue == 1) {
				value = ResourceUtils.getString(R.string.file_download_install);	
			} else {
				value = ResourceUtils.getString(R.string.file_download_uninstall);
			}
			break;
		case 9: // external sdcard label
			value = ResourceUtils.getString(R.string.file_sdcard_chooser_title_external);
			break;
		case 10: // movie sub file count
			value = ResourceUtils.getString(R.string.file_movie_subfile_prefix) + item.subFileCount + ResourceUtils.getString(R.string.file_movie_subfile_unit);	
			break;
		case 11: // show the hint icon, no text
			hintIcon.setVisibility(View.VISIBLE);
			break;
		case 12: // last read time
			value  = getLastReadText();
		}	

		return value;
	}

	/**
	 * Appends each non-null text followed by three spaces, then trims the end. For types {11, 3}
	 * the hint icon is shown and only the size text remains. An empty string, such as type 12 with
	 * no read record, still adds a separator. A null or empty array returns null, and if every
	 * text is null the result is an empty string.
	 */
	protected String getCombinedInfoText(byte[] types) {

		String value = null;
		if(types != null && types.length > 0) {
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < types.length; i++) {
				String text = getInfoText(types[i]);
				if(text != null) {
					sb.append(text).append("   ");
				}
			}
			value = sb.toString().trim();
		}
		return value;
	}

	/**
	 * Before buildLayout no text view exists, so only the stored value changes. Once the views
	 * exist, item must be set first for the codes that read it, which is every listed code except
	 * 9 and 11. The info line is left unchanged when neither type array applies.
	 */
	public void updateTexts() {	

		// Only one of nameView and nameText is created, depending on the branch createNameView
		// took.
		if(nameView != null) {
			nameView.setText(getInfoText(primaryInfoType));
		} else if(nameText != null) {
			nameText.setText(getInfoText(primaryInfoType));
		}
		
		if(infoText != null) {
			if(infoMode == 2 && altInfoTypes != null)
				infoText.setText(getCombinedInfoText(altInfoTypes));
			else if(secondaryInfoTypes != null)
				infoText.setText(getCombinedInfoText(secondaryInfoTypes));
		}	

	}

	@Override
	public void createIconView() {
		super.createIconView();
		// isLarge mirrors largeMode at build time. Only large rows get a background, and
		// iconBgResId takes priority over iconBgColor.
		isLarge = largeMode;
		if(isLarge) {
			if(iconBgResId != 0) {					
				iconContainer.setBackgroundDrawable(ResourceUtils.getDrawable(iconBgResId));	
			} else {
				iconContainer.setBackgroundColor(iconBgColor);
			}
		}
	}

	@Override
	public void createNameView() {
		// Called from buildLayout, so secondaryInfoTypes must already be set to get this variant.
		if(secondaryInfoTypes == null) {
			super.createNameView();
		} else {
			nameText = new QBTextView(getContext());
			nameText.setTruncateAtStyleFileName(true);
			nameText.setTextSize(titleTextSize);
			nameText.setTextColorNormalIds(nameTextColor);
			nameText.setMaxLines(2);
			nameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
			nameParams.rightMargin = itemMarginRight;
			nameText.setLayoutParams(nameParams);
	        nameText.setClickable(false);
	        
	        // A second row under the name, holding the hint icon and then the info text.
	        SectionedLayout freqText = new SectionedLayout(getContext());
	        freqText.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams freqTextParams = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
			freqTextParams.topMargin = nameInfoMargin;
			freqText.setLayoutParams(freqTextParams);
			
			//创建hint icon view
			hintIcon = new QBImageView(getContext());
			// The hint icon stays GONE until getInfoText meets type 11; nothing in this class
			// hides it again.
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					ResourceUtils.getDimensionPixelSize(qb.res.Dimens.hint_icon_size),
					ResourceUtils.getDimensionPixelSize(qb.res.Dimens.hint_icon_size));
			iconParams.gravity = Gravity.CENTER_VERTICAL;
			iconParams.rightMargin = ResourceUtils.getDimensionPixelSize(qb.res.Dimens.hint_icon_margin_right);
			hintIcon.setLayoutParams(iconParams);			
			hintIcon.setBackgroundNormalPressIds(R.drawable.video_episode_hint_icon, 0, ThemeColors.NONE, ThemeColors.NONE);
			hintIcon.setVisibility(View.GONE);		
			hintIcon.setUseMaskForNightMode(true);
			freqText.addSection(hintIcon, 1);
			
			infoText = new QBTextView(getContext());
			infoText.setTextSize(infoTextSize);
			infoText.setTextColorNormalIds(qb.res.Colors.list_item_info_text_color);
			LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
			infoText.setLayoutParams(infoParams);	
			freqText.addSection(infoText, 2);
			
			QBLinearLayout textLayout = new QBLinearLayout(getContext());
			textLayout.setOrientation(QBLinearLayout.VERTICAL);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER_VERTICAL;
			textLayout.setLayoutParams(textParams);
			textLayout.setClickable(false);
			
			textLayout.addView(nameText);
			textLayout.addView(freqText);
			
			// The whole column takes section slot 2, the same slot the base nameView uses.
			addSection(textLayout, 2);
		}		
	}

	/**
	 * Fallback order: a null item gives the generic icon; special titles; folders; then the lookup
	 * by file name. If that lookup yields 0, FileIconRegistry.reload() runs and the lookup is
	 * retried, and finally the id is resolved by resource name. Exceptions there are swallowed,
	 * leaving 0, and setIconResId then keeps the previous drawable. Any thumbnail reference is
	 * dropped.
	 */
	public void updateIcon() {

		int resId = 0;		

		if(item == null) {
			resId = R.drawable.filesystem_grid_icon_other;
		} else {
			if(StringUtils.isStringEqual(recentDocTitle, item.filePath) 
					|| StringUtils.isStringEqual(recentPicTitle, item.filePath)) {
				resId = qb.res.Drawables.file_icon_recent;
			} else if(StringUtils.isStringEqual(cacheVideoTitle, item.filePath)) {
				resId = qb.res.Drawables.file_icon_video_cache;
			} else if(item.isDir) {	
				resId = qb.res.Drawables.file_icon_folder;
			} else {
				resId = FileCategoryChecker.getIconId(item.fileName);				
				if(resId == 0) {
					FileIconRegistry.reload();
					resId = FileCategoryChecker.getIconId(item.fileName);
					if(resId == 0) {
						try {
							FileIconRegistry.FileType fcData = FileCategoryChecker.getFileType(item.fileName);
							// Resolves the drawable from the registry's resource name and type
							// within the app package; getIdentifier gives 0 when no match is
							// found.
							resId = ResourceUtils.getResources().getIdentifier(fcData.icon.resName, fcData.icon.resType, ContextHolder.getAppContext().getPackageName());
						} catch(Exception e) {
						}
					}
				}
			}
		}
		setIconResId(resId);
		thumbnail = null;
	}

	@Override
	public boolean handleMessage(Message m) {
		switch(m.what) {
		case 0: // refresh the texts
			updateTexts();
			return true;
		}
		return false;
	}

}
