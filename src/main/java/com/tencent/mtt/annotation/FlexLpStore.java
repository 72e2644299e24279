/*
 * Holds, for four view classes, hand-written layout-parameter setup and a lookup from each class
 * to the name of the static method that fills that view's fields. The static block fills the
 * class-to-name map when the class is initialized, and getMethodNameString answers from it; each
 * stored name equals a method declared below, so the two must be renamed together. Each fill
 * method takes a Context and the view, and for every params field that is still null creates a
 * FlexLayout.LayoutParams and sets its edge, size or centering entries to new ValueList objects
 * built with Arrays.asList. Fields that already hold a value are left alone, so a second call on
 * the same view changes nothing.
 */
package com.tencent.mtt.annotation;

import java.util.Arrays;
import java.util.HashMap;

public class FlexLpStore {

	// Maps a view class to the name of the method below that fills in its layout params.
	public static HashMap<Class, String> sObj2MethodMap = new HashMap<Class, String>();

	/**
	 * Runs once, when the class is initialized, so these four entries are in the map before any
	 * static method here can run; each class is a distinct key, so no put overwrites another.
	 */
	static
	{
		// Each value must match, character for character, the name of a static method below whose
		// parameters are (Context, that view class); a typo here yields a name with no matching
		// method.
		sObj2MethodMap.put(com.tencent.mtt.browser.menu.BrowserMenu.class, "get_com_tencent_mtt_browser_menu_BrowserMenu");
		sObj2MethodMap.put(com.tencent.mtt.browser.video.feedsvideo.view.FeedsVideoMultiChooseDialog.class, "get_com_tencent_mtt_browser_video_feedsvideo_view_FeedsVideoMultiChooseDialog");
		sObj2MethodMap.put(com.tencent.mtt.browser.openplatform.view.OpenPlatformRechargeViewNew.class, "get_com_tencent_mtt_browser_openplatform_view_OpenPlatformRechargeViewNew");
		sObj2MethodMap.put(com.tencent.mtt.browser.openplatform.view.OpenPlatformRechargeBtn.class, "get_com_tencent_mtt_browser_openplatform_view_OpenPlatformRechargeBtn");
	}

	/**
	 * Returns the registered method name for claz, or null when claz is not a key. A subclass of a
	 * registered view also gets null, since Class does not override equals and HashMap matches the
	 * exact Class object; a null claz gets null too, as HashMap allows a null key.
	 */
	public static String getMethodNameString(Class claz){ return sObj2MethodMap.get(claz); }
	
	/**
	 * A null pRef fails with a NullPointerException at the first field read, before anything is
	 * built.
	 */
	public static void get_com_tencent_mtt_browser_menu_BrowserMenu(android.content.Context context, com.tencent.mtt.browser.menu.BrowserMenu pRef)
	{
		// Guarding on null keeps params the view set itself: if menu was assigned before this
		// call, none of the four entries below is touched, and a repeated call leaves the first
		// result in place.
		if(pRef.menu == null)
		{
			// In this file every LayoutParams built with -5,-5 also gets width and height entries,
			// and every one built with -2,-2 gets neither.
			pRef.menu = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			// Each of left, right, width and height pairs 10 with UNIT_DP, and each gets its own
			// ValueList and list, so later changing one entry leaves the other three as they are.
			pRef.menu.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(10F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_DP));
			pRef.menu.right = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(10F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_DP));
			pRef.menu.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(10F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_DP));
			pRef.menu.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(10F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_DP));
		}
	}
	
	/**
	 * Fills rootParams, bgParams and textParams, each under its own null check, so a view that
	 * already set one of them still gets the other two built here. The fill calls resolve four
	 * times: three for rootParams and one for textParams.
	 */
	public static void get_com_tencent_mtt_browser_openplatform_view_OpenPlatformRechargeBtn(android.content.Context context, com.tencent.mtt.browser.openplatform.view.OpenPlatformRechargeBtn pRef)
	{
		if(pRef.rootParams == null)
		{
			pRef.rootParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			// Unlike every other resolve call in this file, this one uses the three-argument form
			// with the expression "this.width" and 4, instead of a null second argument, a @dimen
			// name and 6; the result sits between 100 percent and ALIGN_END.
			pRef.rootParams.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,"this.width",4),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
			// A single 0F with no unit constant after it, the same form used for the left of
			// rootParams and thirdParams in the recharge view.
			pRef.rootParams.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(0F));
			// Width and height each hold one resolved @dimen value; resolve runs only when
			// rootParams was null, so later calls do not repeat it.
			pRef.rootParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_70",6)));
			pRef.rootParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_14",6)));
		}

		if(pRef.bgParams == null)
		{
			// Built with -2,-2 and placed only by its two center entries.
			pRef.bgParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-2,-2);
			pRef.bgParams.centerHorizontal = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT));
			// bgParams and textParams share the 50 percent horizontal center and begin their
			// vertical list the same way, but here the list holds TypedValue(2,7) and ends at
			// ALIGN_END, while textParams uses TypedValue(1,7) and goes on past that point; edits
			// to one do not carry over to the other.
			pRef.bgParams.centerVertical = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(2,7),2F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PX,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
		}

		if(pRef.textParams == null)
		{
			pRef.textParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-2,-2);
			pRef.textParams.centerHorizontal = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT));
			// The longest list here: after 50 percent and the TypedValue come 2F with UNIT_PX,
			// ALIGN_CENTER, a resolved @dimen/dp_5 and a second ALIGN_CENTER, all passed to
			// ValueList as one ordered list.
			pRef.textParams.centerVertical = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,7),2F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PX,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_5",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
		}
	}
	/**
	 * Fills eight fields in the order rootParams, iconParams, then secondParams through
	 * seventhParams. The null checks are independent, so which fields get built depends only on
	 * which are null on entry. A full first fill calls resolve 21 times: 3 for root, 4 each for
	 * icon and second, 3 each for third, fourth and fifth, 1 for sixth and none for seventh; once
	 * every field is set, a call makes none.
	 */
	public static void get_com_tencent_mtt_browser_openplatform_view_OpenPlatformRechargeViewNew(android.content.Context context, com.tencent.mtt.browser.openplatform.view.OpenPlatformRechargeViewNew pRef)
	{
		if(pRef.rootParams == null)
		{
			pRef.rootParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.rootParams.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(0F));
			// top holds one resolved @dimen/dp_32; iconParams and secondParams build the same top,
			// each with its own resolved object.
			pRef.rootParams.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
			// The width list is 100 percent, a resolved @dimen/dp_26, ALIGN_END, then 3F with
			// UNIT_PX. Root, icon and second through fifth all build this same sequence, each as a
			// separate ValueList.
			pRef.rootParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_26",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END,3F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PX));
			// Height is the resolved @dimen/dp_64 for root and for icon through fifth alike, so
			// those six differ only in their left and top entries.
			pRef.rootParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_64",6)));
		}

		if(pRef.iconParams == null)
		{
			pRef.iconParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			// left starts with TypedValue(1,2), then a resolved @dimen/dp_13 and ALIGN_CENTER;
			// iconParams, secondParams, fourthParams and fifthParams use this exact list, while
			// rootParams and thirdParams use 0F.
			pRef.iconParams.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,2),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_13",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.iconParams.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
			pRef.iconParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_26",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END,3F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PX));
			pRef.iconParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_64",6)));
		}

		// secondParams gets the same entries as iconParams, value for value, but as distinct
		// objects, so either can later be changed without touching the other.
		if(pRef.secondParams == null)
		{
			pRef.secondParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.secondParams.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,2),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_13",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.secondParams.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
			pRef.secondParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_26",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END,3F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PX));
			pRef.secondParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_64",6)));
		}

		// Among root through fifth, only thirdParams has a top that starts with TypedValue(1,3),
		// followed by a resolved @dimen/dp_12 and ALIGN_CENTER; its left is the plain 0F.
		if(pRef.thirdParams == null)
		{
			pRef.thirdParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.thirdParams.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(0F));
			pRef.thirdParams.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,3),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_12",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.thirdParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_26",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END,3F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PX));
			pRef.thirdParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_64",6)));
		}

		// fourthParams and fifthParams are identical in content: the same left as iconParams and a
		// top holding only TypedValue(1,1).
		if(pRef.fourthParams == null)
		{
			pRef.fourthParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.fourthParams.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,2),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_13",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			// This top list has no unit, dimen or align item, only the TypedValue; the same holds
			// for fifthParams.
			pRef.fourthParams.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,1)));
			pRef.fourthParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_26",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END,3F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PX));
			pRef.fourthParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_64",6)));
		}

		if(pRef.fifthParams == null)
		{
			pRef.fifthParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.fifthParams.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,2),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_13",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.fifthParams.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,1)));
			pRef.fifthParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_26",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END,3F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PX));
			pRef.fifthParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_64",6)));
		}

		// sixthParams is built with -2,-2 and placed by bottom (100 percent, a resolved
		// @dimen/dp_31, ALIGN_END) and a 50 percent horizontal center, with no left, top, width or
		// height.
		if(pRef.sixthParams == null)
		{
			pRef.sixthParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-2,-2);
			pRef.sixthParams.bottom = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_31",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
			pRef.sixthParams.centerHorizontal = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT));
		}

		// seventhParams sets only the two centers, 50 percent on each axis, so it calls no resolve
		// at all.
		if(pRef.seventhParams == null)
		{
			pRef.seventhParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-2,-2);
			pRef.seventhParams.centerHorizontal = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT));
			pRef.seventhParams.centerVertical = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT));
		}
	}
	public static void get_com_tencent_mtt_browser_video_feedsvideo_view_FeedsVideoMultiChooseDialog(android.content.Context context, com.tencent.mtt.browser.video.feedsvideo.view.FeedsVideoMultiChooseDialog pRef)
	{
		if(pRef.titleParams == null)
		{
			pRef.titleParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			// The title is placed by a fixed top of @dimen/dp_12 and a 50 percent horizontal
			// center rather than by left or right, with width @dimen/dp_328 and height
			// @dimen/dp_16.
			pRef.titleParams.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_12",6)));
			pRef.titleParams.centerHorizontal = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT));
			pRef.titleParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_328",6)));
			pRef.titleParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_16",6)));
		}

		if(pRef.itemParams1 == null)
		{
			pRef.itemParams1 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			// Odd items hold @dimen/dp_8 as a plain left value, the same dimen the even items use
			// inside their right list.
			pRef.itemParams1.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6)));
			// itemParams1 is the only odd item whose top list uses @dimen/dp_12; itemParams3, 5, 7
			// and 9 put @dimen/dp_8 at that position.
			pRef.itemParams1.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,3),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_12",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.itemParams1.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams1.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		if(pRef.itemParams2 == null)
		{
			pRef.itemParams2 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			// A top of only TypedValue(1,1), the same single-item form as fourthParams in the
			// recharge view.
			pRef.itemParams2.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,1)));
			// Even items set right instead of left: 100 percent, a resolved @dimen/dp_8 and
			// ALIGN_END.
			pRef.itemParams2.right = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
			pRef.itemParams2.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams2.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		if(pRef.itemParams3 == null)
		{
			pRef.itemParams3 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.itemParams3.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6)));
			// From here on the odd items repeat this exact content: left @dimen/dp_8 and top
			// TypedValue(1,3), @dimen/dp_8, ALIGN_CENTER.
			pRef.itemParams3.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,3),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.itemParams3.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams3.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		// itemParams4, 6, 8 and 10 repeat itemParams2 entry for entry, each as new objects.
		if(pRef.itemParams4 == null)
		{
			pRef.itemParams4 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.itemParams4.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,1)));
			pRef.itemParams4.right = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
			pRef.itemParams4.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams4.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		// Same entries as itemParams3, built as its own LayoutParams and lists.
		if(pRef.itemParams5 == null)
		{
			pRef.itemParams5 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.itemParams5.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6)));
			pRef.itemParams5.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,3),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.itemParams5.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams5.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		// Same entries as itemParams2; skipped when the dialog already holds an itemParams6.
		if(pRef.itemParams6 == null)
		{
			pRef.itemParams6 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.itemParams6.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,1)));
			pRef.itemParams6.right = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
			pRef.itemParams6.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams6.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		// Same entries as itemParams3; only the field it is stored in differs.
		if(pRef.itemParams7 == null)
		{
			pRef.itemParams7 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.itemParams7.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6)));
			pRef.itemParams7.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,3),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.itemParams7.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams7.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		// Same entries as itemParams2, again as a separate object.
		if(pRef.itemParams8 == null)
		{
			pRef.itemParams8 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.itemParams8.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,1)));
			pRef.itemParams8.right = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
			pRef.itemParams8.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams8.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		// Nothing loops over the item fields, so an extra item would need its own field on the
		// dialog and another guarded block like this one.
		if(pRef.itemParams9 == null)
		{
			pRef.itemParams9 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.itemParams9.left = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6)));
			pRef.itemParams9.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,3),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_CENTER));
			pRef.itemParams9.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams9.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		// The last item; like the other even items it sets no left entry.
		if(pRef.itemParams10 == null)
		{
			pRef.itemParams10 = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			pRef.itemParams10.top = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.TypedValue(1,1)));
			pRef.itemParams10.right = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_8",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
			pRef.itemParams10.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_152",6)));
			pRef.itemParams10.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_32",6)));
		}

		// footerParams is filled last, but like every block here it is built independently of the
		// others.
		if(pRef.footerParams == null)
		{
			pRef.footerParams = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.LayoutParams(-5,-5);
			// The footer is anchored by bottom (100 percent, a resolved @dimen/dp_16, ALIGN_END)
			// and a 50 percent horizontal center, with width @dimen/dp_128 and height
			// @dimen/dp_36.
			pRef.footerParams.bottom = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(100F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_16",6),com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ALIGN_END));
			pRef.footerParams.centerHorizontal = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(50F,com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.UNIT_PERCENT));
			pRef.footerParams.width = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_128",6)));
			pRef.footerParams.height = new com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.ValueList(Arrays.asList(com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout.DimenResolver.resolve(context,null,"@dimen/dp_36",6)));
		}
	}
}
