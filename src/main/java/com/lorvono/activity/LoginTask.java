/*
 * Background login request. It reads the username and password fields, sends them with mod=login
 * to the web service as a GET request, and hands the JSON reply to the UI thread. An errorcode of
 * 0 stores the user id, the name and the logged-in flag in shared preferences, hides the keyboard
 * and closes the login screen. Any other code clears both fields and toasts the server's data
 * text.
 */
package com.lorvono.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.lorvono.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 *
 */
class LoginTask extends AsyncTask<Void, Integer, JSONObject> {
	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject jsonObject;
		
		String userNameString = activity.usernameInput.getText().toString();
		String userPsdString = activity.passwordInput.getText().toString();
		
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("mod", "login"));
		paramsList.add(new BasicNameValuePair("username", userNameString+""));
		paramsList.add(new BasicNameValuePair("passwd", userPsdString+""));
		HttpUtils httpUtils = new HttpUtils();
		// A null result is ignored by onPostExecute and leaves the screen unchanged.
		jsonObject = httpUtils.requestJson("http://portal.example/webservice.php", "GET", paramsList, "utf-8");
		return jsonObject;
	}
	
	@Override
	protected void onPostExecute(JSONObject jsonObject) {
		super.onPostExecute(jsonObject);
		if(jsonObject != null) {
			try {
				int errorcode = jsonObject.getInt("errorcode");
				if(errorcode == 0) {
					JSONObject jsonData = jsonObject.getJSONObject("data");
					// For a reply such as {"errorcode":0,"data":{"uid":12}}, the stored userid is
					// 12.
					int id = jsonData.getInt("uid");
					LoginActivity.prefsEditor.putInt("userid", id);
					LoginActivity.prefsEditor.putString("username", activity.usernameInput.getText().toString());
					LoginActivity.prefsEditor.putBoolean("isLogin", true);
					// commit writes synchronously, so the login state is saved before the activity
					// finishes.
					LoginActivity.prefsEditor.commit();
					((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
					activity.finish();
				}else {	
					activity.passwordInput.setText("");
					activity.usernameInput.setText("");				
					// On failure the data field is read as plain text for the toast; if it is
					// missing, getString throws and the catch below handles it.
					String data = jsonObject.getString("data");
					Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A malformed or incomplete reply only prints the stack trace, and the user sees
				// no message.
				e.printStackTrace();
			}		
		}
	}

}
