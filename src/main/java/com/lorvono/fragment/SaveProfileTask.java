/*
 * Sends the ten values typed into EditProfileFragment, with the stored user id and name, to the
 * web service as one GET request on a background thread. On the UI thread it shows the server's
 * "data" text as a toast and closes the keyboard. It leaves the profile map on the application
 * object unchanged.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvono.util.HttpUtils;

class SaveProfileTask extends AsyncTask {
	final EditProfileFragment owner;

	SaveProfileTask(EditProfileFragment editProfileFragment) {
		owner = editProfileFragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Callers must pass a Void[] array, as EditProfileClickListener does with execute(new
		// Void[0]); other array types fail this cast.
		Void[] objects = (Void[]) params;
		return requestProfileSave(objects);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject resultJson = (JSONObject) result;
		showSaveResult(resultJson);
	}

	protected void showSaveResult(JSONObject resultJson) {
		super.onPostExecute(resultJson);
		// A null response shows nothing and leaves the keyboard open. A response without "data"
		// throws JSONException before the keyboard is hidden, and the exception is only logged.
		if (resultJson != null) {
			try {
				String resultTip = resultJson.getString("data");

				if (owner.isAdded()) {
					Toast.makeText(owner.context, resultTip, Toast.LENGTH_SHORT)
							.show();
				}
				
				InputMethodManager manager = (InputMethodManager) owner.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Views in one window share its token, so the bio field's token closes the
				// keyboard whichever input has focus.
				manager.hideSoftInputFromWindow(
						owner.bioInput.getWindowToken(), 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected JSONObject requestProfileSave(Void... args) {
		// Replaced by the requestJson result below, so a null from that call reaches
		// showSaveResult.
		JSONObject result = new JSONObject();
		String field1 = owner.field1Input.getText().toString();
		String field2 = owner.field2Input.getText().toString();
		String field3 = owner.field3Input.getText().toString();
		String field4 = owner.field4Input.getText().toString();
		String field5 = owner.field5Input.getText().toString();
		String field6 = owner.field6Input.getText().toString();
		String field7 = owner.field7Input.getText().toString();
		String field8 = owner.field8Input.getText().toString();
		String interest = owner.interestInput.getText().toString();
		String bio = owner.bioInput.getText().toString();
		String username = owner.prefs.getString("username", "");
		// Defaults to 0 when no id is stored; after a logout the stored value is -1.
		int userId = owner.prefs.getInt("userid", 0);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mod", "register"));
		nameValuePairs.add(new BasicNameValuePair("ac", "revisedata"));
		nameValuePairs.add(new BasicNameValuePair("username", username + ""));
		nameValuePairs.add(new BasicNameValuePair("uid", userId + ""));
		// Values are sent as typed, empty strings included, so a cleared field submits an empty
		// value.
		nameValuePairs.add(new BasicNameValuePair("field1", field1));
		nameValuePairs.add(new BasicNameValuePair("field2", field2));
		nameValuePairs.add(new BasicNameValuePair("field3", field3));
		nameValuePairs.add(new BasicNameValuePair("field4", field4));
		nameValuePairs.add(new BasicNameValuePair("field5", field5));
		nameValuePairs.add(new BasicNameValuePair("field6", field6));
		nameValuePairs.add(new BasicNameValuePair("field7", field7));
		nameValuePairs.add(new BasicNameValuePair("field8", field8));
		nameValuePairs.add(new BasicNameValuePair("bio", bio));
		nameValuePairs.add(new BasicNameValuePair("interest", interest));

		HttpUtils httpUtil = new HttpUtils();

		result = httpUtil.requestJson("http://service.example/webservice.php", "GET",
				nameValuePairs, "utf-8");

		return result;
	}
}
