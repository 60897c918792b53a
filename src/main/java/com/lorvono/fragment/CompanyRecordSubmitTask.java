/*
 * Posts a company record for the logged-in user and returns to the previous screen when the server
 * replies. The background step reads the subject and message from the fragment's edit boxes and
 * the startDate and startTime the click listener set, and sends them with the stored username and
 * user id as GET parameters. On the UI thread, the reply's "data" string is shown as a toast, the
 * keyboard is hidden, the activity goes back and sliding-menu swipes are re-enabled. A null reply
 * or a missing "data" key changes nothing on screen.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class CompanyRecordSubmitTask extends AsyncTask {
	final CompanyRecordEditFragment companyFragment;

	CompanyRecordSubmitTask(CompanyRecordEditFragment companyRecordEditFragment) {
		companyFragment = companyRecordEditFragment;
	}

	/**
	 * Runs in doInBackground; everything it sends comes from fragment state set before the task
	 * was executed.
	 */
	protected JSONObject requestSubmit(Void... args) {
		String messageText = companyFragment.messageEdit.getText().toString();
		String subjectText = new StringBuilder(companyFragment.subjectEdit.getText().toString())
				.toString();
		String username = companyFragment.preferences.getString("username", "");
		int userId = companyFragment.preferences.getInt("userid", 0);
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mod", "member"));
		params.add(new BasicNameValuePair("ac", "postevent"));
		params.add(new BasicNameValuePair("uid", new StringBuilder(String.valueOf(userId))
				.toString()));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("subject", subjectText));
		params.add(new BasicNameValuePair("message", messageText));
		// The date and time are joined with one space, giving "year-month-day hour:minute" in the
		// form initDateTime builds, such as "9:07" for the time part.
		params.add(new BasicNameValuePair("dateline", new StringBuilder(String.valueOf(companyFragment.startDate))
				.append(" ").append(companyFragment.startTime).toString()));
		return new HttpUtils().requestJson("http://service.example/webservice.php", "GET",
				params, "utf-8");
	}

	protected void handleResult(JSONObject response) {
		super.onPostExecute(response);
		if (response != null) {
			try {
				// getString throws JSONException when "data" is missing; the catch below then
				// skips the toast and navigation.
				String data = response.getString("data");
				// A detached fragment has no usable context or activity, so the result is dropped.
				if (!companyFragment.isAdded()) return;
				Toast.makeText(companyFragment.context, data, Toast.LENGTH_SHORT).show();
				InputMethodManager imm = (InputMethodManager) companyFragment.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(companyFragment.messageEdit.getWindowToken(), 0);
				((SlidingMainActivity) companyFragment.getActivity()).goBack();
				companyFragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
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
}
