/*
 * Runs the news fetch for a NewsFragment off the UI thread. onPreExecute shows the progress bar
 * and disables pull actions. doInBackground fetches the news page, plus the top list unless more
 * pages are being loaded, and parses both into the fragment. onPostExecute switches between the
 * list and the error view, rebuilds the shared adapter and restores the scroll position. The
 * fragment's loadingMore, refreshing and pageNumber values must be set before execute, because the
 * request reads them.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.adapter.AudioNewsAdapter;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Loads the news list, and also the top list unless this is a load-more request. It writes to
 * fragment fields from the background thread, parsing into copies of the lists the shown adapter
 * holds.
 */
class LoadNewsTask extends AsyncTask<Void, Void, JSONObject> {
		final NewsFragment fragment;

	
		LoadNewsTask(NewsFragment fragment) {
			super();
			this.fragment = fragment;
		}
		
	/**
	 * Builds the GET parameters from the fragment's category and page. For example, category 42 on
	 * page 1 sends catid=42 and pager=1.
	 */
	protected JSONObject requestNews(Void... params) {

		final JSONObject resultJson = new JSONObject();
		JSONObject messageJson = new JSONObject();

		List paramList = new ArrayList();

		paramList.add(new BasicNameValuePair("mod", "portal"));
		paramList.add(new BasicNameValuePair("ac", "list"));
		paramList.add(new BasicNameValuePair("catid", fragment.categoryId + ""));
		paramList.add(new BasicNameValuePair("pager", fragment.pageNumber + ""));

		HttpUtils http = new HttpUtils();
		JSONObject newsJson = http
				.requestJson("http://demo.portal.example/webservice.php", "GET", paramList, "utf-8");

		if (newsJson != null) {
			// A null response leaves newsList as it was. parseNews returns the same list it was
			// given, mutated in place: a copy, as the shown adapter reads newsList meanwhile.
			fragment.listEmpty = false;
			fragment.newsList = fragment.parseNews("list", newsJson, new ArrayList(fragment.newsList));
		}

		// The top list is only requested on a first load or a refresh, so appending a page keeps
		// the current top items.
		if (!fragment.loadingMore) {

			paramList = new ArrayList();

			paramList.add(new BasicNameValuePair("mod", "portal"));
			paramList.add(new BasicNameValuePair("ac", "toplist"));
			paramList.add(new BasicNameValuePair("aid", fragment.categoryId+""));
			

			// A fresh HttpUtils is used for the second request, and the same parameter keys are
			// sent except ac and aid.
			http = new HttpUtils();
			JSONObject topJson = http.requestJson("http://demo.portal.example/webservice.php", "GET",
					paramList, "utf-8");

			if (topJson != null) {
				fragment.topList = fragment.parseNews("top", topJson, new ArrayList(fragment.topList));
			}
		}

		// Only the news response decides success in applyResult; a failed top-list request leaves
		// the old top list and no error is shown.
		return newsJson;
	}

	/**
	 * Runs on the UI thread through onPostExecute. A null result means the news request failed, so
	 * the error view and retry button are shown instead of the list.
	 */
	protected void applyResult(JSONObject newsJson) {

		super.onPostExecute(newsJson);

		if (newsJson != null) {
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.errorView.setVisibility(View.GONE);
			fragment.retryButton.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);

			// An empty page shows the toast and does not rebuild the adapter.
			if (!fragment.listEmpty) {
				// The adapter is static on NewsFragment, so the new one replaces whatever any
				// instance set before.
				NewsFragment.listAdapter = new AudioNewsAdapter(NewsFragment.appContext, fragment.newsList,
						fragment.topList, fragment.loadingMore);
				fragment.listView.setAdapter(NewsFragment.listAdapter);
			} else if (fragment.isAdded()) {
				Toast.makeText(NewsFragment.appContext, fragment.getString(R.string.no_more_data), Toast.LENGTH_SHORT)
						.show();

			}

		} else {
			fragment.listView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.VISIBLE);
			fragment.retryButton.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
		}

		// Restores the row seen before loading more, one position earlier, at the offset recorded
		// by NewsPageScrollListener. For example, first visible position 12 with top -30 selects
		// row 11 at -30.
		if(fragment.loadingMore) {
			fragment.listView.setSelectionFromTop(fragment.firstVisiblePos - 1, fragment.firstVisibleTop);
		}
		// Clearing both flags here lets onRefresh and onLoadMore post new requests again.
		NewsFragment.refreshing = false;
		fragment.loadingMore = false;

		// Undoes the disabling done in onPreExecute, whether the request succeeded or not.
		fragment.listView.setPullRefreshEnable(true);
		fragment.listView.setPullLoadEnable(true);

	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return requestNews(params);
	}

	@Override
	protected void onPostExecute(JSONObject newsJson) {
		applyResult(newsJson);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The error container is made visible with only the progress bar showing, apparently to
		// act as the loading screen until the result arrives.
		fragment.errorView.setVisibility(View.VISIBLE);
		fragment.retryButton.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);

		// The key is per category, for example "LastRefreshTime_news42"; a missing key passes null
		// to the list view.
		String lastRefreshTime = fragment.prefs.getString(
				"LastRefreshTime_news" + fragment.categoryId, null);
		fragment.listView.setRefreshTime(lastRefreshTime);
		fragment.listView.setPullRefreshEnable(false);
		fragment.listView.setPullLoadEnable(false);
	}
}
