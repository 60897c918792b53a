/*
 * Fetches the forum boards (mod=forum, ac=nav, gid=44) in the background. onPreExecute shows the
 * empty view with its progress bar. doInBackground appends the parsed boards to owner.items and
 * caches the reply. onPostExecute hides the empty view and progress bar and, on success, sets a
 * new ForumListAdapter.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.lorvono.adapter.ForumListAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Fetches the forum boards and builds the checkable list; the adapter is made only now, because
 * it sizes its checked states in its constructor.
 */
class ForumNavLoadTask extends AsyncTask<Void, Void, JSONObject> {
	final ForumNavFragment owner;

	ForumNavLoadTask(ForumNavFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.emptyView.setVisibility(View.VISIBLE);
		owner.emptyIcon.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected JSONObject doInBackground(Void... arg) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mod", "forum"));
		params.add(new BasicNameValuePair("ac", "nav"));
		params.add(new BasicNameValuePair("gid", "44"));
		JSONObject json = new HttpUtils().requestJson("http://service.example/webservice.php", "GET", params, "utf-8");
		if (json != null) {
			// parseForums adds to the existing owner.items list and does not start a new one;
			// luntan.txt is one of the cache files HistoryFragment counts.
			owner.items = owner.parseForums(json, owner.items);
			AppUtils.saveJsonToFile(json, "luntan.txt", owner.context);
		}
		return json;
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		owner.listView.setVisibility(View.VISIBLE);
		owner.emptyView.setVisibility(View.GONE);
		owner.emptyIcon.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.GONE);
		// On a null reply no adapter is built, so the list is shown with whatever adapter it had
		// before.
		if (json != null) {
			owner.adapter = new ForumListAdapter(owner.context, owner.items);
			owner.listView.setAdapter(owner.adapter);
		}
	}
}
