/*
 * Sends a resume post for the logged-in user and reacts to the server's reply. The background step
 * builds GET parameters from the stored username and user id, the fragment's category and sort
 * ids, and the snapshot fields submitForm filled, then requests JSON. On the UI thread, the
 * reply's "data" message is shown as a toast. When "errorcode" is 0, the activity also goes back
 * and sliding-menu swipes are re-enabled. A null reply or a missing key changes nothing on screen.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ResumeSubmitTask extends AsyncTask {
	final ResumeEditFragment resumeFragment;

	ResumeSubmitTask(ResumeEditFragment resumeEditFragment) {
		resumeFragment = resumeEditFragment;
	}

	protected JSONObject requestSubmit(Void... args) {
		JSONObject result = new JSONObject();
		String username = resumeFragment.preferences.getString("username", "");
		int userId = resumeFragment.preferences.getInt("userid", 0);
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mod", "post"));
		params.add(new BasicNameValuePair("ac", "finan"));
		params.add(new BasicNameValuePair("uid", new StringBuilder(String.valueOf(userId))
				.toString()));
		// String.valueOf would give "null" for an unset field, but submitForm sets every field
		// before starting the task.
		params.add(new BasicNameValuePair("username", new StringBuilder(String.valueOf(username))
				.toString()));
		// "fid" carries categoryId and "sortid" carries sortId, both from the fragment's
		// arguments.
		params.add(new BasicNameValuePair("fid", new StringBuilder(String.valueOf(resumeFragment.categoryId)).toString()));
		params.add(new BasicNameValuePair("sortid", new StringBuilder(String.valueOf(resumeFragment.sortId)).toString()));
		params.add(new BasicNameValuePair("subject", new StringBuilder(String.valueOf(resumeFragment.title))
				.toString()));
		params.add(new BasicNameValuePair("message", new StringBuilder(String.valueOf(resumeFragment.content))
				.toString()));
		// resume items
		params.add(new BasicNameValuePair("xingming", new StringBuilder(String.valueOf(resumeFragment.fullName))
				.toString()));
		// Each resume field is sent under its own parameter name, in the same order as the form.
		params.add(new BasicNameValuePair("xingbie", new StringBuilder(String.valueOf(resumeFragment.gender))
				.toString()));
		params.add(new BasicNameValuePair("nianling", new StringBuilder(String.valueOf(resumeFragment.age))
				.toString()));
		params.add(new BasicNameValuePair("shenfenzheng", new StringBuilder(String.valueOf(resumeFragment.idCardNumber))
				.toString()));
		params.add(new BasicNameValuePair("biyezheng", new StringBuilder(String.valueOf(resumeFragment.graduationCertificate))
				.toString()));
		params.add(new BasicNameValuePair("qita", new StringBuilder(String.valueOf(resumeFragment.otherInfo))
				.toString()));
		params.add(new BasicNameValuePair("xuexiao", new StringBuilder(String.valueOf(resumeFragment.school))
				.toString()));
		params.add(new BasicNameValuePair("xueli", new StringBuilder(String.valueOf(resumeFragment.education))
				.toString()));
		params.add(new BasicNameValuePair("zhuanye", new StringBuilder(String.valueOf(resumeFragment.major))
				.toString()));
		params.add(new BasicNameValuePair("dianhua", new StringBuilder(String.valueOf(resumeFragment.phone))
				.toString()));
		return new HttpUtils().requestJson("http://service.example/webservice.php", "GET",
				params, "utf-8");
	}

	protected void handleResult(JSONObject response) {
		super.onPostExecute(response);
		if (response != null) {
			try {
				// Both keys must be present: if either is missing, JSONException is thrown and
				// caught below, so neither the toast nor the navigation happens.
				String data = response.getString("data");
				int errorCode = response.getInt("errorcode");
				// Success
				if (errorCode == 0 && resumeFragment.isAdded()) {
					((SlidingMainActivity) resumeFragment.getActivity()).goBack();
					// initPreferences turned swipes off, so leaving the form turns them back on.
					resumeFragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
				// The server's message is shown on failure as well as success, after navigating
				// back when errorcode was 0.
				if (resumeFragment.isAdded()) {
					Toast.makeText(resumeFragment.context, data, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return requestSubmit((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object response) {
		handleResult((JSONObject) response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
