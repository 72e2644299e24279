/*
 * Builds a long-press menu's item list from either a hit test result or an extra bundle, then
 * turns that list into a vertical column of views when shown. setHitTestResult and
 * buildBundleItems both clear and refill the one ordered menuItems map, so whichever runs last
 * decides the items. show reads the map, the header flag, the listener and the show point as they
 * stand at that moment, so callers set all of them before calling show.
 */
package com.tencent.mtt.businesscenter.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.callbacks.WebViewContainer;
import com.tencent.mtt.base.webview.common.HitTestResult;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.view.common.QBImageTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import qb.business.R;

/**
 * The menu a long press on a page opens, at the point pressed: its items follow what was hit (a
 * link, a picture, a picture in a link, a phone number, an email address, or the page's text), or,
 * for action type 204, what the extra bundle offers. Each item's view id is its item id.
 */
public class LongClickPopupMenu extends BaseDialog {
	/**
	 * Static, so one setting covers every menu instance; only the default branch of
	 * setHitTestResult reads it.
	 */
	private static boolean sSelectionMode = false;

	/**
	 * Maps item id to label in insertion order, which is the order the rows appear; adding an id
	 * twice replaces its label but keeps its first position.
	 */
	private final LinkedHashMap<Integer, String> menuItems = new LinkedHashMap<Integer, String>();
	private final LinearLayout menuView;
	/**
	 * One listener is shared by every row; the clicked view's id is the item id, so the listener
	 * tells items apart by View.getId().
	 */
	private View.OnClickListener itemClickListener;
	private Bundle extraBundle;
	private int actionType;
	private boolean showHeader;
	private HitTestResult hitResult;
	private Point showPoint;

	public LongClickPopupMenu(Context context, AdBlockWebView webView, int pageType, WebViewContainer viewCallbacks, boolean canceledOnTouchOutside) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.VERTICAL);
		menuView.setBackgroundColor(Color.WHITE);
		setContentView(menuView);
	}

	/**
	 * While the page is in selection mode a press on its text offers no selection again.
	 */
	public static void setSelectionMode(boolean selectionMode) {
		sSelectionMode = selectionMode;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	public void setExtraBundle(Bundle extraBundle) {
		this.extraBundle = extraBundle;
		// Both this setter and setActionType rebuild, so the bundle items come out right whichever
		// of the two is called last.
		if (actionType == 204) {
			buildBundleItems();
		}
	}

	public Bundle getExtraBundle() {
		return extraBundle;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
		if (actionType == 204) {
			buildBundleItems();
		}
	}

	public void setShowPoint(Point point) {
		this.showPoint = point;
	}

	public void setHitTestResult(HitTestResult hitResult) {
		this.hitResult = hitResult;
		// Clearing first means a later hit result replaces, rather than adds to, items from an
		// earlier call or from the bundle.
		menuItems.clear();
		switch (hitResult.getType()) {
			case 1:
			case 7:
				addLinkItems();
				break;
			case 5:
				addImageItems();
				add(815, R.string.long_click_fav_picture);
				break;
			// Type 8 gets the three link items followed by the three picture items, six rows in
			// all.
			case 8:
				addLinkItems();
				addImageItems();
				break;
			case 2:
				add(900, R.string.long_click_call);
				add(901, R.string.long_click_sms);
				add(902, R.string.long_click_save_contact);
				add(903, R.string.long_click_copy);
				break;
			case 4:
				add(1000, R.string.long_click_mail);
				add(1001, R.string.long_click_save_contact);
				add(1002, R.string.long_click_copy);
				break;
			case 3:
				add(1002, R.string.long_click_copy);
				break;
			default:
				// For other types in selection mode the map stays empty, so show then returns
				// without displaying anything.
				if (!sSelectionMode) {
					add(700, R.string.long_click_select_text);
				}
				break;
		}
	}

	public LinkedHashMap<Integer, String> getMenuItems() {
		return menuItems;
	}

	private void addLinkItems() {
		add(500, R.string.long_click_open_new_window);
		add(501, R.string.long_click_open_background);
		add(503, R.string.long_click_copy_link);
	}

	private void addImageItems() {
		add(606, R.string.long_click_view_picture);
		add(600, R.string.long_click_save_picture);
		add(601, R.string.long_click_share_picture);
	}

	private void add(int id, int textId) {
		menuItems.put(id, ResourceUtils.getString(textId));
	}

	/**
	 * The plugin the bundle names, and the sharing of the text it carries.
	 */
	private void buildBundleItems() {
		menuItems.clear();
		// With no bundle the list stays empty, so a later show does nothing.
		if (extraBundle == null) {
			return;
		}
		if (!TextUtils.isEmpty(extraBundle.getString("plugin_package_name"))) {
			add(604, R.string.long_click_open_plugin);
		}
		if (!TextUtils.isEmpty(extraBundle.getString("EventTargetText"))) {
			add(814, R.string.long_click_share_text);
		}
	}

	/**
	 * Shows the items at the show point; a menu without items does not show.
	 */
	@Override
	public void show() {
		if (menuItems.isEmpty()) {
			return;
		}
		// Rows are rebuilt from the current map on every show, so a second show neither duplicates
		// rows nor keeps stale ones.
		menuView.removeAllViews();
		int pad = ResourceUtils.dp2px(12);
		// The header appears only when the hit result's extra is a String; it gets no id and no
		// click listener.
		if (showHeader && hitResult != null && hitResult.getExtra() instanceof String) {
			TextView header = new TextView(getContext());
			header.setText((String) hitResult.getExtra());
			header.setTextColor(Color.GRAY);
			header.setPadding(pad, pad, pad, pad);
			menuView.addView(header);
		}
		for (Map.Entry<Integer, String> item : menuItems.entrySet()) {
			View itemView;
			// The plugin row carries the package name as its tag so the listener can read it; id
			// 604 is added only when the bundle held a non-empty name.
			if (item.getKey() == 604) {
				QBImageTextView pluginView = new QBImageTextView(getContext());
				pluginView.setText(item.getValue());
				pluginView.setTag(extraBundle.getString("plugin_package_name"));
				itemView = pluginView;
			} else {
				TextView textView = new TextView(getContext());
				textView.setText(item.getValue());
				textView.setTextColor(Color.BLACK);
				itemView = textView;
			}
			itemView.setId(item.getKey());
			itemView.setPadding(pad, pad, pad, pad);
			itemView.setOnClickListener(itemClickListener);
			menuView.addView(itemView);
		}
		Window window = getWindow();
		if (window != null && showPoint != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			// With TOP|LEFT gravity, x and y are offsets from the top-left corner; for example, a
			// point (120, 300) puts the menu's corner there. Without a window or a point, the
			// dialog keeps its default placement.
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.x = showPoint.x;
			params.y = showPoint.y;
			window.setAttributes(params);
		}
		super.show();
	}
}
