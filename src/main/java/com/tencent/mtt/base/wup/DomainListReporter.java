/*
 * Declares the callbacks fired while the domain whitelist is loaded, requested, answered and
 * saved, and exposes them through a ModuleProxy. NullReporter is the proxy's fallback and ignores
 * every call; DomainListManager invokes PROXY.get() at request, failure, response and save
 * completion.
 */
package com.tencent.mtt.base.wup;

import android.util.SparseArray;

import com.tencent.basesupport.ModuleProxy;
import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.MTT.DomainWhiteListReq;
import com.tencent.mtt.base.wup.MTT.DomainWhiteListRsp;

import java.util.ArrayList;

public class DomainListReporter {

	/**
	 * NullReporter is supplied as the default implementation for when the proxy has no other one
	 * to return.
	 */
	public final static ModuleProxy<IDomainListReporter> PROXY = ModuleProxy.newProxy(IDomainListReporter.class,
			new NullReporter());

	@Service
	public static interface IDomainListReporter {
		/**
		 * 数据加载回调
		 */
		public void onLoad(SparseArray<ArrayList<String>> data);

		/**
		 * 开始执行请求
		 */
		public void onRequest(DomainWhiteListReq req);

		/**
		 * 请求失败回调
		 */
		public void onRequestFail(WUPRequestBase base);

		/**
		 * 请求成功回调
		 * 
		 * @param base
		 * @param response
		 */
		public void onResponse(WUPRequestBase base, WUPResponseBase response);

		/**
		 * 结果处理
		 * 
		 * @param success
		 * @param rsp
		 */
		public void onSaveComplete(boolean success, DomainWhiteListRsp rsp);
	}

	/**
	 * Every method is empty, so reporting through this fallback has no effect on the fetch or save
	 * flow.
	 */
	static class NullReporter implements IDomainListReporter {

		@Override
		public void onLoad(SparseArray<ArrayList<String>> data) {
		}

		@Override
		public void onRequest(DomainWhiteListReq req) {
		}

		@Override
		public void onResponse(WUPRequestBase base, WUPResponseBase response) {

		}

		@Override
		public void onSaveComplete(boolean success, DomainWhiteListRsp rsp) {

		}

		@Override
		public void onRequestFail(WUPRequestBase base) {

		}

	}

}
