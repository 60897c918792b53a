/*
 * Fetches one page of the user's product records from the web service on a worker thread and
 * merges them into the fragment's list on the UI thread. onPreExecute shows the progress bar and
 * turns pull gestures off. doInBackground builds a GET query from the stored user id and the
 * current page and parses the reply into results. onPostExecute then shows either the list or the
 * error view. The task reads and writes the fragment's page, items and loadingMore and the static
 * refreshing flag, which the refresh and load-more runnables also set.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 从网络读取json
 */
class ProductLoadTask extends AsyncTask<Void, Void, Object> {
	final UserProductFragment fragment;
	/**
	 * Rows parsed in fetchData and read once in applyResult. It starts empty, so a null reply adds
	 * nothing.
	 */
	ArrayList results;

	ProductLoadTask(UserProductFragment fragment) {
		super();
		this.fragment = fragment;
		results = new ArrayList();
	}

	protected JSONObject fetchData(Void... params) {
		JSONObject json = new JSONObject();
		// A missing user id falls back to 0 and is still sent as uid.
		int userID = fragment.prefs.getInt("userid", 0);
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("mod", "member"));
		args.add(new BasicNameValuePair("ac", "trade"));
		args.add(new BasicNameValuePair("uid", String.valueOf(userID)));
		args.add(new BasicNameValuePair("pager",
				String.valueOf(fragment.page)));
		HttpUtils httpUtils = new HttpUtils();
		json = httpUtils.requestJson("http://api.example/webservice.php", "GET", args,"utf-8");
		// Only a successful page-0 fetch records the refresh time, which onPreExecute shows on the
		// next run. A null reply leaves the stored time unchanged.
		if (json != null) {
			if (fragment.page == 0) {
				String currentDateandTime = fragment.dateFormat
						.format(new Date());
				fragment.prefsEditor.putString("LastRefreshTime_shangpin",currentDateandTime);
				fragment.prefsEditor.commit();
			}
			// parseItems appends to the list it is given and returns that same list, so results
			// holds only this page's rows.
			results = fragment.parseItems(json, results);
		}
		return json;
	}

	protected void applyResult(JSONObject jsonBoots) {
		super.onPostExecute(jsonBoots);
		if (jsonBoots != null) {
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.errorView.setVisibility(View.GONE);
			fragment.retryButton.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
			// When ended is set, the list is kept as it is and only a last-page toast appears.
			if (fragment.ended) {
				if (fragment.isAdded()){Toast.makeText(
						fragment.context,
						fragment
								.getString(R.string.msg_lastpage),
						Toast.LENGTH_SHORT).show();}
			} else {
				// Page 0 means a refresh, so old rows are dropped; later pages append. For
				// example, page 0 with 10 rows leaves 10 items, and page 1 with 10 more leaves 20.
				if (fragment.page == 0) {
					fragment.items.clear();
				}
				int i = results.size();
				for (int pos = 0; pos < i; ++pos) {
					Object object = results.get(pos);
					fragment.items
							.add((HashMap<String, Object>) object);
				}
				// A new adapter is built over the whole items list, replacing the static adapter
				// shared by all instances.
				UserProductFragment.adapter = new TopicListAdapter(
						fragment.context,
						fragment.items, UserProductFragment.title);
				fragment.listView
						.setAdapter(UserProductFragment.adapter);
			}
		} else {
			// A null response hides the progress bar and shows the error view and retry button.
			fragment.listView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.VISIBLE);
			fragment.retryButton.setVisibility(View.VISIBLE);
		}
		// After a load more, the list returns to the saved row less one, at the same pixel offset.
		// For example, scrollPosition 12 and scrollOffset -30 select row 11 at -30.
		if (fragment.loadingMore) {
			fragment.listView
					.setSelectionFromTop(fragment.scrollPosition - 1,
							fragment.scrollOffset);
		}
		// Clearing both flags lets onRefresh and onLoadMore post new runnables again. Pull
		// gestures, turned off in onPreExecute, are turned back on.
		UserProductFragment.refreshing = false;
		fragment.loadingMore = false;
		fragment.listView.setPullLoadEnable(true);
		fragment.listView.setPullRefreshEnable(true);
	}

	@Override
	protected Object doInBackground(Void... params) {
		return fetchData(params);
	}

	protected void onPostExecute(Object result) {
		applyResult((JSONObject) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.listView.setVisibility(View.GONE);
		fragment.errorView.setVisibility(View.VISIBLE);
		fragment.retryButton.setVisibility(View.GONE);
		String lastRefreshTime = fragment.prefs.getString("LastRefreshTime_shangpin", null);
		fragment.listView.setRefreshTime(lastRefreshTime);
		// Pull gestures stay off until applyResult, so no further pull can start a task while this
		// one runs.
		fragment.listView.setPullLoadEnable(false);
		fragment.listView.setPullRefreshEnable(false);
	}
}
