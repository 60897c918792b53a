/*
 * Shows the login form. bindViews finds the keyboard-aware root layout, the form, both inputs and
 * both buttons. onCreate then wires keyboard, touch and click callbacks, each built with this
 * activity. When the hasChangePwd preference is false or missing, a dialog immediately asks the
 * user to change the password. Its positive, negative and key handling come from separate listener
 * classes.
 */
package com.lorvono.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvono.R;
import com.lorvono.view.SoftKeyboardLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

public class LoginActivity extends Activity {

	private SoftKeyboardLinearLayout rootLayout;
	private LinearLayout formLayout;

	EditText usernameInput;
	EditText passwordInput;

	private Button loginButton;
	private Button registerButton;

	private SimpleDateFormat dateFormat;
	boolean dialogShown = false;

	static SharedPreferences.Editor prefsEditor;
	private static SharedPreferences prefs;

	private void bindViews() {
		rootLayout = (SoftKeyboardLinearLayout) findViewById(R.id.login_layout);
		formLayout = (LinearLayout) findViewById(R.id.login_form_layout);
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);

		loginButton = (Button) findViewById(R.id.login_button);
		registerButton = (Button) findViewById(R.id.register_help);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		bindViews();

		// Uses the same preference file name as the other screens. Both fields are static, so each
		// onCreate replaces them for all instances.
		prefs = this.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		rootLayout.setKeyboardListener(new LoginKeyboardCallback(this));
		formLayout.setOnTouchListener(new LoginTouchListener(this));

		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new LoginHelpClickListener(this));

		// 强制修改密码

		boolean hasChangePwd = prefs.getBoolean("hasChangePwd", false);

		// The flag defaults to false, so on a first run with nothing stored the dialog always
		// appears. The key listener is attached to the same Dialog object right after show().
		if (hasChangePwd == false) {
			Dialog dialog = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.dialog_change_password))
					.setPositiveButton(getString(R.string.title_modify_pwd),
							new EditPasswordClickListener(this))
					.setNegativeButton(getString(R.string.login_dialog_cancel),
							new DialogCancelListener(this)).create();
			dialog.show();

			dialog.setOnKeyListener(new LoginBackKeyListener(this));
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}
}
