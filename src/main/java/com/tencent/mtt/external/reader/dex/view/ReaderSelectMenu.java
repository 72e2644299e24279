/*
 * A text-selection popup for the reader: show builds a SelectionBubble with a copy button and,
 * when getEditLabel returns a label, a second button, and anchorTo places it over the selection
 * inside the popup's container. Clicks are told apart by the ids 999 and 998 given in
 * buildButtons. They record a statistics event keyed by file format and source type, then report
 * through sendAction as action 3008, 3012 or 10007. SelectionBubble does its own placement: it
 * centers or edge-aligns itself horizontally, tries above, below, then centered on the anchor, and
 * picks button backgrounds and padding to match. Compact mode shrinks it to one half-width button;
 * setHidden reapplies this state when the popup is shown again.
 */
package com.tencent.mtt.external.reader.dex.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;
import com.tencent.mtt.external.reader.dex.internal.FileTypeUtils;
import com.tencent.mtt.external.reader.dex.popup.ReaderPopupBase;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.toast.MttToaster;

import qb.common.Bools;
import qb.common.Dimens;
import qb.common.Strings;
import qb.file.R;

/**
 * 
 * 阅读器中的弹出
 * 
 */
public class ReaderSelectMenu extends ReaderPopupBase implements View.OnClickListener {
	
	/**
	 * Null until show runs and again after dismiss; every method here checks it first.
	 */
	SelectionBubble bubble = null;

	public ReaderSelectMenu(Context context) {
		super(context);
	}
	
	/**
	 * In edit mode this gives the edit string; otherwise it gives the edit_label string, unless a
	 * boolean resource hides it, in which case it gives "". An empty label makes buildButtons
	 * create a single half-width bubble.
	 */
	private String getEditLabel() {	
		String label = "";		
		if(editEnabled) {
			label = ResourceUtils.getString(R.string.reader_func_edit);						
		} else {			
			if(!ResourceUtils.getBoolean(Bools.edit_label_hidden)) {
				label = ResourceUtils.getString(Strings.edit_label);
			}
		}
		
		return label;
	}
	
	/**
	 * Only builds and configures a new bubble and always returns 0; it is attached to the screen
	 * later, by anchorTo through showAt.
	 */
	@Override
	public int show() {
		String label = getEditLabel();
		
		bubble = new SelectionBubble(context,
				ResourceUtils.getString(Strings.copy_label), label); 

		// In compact mode the right button is disabled as well as hidden, and the bubble is
		// narrowed to half width.
		bubble.setButtonsEnabled(true, !compact);
		
		if(compact) {	
			bubble.setCompact(true);
			bubble.setButtonVisibility(View.VISIBLE, View.GONE);
		}		

		bubble.setButtonListener(this);
		
		return 0;
	}

	/**
	 * Does nothing until show has built a bubble.
	 */
	@Override
	public void anchorTo(Rect rt, String text) {
		if (bubble != null) {
			bubble.showAt(container, rt, text);
		}
	}
	
	@Override
	public void onRestore(Bundle bundle) {
		super.onRestore(bundle);
		
		if(bubble != null) {
			// refresh the right button text
			String label = getEditLabel();			
			// setRightText ignores an empty label, so the button keeps its earlier text in that
			// case.
			bubble.setRightText(label);
		} 
	}
	
	@Override
	public void setHidden(boolean hidden)
	{
		if (bubble != null)
		{
			// When the bubble is shown again, the enabled, width and visibility state is rebuilt
			// from the current compact flag, because that flag may have changed while it was
			// hidden.
			if (hidden)
				bubble.setVisibility(View.GONE);
			else {
				bubble.setVisibility(View.VISIBLE);
				bubble.setButtonsEnabled(true, !compact);
				bubble.setCompact(compact);
				
				if(compact) {					
					bubble.setButtonVisibility(View.VISIBLE, View.GONE);
				} else {
					bubble.setButtonVisibility(View.VISIBLE, View.VISIBLE);
				}
			}
		}
		
		super.setHidden(hidden);
	}

	public void refreshMenu() {
		if (bubble != null) {
			bubble.removeFrom(container);
		}
	}

	/**
	 * After removal the reference is dropped, so anchorTo does nothing until show is called again.
	 */
	@Override
	public void dismiss() {
		refreshMenu();
		bubble = null;
	}

	@Override
	public void onSkinChanged() {
		if (bubble != null) {
			bubble.switchSkin();
		}
	}

	@Override
	public void onClick(View v) {
		if (bubble != null) {
			String strFormat = FileTypeUtils.getFormat(filePath);

			// 999 is the id buildButtons gives the left (copy) button.
			if (v.getId() == 999) {// copy
				// An event is recorded only when both format and sourceType are non-empty and
				// sourceType is "2" or "4"; other values record nothing. The same pattern repeats
				// for the other buttons, with different prefixes.
				if (!TextUtils.isEmpty(strFormat) && !TextUtils.isEmpty(sourceType)) {
					if (sourceType.equals("2")) {
						StatManager.getInstance().userBehaviorStatistics(
								"BMLLB38_" + strFormat);
					} else if (sourceType.equals("4")) {
						StatManager.getInstance().userBehaviorStatistics(
								"BMLLA38_" + strFormat);
					}
				}

				// Without delegation, the selected text is put on the clipboard service here and a
				// toast is shown; if the service is missing, no copy and no toast happen, but 3008
				// is still sent. With delegation, nothing is copied here and 3008 carries true.
				if(!delegateCopy) {
					String text = bubble.getSelectedText();
					IClipboardManager service = QBContext.getInstance().getService(
							IClipboardManager.class);
					if (service != null) {
						service.setText(text);
						MttToaster.show(ResourceUtils.getString(Strings.copied_toast),
								0);
					}
					sendAction(3008, null, null);
				} else {
					sendAction(3008, null, true);
				}
			} else if (v.getId() == 998) {// right button

				// 998 is the right button; outside edit mode it sends 3012 with the selected text.
				if (!editEnabled) {
					if (!TextUtils.isEmpty(strFormat)
							&& !TextUtils.isEmpty(sourceType)) {
						if (sourceType.equals("2")) {
							StatManager.getInstance().userBehaviorStatistics(
									"BMLLB39_" + strFormat);
						} else if (sourceType.equals("4")) {
							StatManager.getInstance().userBehaviorStatistics(
									"BMLLA39_" + strFormat);
						}
					}

					sendAction(3012, bubble.getSelectedText(), null);
				} else {

					if (!TextUtils.isEmpty(strFormat)
							&& !TextUtils.isEmpty(sourceType)) {
						if (sourceType.equals("2")) {
							StatManager.getInstance().userBehaviorStatistics(
									"BMLLB37_" + strFormat);
						} else if (sourceType.equals("4")) {
							StatManager.getInstance().userBehaviorStatistics(
									"BMLLA37_" + strFormat);
						}
					}

					// This branch is reached only when editEnabled is true, so the third argument
					// is always true here.
					sendAction(10007, null, editEnabled);
				}
			}
		}
	}

	/**
	 * 选择对话框
	 */
	static final class SelectionBubble extends QBLinearLayout {

		QBTextView leftButton;
		QBTextView rightButton;

		/**
		 * Set by showAt on each anchoring and also stored as the view's tag.
		 */
		public String selectedText;
		int edgePadding = ResourceUtils
				.getDimensionPixelOffset(R.dimen.reader_content_select_view_padding);
		int arrowGap = ResourceUtils.getDimensionPixelOffset(Dimens.select_arrow_gap);
		/**
		 * Chooses the placement rules in positionAt: false centers the bubble on the anchor, true
		 * aligns its left edge to the anchor's center.
		 */
		private boolean singleButton = false;

		public SelectionBubble(Context context, String str1, String str2) {
			super(context);
			buildButtons(str1, str2);
		}

		public String getSelectedText() {
			return selectedText;
		}

		void setButtonVisibility(int leftVisibility, int rightVisibility) {
			if (leftButton != null) {
				leftButton.setVisibility(leftVisibility);
			}

			if (rightButton != null) {
				rightButton.setVisibility(rightVisibility);
			}
		}

		public void setButtonListener(View.OnClickListener listener) {
			leftButton.setOnClickListener(listener);
			if (rightButton != null) {
				rightButton.setOnClickListener(listener);
			}
		}

		void positionAt(View host, Rect anchor) {
			// This cast relies on the FrameLayout.LayoutParams set in buildButtons and kept by
			// setCompact.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

			// horizontal center of the anchor
			int x = anchor.left + (anchor.right - anchor.left) / 2;
			boolean flat = false;
			if (!singleButton) {
				// Centered and then clamped into the host. For example, anchor 100 to 300 gives x
				// 200; a width of 240 gives a margin of 80, and a host 250 wide limits it to 10.
				lp.leftMargin = x - lp.width / 2;

				if (lp.leftMargin < 0) {
					lp.leftMargin = 0;
				}

				if (lp.leftMargin > host.getWidth() - lp.width) {
					lp.leftMargin = host.getWidth() - lp.width;
					flat = false;
				}
			} else {
				// The bubble starts at the anchor's center; if it would run past the right edge it
				// ends at that center instead, and flat switches styleButton to the "left"
				// drawable variants.
				lp.leftMargin = x;

				if (lp.leftMargin > host.getWidth() - lp.width) {
					lp.leftMargin = x - lp.width;
					flat = true;
				}
			}

			// try placing above the anchor
			if (anchor.top - lp.height - edgePadding - arrowGap > 0) {
				// The check leaves room for edgePadding plus arrowGap, but the margin subtracts
				// only edgePadding. For example, top 200, height 80, padding 10 and gap 12 give 98
				// > 0, so topMargin is 110.
				lp.topMargin = anchor.top - lp.height - edgePadding;
				if (!singleButton) {
					updateButtonStyles(true);
				} else {
					styleButton(leftButton, true, flat);
				}
			}
			// try placing below the anchor
			else if (host.getHeight()
					- (anchor.bottom + lp.height + edgePadding + arrowGap) > 0) {
				// Below the anchor, the gap is added to the offset, and the "bottom" button styles
				// are used.
				lp.topMargin = anchor.bottom + edgePadding + arrowGap;
				if (!singleButton) {
					updateButtonStyles(false);
				} else {
					styleButton(leftButton, false, flat);
				}

			} else { // center vertically on the anchor
				// With no room above or below, the bubble is centered on the anchor's vertical
				// midpoint and keeps the above-style buttons.
				lp.topMargin = (anchor.bottom - anchor.top) / 2 + anchor.top
						- lp.height / 2;
				if (!singleButton) {
					updateButtonStyles(true);
				} else {
					styleButton(leftButton, true, flat);
				}
			}

			setLayoutParams(lp);
		}

		public void removeFrom(FrameLayout host) {
			host.removeView(this);
		}

		public void showAt(FrameLayout host, Rect anchor, String text) {
			// Positioning before addView means the first layout pass already uses the computed
			// margins.
			positionAt(host, anchor);

			// A bubble that is already attached is only moved, not added a second time;
			// bringToFront keeps it above the reader content.
			if (getParent() == null) {
				host.addView(this);
			}

			bringToFront();

			selectedText = text;
			setTag(text);
		}

		/**
		 * flat chooses between the "left" and "right" drawable variants; the top form pads the
		 * text at the bottom, the bottom form at the top.
		 */
		void styleButton(QBTextView btn, boolean top, boolean flat) {
			if (btn != null) {
				if (top) {
					int res = (flat ? R.drawable.readercontent_select_bg_normal_left
							: R.drawable.readercontent_select_bg_normal_right);
					btn.setBackgroundNormalPressIds(res, 0, res, 0);

					btn.setGravity(Gravity.CENTER);
					btn.setPadding(
							0,
							0,
							0,
							ResourceUtils
									.getDimensionPixelOffset(R.dimen.reader_selectview_text_padding));
				} else {
					// This branch styles leftButton directly rather than btn; positionAt passes
					// only leftButton.
					int res = (flat ? R.drawable.readercontent_select_bg_normal_left_bottom
							: R.drawable.readercontent_select_bg_normal_right_bottom);
					leftButton.setBackgroundNormalPressIds(res, 0, res, 0);
					leftButton.setGravity(Gravity.CENTER);
					leftButton
							.setPadding(
									0,
									ResourceUtils
											.getDimensionPixelOffset(R.dimen.reader_selectview_text_padding),
									0, 0);
				}

				invalidate();
			}
		}

		public void setRightText(String text) {
			if (!TextUtils.isEmpty(text) && rightButton != null) {
				rightButton.setText(text);
			}
		}

		/**
		 * An empty second title gives a single button at half the width resource; otherwise two
		 * equally weighted buttons split the full width.
		 */
		void buildButtons(String title, String title2) {
			int width = ResourceUtils
					.getDimensionPixelOffset(R.dimen.reader_content_select_view_width);
			boolean hasRight = false;
			if (!TextUtils.isEmpty(title2)) {
				hasRight = true;
			} else {
				width /= 2;
			}
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width,
					ResourceUtils.getDimensionPixelOffset(R.dimen.reader_content_select_view_height),
					Gravity.TOP);
			setLayoutParams(flp);
			setOrientation(LinearLayout.HORIZONTAL);

			leftButton = new QBTextView(getContext());
			// These ids are the values onClick tests to tell the buttons apart.
			leftButton.setId(999);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, 1);
			leftButton.setLayoutParams(lp);
			leftButton.setGravity(Gravity.CENTER);
			leftButton
					.setPadding(0, 0, 0, ResourceUtils
							.getDimensionPixelOffset(R.dimen.reader_selectview_text_padding));
			leftButton.setTextSize(ResourceUtils.getDimensionPixelOffset(Dimens.content_text_size));
			leftButton
					.setTextColorNormalIds(R.color.reader_select_text_color);

			leftButton.setText(title);
			addView(leftButton);

			// set default style
			leftButton
					.setBackgroundNormalPressIds(
							R.drawable.readercontent_select_bg_normal_left, 0,
							R.drawable.readercontent_select_bg_normal_left, 0);

			if (!hasRight) {
				singleButton = true;

			} else {

				rightButton = new QBTextView(getContext());
				rightButton.setId(998);
				rightButton.setTextSize(ResourceUtils.getDimensionPixelOffset(Dimens.content_text_size));
				rightButton
						.setTextColorNormalPressDisableIds(
								R.color.reader_select_text_color,
								R.color.reader_select_text_color,
								R.color.reader_bartitle_text_color_disable, 125);

				lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 1);
				lp.gravity = Gravity.CENTER;
				rightButton.setLayoutParams(lp);
				rightButton.setGravity(Gravity.CENTER);
				rightButton.setPadding(0, 0, 0, ResourceUtils
						.getDimensionPixelOffset(R.dimen.reader_selectview_text_padding));
				rightButton.setText(title2);
				// set default style
				rightButton.setBackgroundNormalPressIds(
						R.drawable.readercontent_select_bg_normal_right, 0,
						R.drawable.readercontent_select_bg_normal_right, 0);
				addView(rightButton);
			}
		}

		/**
		 * Switches between the full and half width resources and sets singleButton to match; it
		 * does not add or remove the right button.
		 */
		public void setCompact(boolean b) {
			singleButton = b;

			FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) getLayoutParams();

			if (b) {
				flp.width = ResourceUtils
						.getDimensionPixelOffset(R.dimen.reader_content_select_view_width) / 2;

			} else {
				flp.width = ResourceUtils
						.getDimensionPixelOffset(R.dimen.reader_content_select_view_width);
			}

			setLayoutParams(flp);
		}

		/**
		 * Either button may be null and is skipped if so.
		 */
		public void setButtonsEnabled(boolean leftEnable, boolean rightEnable) {
			if (leftButton != null) {
				leftButton.setEnabled(leftEnable);
			}

			if (rightButton != null) {
				rightButton.setEnabled(rightEnable);
			}
		}

		/**
		 * The top form uses the standard backgrounds with the text padded at the bottom; the
		 * bottom form uses the "_bottom" backgrounds with the text padded at the top. The right
		 * button is included only if it exists.
		 */
		void updateButtonStyles(boolean top) {
			if (top) {
				leftButton
						.setBackgroundNormalPressIds(
								R.drawable.readercontent_select_bg_normal_left,
								0,
								R.drawable.readercontent_select_bg_normal_left,
								0);
				leftButton.setGravity(Gravity.CENTER);
				leftButton
						.setPadding(0, 0, 0, ResourceUtils
								.getDimensionPixelOffset(R.dimen.reader_selectview_text_padding));

				if (rightButton != null) {
					rightButton
							.setBackgroundNormalPressIds(
									R.drawable.readercontent_select_bg_normal_right,
									0,
									R.drawable.readercontent_select_bg_normal_right,
									0);
					rightButton.setGravity(Gravity.CENTER);
					rightButton
							.setPadding(0, 0, 0, ResourceUtils
									.getDimensionPixelOffset(R.dimen.reader_selectview_text_padding));
				}
			} else {
				leftButton
						.setBackgroundNormalPressIds(
								R.drawable.readercontent_select_bg_normal_left_bottom,
								0,
								R.drawable.readercontent_select_bg_normal_left_bottom,
								0);
				leftButton.setGravity(Gravity.CENTER);
				leftButton
						.setPadding(
								0,
								ResourceUtils
										.getDimensionPixelOffset(R.dimen.reader_selectview_text_padding),
								0, 0);

				if (rightButton != null) {
					rightButton
							.setBackgroundNormalPressIds(
									R.drawable.readercontent_select_bg_normal_right_bottom,
									0,
									R.drawable.readercontent_select_bg_normal_right_bottom,
									0);
					rightButton.setGravity(Gravity.CENTER);
					rightButton
							.setPadding(
									0,
									ResourceUtils
											.getDimensionPixelOffset(R.dimen.reader_selectview_text_padding),
									0, 0);
				}
			}

			invalidate();
		}
	}	
}
