/*
 * Holds the four-digit app password, stored Base64-encoded in the private store_password
 * preferences, and launches PasswordActivity to set, verify or change it. Each start method
 * records requestType and starts the activity for a result, using the same number as request code
 * and activity_state. The activity then calls onPasswordResult, which saves a new password only
 * for set or change requests and marks the password collected. The context passed to the start
 * methods must be an Activity, because it is cast to one to launch.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

public class PasswordManager {
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	/**
	 * Decoded password, or null when none is saved; hasPassword depends only on this.
	 */
	private String password; 
	private boolean switchEnabled; 
	/**
	 * Set when a flow succeeds; cleared only through setPasswordCollected.
	 */
	boolean passwordCollected = false;
	
	int requestType = 0;
	PwdCallBack callback = null;	

	public PasswordManager(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences("store_password",
				Context.MODE_PRIVATE);
		this.preferencesEditor = preferences.edit();
		// A missing key gives null; decodeBase64 catches the resulting failure and returns null,
		// so hasPassword reports false.
		String encodePassword = preferences.getString("key_password", null);
		encodePassword = decodeBase64(encodePassword);
		this.password = encodePassword; 
		switchEnabled = preferences.getBoolean("key_switch", false);
	}

	/**
	 * Any decoding failure is printed and yields null.
	 */
	private String decodeBase64(String encodePwdString) {
		String password = null;
		try {
			password = new String(Base64.decode(encodePwdString,
					Base64.DEFAULT));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return password; 
	}

	private void savePassword() {
		// commit writes synchronously, so the store is updated before setPassword returns.
		preferencesEditor.putString("key_password", encodePassword());
		preferencesEditor.commit();
	}

	private String encodePassword() {
		String encodePassword = null;
		try {
			// Encodes password.length() bytes of the default-charset bytes; for the digit-only
			// PINs entered here the two counts agree.
			encodePassword = Base64.encodeToString(password.getBytes(),
					0, password.length(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodePassword;
	}
	/**
	 * requestType 1 is the activity's success code; object is the new password, or null after a
	 * verification.
	 */
	public void onPasswordResult(int requestType, Object object) {
		if (requestType == 1) {
			if (this.requestType == 1
					|| this.requestType == 3) {
				setPassword((String) object);
			}
			passwordCollected = true;
		}
	}
	public void startSetPassword(Context context) {
		this.context = context;
		requestType = 1;
		Intent intent = new Intent();
		intent.setClass(this.context, PasswordActivity.class);
		intent.putExtra("activity_state", 1);
		((Activity) this.context).startActivityForResult(intent,
				1);


	}
	public void setPassword(String password) {
		// Anything other than a four-character string is ignored, so a null from verification
		// never replaces the saved password.
		if (password != null && password.length() == 4) {
			this.password = password;
			savePassword();
		}
	}
	public void setPasswordCollected(boolean pwdCollected) {
		this.passwordCollected = pwdCollected;
	}
	public boolean hasPassword() {
		if (password == null) {
			return false;
		}
		return true;
	}
	public void startVerifyPassword(Context context) {
		this.context = context;
		requestType = 2;
	    Intent intent = new Intent();
	    intent.setClass(this.context, PasswordActivity.class);
	    intent.putExtra("activity_state", 2);
	    ((Activity)this.context).startActivityForResult(intent, 2);

	}
	public boolean isPasswordCollected() {
		return this.passwordCollected;
	}
	public String getPassword() {
		return password;
	}
	public void startChangePassword(Context context) {
		this.context = context;
		requestType = 3;
	    Intent intent = new Intent();
	    intent.setClass(this.context, PasswordActivity.class);
	    intent.putExtra("activity_state", 3);
	    ((Activity)this.context).startActivityForResult(intent, 3);
	    
	}

	/**
	 * Asks for the password, or has one set first when there is none yet.
	 */
	public void requestUnlock(Context context) {
		if (hasPassword()) {
			startVerifyPassword(context);
		} else {
			startSetPassword(context);
		}
	}

	/**
	 * Changes the password, or sets the first one.
	 */
	public void showSettings(Context context) {
		if (hasPassword()) {
			startChangePassword(context);
		} else {
			startSetPassword(context);
		}
	}

	public static abstract class PwdInputState {

	}
}
