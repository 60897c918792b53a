/*
 * Fetches the signed-in user's profile from the web service on a background thread and fills
 * ProfileFragment's ten text views on the UI thread. It also stores the same values as a string
 * map on the application object, which EditProfileFragment later uses to pre-fill its form. A
 * non-zero error code shows the server's "data" text as a toast instead.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lorvono.Lorvono;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvono.util.HttpUtils;

class LoadProfileTask extends AsyncTask {
	final ProfileFragment owner;

	LoadProfileTask(ProfileFragment profileFragment) {
		owner = profileFragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Callers must pass a Void[] array, as ProfileFragment does with execute(new Void[0]);
		// other array types fail this cast.
		Void[] objects = (Void[]) params;
		return requestProfile(objects);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject resultJson = (JSONObject) result;
		showProfileResult(resultJson);
	}

	protected JSONObject requestProfile(Void... args) {
		// Replaced by the requestJson result below, so the method returns whatever that call
		// returns, null included.
		JSONObject result = new JSONObject();
		String username = owner.prefs.getString("username", "");
		// Defaults to 0 when no id has been stored.
		int userId = owner.prefs.getInt("userid", 0);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mod", "register"));
		nameValuePairs.add(new BasicNameValuePair("ac", "profiledata"));
		nameValuePairs.add(new BasicNameValuePair("username", username + ""));
		nameValuePairs.add(new BasicNameValuePair("uid", userId + ""));

		HttpUtils httpUtil = new HttpUtils();

		result = httpUtil.requestJson("http://service.example/webservice.php", "GET",
				nameValuePairs, "utf-8");

		return result;
	}

	protected void showProfileResult(JSONObject resultJson) {
		super.onPostExecute(resultJson);
		if (resultJson != null) {
			try {
				// getInt throws JSONException when "errorcode" is missing, which skips every
				// update below.
				int errcode = resultJson.getInt("errorcode");
				if (errcode == 0) {
					JSONObject profileJson = resultJson.getJSONObject("data");
					// All ten reads finish before any view changes. A single missing key therefore
					// aborts the whole update: no field is shown and the map is not stored.
					String field1 = profileJson.getString("field1");
					String field2 = profileJson.getString("field2");
					String field3 = profileJson.getString("field3");
					String field4 = profileJson.getString("field4");
					String field5 = profileJson.getString("field5");
					String field6 = profileJson.getString("field6");
					String field7 = profileJson.getString("field7");
					String field8 = profileJson.getString("field8");
					String interest = profileJson.getString("interest");
					String bio = profileJson.getString("bio");

					owner.field1Text.setText(field1);
					owner.field2Text.setText(field2);
					owner.field3Text.setText(field3);
					owner.field4Text.setText(field4);
					owner.field5Text.setText(field5);
					owner.field6Text.setText(field6);
					owner.field7Text.setText(field7);
					owner.field8Text.setText(field8);
					owner.interestText.setText(interest);
					owner.bioText.setText(bio);

					// getString never returns null, so appending "" yields the same text.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("field1", field1 + "");
					map.put("field2", field2 + "");
					map.put("field3", field3 + "");
					map.put("field4", field4 + "");
					map.put("field5", field5 + "");
					map.put("field6", field6 + "");
					map.put("field7", field7 + "");
					map.put("field8", field8 + "");
					map.put("interest", interest + "");
					map.put("bio", bio + "");
					Lorvono lorvono = (Lorvono) owner.context
							.getApplicationContext();
					lorvono.setCategoryMap(map);
					
				} else {
					String resultTip = resultJson.getString("data");

					if (owner.isAdded()) {
						Toast.makeText(owner.context, resultTip, Toast.LENGTH_SHORT)
							.show();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
