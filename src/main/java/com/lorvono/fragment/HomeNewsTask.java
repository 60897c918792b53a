/*
 * Fetches one page of the current category's news on a background thread and merges it into
 * HomeFragment's list on the UI thread. onPreExecute shows the loading state and disables both
 * pull gestures. doInBackground requests the page for categoryId and page, and parses the result
 * into the task's own list. onPostExecute replaces the list for page 0 or appends otherwise,
 * restores the scroll position after a load-more, then re-enables the gestures and clears the
 * loading flags.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.adapter.NewsAdapter;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class HomeNewsTask extends AsyncTask {
	final HomeFragment fragment;
	/**
	 * This task's parsed items, merged into fragment.newsList only in showNews, which runs on the
	 * UI thread.
	 */
	ArrayList newsItems;

	HomeNewsTask(HomeFragment homeFragment) {
		fragment = homeFragment;
		newsItems = new ArrayList();
	}

	/**
	 * Runs from doInBackground and returns null when HttpUtils yields null, which showNews treats
	 * as a failure. For page 0 it stores the time under "LastRefreshTime_" plus the category, for
	 * example "LastRefreshTime_4", and onPreExecute later shows it. noMoreData is cleared before
	 * parsing, so only this response can set it.
	 */
	protected JSONObject fetchNews(Void avoid[]) {
		JSONObject jsonObj = new JSONObject();
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("mod", "portal"));
		
		nameValuePairs.add(new BasicNameValuePair("ac", "list"));
		nameValuePairs.add(new BasicNameValuePair("catid", (new StringBuilder(String.valueOf(fragment.categoryId))).toString()));
		nameValuePairs.add(new BasicNameValuePair("pager", (new StringBuilder(String.valueOf(fragment.page))).toString()));
		
		HttpUtils util = new HttpUtils();
		jsonObj = util.httpGetString("http://content.portal-b.example/webservice.php", "GET", nameValuePairs, "utf-8");
		if (jsonObj != null) {
			if (fragment.page == 0) {
				String refreshTime = fragment.dateFormat.format(new Date());
				fragment.prefsEditor.putString((new StringBuilder("LastRefreshTime_")).append(fragment.categoryId).toString(), refreshTime);
				fragment.prefsEditor.commit();
			}
			fragment.noMoreData = false;
			newsItems = fragment.parseNews("list", jsonObj, newsItems);
		}
		return jsonObj;
	}

	protected void showNews(JSONObject jsonObj) {
		int j;
		super.onPostExecute(jsonObj);
		if (jsonObj != null) {
			fragment.listContainer.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.emptyImage.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);

			// An empty page leaves the list as it is and only shows the toast.
			if (!fragment.noMoreData) {
				// For example, page 0 with 10 items leaves exactly those 10, while page 2 with 10
				// items grows a 20-item list to 30.
				if (fragment.page == 0)
					fragment.newsList.clear();
				j = newsItems.size();
				for (int i = 0; i < j; i++) {
					fragment.newsList.add((HashMap) newsItems.get(i));
				}
				// A new adapter is set instead of notifying the old one, and setting an adapter
				// returns the list to the top; hence the restore below.
				fragment.newsAdapter = new NewsAdapter(fragment.context, fragment.categoryId, fragment.newsList, fragment.isLoadingMore, "news");
				fragment.listView.setAdapter(fragment.newsAdapter);
			} else if (fragment.isAdded()) {
				Toast.makeText(fragment.context, fragment.getString(R.string.no_more_message), Toast.LENGTH_SHORT).show();
			}
		} else {
			fragment.listContainer.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.emptyImage.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
		}

		if (fragment.isLoadingMore) {
			// Uses the saved position minus one with the same pixel offset; a saved position of 8
			// becomes 7.
			fragment.listView.setSelectionFromTop(fragment.firstVisiblePos - 1, fragment.firstVisibleTop);
		}
		// These resets run on every outcome (data, empty page or failure), so the pull gestures
		// always come back.
		HomeFragment.isRefreshing = false;
		fragment.isLoadingMore = false;
		fragment.listView.setPullLoadEnable(true);
		fragment.listView.setPullRefreshEnable(true);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchNews((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showNews((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.emptyView.setVisibility(View.VISIBLE);
		fragment.emptyImage.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
		String refreshTime = fragment.prefs.getString((new StringBuilder("LastRefreshTime_")).append(fragment.categoryId).toString(), null);
		fragment.listView.setRefreshTime(refreshTime);
		fragment.listView.setPullLoadEnable(false);
		fragment.listView.setPullRefreshEnable(false);
	}

}
