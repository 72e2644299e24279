/*
 * Drives a recycler list of messages where each row shows an avatar, a two-colour
 * title-and-content line, an optional subtitle and footer, and a thumbnail. Row heights are
 * computed before layout by measuring the text each row will show. Tapping a row opens its jump
 * address in a window. A long press shows a one-item popup whose delete choice asks for
 * confirmation, deletes the story files, removes the row, and switches the page to its empty view
 * once no rows remain. Data loading is handed to the page, both on refresh and when the last
 * footer comes into view.
 */
package com.tencent.ipai.story.homepage;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.image.WebImageView;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.dialog.popup.QBPopupMenu;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.recyclerview.QBRecyclerAdapter;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;
import com.tencent.mtt.view.recyclerview.QBRecyclerViewItem;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.ipai.story.homepage.task.StoryFileDeleter;

import java.util.ArrayList;

import qb.res.Colors;
import qb.res.Dimens;
import qb.res.Drawables;
import qb.res.Strings;
import qb.storyalbum.R;

public class MessagePageAdapter extends QBRecyclerAdapter implements
		RecyclerAdapter.RecyclerViewItemListener {
	/**
	 * The owning page: it supplies the Context for measuring views, loads data, shows the empty
	 * view, and reaches the container that opens story windows.
	 */
	private SecurityCacheBean page;

	public MessagePageAdapter(QBRecyclerView recyclerView, SecurityCacheBean page) {
		super(recyclerView);
		setItemClickListener(this);
		this.page = page;
	}

	/**
	 * Returns the pixel height the text takes when wrapped to the screen width minus 164dp, with
	 * 3dp of added line spacing and font padding included. It uses the view's paint so the font
	 * size matches. Both branches pass the same settings and differ only in which StaticLayout API
	 * the platform version offers.
	 */
	int measureTextHeight (QBTextView tv, String text) {
		// Fixed allowance for the parts of the row that are not text. The measured width must
		// match the real text column, so this number has to be kept in step by hand if the row
		// layout changes.
		int textWidth = DeviceUtils.getWidth() - ResourceUtils.dip2px(164);
		int textHeight = 0;
		TextPaint paint = tv.getPaint();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, textWidth);
			builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
					.setIncludePad(true)
					.setLineSpacing(ResourceUtils.dip2px(3), 1);
			StaticLayout layout = builder.build();
			textHeight = layout.getHeight();
		} else {
			StaticLayout layout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, ResourceUtils.dip2px(3),
                    true);
			textHeight = layout.getHeight();
		}

		return textHeight;
	}

	@Override
	public int getItemHeight(int position) {
		MessageDataHolder dataHolder = (MessageDataHolder) getDataHolder(position);
		if (dataHolder == null) {
			return 0;
		}

		// Rebuilds the title-and-content text so that its wrapped height can be measured.
		SpannableStringBuilder content = new SpannableStringBuilder();
		String title = dataHolder.title +"  ";
		content.clear();
		content.append(title);
		content.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(Colors.textSecondary)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.append(dataHolder.content);
		content.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(Colors.textPrimary)), title.length(), title.length() + dataHolder.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// A throwaway view, never attached, created only to get a paint set to the row's text
		// size.
		QBTextView titleTextView = new QBTextView(page.getContext());
		titleTextView.setGravity(Gravity.LEFT);
		titleTextView.setTextColor(ResourceUtils.getColor(Colors.textPrimary));
		titleTextView.setTextSize(ResourceUtils.dip2px(16));
		titleTextView.setLineSpacing(ResourceUtils.dip2px(3), 1.0f);
		titleTextView.setText(content);

		int totalHeight = 0;
		totalHeight += ResourceUtils.dip2px(21);
		totalHeight += measureTextHeight(titleTextView, content.toString());

		if (!TextUtils.isEmpty(dataHolder.subtitle)) {
			QBTextView subtitleTextView = new QBTextView(page.getContext());
			subtitleTextView.setTextColor(ResourceUtils.getColor(Colors.textSecondary));
			subtitleTextView.setTextSize(ResourceUtils.dip2px(14));
			subtitleTextView.setLineSpacing(ResourceUtils.dip2px(3), 1.0f);
			subtitleTextView.setGravity(Gravity.LEFT);
			subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
			subtitleTextView.setVisibility(View.VISIBLE);
			subtitleTextView.setText(dataHolder.subtitle);

			totalHeight += ResourceUtils.dip2px(4);
			totalHeight += measureTextHeight(subtitleTextView, dataHolder.subtitle);
		}

		if (!TextUtils.isEmpty(dataHolder.footer)) {
			// The footer is not measured; whenever a footer is present it counts as one fixed 18dp
			// line.
			QBTextView footerTextView = new QBTextView(page.getContext());
			footerTextView.setTextColor(ResourceUtils.getColor(Colors.textSecondary));
			footerTextView.setTextSize(ResourceUtils.dip2px(12));
			footerTextView.setLineSpacing(ResourceUtils.dip2px(3), 1.0f);
			footerTextView.setText(dataHolder.footer);

			totalHeight += ResourceUtils.dip2px(4);
			totalHeight += ResourceUtils.dip2px(18);
		}

		totalHeight += ResourceUtils.dip2px(17);

		if (totalHeight < ResourceUtils.dip2px(84)) {
			totalHeight = ResourceUtils.dip2px(84);
		}

		return totalHeight;
	}

	@Override
	public void notifyLastFooterAppeared() {
		// Reaching the last footer asks the page for the next batch of data.
		super.notifyLastFooterAppeared();
		page.loadData();
	}

	@Override
	public void onBindContentView(ItemContentHolder contentHolder,
			int position, int subPosition) {
		MessageItemView messageItemView = (MessageItemView) contentHolder.mContentView;
		messageItemView.bindData((MessageDataHolder) getDataHolder(position));
	}

	@Override
	public void onCheckedChanged(View arg0, int arg1, boolean arg2) {

	}

	@Override
	public ItemContentHolder onCreateContentView(ViewGroup parent, int viewType) {
		ItemContentHolder itemContentHolder = new ItemContentHolder();
		itemContentHolder.mContentView = new MessageItemView(parent.getContext(), viewType);

		return itemContentHolder;
	}

	@Override
	public void onItemClick(View view, int position, ContentHolder contentHolder) {
		MessageDataHolder dataHolder = (MessageDataHolder) getDataHolder(position);
		if (dataHolder != null) {
			MessageItemView itemView = (MessageItemView) contentHolder.mContentView;
			itemView.clearSelection();
			String url = dataHolder.jumpUrl.replaceAll("ipai://", "qb://");
			Bundle extras = new Bundle();
			extras.putString("fromWhere", "C");
			if (!TextUtils.isEmpty(url) && url.startsWith("qb://storyalbum")) {
				FunctionWindowParams params = new FunctionWindowParams(url)
						.setAnimated(true)
						.setWindowType(1)
						.setSource((byte) 18)
						.setExtras(extras);
				page.ownerPage.pageContainer.openWindow(params);
			} else {
				FunctionWindowParams params = new FunctionWindowParams(url)
						.setWindowType(1)
						.setSource((byte) 0);
				params.open();
			}

			switch (dataHolder.mItemViewType) {
				case 1:
					StatManager.getInstance().userBehaviorStatistics("AW1XX014");
					break;
				case 2:
					StatManager.getInstance().userBehaviorStatistics("AW1XX015");
					break;
				case 3:
					StatManager.getInstance().userBehaviorStatistics("AW1XX016");
					break;
				default:
					break;
			}

			StatManager.getInstance().userBehaviorStatistics("AW1XX017");
		} else {
			MttToaster.show("getDataHolder[" + position + "] is null! total:" + getDataHolderList().size(),
					2000);
		}
	}

	@Override
	public void onItemClickInEditMode(View view, int position, ContentHolder contentHolder) {

	}

	@Override
	public boolean onItemLongClick(View view, int position) {
		View contentView = null;

		if (view instanceof QBRecyclerViewItem) {
			contentView = ((QBRecyclerViewItem) view).mContentView;
		}

		boolean handled = false;
		if (contentView instanceof MessageItemView) {
			((MessageItemView) contentView).showPopMenu(position);
			handled = true;
		}

		return handled;
	}

	@Override
	public void startRefreshData() {
		// Resets the loading status before asking the page for fresh data.
		setLoadingStatus(0);
		page.loadData();
	}

	/**
	 * One message row: a horizontal layout of a selection dot, a round avatar, a weighted vertical
	 * text column and a thumbnail column. The row also owns its delete popup and remembers which
	 * adapter position that popup was opened for.
	 */
	public class MessageItemView extends QBLinearLayout implements View.OnClickListener {
		private QBPopupMenu mPopupMenu;
		private MessageDataHolder dataHolder;
		private final int popupWidth = ResourceUtils.dip2px(100);
		private final int popupHeight = ResourceUtils.dip2px(48);

		private SpannableStringBuilder contentText = new SpannableStringBuilder();

		/**
		 * Adapter position saved by showPopMenu and read later by the delete confirmation; it
		 * stays -1 until a popup has been shown.
		 */
		private int position = -1;
		private int viewType;

		private WebImageView avatar;
		private QBTextView titleView;
		private QBTextView subtitleView;
		private QBTextView footerView;
		private QBImageView selectIcon;
		private WebImageView thumbnail;

		public MessageItemView(Context context, int type) {
			super(context);

			viewType = type;

			setOrientation(LinearLayout.HORIZONTAL);

			selectIcon = new QBImageView(context);
			selectIcon.setUseMaskForNightMode(true);
			selectIcon.setBackgroundNormalIds(Drawables.selectedDot, 0);
			int selectIconWidth = ResourceUtils.dip2px(8);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(selectIconWidth, selectIconWidth);
			layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
			layoutParams.topMargin = ResourceUtils.dip2px(38);
			layoutParams.leftMargin = ResourceUtils.dip2px(5);
			// Invisible rather than gone, so the dot keeps its space and the avatar does not shift
			// when the selection changes.
			selectIcon.setVisibility(View.INVISIBLE);
			addView(selectIcon, layoutParams);

			int avatarWidth = ResourceUtils.dip2px(40);
			avatar = new WebImageView(context, true);
			avatar.setUseMaskForNightMode(true);
			avatar.setIsCircle(true);
			avatar.setImageSize(avatarWidth, avatarWidth);
			layoutParams = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
			layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
			layoutParams.topMargin = ResourceUtils.dip2px(22);
			layoutParams.leftMargin = ResourceUtils.dip2px(4);
			layoutParams.rightMargin = ResourceUtils.dip2px(12);
			addView(avatar, layoutParams);

			QBLinearLayout contentLayout = new QBLinearLayout(context);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentLayout.setPadding(0, ResourceUtils.dip2px(21), ResourceUtils.dip2px(27), 0);
			// Weight 1 lets the text column take whatever width the avatar and thumbnail columns
			// leave.
			layoutParams.weight = 1.0f;
			addView(contentLayout, layoutParams);

			{
				titleView = new QBTextView(getContext());
				titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				titleView.setTextColor(ResourceUtils.getColor(Colors.textPrimary));
				titleView.setTextSize(ResourceUtils.dip2px(16));
				titleView.setLineSpacing(ResourceUtils.dip2px(3), 1.0f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				contentLayout.addView(titleView, params);

				subtitleView = new QBTextView(getContext());
				subtitleView.setTextColor(ResourceUtils.getColor(Colors.textSecondary));
				subtitleView.setTextSize(ResourceUtils.dip2px(14));
				subtitleView.setLineSpacing(ResourceUtils.dip2px(3), 1.0f);
				subtitleView.setGravity(Gravity.LEFT);
				subtitleView.setEllipsize(TextUtils.TruncateAt.END);
				subtitleView.setVisibility(View.GONE);
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = ResourceUtils.dip2px(4);
				contentLayout.addView(subtitleView, params);

				footerView = new QBTextView(getContext());
				footerView.setTextColor(ResourceUtils.getColor(Colors.textSecondary));
				footerView.setTextSize(ResourceUtils.dip2px(12));
				footerView.setLineSpacing(ResourceUtils.dip2px(3), 1.0f);
				footerView.setGravity(Gravity.CENTER);
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = ResourceUtils.dip2px(4);
				contentLayout.addView(footerView, params);
			}

			int thumbnailWidth = ResourceUtils.dip2px(50);
			QBFrameLayout thumbnailWrapper = new QBFrameLayout(context);
			layoutParams = new LinearLayout.LayoutParams(thumbnailWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.rightMargin = ResourceUtils.dip2px(16);
			addView(thumbnailWrapper, layoutParams);

			{
				FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(thumbnailWidth, thumbnailWidth);
				frameLayoutParams.topMargin = ResourceUtils.dip2px(17);

				thumbnail = new WebImageView(context, true);
				thumbnail.setUseMaskForNightMode(true);
				thumbnail.setRadius(ResourceUtils.dip2px(2));
				thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				thumbnail.setImageSize(avatarWidth, avatarWidth);
				thumbnailWrapper.addView(thumbnail, frameLayoutParams);
			}
		}

		/**
		 * Does nothing when no popup is showing.
		 */
		private void hidePopMenu2() {
			Logger.d("MessagePageAdapter", "hidePopMenu() called mPopupMenu=" + mPopupMenu + ", this = " + this);
			if (mPopupMenu != null) {
				mPopupMenu.dismiss();
				mPopupMenu = null;
			}
		}

		public void clearSelection() {
			selectIcon.setVisibility(View.INVISIBLE);
			if (dataHolder != null) {
				dataHolder.selected = false;
			}
		}

		/**
		 * Closes any earlier popup, then centres the new one on this row. The row's top-left
		 * screen point is shifted by half the size difference, minus the status bar height.
		 * Example: for a row 300px tall and a 48dp popup that is 144px, y moves down (300-144)/2 =
		 * 78px, less the status bar.
		 */
		public void showPopMenu(int pos) {
			Logger.d("MessagePageAdapter", "showPopMenu");
			hidePopMenu2();

			position = pos;

			int[] location = new int[2];
			getLocationOnScreen(location);
			location[0] += (getWidth() - popupWidth)/2;
			location[1] += (getHeight() - popupHeight)/2 - SettingManager.getInstance().getStatusBarHeight();
			mPopupMenu = new QBPopupMenu(getContext(), false, false, 205, 0);

			mPopupMenu.getContentView().setBackgroundDrawable(ResourceUtils.getDrawable(Drawables.popMenuBackground));

			mPopupMenu.setShowPoint(new Point(location[0], location[1]));

			// Menu item id 1 is the id that onClick below switches on.
			QBImageTextView mButtonDelete = mPopupMenu.addMenuItem(1, ResourceUtils.getString(R.string.publish_story_pop_menu_item_delete), this);
			mButtonDelete.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.popMenuTextSize));
			mButtonDelete.setTextColorNormalPressDisableIds(R.color.published_pop_menu_text_content,
					R.color.published_pop_menu_press_mask, ThemeColors.DISABLED_COLOR_ID, 153);

			mPopupMenu.show();
		}

		/**
		 * Rows are recycled, so every optional part must be reset here. The footer is hidden
		 * when the message has none.
		 */
		public void bindData(MessageDataHolder data) {
			dataHolder = data;

			if (dataHolder.selected) {
				selectIcon.setVisibility(View.VISIBLE);
			} else {
				selectIcon.setVisibility(View.INVISIBLE);
			}

			avatar.setUrl(dataHolder.coverUrl);

			// A missing title adds no separator, so the content starts the line.
			String title = "";
			if (!TextUtils.isEmpty(dataHolder.title)) {
				title = dataHolder.title +"  ";
			}
			// The builder is reused across binds, so it is cleared before being refilled.
			contentText.clear();
			contentText.append(title);
			ForegroundColorSpan spantitle = new ForegroundColorSpan(ResourceUtils.getColor(Colors.textSecondary));
			contentText.setSpan(spantitle, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentText.append(dataHolder.content);
			ForegroundColorSpan spancontent = new ForegroundColorSpan(ResourceUtils.getColor(Colors.textPrimary));
			contentText.setSpan(spancontent, title.length(), title.length() + dataHolder.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			titleView.setText(contentText);

			if (!TextUtils.isEmpty(dataHolder.subtitle)) {
				subtitleView.setVisibility(View.VISIBLE);
				subtitleView.setText(dataHolder.subtitle);
			} else {
				subtitleView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(dataHolder.footer)) {
				footerView.setVisibility(View.VISIBLE);
				footerView.setText(dataHolder.footer);
			} else {
				footerView.setVisibility(View.GONE);
			}

			thumbnail.setUrl(dataHolder.thumbnailUrl);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case 1:
					hidePopMenu2();
					DialogBuilder builder = new DialogBuilder();
					builder.setTitle((String) null);
					builder.setMessage(ResourceUtils.getString(R.string.publish_story_delete_dialog_title));
					builder.setPositiveButton(ResourceUtils.getString(R.string.publish_story_pop_menu_item_delete), 1);
					builder.setNegativeButton(ResourceUtils.getString(Strings.cancel));

					builder.setOnButtonClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only button id 100 goes on to delete; any other button id does
							// nothing here.
							if (v.getId() == 100) {
								MessageDataHolder holder = (MessageDataHolder) getDataHolder(position);
								ArrayList<String> ids = new ArrayList<String>();
								ids.add(holder.storyId);
								// The file deletion runs as a task started with execute, and the
								// row is removed at once without waiting for that task.
								StoryFileDeleter fileDeleter = new StoryFileDeleter(ids);
								fileDeleter.execute();

								removeData(position, 1);

								// Once the last row is gone, the page switches to its empty view.
								if (getItemCount() <= 0) {
									page.showEmptyView();
								}

								notifyDataSetChanged();
							}
						}
					});
					builder.create().show();

					break;
			}
		}
	}

	/**
	 * Plain data for one message. The selected flag lives on the holder, so the dot's state
	 * follows the data through row recycling.
	 */
	public static class MessageDataHolder extends RecyclerAdapter.DataHolder {
		public String storyId;
		public String content;
		public String title;
		public String coverUrl;
		public String subtitle;
		public String footer;
		public String thumbnailUrl;
		public String jumpUrl;
		public boolean selected;
	}
}
