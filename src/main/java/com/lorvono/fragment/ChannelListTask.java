/*
 * Loads the live channel list in three steps on the owner fragment. onPreExecute hides the list
 * and error view and shows the progress bar. doInBackground requests mod=zhibo with the owner's
 * type and parses the reply into owner.items. onPostExecute then shows either the error view with
 * its retry button or the list with the owner's adapter.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Loads the live channel list of the owner's type (audio or video) and sets the owner's adapter.
 */
class ChannelListTask extends AsyncTask<Void, Void, JSONObject> {
	final LiveAudioFragment owner;

	ChannelListTask(LiveAudioFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.listView.setVisibility(View.GONE);
		owner.errorView.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected JSONObject doInBackground(Void... arg) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mod", "zhibo"));
		params.add(new BasicNameValuePair("ac", owner.getType()));
		JSONObject json = new HttpUtils().requestJson("http://service.example/webservice.php", "GET", params, "utf-8");
		if (json != null) {
			// A fresh list replaces owner.items only on a non-null reply; on failure items keep
			// their earlier value.
			owner.items = owner.parseChannels(json, new ArrayList());
		}
		return json;
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		owner.progressBar.setVisibility(View.GONE);
		if (json == null) {
			owner.errorView.setVisibility(View.VISIBLE);
			owner.retryButton.setVisibility(View.VISIBLE);
			return;
		}
		owner.listView.setVisibility(View.VISIBLE);
		owner.listView.setAdapter(owner.createAdapter());
		// An empty list still gets its adapter; the toast checks isAdded because getString needs
		// the fragment attached to an activity.
		if (owner.items.size() == 0 && owner.isAdded()) {
			Toast.makeText(owner.context, owner.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
		}
	}
}
