/*
 * Sends a new forum topic for ForumPostFragment and handles the reply. The background step gathers
 * the user name and id from preferences, the subject and message from the fragment's inputs, and
 * the forum id from the static ForumPostFragment.forumId, then sends them as GET parameters to the
 * web service. On the UI thread, a reply with errorcode 0 hides the keyboard and leaves the
 * editor. The reply's "data" text is shown as a toast whether or not the post succeeded.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ForumPostTask extends AsyncTask<Void, Void, JSONObject> {

	private final ForumPostFragment fragment;

	ForumPostTask(ForumPostFragment ForumPostFragment) {
		this.fragment = ForumPostFragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return buildPostRequest(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		onPostResult(result);
	}

	protected JSONObject buildPostRequest(Void... params) {
		// This empty object is replaced by requestJson's result, which may be null.
		JSONObject json = new JSONObject();

		String username = fragment.preferences.getString("username", "");
		int userId = fragment.preferences.getInt("userid", 0);
		String subject = fragment.subjectInput.getText().toString();
		String message = fragment.messageInput.getText().toString();

		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("mod", "post"));
		values.add(new BasicNameValuePair("ac", "forum"));
		values.add(new BasicNameValuePair("uid", userId + ""));
		values.add(new BasicNameValuePair("username", username + ""));
		// This is the static id from whichever ForumPostFragment.newInstance call ran last.
		values.add(new BasicNameValuePair("fid", ForumPostFragment.forumId + ""));
		values.add(new BasicNameValuePair("subject", subject + ""));
		values.add(new BasicNameValuePair("message", message + ""));

		HttpUtils httpRequest = new HttpUtils();
		json = httpRequest.requestJson("http://service.example/webservice.php",
				"GET", values, "utf-8");

		return json;
	}

	protected void onPostResult(JSONObject json) {
		super.onPostExecute(json);
		if (json != null) {

			try {
				String data = json.getString("data");
				// Both "data" and "errorcode" must be present; if either is missing, a
				// JSONException skips the goBack and the toast.
				int errorCode = json.getInt("errorcode");

				// Only errorcode 0 closes the editor; any other code keeps the screen so the user
				// can edit, while the server's message is still shown below.
				if (errorCode == 0) {
					InputMethodManager inputMethodManager = (InputMethodManager) fragment.context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							fragment.messageInput.getWindowToken(), 0);

					((SlidingMainActivity) fragment.getActivity()).goBack();

				}

				// The toast is shown after goBack as well, and only while the fragment is still
				// attached.
				if (fragment.isAdded()) {
					Toast.makeText(fragment.context, data, Toast.LENGTH_SHORT)
							.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
