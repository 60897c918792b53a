/*
 * Handles the change-password button. When a network is available, it copies the four text inputs
 * into fields of the EditPassword activity. If any input is empty it shows a toast and stops;
 * otherwise it starts a ChangePasswordTask only when the last two inputs match, and on a mismatch
 * it clears those two inputs. The task reads its values back from the same activity fields, so
 * they must be assigned before execute is called.
 */
package com.lorvono.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.util.AppUtils;

class ChangePasswordClickListener implements View.OnClickListener {

	final EditPassword passwordActivity;

	ChangePasswordClickListener(EditPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}

	@Override
	public void onClick(View v) {

		// getNetworkType returning 0 is taken as no connection and only shows the login2 message;
		// any other value lets the form proceed.
		if (AppUtils.getNetworkType((Context) passwordActivity) != 0) {

			// 获得用户输入内容

			passwordActivity.oldPasswordText = passwordActivity.oldPasswordInput
					.getText().toString();

			passwordActivity.newPasswordText = passwordActivity.newPasswordInput
					.getText().toString();

			passwordActivity.confirmPasswordText = passwordActivity.confirmPasswordInput
					.getText().toString();
			// The match check below compares confirmPasswordText with this fourth value, not with
			// newPasswordText.
			passwordActivity.thirdText = passwordActivity.thirdInput.getText()
					.toString();

			// 判断输入内容是否为空
			if (passwordActivity.oldPasswordText == ""
					|| passwordActivity.oldPasswordText.equals("")
					|| passwordActivity.newPasswordText == ""
					|| passwordActivity.newPasswordText.equals("")
					|| passwordActivity.confirmPasswordText == ""
					|| passwordActivity.confirmPasswordText.equals("")
					|| passwordActivity.thirdText == ""
					|| passwordActivity.thirdText.equals("")) {

				Toast.makeText(passwordActivity,
						passwordActivity.getString(R.string.input_nulll),
						Toast.LENGTH_SHORT).show();
			} else {
				// 判断两个输入框内容是否一致
				if (passwordActivity.confirmPasswordText
						.equals(passwordActivity.thirdText)) {

					// AsyncTask 开始新线程调用更改密码的请求

					new ChangePasswordTask(passwordActivity).execute();

				} else {

					Toast.makeText(
							passwordActivity,
							passwordActivity.getString(R.string.modifyPass2),
							Toast.LENGTH_SHORT).show();
					// Only the two compared inputs are cleared; the first two keep their text so
					// the user need not retype them.
					passwordActivity.confirmPasswordInput.setText("");
					passwordActivity.thirdInput.setText("");
				}

			}

		} else {
			// 网络连接不可用
			Toast.makeText(passwordActivity,
					passwordActivity.getString(R.string.login2),
					Toast.LENGTH_LONG).show();
		}

	}
}
