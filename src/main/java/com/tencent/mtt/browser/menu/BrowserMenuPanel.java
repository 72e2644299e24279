/*
 * Builds and animates the browser's bottom menu panel in one of two layouts, chosen at
 * construction from the skin-mode setting: a skin MenuView, or a classic stack of an optional tip
 * row, a toolbar and a close button. show and hideMenu run the entrance and exit animations. They
 * share the showing and animating flags, so a call made while the other is still running returns
 * false. Both report visibility and a 0 to 102 offset to FloatViewManager. The owner binds the
 * current page through applyWindow and reads the panel size for a type code from getHeightByType
 * and getWidthByType.
 */
package com.tencent.mtt.browser.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.tencent.mtt.animation.BaseViewAnimator;
import com.tencent.mtt.animator.CurvedInterpolator;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.window.FloatViewManager;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.StatusBarUtils;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.tencentsim.facade.ITencentSimService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;

import qb.basebusiness.R;
import qb.res.QBColor;
import qb.res.QBDimen;

/**
 * 统一浏览器菜单主view
 */
public class BrowserMenuPanel extends QBLinearLayout implements View.OnClickListener
{
	private ArrayList<Integer> itemIds = new ArrayList<Integer>();

	/**
	 * Smaller and larger screen dimensions from measureScreen. shortEdge sets the classic toolbar
	 * width, and both act as fallback sizes when skinView is absent.
	 */
	public int shortEdge;
	private int longEdge;
	/**
	 * showing flips as soon as show or hideMenu passes its guard, while animating is set only by
	 * animator listeners; together they reject overlapping show and hide calls.
	 */
	private boolean showing;
	private boolean animating;

	/**
	 * Classic-layout views; they stay null when useSkinMode is true, so code that touches them is
	 * only valid in classic mode.
	 */
	private QBLinearLayout contentLayout = null;
	private MenuToolbar toolbar = null;
	/**
	 * Last value handed to FloatViewManager through setOffset.
	 */
	private int offset = 0;
	/**
	 * Skin-mode view; it stays null in the classic layout.
	 */
	private MenuView skinView = null;
	/**
	 * -1 while only the default skin has been seen, 0 once a non-default skin has been applied;
	 * switchSkin uses it to skip re-theming until then.
	 */
	private int themeState = -1;

	/**
	 * Read when the panel is created; it decides which layout the constructor builds and which
	 * branch show, hideMenu and updateBackground take.
	 */
	boolean useSkinMode = AppSettings.getInstance().isSkinMode();

	private FloatViewManager floatManager;
	private QBLinearLayout vipTipLayout = null;

	public BrowserMenuPanel(Context context)
	{
		super(context);
		setOrientation(VERTICAL);

		// Starts at 0 when the app is already on a non-default skin, so the first switchSkin call
		// re-themes even if it goes back to the default.
		themeState = QbsFileManager.getInstance().isDefaultSkin() ? -1 : 0;

		// Edges must be known before either layout is built, because the classic toolbar column is
		// shortEdge wide.
		measureScreen();

		if (useSkinMode)
		{
			initSkinView();
		}
		else
		{
			buildClassicLayout();
		}

		floatManager = FloatViewManager.getInstance();
	}

	/**
	 * 经典布局
	 */
	private void buildClassicLayout()
	{
		Context context = this.getContext();
		int width = shortEdge;

		// Translucent black pill behind the tip row: alpha 128 of 255 with a 12dp corner radius.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.BLACK);
		gradientDrawable.setAlpha(128);
		gradientDrawable.setBounds(0,0,ResourceUtils.dpToPx(28),ResourceUtils.dpToPx(24));
		gradientDrawable.setCornerRadius(ResourceUtils.dpToPx(12));

		vipTipLayout = new QBLinearLayout(context);
		int paddingH = ResourceUtils.dpToPx(12);
		int paddingV = ResourceUtils.dpToPx(3);
		vipTipLayout.setPadding(paddingH,paddingV,paddingH,paddingV);
		vipTipLayout.setGravity(Gravity.CENTER_VERTICAL);
		vipTipLayout.setOrientation(LinearLayout.HORIZONTAL);
		vipTipLayout.setBackgroundDrawable(gradientDrawable);
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtils.dpToPx(24));
		llp.gravity = Gravity.LEFT;
		llp.leftMargin = ResourceUtils.dpToPx(16);
		llp.bottomMargin = ResourceUtils.dpToPx(10);
		// The tip row is added before contentLayout, so it sits above the menu in this vertical
		// panel; its visibility is set again on every show.
		addView(vipTipLayout, llp);

		QBImageView iconView = new QBImageView(context);
		iconView.setUseMaskForNightMode(true);
		iconView.setImageNormalIds(R.drawable.menu_wangka_top_tips_icon);
		iconView.setImageSize(ResourceUtils.dpToPx(16),ResourceUtils.dpToPx(16));
		vipTipLayout.addView(iconView);

		QBTextView vipTv = new QBTextView(context);
		vipTv.setUseMaskForNightMode(true);
		vipTv.setGravity(Gravity.CENTER_VERTICAL);
		vipTv.setText("正在享受王卡免流");
		vipTv.setTextColorNormalIds(QBColor.TIP_TEXT);
		vipTv.setTextSize(ResourceUtils.getDimensionPixelSize(QBDimen.TIP_TEXT_SIZE));
		vipTv.setCompoundDrawablePadding(ResourceUtils.dpToPx(6));
		LinearLayout.LayoutParams vipTvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		vipTvlp.leftMargin = ResourceUtils.dpToPx(6);
		vipTipLayout.addView(vipTv,vipTvlp);

		// Content hangs at the bottom centre of the panel, below the tip row.
		LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout = new QBLinearLayout(context);
		contentLayout.setLayoutParams(contentLp);
		contentLayout.setPadding(0, 0, 0, 0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The background goes onto contentLayout, so it can only be applied after contentLayout
		// has been created here.
		updateBackground();
		addView(contentLayout);

		QBLinearLayout QBLinearLayout = new QBLinearLayout(context);
		QBLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// The inner column is shortEdge wide, so the toolbar keeps the same width in portrait and
		// landscape.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(QBLinearLayout,lp1);

		toolbar = new MenuToolbar(getContext(), 0, 0, 0);
		QBLinearLayout.addView(toolbar);
		// The close button goes under the toolbar column, inside the same background.
		LinearLayout btn = createCloseButton();
		contentLayout.addView(btn);
	}

	/**
	 * Shows the tip row only when the SIM service exists, reports a SIM user and the device is in
	 * portrait. Every other case uses GONE, so the row takes no space and computeToolbarHeight
	 * leaves it out.
	 */
	private void updateVipTipVisibility()
	{
		if(vipTipLayout != null)
		{
			ITencentSimService service = QBContext.getInstance().getService(ITencentSimService.class);
			boolean bVis = service != null && service.isTencentSimUser();
			if(bVis)
			{
				if(!DeviceUtils.isLandscape())
				{
					vipTipLayout.setVisibility(VISIBLE);
				}
				else
				{
					vipTipLayout.setVisibility(GONE);
				}
			}
			else
			{
				vipTipLayout.setVisibility(GONE);
			}
		}
	}

	/**
	 * 初始化皮肤view
	 */
	private void initSkinView()
	{
		skinView = new MenuView(getContext());
		addView(skinView);
	}

	/**
	 * 经典布局：关闭按钮
	 */
	private LinearLayout createCloseButton()
	{
		// The button is as tall as the status bar, and its icon is twice that height wide.
		int height = StatusBarUtils.getBarHeight();

		QBLinearLayout layout = new QBLinearLayout(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height);
		lp1.weight = 1.0f;
		layout.setClickable(true);
		layout.setLayoutParams(lp1);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setOnClickListener(this);
		// onClick matches this id to hide the menu.
		layout.setId(118);

		layout.setBackgroundNormalPressIds(ThemeColors.NONE,
				ThemeColors.NONE, ThemeColors.NONE, QBColor.PRESSED_BG);

		QBImageView view = new QBImageView(getContext());
		view.setContentDescription(ResourceUtils.getString(R.string.hide_menu));
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(height * 2, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp3);
		view.setImageNormalPressIds(R.drawable.browsermenu_btn_close, QBColor.ICON_MASK,
				ThemeColors.NONE, ThemeColors.NONE);
		layout.addView(view);

		return layout;
	}

	/**
	 * Adds the toolbar's layout height, one status-bar height for the close button and the tip
	 * row's height when it is visible. With a 150 px toolbar, a 50 px bar and a 60 px tip, the
	 * result is 260 px, or 200 px when the tip is hidden. Needs toolbar, which exists only in
	 * classic mode.
	 */
	private int computeToolbarHeight()
	{
		ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
		int toolbarHeight = toolbarParams.height + StatusBarUtils.getBarHeight();
		int tipHeight = 0;
		if(vipTipLayout != null && vipTipLayout.getVisibility() == View.VISIBLE)
		{
			tipHeight = vipTipLayout.getLayoutParams().height;
		}
		return toolbarHeight + tipHeight;
	}

	// 通过类型，获取对应的菜单高度
	public int getHeightByType(int type)
	{
		int height = 0;

		// Types 1, 2 and 3 all give the classic height, 4 and 5 give the skin menu height
		// (longEdge if skinView is missing), and any other type gives 0.
		switch (type)
		{
			case 1:
				height = computeToolbarHeight();
				break;
			case 2:
			case 3:
				height = computeToolbarHeight();
				break;
			case 4:
			case 5:
				height = skinView != null ? skinView.getMenuHeight() : longEdge;
				break;
		}

		return height;
	}

	public void measureScreen()
	{
		int screenWidth = DeviceUtils.getWidth();
		int screenHeight = DeviceUtils.getHeight();

		// Independent of orientation: 1080x1920 and 1920x1080 both give shortEdge 1080 and
		// longEdge 1920.
		shortEdge = Math.min(screenWidth, screenHeight);
		longEdge = Math.max(screenWidth, screenHeight);
	}

	// 设置window
	public void applyWindow(BrowserWindow window)
	{
		// Only one of the two views exists, so the window goes to whichever layout was built.
		if (toolbar != null)
		{
			toolbar.setWindow(window);
		}

		if (skinView != null)
		{
			skinView.setPageBinder(window);
		}
	}

	public boolean hideMenu(boolean animate)
	{
		// Refuses while an animation runs or when already hidden, and returns false so the caller
		// knows nothing changed.
		if (animating || !showing)
			return false;
		showing = false;


		if (!animate)
		{
			// Cancels any running panel animation so it cannot move the panel after this immediate
			// hide.
			BaseViewAnimator.animate(this).cancel();
			setVisibility(View.INVISIBLE);
			FloatViewManager.getInstance().setMenuVisibility(View.INVISIBLE);
		}
		else
		{
			if (useSkinMode)
			{
				// Skin mode shrinks the view to 90% and fades it out, then marks the floating menu
				// invisible; show restores the scale and alpha.
				BaseViewAnimator.animate(skinView).scaleX(0.9f).scaleY(0.9f).alpha(0)
						.withEndAction(new Runnable() {
							@Override
							public void run()
							{
								FloatViewManager.getInstance().setMenuVisibility(View.INVISIBLE);
							}
						})
						.start();
			}
			else
			{
				// Slides the panel down by its own height while the offset runs from 102 to 0 over
				// 256 ms, the reverse of show. The listener clears animating on both end and
				// cancel, so a cancelled hide does not block later calls.
				int height = getHeight();
				BaseViewAnimator
						.animate(this)
						.translationY(height)
						.setInterpolator(new CurvedInterpolator(1))
						.setListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator arg0)
							{
								animating = true;
							}

							@Override
							public void onAnimationRepeat(Animator arg0)
							{
							}

							@Override
							public void onAnimationEnd(Animator arg0)
							{
								animating = false;
								FloatViewManager.getInstance().setMenuVisibility(View.INVISIBLE);
							}

							@Override
							public void onAnimationCancel(Animator arg0)
							{
								animating = false;
								FloatViewManager.getInstance().setMenuVisibility(View.INVISIBLE);
							}
						}).start();

				ValueAnimator alphaAnimator = ValueAnimator.ofInt(102, 0).setDuration(256);
				alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation)
					{
						setOffset((Integer) animation.getAnimatedValue());
					}
				});
				alphaAnimator.start();
			}
		}

		return true;
	}

	/**
	 * 过滤焦点
	 */
	@Override
	public void addFocusables(ArrayList<View> views, int direction, int focusableMode)
	{
		// Discards any views the caller has already collected, so the result holds only focusables
		// from this panel's subtree.
		views.clear();
		super.addFocusables(views, direction, focusableMode);
	}

	/**
	 * 获取宽度
	 */
	public int getWidthByType(int type)
	{
		int width = 0;
		// A width is given only for types 4 and 5; the classic layout gets 0.
		if (type == 4
				|| type == 5)
		{
			width = skinView != null ? skinView.getMenuWidth() : shortEdge;
		}
		return width;
	}

	public boolean show()
	{
		if (showing || animating)
		{
			return false;
		}

		// Set before the animation starts, so a second show during the entrance is rejected even
		// before animating becomes true.
		this.showing = true;

		FloatViewManager.getInstance().setMenuVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);

		if (useSkinMode)
		{
			// Undoes the 0.9 scale and zero alpha left by a skin-mode hide.
			BaseViewAnimator.animate(skinView).alpha(1).scaleX(1).scaleY(1).start();
			skinView.refreshMenu();
		}
		else
		{
			// Tip visibility is set before the slide, because getHeightByType counts the tip only
			// when it is visible.
			updateVipTipVisibility();
			toolbar.refresh();

			DeviceUtils.isLandscape();

			AnimatorSet animatorSet = new AnimatorSet();
			// The panel starts pushed down by the classic height. animatorY then slides it up to 0
			// in 256 ms while the offset climbs from 0 to 102 and alpha rises to 1 in 150 ms, all
			// started together.
			setTranslationY(getHeightByType(1));

			ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "translationY", new float[]{0f})
					.setDuration(256);
			animatorY.setInterpolator(new CurvedInterpolator(1));

			ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 102).setDuration(256);
			alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation)
				{
					setOffset((Integer) animation.getAnimatedValue());
				}
			});

			// Given a single value, ofFloat animates from the view's current alpha up to 1.
			ObjectAnimator animatorA = ObjectAnimator.ofFloat(this, "alpha", new float[]{1f})
					.setDuration(150);
			animatorA.setInterpolator(new DecelerateInterpolator(1.0f));

			animatorSet.playTogether(animatorY,alphaAnimator,animatorA);

			// animating becomes true only once the set actually starts, and it is cleared on both
			// end and cancel.
			animatorSet.addListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					animating = false;
				}

				@Override
				public void onAnimationCancel(Animator animation)
				{
					animating = false;
				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}

				@Override
				public void onAnimationStart(Animator animation)
				{
					floatManager.setMenuVisibility(View.VISIBLE);
					animating = true;
				}
			});

			animatorSet.start();
		}

		return true;
	}

	public void setOffset(int offset)
	{
		FloatViewManager.getInstance().setMenuOffset(offset);
		this.offset = offset;
	}

	public boolean isShowing()
	{
		return this.showing;
	}

	public boolean isAnimating()
	{
		return this.animating;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// While the state manager intercepts keys, every key event is consumed here and never
		// reaches child views.
		if (MenuStateManager.getInstance().isInterceptingKeys())
		{
			return true;
		}
		else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)
		{
			// Back or Menu while the menu is showing is passed to the framework's showMenu(true)
			// and consumed; otherwise normal dispatch continues.
			if (MenuStateManager.getInstance().isMenuShowing())
			{
				QBContext.getInstance().getService(IFrameworkDelegate.class).showMenu(true);
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 根据当前主题更新背景
	 */
	public void updateBackground()
	{
		// No-op in skin mode. In classic mode it needs contentLayout to be non-null.
		if (!useSkinMode)
		{
			if (!QbsFileManager.getInstance().isCustomSkin())
			{
				contentLayout.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.theme_menu_bg)));
			}
			else
			{
				// The provider is asked for type 2 in landscape and type 1 in portrait.
				byte type = DeviceUtils.isLandscape() ? (byte) 2 : (byte) 1;

				// 获取背景图片
				Bitmap bitmap = MenuBitmapProvider.getBackground(type);
				// A recycled bitmap cannot be drawn, so both a null and a recycled bitmap fall
				// back to the plain theme colour.
				if (bitmap != null && !bitmap.isRecycled())
				{
					contentLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
				}
				else
				{// 兜底
					contentLayout.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.theme_menu_bg)));
				}
			}
		}
	}

	/**
	 * 返回菜单的背景
	 */
	public Drawable getContentBackground()
	{
		// Null in skin mode, where contentLayout is never created.
		if (contentLayout == null)
		{
			return null;
		}
		else
		{
			return contentLayout.getBackground();
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case 118:
				MenuStateManager.getInstance().hideMenu(true);
				break;
			default:
				break;
		}
	}

	@Override
	public void switchSkin()
	{
		// Skips re-theming while themeState is -1 and the skin is still the default. Once a
		// non-default skin appears, themeState becomes 0 and every later call re-themes, including
		// a switch back to the default.
		if (themeState != -1 || !QbsFileManager.getInstance().isDefaultSkin())
		{
			themeState = 0;
			super.switchSkin();
			updateBackground();
		}
	}
}
