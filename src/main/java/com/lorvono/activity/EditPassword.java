/*
 * Shows the password change form. onCreate binds the old, new, confirm and third inputs and the
 * submit button, and opens the shared preferences file used by the other screens here. The submit
 * click goes to ChangePasswordClickListener, which receives this activity. The input and text
 * fields are package-visible, and the preference editor is static. onResume and onPause mark the
 * start and end of analytics page tracking.
 */
package com.lorvono.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lorvono.R;
import com.umeng.analytics.MobclickAgent;

public class EditPassword extends Activity {

	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	EditText thirdInput;
	private Button submitButton;
	String oldPasswordText;
	String newPasswordText;
	String confirmPasswordText;
	String thirdText;
	static SharedPreferences.Editor prefsEditor;
	private static SharedPreferences sharedPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password);
		// The old password field is looked up under the id username in the edit_password layout.
		oldPasswordInput = (EditText) findViewById(R.id.username);
		newPasswordInput = (EditText) findViewById(R.id.new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
		thirdInput = (EditText) findViewById(R.id.third_password);

		submitButton = (Button) findViewById(R.id.change_pwd_button);

		sharedPrefs = this.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		// The editor is static, so each onCreate replaces it for every instance.
		prefsEditor = sharedPrefs.edit();

		submitButton.setOnClickListener(new ChangePasswordClickListener(this));

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditPassword");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditPassword");
		MobclickAgent.onResume(this);
	}

}
