/*
 * Loads one page of forum threads in the background and shows the result in ForumListFragment's
 * list. onPreExecute shows the loading bar and disables both pull gestures. doInBackground builds
 * a GET request from the fragment's forumId, selectedTab and pageIndex, and parses the reply into
 * threads. onPostExecute then shows the list or the reload view, merges threads into the
 * fragment's threadList, and sets a new adapter. The task reads and writes the fragment's shared
 * state (pageIndex, loading, the two pull flags and the saved scroll position), so whoever sets
 * those flags must do it before the task runs.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.adapter.TopicListAdapter;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ForumListLoadTask extends
		AsyncTask<Void, Void, JSONObject> {

	final ForumListFragment forumFragment;

	ForumListLoadTask(ForumListFragment list) {
		this.forumFragment = list;
	}

	/**
	 * Each task instance starts with an empty list, and parseThreads replaces it. An AsyncTask
	 * runs only once, so this list holds only the rows of this request.
	 */
	ArrayList threads = new ArrayList();

	protected JSONObject doInBackground(Void... params) {
		return requestForumList(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The list stays hidden and the loading bar is shown until handleResult decides between
		// the list and the reload view; reloadImage stays hidden while a request is in flight.
		forumFragment.loadingBar.setVisibility(View.VISIBLE);
		forumFragment.listView.setVisibility(View.GONE);
		forumFragment.reloadView.setVisibility(View.VISIBLE);
		forumFragment.reloadImage.setVisibility(View.GONE);

		// This is null until a first page has loaded once, because the time is only written in
		// requestForumList when pageIndex is 0.
		String refreshTime = forumFragment.prefs.getString(
				"LastRefreshTime_luntan", null);
		forumFragment.listView.setRefreshTime(refreshTime);

		// Both pull gestures stay off until handleResult turns them back on, so a second refresh
		// or load-more cannot start while this request runs.
		forumFragment.listView.setPullLoadEnable(false);
		forumFragment.listView.setPullRefreshEnable(false);
	}

	/**
	 * Called from doInBackground, so it runs off the UI thread. The fields it reads from the
	 * fragment are taken as they stand when the task runs.
	 */
	protected JSONObject requestForumList(Void... params) {

		JSONObject forumJson = new JSONObject();

		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();

		requestParams.add(new BasicNameValuePair("mod", "fbook"));
		requestParams.add(new BasicNameValuePair("ac", "forumlist"));
		requestParams.add(new BasicNameValuePair("fid",
				forumFragment.forumId + ""));
		requestParams.add(new BasicNameValuePair("sortid",
				forumFragment.selectedTab + ""));

		requestParams.add(new BasicNameValuePair("pager",
				forumFragment.pageIndex + ""));

		forumJson = new HttpUtils().requestJson("http://api.example/webservice.php", "GET",
				requestParams, "utf-8");

		if (forumJson != null) {
			// Only a first-page load counts as a refresh, so load-more pages leave the stored
			// refresh time unchanged. commit writes synchronously, which is acceptable on this
			// background thread.
			if (forumFragment.pageIndex == 0) {
				String TimeForMeetLastRefresh = forumFragment.dateFormat
						.format(new Date());
				forumFragment.prefsEditor.putString(
						"LastRefreshTime_luntan", TimeForMeetLastRefresh);
				forumFragment.prefsEditor.commit();
			}

			// Parsing runs only on a non-null reply; when the reply is null, threads stays empty
			// and handleResult takes the failure branch.
			threads = forumFragment.parseThreads(forumJson, threads);
		}

		return forumJson;
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);

		if (result != null) {
			forumFragment.listView.setVisibility(View.VISIBLE);
			forumFragment.reloadView.setVisibility(View.GONE);
			forumFragment.reloadImage.setVisibility(View.GONE);
			forumFragment.loadingBar.setVisibility(View.GONE);
			// While the fragment's loading flag is set, the new rows are dropped and only the
			// meetloadmore message is shown. The isAdded check comes first because getString needs
			// an attached fragment.
			if (forumFragment.loading) {
				if (forumFragment.isAdded())
					Toast.makeText(forumFragment.context,
							forumFragment.getString(R.string.meetloadmore),
							Toast.LENGTH_SHORT).show();
			} else {
				// Page 0 replaces the list, and later pages append. For example, a refresh with 20
				// rows gives 20, then load-more with 20 more gives 40.
				if (forumFragment.pageIndex == 0) {
					forumFragment.threadList.clear();
				}
				// Each element must be a HashMap<String, Object>, or the cast throws.
				for (int i = 0, len = threads.size(); i < len; i++) {
					forumFragment.threadList
							.add((HashMap<String, Object>) threads.get(i));
				}

				// The adapter is rebuilt over the whole threadList and stored in the static field.
				// Setting a new adapter returns the ListView to its top, which is why the position
				// is restored below.
				ForumListFragment.listAdapter = new TopicListAdapter(forumFragment.context,
						forumFragment.threadList, forumFragment.forumType);

				forumFragment.listView.setAdapter(ForumListFragment.listAdapter);
			}

		} else {
			// On failure the reload image is shown so the user has something to retry from;
			// threadList is left unchanged.
			forumFragment.listView.setVisibility(View.GONE);
			forumFragment.reloadView.setVisibility(View.VISIBLE);
			forumFragment.reloadImage.setVisibility(View.VISIBLE);
			forumFragment.loadingBar.setVisibility(View.GONE);
		}

		// Only a load-more restores the scroll position. For example, savedFirstPosition 12 and
		// savedTop 30 select position 11, with its top 30 pixels below the list's top.
		if (forumFragment.bottomPullEnabled)
			forumFragment.listView.setSelectionFromTop(forumFragment.savedFirstPosition - 1,
					forumFragment.savedTop);

		// Both flags are cleared and both pulls re-enabled on success and failure alike, so the
		// next gesture can always start a new load.
		ForumListFragment.topPullEnabled = false;
		forumFragment.bottomPullEnabled = false;

		forumFragment.listView.setPullLoadEnable(true);
		forumFragment.listView.setPullRefreshEnable(true);

	}

}
