package com.tencent.mtt.dynamic;

import android.os.Bundle;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.dynamic.IDynamicWindowService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;

@ServiceImpl(createMethod = CreateMethod.GET, service = IDynamicWindowService.class)
public class DynamicWindowService implements IDynamicWindowService {

	private static IDynamicWindowService instance = null;
	private static Object lock = new Object();

	private DynamicWindowService() {
	}

	/**
	 * Double-checked lazy singleton guarded by lock. The field is not volatile, so this relies on
	 * the check inside the synchronized block.
	 */
	public static IDynamicWindowService getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new DynamicWindowService();
				}
			}
		}
		return instance;
	}

	@Override
	public void openDynamicWindow(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("entry_url", url);
		bundle.putBoolean("need_skin", true);
		bundle.putBoolean("IS_FROM_FOLDER", true);
		bundle.putBoolean("force_portrait",true);
        bundle.putInt("exit_anim", com.zalrovia.openmaster.R.anim.activity_slide_out_left);
        StatManager.getInstance().reportAction("BWPSADR16");
        bundle.putInt("flag_add",0x00030000);
		// The bundle travels as the window's extras with window type 1, and loading goes through
		// the IFrameworkDelegate service looked up from QBContext at call time.
		FunctionWindowParams  params = new FunctionWindowParams("qb://lightwindow/adcooperate").setWindowType(1).setExtras(bundle);
		QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
	}
}
