/*
 * Declares a service contract that receives page-load, back/forward animation, title, skin and
 * statistics events. It also has build, which takes the ViewGroup to build into, and
 * dismissExploreInfo.
 */
package com.tencent.mtt.preciseexploration.facade;

import android.view.ViewGroup;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IPreExploreNotifyService {

	void onBackForwardAnimationFinished(String newUrl);

	void onBackForwardAnimationStarted();

	void onTransitionToCommitted(String url);

	void dismissExploreInfo();

	void switchSkin();

	void build(ViewGroup exloreViewGroup);

	void onPageStart(String url);

	void onPageFinished(String url);

	void onReceiveTitle(String url);

	void onBackOrForwardChanged(String url);

	void statJingTan(boolean newPageHasInfo, boolean isPreciseNow);

}
