/*
 * Login button handler that checks both fields are filled and a network is available before it
 * starts LoginTask, and shows a short toast otherwise.
 */
package com.lorvono.activity;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.util.AppUtils;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String userNameString = activity.usernameInput.getText().toString();
		String userPsdString = activity.passwordInput.getText().toString();
		
		if(userNameString.equals("") || userPsdString.equals("")) {
			Toast.makeText(activity, activity.getString(R.string.login_userinfo_check), Toast.LENGTH_SHORT).show();
		}else {
			// A network type of 0 counts as no connection. LoginTask reads the fields again
			// itself, so nothing is passed to it.
			if(AppUtils.getNetworkType(activity) != 0) {
				new LoginTask(activity).execute();
			}else {
				Toast.makeText(activity, activity.getString(R.string.editarticle_checknet), Toast.LENGTH_SHORT).show();
			}
		}	
	}
}
