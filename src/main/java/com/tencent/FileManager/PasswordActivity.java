/*
 * Four-digit PIN screen that sets, verifies or changes the password held by PasswordManager. On
 * every resume the activity_state extra picks the starting state. Each key from KeyboardView
 * updates inputBuffer and inputIndex, redraws the masked digits and runs processInputState, a
 * state machine that calls itself to move between states. Success reports to
 * PasswordManager.onPasswordResult and finishes with RESULT_OK; the cancel key finishes with
 * RESULT_CANCELED.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.tencent.FileManager.utils.Logger;

public class PasswordActivity extends Activity implements KeyboardView$KeyboardTypedListener {

	/**
	 * Digits typed in the current entry; emptied after each finished attempt.
	 */
	private StringBuilder inputBuffer = new StringBuilder();
	/**
	 * First entry of a new password, compared with the confirmation entry.
	 */
	private String firstInput;
	private TextView[] digitViews;
	private TextView titleView;
	private TextView messageView;
	private KeyboardView keyboardView;
	/**
	 * Index of the last typed digit, or -1 when empty; reaching 3 means four digits have been
	 * typed and triggers evaluation.
	 */
	private int inputIndex = -1;
	/**
	 * Pending delayed clear; while it is non-null, backspace is ignored.
	 */
	private Runnable clearRunnable;

	/**
	 * 0 is the fallback state, which processInputState ignores.
	 */
	private int inputState = 0;
	/**
	 * Set only in the change flow, so the confirmation prompt reads set-new instead of the plain
	 * text.
	 */
	private boolean changeMode = false;
	
	private void initViews() {
		digitViews = new TextView[4];
		digitViews[0] = (TextView) findViewById(R.id.input_digit_one);
		digitViews[1] = (TextView) findViewById(R.id.input_digit_two);
		digitViews[2] = (TextView) findViewById(R.id.input_digit_three);
		digitViews[3] = (TextView) findViewById(R.id.input_digit_four);
		titleView = (TextView) findViewById(R.id.pwd_title);
		messageView = (TextView) findViewById(R.id.pwd_message);
		keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);

		keyboardView.setTypedListener(this);
	}

	/**
	 * Masks boxes 0..pos with "*", the newest darker than the earlier ones; pos -1 leaves all
	 * empty. clearDigits also cancels any pending delayed clear.
	 */
	private void updateDigits(int pos) {
		clearDigits();

		for (int i = 0; i < digitViews.length && i <= pos; i++) {
			digitViews[i].setText("*");
			if (i == pos) {
				digitViews[i].setTextColor(0xff333333);
			} else {
				digitViews[i].setTextColor(0xff888888);
			}
		}
	}

	private void applyActivityState() {
		Intent intent = getIntent();
		// A missing extra gives -1 and falls through to the default state.
		int activityState = intent.getIntExtra("activity_state", -1);
		switch (activityState) {
		case 1:
			messageView.setTextColor(0xff888888);
			messageView.setText(R.string.input_tip);
			titleView.setText(R.string.set_title);
			inputState = 2;
			inputIndex = -1;
			processInputState();
			break;
		case 2:
			messageView.setTextColor(0xff888888);
			messageView.setText(R.string.input_tip);
			titleView.setText(R.string.verify_title);
			inputState = 1;
			inputIndex = -1;
			processInputState();
			break;
		case 3:
			messageView.setTextColor(0xff888888);
			messageView.setText(R.string.verify_current_psd);
			titleView.setText(R.string.change_title);
			changeMode = true;
			inputState = 6;
			inputIndex = -1;
			processInputState();
			break;
		default:
			inputState = 0;
			inputIndex = -1;
			processInputState();
			break;
		}
	}

	// 状态：1 校验密码，2 输入新密码，3 确认新密码，4 设置成功，5 两次输入不一致，6 修改前校验旧密码
	private void processInputState() {
		// Runs after every change, and each state evaluates a full entry when inputIndex reaches
		// 3. Example for a new password: state 2 with four digits moves to 3. State 3 saves the
		// buffer as firstInput and empties it. Four more digits that match reach state 4;
		// otherwise state 5 shows the mismatch and returns to state 2.
		switch (inputState) {
		case 1:
			if (inputIndex == 3) {
				PasswordManager passwordMgr = DataManager.getInstance().getPasswordManager();
				String pwdString = passwordMgr.getPassword();
				if (inputBuffer.toString().equals(pwdString)) {
					Logger.log("Input password collect");
					// A null password is passed, so PasswordManager stores nothing new and only
					// marks the password collected.
					passwordMgr.onPasswordResult(1, null);
					setResult(RESULT_OK, null);
					this.finish();
				} else {
					messageView.setTextColor(0xffff0000);
					messageView.setText(R.string.input_error_tip);
					inputIndex = -1;
					inputBuffer.setLength(0);
					scheduleClear();
				}
			}
			break;
		case 2:
			if (inputIndex == 3) {
				inputState = 3;
				// firstInput is nulled so that the recursive pass through state 3, entered with
				// inputIndex -1, copies the buffer.
				firstInput = null;
				inputIndex = -1;
				processInputState();
				scheduleClear();
			}
			break;
		case 3:
			messageView.setTextColor(0xff888888);
			if(!changeMode){
				messageView.setText(R.string.input_verify_tip);
			}else{
				messageView.setText(R.string.set_new_verify_tip);
			}
			// True only on entry to state 3; later passes have inputIndex >= 0 or firstInput
			// already set.
			if (inputIndex == -1 && firstInput == null) {
				firstInput = inputBuffer.toString();
				inputBuffer.setLength(0);
			}
			if (inputIndex == 3) {
				inputIndex = -1;
				if (inputBuffer.toString().equals(firstInput)) {
					inputState = 4;
					processInputState();
				} else {
					inputState = 5;
					processInputState();
				}
			}
			break;
		case 4:
			// The confirmed entry is handed over; PasswordManager saves it only for a set or
			// change request.
			DataManager.getInstance().getPasswordManager().onPasswordResult(1, inputBuffer.toString());
			setResult(RESULT_OK, null);
			this.finish();
			break;
		case 5:
			messageView.setTextColor(0xffff0000);
			messageView.setText(R.string.input_not_match_tip);
			inputBuffer.setLength(0);
			// Returns to the first entry; the recursive call does nothing because inputIndex is
			// -1.
			inputState = 2;
			inputIndex = -1;
			processInputState();
			scheduleClear();
			break;
		case 6:
			// Once the old password matches, the flow continues from state 2 as for a new
			// password.
			if (inputIndex == 3) {
				PasswordManager passwordMgr = DataManager.getInstance().getPasswordManager();
				String pwdString = passwordMgr.getPassword();
				if (inputBuffer.toString().equals(pwdString)) {
					messageView.setTextColor(0xff888888);
					messageView.setText(R.string.set_new_tip);
					inputState = 2;
					inputIndex = -1;
					inputBuffer.setLength(0);
					scheduleClear();
				} else {
					messageView.setTextColor(0xffff0000);
					messageView.setText(R.string.input_error_tip);
					inputIndex = -1;
					inputBuffer.setLength(0);
					scheduleClear();
				}
			}
			break;
		}
	}

	/**
	 * Posts ClearRunnable 300 ms later on keyboardView; while one is pending, further calls do
	 * nothing.
	 */
	private void scheduleClear() {
		if (clearRunnable == null) {
			clearRunnable = new ClearRunnable(this);
			keyboardView.postDelayed(clearRunnable, 300);
		}
	}

	public void clearDigits() {
		if (clearRunnable != null) {
			keyboardView.removeCallbacks(clearRunnable);
			clearRunnable = null;
		}
		for (int i = 0; i < digitViews.length; i++) {
			digitViews[i].setText("");
		}
	}

	@Override
	public void onKeyTyped(int keyCode) {
		switch (keyCode) {
		case -1:
			if (clearRunnable != null) {
				return;
			}
			int len = inputBuffer.length();
			if (len > 0) {
				inputBuffer.deleteCharAt(len - 1);
				if (inputIndex != -1) {
					inputIndex--;
					updateDigits(inputIndex);
				}
				processInputState();
			}
			break;
		case -100:
			setResult(RESULT_CANCELED, null);
			this.finish();
			break;
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// Appending the int writes its single decimal digit.
			inputBuffer.append(keyCode);
			inputIndex++;
			updateDigits(inputIndex);
			processInputState();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password_view);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		applyActivityState();
	}
}
