/*
 * Background task that sends an InvestEditFragment's form fields in a GET request and reports the
 * server's reply. doInBackground builds name/value pairs from the user id and name in preferences
 * plus the fragment's fields, then calls HttpUtils.requestJson. onPostExecute hands the JSON to
 * handleResult on the UI thread. On errorcode 0 that navigates back and restores full-screen
 * sliding-menu touch; in either case the "data" string is toasted while the fragment is attached.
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

class InvestSubmitTask extends AsyncTask<Void, Void, JSONObject> {
	final InvestEditFragment owner;

	InvestSubmitTask(InvestEditFragment frag) {
		owner = frag;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected JSONObject doInBackground(Void... params) {
		return requestFinance(params);
	}

	/**
	 * Runs on the background thread, reading the owner's fields at that moment. Each value is
	 * concatenated with "", so a null field is sent as the text "null".
	 */
	protected JSONObject requestFinance(Void... voids) {
		JSONObject jsonObject = new JSONObject();
		final String userName = owner.prefs.getString("username", "");
		// A missing user id defaults to 0, and a missing user name to an empty string.
		final int userId = owner.prefs.getInt("userid", 0);
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mod", "post"));
		nameValuePairs.add(new BasicNameValuePair("ac", "finan"));
		nameValuePairs.add(new BasicNameValuePair("uid", userId + ""));
		nameValuePairs.add(new BasicNameValuePair("username", userName + ""));
		nameValuePairs.add(new BasicNameValuePair("fid", owner.forumId + ""));
		nameValuePairs.add(new BasicNameValuePair("sortid", owner.sortId + ""));
		nameValuePairs.add(new BasicNameValuePair("subject", owner.projectTitle + ""));
		nameValuePairs.add(new BasicNameValuePair("message", owner.investRemark + ""));
		nameValuePairs.add(new BasicNameValuePair("investname", owner.investorName + ""));
		nameValuePairs.add(new BasicNameValuePair("Finantel", owner.investorId + ""));
		nameValuePairs.add(new BasicNameValuePair("Financity", owner.investorPhone + ""));
		nameValuePairs.add(new BasicNameValuePair("investIndustry", owner.investAmount + ""));
		nameValuePairs.add(new BasicNameValuePair("investPlace", owner.investDate + ""));
		nameValuePairs.add(new BasicNameValuePair("investamount", owner.investRatio + ""));
		nameValuePairs.add(new BasicNameValuePair("Rate", owner.investPeriod + ""));
		nameValuePairs.add(new BasicNameValuePair("investmentperiod", owner.investNote + ""));
		nameValuePairs.add(new BasicNameValuePair("investWay", owner.selectedType + ""));
		nameValuePairs.add(new BasicNameValuePair("periodvalidity", owner.investContact + ""));		

		HttpUtils httpService = new HttpUtils();
		// The placeholder JSONObject created above is replaced by this result; handleResult also
		// copes with null.
		jsonObject = httpService.requestJson("http://service.example/webservice.php", "GET", nameValuePairs, "utf-8");
		return jsonObject;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result);
	}

	/**
	 * A null result does nothing and shows no toast. "data" is read before "errorcode", so if
	 * either key is missing the JSONException is printed and neither navigation nor toast happens.
	 */
	protected void handleResult(JSONObject jsonObject) {
		super.onPostExecute(jsonObject);
		if (jsonObject != null) {
			String message;
			try {
				message = jsonObject.getString("data");
				final int errorCode = jsonObject.getInt("errorcode");
				// getActivity() is null once detached, so navigation is tied to isAdded().
				if (errorCode == 0 && owner.isAdded()) {
					((SlidingMainActivity)owner.getActivity()).goBack();
					owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
				if (owner.isAdded())
					Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
