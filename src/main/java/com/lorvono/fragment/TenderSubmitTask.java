/*
 * Sends the tender form to the web service and handles the reply. requestTender builds a GET
 * request in the background from the stored user name and id, forumId, sort id 5 and the fields
 * that submitTender set on the fragment. handleResult reads data and errorcode. It leaves the form
 * only on errorcode 0, and shows the server's data text whenever both keys are present and the
 * fragment is still attached.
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

class TenderSubmitTask extends
		AsyncTask<Void, Void, JSONObject> {

	final TenderEditFragment fragment;

	TenderSubmitTask(TenderEditFragment tenderEditFragment) {
		this.fragment = tenderEditFragment;
	}

	/**
	 * This runs on the background thread, so requestTender must not touch views.
	 */
	protected JSONObject doInBackground(Void... params) {
		return requestTender(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected JSONObject requestTender(Void... params) {

		JSONObject tenderJson = new JSONObject();

		// Nothing stored gives an empty name and user id 0.
		String username = fragment.prefs.getString("username", "");
		int uid = fragment.prefs.getInt("userid", 0);

		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
		requestParams.add(new BasicNameValuePair("mod", "post"));
		requestParams.add(new BasicNameValuePair("ac", "finan"));
		requestParams.add(new BasicNameValuePair("uid", uid + ""));
		requestParams.add(new BasicNameValuePair("username", username + ""));
		requestParams.add(new BasicNameValuePair("fid",
				fragment.forumId + ""));
		// The sort id is fixed at 5 for tenders; the project task sends 6 with the same mod and ac
		// values.
		requestParams.add(new BasicNameValuePair("sortid", "5"));

		// submitTender sets every field from non-null text before the task starts, so the + ""
		// only converts each value to a String.
		requestParams
				.add(new BasicNameValuePair("subject", fragment.subject + ""));
		requestParams
				.add(new BasicNameValuePair("message", fragment.message + ""));
		requestParams
				.add(new BasicNameValuePair("Bidding", fragment.bidding + ""));
		requestParams.add(new BasicNameValuePair("BiddingUnit",
				fragment.biddingUnit + ""));
		requestParams.add(new BasicNameValuePair("ProjectTitle",
				fragment.projectTitle + ""));
		requestParams.add(new BasicNameValuePair("Qualification",
				fragment.qualification + ""));
		requestParams
				.add(new BasicNameValuePair("content", fragment.content + ""));
		requestParams
				.add(new BasicNameValuePair("Tender", fragment.tender + ""));
		requestParams.add(new BasicNameValuePair("Registration",
				fragment.registration + ""));
		requestParams
				.add(new BasicNameValuePair("Contact", fragment.contact + ""));

		// The parameters go in a utf-8 GET query. The reply, or null, is passed unchanged to
		// handleResult.
		tenderJson = new HttpUtils().requestJson("http://api.example/webservice.php", "GET",
				requestParams, "utf-8");

		return tenderJson;
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);

		// A null reply is ignored: no message, and the form stays open for another try.
		if (result != null) {
			try {
				// A missing data or errorcode key throws before any navigation or message. Because
				// data is read first, a missing data key stops the code before errorcode is read.
				String data = result.getString("data");
				int errorCode = result.getInt("errorcode");

				// For example, errorcode 0 returns to the previous screen and unlocks menu swipes,
				// while a non-zero code leaves the form filled in. isAdded guards against a reply
				// that arrives after detachment.
				if (errorCode == 0 && fragment.isAdded()) {
					((SlidingMainActivity) fragment.getActivity()).goBack();
					fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
				// The server's data text is shown whatever the error code, so failures carry the
				// server's reason.
				if (fragment.isAdded())
					Toast.makeText(fragment.context, data, Toast.LENGTH_SHORT)
							.show();
			}

			catch (JSONException e) {
				// A reply that cannot be read is only logged, and the user sees nothing.
				e.printStackTrace();
			}
		}

	}
}
