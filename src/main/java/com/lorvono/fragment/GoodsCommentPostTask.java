/*
 * Posts the text in the owning fragment's comment box as a comment on its article. doInBackground
 * reads that text together with the stored user name and id and sends them with articleId in a GET
 * request. On a reply, onPostExecute runs on the UI thread: it shows the server's message, clears
 * the input, hides the keyboard and calls the fragment's onRefresh.
 */
package com.lorvono.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvono.util.HttpUtils;

/**
 * 发表评论任务
 *
 */
class GoodsCommentPostTask extends AsyncTask<Void, Void, JSONObject> {
	final GoodsDetailsFragment fragment;
	
	GoodsCommentPostTask(GoodsDetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected JSONObject doInBackground(Void... params) {
		String message = fragment.commentInput.getText().toString();
		String username = fragment.prefs.getString("username", "");
		// A missing username falls back to an empty string and a missing user id to 0; both are
		// still sent.
		int uid = fragment.prefs.getInt("userid", 0);
		JSONObject jObject;
		List postParams = new ArrayList();
		postParams.add(new BasicNameValuePair("mod", "fbook"));
		postParams.add(new BasicNameValuePair("ac", "postcomment"));
		postParams.add(new BasicNameValuePair("tid", "" + fragment.articleId));
		postParams.add(new BasicNameValuePair("uid", uid + ""));
		postParams.add(new BasicNameValuePair("username", username));
		postParams.add(new BasicNameValuePair("message", message));
		HttpUtils httpUtils = new HttpUtils();
		jObject = httpUtils.requestJson("http://service.example/webservice.php", "GET", postParams, "utf-8");
		return jObject;
	}
	
	@Override
	protected void onPostExecute(JSONObject jObject) {
		super.onPostExecute(jObject);
		if (jObject != null) {
			try {
				// A reply without "data" throws JSONException, which skips the toast, the clearing
				// of the input and the reload.
				String data = jObject.getString("data");
				if (fragment.isAdded()) {
					Toast.makeText(fragment.context, data, Toast.LENGTH_SHORT).show();
				}
				fragment.commentInput.setText("");
				InputMethodManager manager = ((InputMethodManager) fragment.context.getSystemService(Activity.INPUT_METHOD_SERVICE));
				// Uses the input field's window token, so the keyboard that is hidden is the one
				// opened for the comment box.
				manager.hideSoftInputFromWindow(fragment.commentInput.getWindowToken(), 0);
				// onRefresh reloads the fragment's list, so the new comment can show up without
				// the user pulling to refresh.
				fragment.onRefresh();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
