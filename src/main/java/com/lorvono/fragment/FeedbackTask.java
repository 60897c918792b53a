/*
 * On a background thread, sends the text typed in the settings feedback dialog, with the stored
 * user id and name, as a GET request to the web service. It then closes the dialog and shows the
 * server's "data" message as a toast.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvono.util.HttpUtils;

class FeedbackTask extends AsyncTask {
	final SettingsFragment owner;

	FeedbackTask(SettingsFragment settingsFragment) {
		owner = settingsFragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Void[] vars = (Void[]) params;
		return requestFeedback(vars);
	}

	protected JSONObject requestFeedback(Void... params) {
		String message = owner.inputText.getText().toString();
		String username = owner.preferences.getString("username", "");
		// Defaults to 0 when no id is stored; after a logout through OnClickListenerSettings the
		// stored value is -1.
		int userId = owner.preferences.getInt("userid", 0);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mod", "plug"));
		nameValuePairs.add(new BasicNameValuePair("ac", "sug"));
		nameValuePairs.add(new BasicNameValuePair("uid", userId + ""));
		nameValuePairs.add(new BasicNameValuePair("username", username + ""));
		nameValuePairs.add(new BasicNameValuePair("message", message + ""));

		HttpUtils httpUtil = new HttpUtils();

		JSONObject result = httpUtil.requestJson("http://service.example/webservice.php",
				"GET", nameValuePairs, "utf-8");
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject jsonRoot = (JSONObject) result;
		showFeedbackResult(jsonRoot);
	}

	protected void showFeedbackResult(JSONObject result) {
		super.onPostExecute(result);
		// A null response, or one without a "data" string, leaves the dialog open; the
		// JSONException is only logged.
		if (result != null) {
			try {
				String feedbackInfo = result.getString("data");
				// Dismissed before the attached check, so the dialog closes even if the fragment
				// has been detached.
				owner.inputDialog.dismiss();
				if (owner.isAdded()) {
					Toast.makeText(owner.context, feedbackInfo,
							Toast.LENGTH_SHORT).show();
				}
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
