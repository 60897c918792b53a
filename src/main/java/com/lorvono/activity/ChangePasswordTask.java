/*
 * Sends the values that ChangePasswordClickListener stored on the EditPassword activity to the web
 * service as a GET request, off the UI thread. Back on the UI thread it shows the response's data
 * text as a toast and hides the keyboard. An errorcode of 0 closes the activity and records
 * hasChangePwd as true through the activity's shared editor. A null response shows nothing; a
 * missing data or errorcode key is caught and only printed.
 */
package com.lorvono.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordTask extends AsyncTask<Void, Void, JSONObject> {

	final EditPassword passwordActivity;

	ChangePasswordTask(EditPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}

	/**
	 * Builds the query pairs from the mod and ac selectors plus the activity's four text fields,
	 * read at run time rather than copied when the task was created; the result is whatever
	 * requestJson returns, and showResult handles null.
	 */
	protected JSONObject requestPasswordChange(Void... params) {

		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		params2.add(new BasicNameValuePair("mod", "register"));
		params2.add(new BasicNameValuePair("ac", "revisepwd"));
		params2.add(new BasicNameValuePair("username",
				passwordActivity.oldPasswordText));
		params2.add(new BasicNameValuePair("oldpass",
				passwordActivity.newPasswordText));
		params2.add(new BasicNameValuePair("passwd",
				passwordActivity.confirmPasswordText));

		params2.add(new BasicNameValuePair("passwd1",
				passwordActivity.thirdText));

		HttpUtils httpUtils = new HttpUtils();
		JSONObject jsonObject = httpUtils.requestJson(
				"http://service.example/webservice.php", "GET", params2, "utf-8");

		return jsonObject;

	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return requestPasswordChange(params);
	}

	@Override
	protected void onPostExecute(JSONObject jsonObject) {
		showResult(jsonObject);
	}

	protected void showResult(JSONObject jsonObject) {
		super.onPostExecute(jsonObject);
		if (jsonObject != null) {

			try {
				String resultInfo = jsonObject.getString("data");
				Toast.makeText(passwordActivity, resultInfo, Toast.LENGTH_SHORT)
						.show();

				// 隐藏掉键盘
				InputMethodManager imm = (InputMethodManager) passwordActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						passwordActivity.thirdInput.getWindowToken(), 0);

				// errorcode is read after the toast, so a response with data but no errorcode
				// still shows its message before the JSONException is caught.
				int errorcode = jsonObject.getInt("errorcode");

				if (errorcode == 0) {
					passwordActivity.finish();
					// finish only schedules the close, so the flag is still written and committed
					// after it.
					EditPassword.prefsEditor.putBoolean("hasChangePwd", true);
					EditPassword.prefsEditor.commit();
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}
		}

	}

}
