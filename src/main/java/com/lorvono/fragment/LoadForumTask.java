/*
 * Fetches the forum list for LuntanFragment's grid on a background thread, then applies it to the
 * fragment's views on the main thread. onPreExecute shows the progress state. doInBackground
 * requests and parses the JSON into the fragment's shared forums list and caches the reply to a
 * file. onPostExecute then either installs a new adapter or shows the retry controls. The task
 * reads and writes the fragment's package-private fields directly, so onActivityCreated must bind
 * them before the task is executed.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.lorvono.adapter.CategoryAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

class LoadForumTask extends AsyncTask<Void, Void, JSONObject> {
	final LuntanFragment fragment;
	
	LoadForumTask(LuntanFragment luntanfragment) {
		fragment = luntanfragment;
	}

	protected JSONObject requestForums(Void... arg) {
		JSONObject jResponse = new JSONObject();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mod", "forum"));
		params.add(new BasicNameValuePair("ac", "nav"));
		params.add(new BasicNameValuePair("gid", "44"));
		HttpUtils httpUtils = new HttpUtils();
		jResponse = httpUtils.requestJson("http://service.example/webservice.php", "GET", params, "utf-8");
		if (jResponse != null) {
			// parseForums appends to the list it is given and does not clear it; this runs on the
			// background thread, before any adapter swap.
			fragment.forums = fragment.parseForums(jResponse, fragment.forums);
			AppUtils.saveJsonToFile(jResponse, "luntan.txt", fragment.context);
		}
		return jResponse;
	}

	protected void onForumsLoaded(JSONObject jResponse) {
		super.onPostExecute(jResponse);
		fragment.gridView.setVisibility(View.VISIBLE);
		fragment.retryView.setVisibility(View.GONE);
    	fragment.retryButton.setVisibility(View.GONE);
    	fragment.progressBar.setVisibility(View.GONE);
		if (jResponse != null) {
    		fragment.adapter = new CategoryAdapter("luntan", fragment.context, fragment.forums);
    		fragment.gridView.setAdapter(fragment.adapter);
			// Any non-null reply counts as loaded here, whatever its errorcode. The commit also
			// writes the luntan id set that parseForums put on the same editor.
			fragment.prefsEditor.putBoolean("isFirst_luntan", false);
			fragment.prefsEditor.commit();
		} else {
			fragment.gridView.setVisibility(View.GONE);
			fragment.retryView.setVisibility(View.VISIBLE);
			fragment.retryButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return requestForums(params);
	}

	@Override
	protected void onPostExecute(JSONObject jResponse) {
		onForumsLoaded(jResponse);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.retryView.setVisibility(View.VISIBLE);
        fragment.retryButton.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}
}
