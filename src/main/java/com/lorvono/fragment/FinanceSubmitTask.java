/*
 * Sends the financing form as one GET request off the main thread and reacts to the JSON reply.
 * doInBackground delegates to sendForm, which builds the query from the stored user name and id
 * plus the fragment's snapshot fields. onPostExecute delegates to handleResponse on the main
 * thread. On errorcode 0 it leaves the form and re-enables the side menu, and for any reply that
 * parses it shows the server's data text.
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

class FinanceSubmitTask extends AsyncTask<Void, Void, JSONObject> {

	final FinanceEditFragment fragment;
	
	FinanceSubmitTask(FinanceEditFragment parameter) {
		fragment = parameter;
	}
	
	/**
	 * This runs on the background thread and touches only prefs and plain fields, never views.
	 * When no user is stored, userid falls back to 0 and username to "".
	 */
	protected JSONObject sendForm(Void... params) {
		JSONObject result = new JSONObject();
		// 获取用户名和用户ID
		String username = fragment.prefs.getString("username", "");
		int userid      = fragment.prefs.getInt("userid", 0);
		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("mod", "post"));
		paramsList.add(new BasicNameValuePair("ac", "finan"));
		// Appending "" turns the ints into text. A null String field would become "null", but
		// submitForm assigns every field before the task starts.
		paramsList.add(new BasicNameValuePair("uid", userid+""));
		paramsList.add(new BasicNameValuePair("username", username+""));
		paramsList.add(new BasicNameValuePair("fid", fragment.forumId+""));
		paramsList.add(new BasicNameValuePair("sortid", fragment.sortId + ""));
		paramsList.add(new BasicNameValuePair("subject", fragment.subject + ""));
		paramsList.add(new BasicNameValuePair("message", fragment.message + ""));
		// 金融资料
		paramsList.add(new BasicNameValuePair("Finanname", fragment.finanName + ""));
		paramsList.add(new BasicNameValuePair("Finantel", fragment.finanTel + ""));
		paramsList.add(new BasicNameValuePair("Financity", fragment.finanCity + ""));
		paramsList.add(new BasicNameValuePair("Finansubject", fragment.finanSubject + ""));
		paramsList.add(new BasicNameValuePair("FinanIndustry", fragment.finanIndustry + ""));
		paramsList.add(new BasicNameValuePair("propertyname", fragment.propertyName + ""));
		paramsList.add(new BasicNameValuePair("Collaterallocated", fragment.collateral + ""));
		paramsList.add(new BasicNameValuePair("Number", fragment.number + ""));
		paramsList.add(new BasicNameValuePair("propertyvalue", fragment.propertyValue + ""));
		// finanMode carries the 1-to-6 type code, and Projectlevel below carries the 0-to-2 level
		// code.
		paramsList.add(new BasicNameValuePair("finanMode", fragment.financeMode + ""));
		paramsList.add(new BasicNameValuePair("Finanplaces", fragment.finanPlaces + ""));
		paramsList.add(new BasicNameValuePair("FinanQuota", fragment.finanQuota + ""));
		paramsList.add(new BasicNameValuePair("FinanUse", fragment.finanUse + ""));
		paramsList.add(new BasicNameValuePair("Finanterm", fragment.finanTerm + ""));
		paramsList.add(new BasicNameValuePair("Projectlevel", fragment.projectLevel + ""));
		paramsList.add(new BasicNameValuePair("periodvalidity", fragment.periodValidity + ""));
		
 		HttpUtils http = new HttpUtils();
		// Because the method is GET, every value, including the free-text message, travels in the
		// query string. The charset argument is utf-8.
		result = http.requestJson("http://forum.example/webservice.php", "GET", paramsList, "utf-8");
		return result;
	}
	
	/**
	 * A null reply changes nothing and shows no message.
	 */
	protected void handleResponse(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json != null) {
				// Both keys are read before any UI change. If a reply lacks either key, a
				// JSONException is thrown and only logged, with no toast and no navigation.
				String info = json.getString("data");
				int errorcode = json.getInt("errorcode");
				// Navigation needs an attached fragment, because getActivity can be null after the
				// fragment is detached.
				if (errorcode == 0 && fragment.isAdded()) {
					SlidingMainActivity activity = (SlidingMainActivity) fragment.getActivity();
					activity.goBack();
					fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
				// The server's data text is shown for success and failure alike. On success it
				// appears after goBack.
				if (fragment.isAdded()) {
					Toast.makeText(fragment.context, info, Toast.LENGTH_SHORT).show(); 
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return sendForm(params);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		handleResponse(json);
		
	}
}
