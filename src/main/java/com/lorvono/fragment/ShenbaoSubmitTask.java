/*
 * Sends the filing form in the background and reports the server's reply on the UI thread.
 * doInBackground builds the request parameters from the fragment's strings, its ids and the saved
 * user. onPostExecute parses the JSON reply. The fragment must run submitForm before execute,
 * because the task reads the strings that method fills.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ShenbaoSubmitTask extends AsyncTask {

	final ShenbaoEditFragment fragment;

	ShenbaoSubmitTask(ShenbaoEditFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Raw AsyncTask: the params are cast back to Void[], and the result is the reply JSON, which
	 * may be null.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return sendForm((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object json) {
		handleResponse((JSONObject) json);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Adds fixed mod and ac values, the saved user id and name (0 and an empty string when none is
	 * stored), the forum and sort ids, and each form field. It then sends the list through
	 * HttpUtils.requestJson with method GET and utf-8, and returns the result.
	 */
	protected JSONObject sendForm(Void... params) {
		JSONObject json = new JSONObject();
		String username = fragment.prefs.getString("username", "");
		int uid = fragment.prefs.getInt("userid", 0);
		List<NameValuePair> postparams = new ArrayList<NameValuePair>();
		postparams.add(new BasicNameValuePair("mod", "post"));
		postparams.add(new BasicNameValuePair("ac", "finan"));
		postparams.add(new BasicNameValuePair("uid", String.valueOf(uid)));
		postparams.add(new BasicNameValuePair("username",
				String.valueOf(username)));
		postparams.add(new BasicNameValuePair("fid", String
				.valueOf(fragment.forumId)));
		postparams.add(new BasicNameValuePair("sortid", String
				.valueOf(fragment.sortId)));
		postparams.add(new BasicNameValuePair("subject", String
				.valueOf(fragment.subject)));
		postparams.add(new BasicNameValuePair("message", String
				.valueOf(fragment.message)));
		postparams.add(new BasicNameValuePair("danwei", String
				.valueOf(fragment.companyUnit)));
		postparams.add(new BasicNameValuePair("faren", String
				.valueOf(fragment.legalPerson)));
		postparams.add(new BasicNameValuePair("dizhi", String
				.valueOf(fragment.address)));
		postparams.add(new BasicNameValuePair("dianhua", String
				.valueOf(fragment.phone)));
		postparams.add(new BasicNameValuePair("zhizhao", String
				.valueOf(fragment.license)));
		postparams.add(new BasicNameValuePair("shuiwu", String
				.valueOf(fragment.taxNumber)));
		postparams.add(new BasicNameValuePair("danmazheng", String
				.valueOf(fragment.certificate)));
		postparams.add(new BasicNameValuePair("qita", String
				.valueOf(fragment.otherInfo)));
		postparams.add(new BasicNameValuePair("zijin", String
				.valueOf(fragment.capital)));

		postparams.add(new BasicNameValuePair("renshu", String
				.valueOf(fragment.headcount)));
		//求职选项
		if (fragment.sortId == 11) {
			postparams.add(new BasicNameValuePair("gangwei", String
					.valueOf(fragment.position)));
			postparams.add(new BasicNameValuePair("zigezheng", String
					.valueOf(fragment.certificateExtra)));
		}
		
		HttpUtils utils = new HttpUtils();
		// 发送提交请求
		String urlString = "http://service.example/webservice.php";
		json = utils.requestJson(urlString, "GET", postparams, "utf-8");

		return json;
	}

	/**
	 * A null reply does nothing. The data string becomes the toast text. Errorcode 0 also returns
	 * to the previous screen and restores full-screen sliding. Both steps need an attached
	 * fragment. If data or errorcode is missing, the exception is printed and nothing is shown.
	 */
	protected void handleResponse(JSONObject json) {
		super.onPostExecute(json);
		if (json != null) {
			JSONObject errorJson = json;
			try {
				String message = errorJson.getString("data");
				int errorcode = errorJson.getInt("errorcode");
				if (errorcode == 0 && fragment.isAdded()) {
					((SlidingMainActivity) fragment.getActivity()).goBack();
					fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
				if (fragment.isAdded()) {
					Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
