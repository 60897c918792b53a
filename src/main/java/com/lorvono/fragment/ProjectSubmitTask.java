/*
 * Sends the project form to the web service and reacts to its reply. requestProject runs in the
 * background and builds a GET request from the user's stored name and id, the fragment's forumId,
 * sort id 6 and every field that submitProject copied from the inputs. handleResult reads data and
 * errorcode from the reply. It leaves the form only when errorcode is 0, and shows the server's
 * data text whenever both keys are present and the fragment is still attached.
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

class ProjectSubmitTask extends
		AsyncTask<Void, Void, JSONObject> {

	final ProjectEditFragment fragment;

	ProjectSubmitTask(ProjectEditFragment projectEditFragment) {
		this.fragment = projectEditFragment;
	}

	/**
	 * The work runs on the background thread, so requestProject must not touch views.
	 */
	protected JSONObject doInBackground(Void... params) {
		return requestProject(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected JSONObject requestProject(Void... params) {

		JSONObject projectJson = new JSONObject();

		// The defaults are an empty name and user id 0, used when nothing is stored.
		String username = fragment.prefs.getString("username", "");
		int uid = fragment.prefs.getInt("userid", 0);

		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
		requestParams.add(new BasicNameValuePair("mod", "post"));
		requestParams.add(new BasicNameValuePair("ac", "finan"));
		requestParams.add(new BasicNameValuePair("uid", uid + ""));
		requestParams.add(new BasicNameValuePair("username", username + ""));
		requestParams
				.add(new BasicNameValuePair("fid",
						fragment.forumId + ""));
		// The sort id is fixed at 6 for projects, while the tender task sends 5 to the same
		// endpoint.
		requestParams.add(new BasicNameValuePair("sortid", "6"));

		// The values are never null here, because submitProject sets every field from non-null
		// text before starting the task; the + "" only turns each into a String.
		requestParams
				.add(new BasicNameValuePair("subject", fragment.subject + ""));
		requestParams
				.add(new BasicNameValuePair("Project", fragment.project + ""));
		requestParams
				.add(new BasicNameValuePair("message", fragment.message + ""));
		requestParams.add(new BasicNameValuePair("CompanyName",
				fragment.companyName + ""));
		requestParams.add(new BasicNameValuePair("Filing", fragment.filing + ""));
		requestParams.add(new BasicNameValuePair("Location",
				fragment.location + ""));
		requestParams.add(new BasicNameValuePair("Description",
				fragment.description + ""));
		requestParams.add(new BasicNameValuePair("Duration",
				fragment.duration + ""));
		requestParams.add(new BasicNameValuePair("Investment",
				fragment.investment + ""));
		requestParams.add(new BasicNameValuePair("Filingdate",
				fragment.filingDate + ""));
		requestParams.add(new BasicNameValuePair("Filingoffice",
				fragment.filingOffice + ""));

		// The fields travel as query parameters of a GET request encoded as utf-8. Whatever
		// requestJson returns, including null, goes straight to handleResult.
		projectJson = new HttpUtils().requestJson("http://api.example/webservice.php", "GET",
				requestParams, "utf-8");

		return projectJson;
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);

		// A null reply ends handling silently: no message, and the form stays open.
		if (result != null) {
			try {
				// data is read before errorcode, so when data is missing the error code is never
				// read. Either missing key throws and skips both the navigation and the message.
				String data = result.getString("data");
				int errorCode = result.getInt("errorcode");

				// For example, errorcode 0 goes back and restores full-screen menu touch;
				// errorcode 1 keeps the form open so the user can correct it. isAdded is checked
				// because the reply may arrive after the fragment is detached.
				if (errorCode == 0 && fragment.isAdded()) {
					((SlidingMainActivity) fragment.getActivity()).goBack();
					fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
				// The server's data text is shown for success and failure alike, so the user sees
				// why a post was refused.
				if (fragment.isAdded())
					Toast.makeText(fragment.context, data, Toast.LENGTH_SHORT)
							.show();
			}

			catch (JSONException e) {
				// A reply that cannot be read is only logged; the user gets no message.
				e.printStackTrace();
			}
		}

	}
}
