/*
 * Makes sure a user is logged in and tells one LoginResultListener the outcome. login checks the
 * account service first and reports success at once if the user is already logged in. Otherwise it
 * registers a one-shot account listener and opens the login UI, and the result arrives later
 * through that listener. Set the listener before calling login, or the result is lost.
 */
package com.tencent.ipai.story.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ipai.stat.action.ActionReporter;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.log.access.Logger;
import com.tencent.mtt.qbcontext.core.QBContext;

public class LoginHelper {
	private String logTag = "StoryCreateLogin";
	private int loginSource = 0;
	private LoginResultListener resultListener = null;

	public LoginHelper(int loginSource) {
		this.loginSource = loginSource;
	}


	/**
	 * errorId is not passed on; the listener only learns that the login failed.
	 */
	private void handleLoginFailed(int errorId, String msg) {
		Logger.log("StoryShare", logTag + ".doFailed msg = " + msg);
		if (resultListener != null) {
			resultListener.onLoginResult(false);
		}
	}


	private boolean isLoggedIn() {
		boolean isLogin = false;
		IAccountService accountService = QBContext.getInstance().getService(
				IAccountService.class);
		if (accountService != null) {
			isLogin = accountService.getCurrentUserInfo().isLogined();
		}

		return isLogin;

	}

	private void notifySuccess()
	{
		if (resultListener != null) {
			resultListener.onLoginResult(true);
		}
	}

	public void startLogin() {
		login();
	}

	public void setResultListener(LoginResultListener listener) {
		resultListener = listener;
	}

	/**
	 * If the user is not logged in and the account service is unavailable, nothing is shown and
	 * the listener is never called.
	 */
	public void login() {
		if (isLoggedIn()) {
			notifySuccess();
		} else {
			final IAccountService accountService = QBContext.getInstance()
					.getService(IAccountService.class);
			if (accountService != null) {
				accountService.addUIListener(new AccountUIListener() {

					@Override
					public void onLoginSuccess() {
						// Each callback removes the account listener first, so one login attempt
						// gives one result and the listener does not stay registered.
						accountService.removeUIListener(this);
						notifySuccess();
                        ActionReporter.reportAction("");
					}

					@Override
					public void onLoginFailed(int errorId, String msg) {
						accountService.removeUIListener(this);
						handleLoginFailed(errorId, msg);

						if (loginSource == 1) {
                            ActionReporter.reportAction("");

							// The cancel check ignores case and is skipped for a null or empty
							// message.
							if (!TextUtils.isEmpty(msg)
									&& msg.equalsIgnoreCase("cancel")) {
                                ActionReporter.reportAction("");

							}
						}
					}
				});
				Bundle bundle = new Bundle();
				bundle.putBoolean("LOGIN_CUSTOM_NEED_ANIM", false);
				bundle.putInt("key_from_where", 32);
				accountService.callUserLogin(ContextHolder.getAppContext(),
						bundle);
			}
			if (loginSource == 1) {
                ActionReporter.reportAction("");
			}
		}
	}

}
