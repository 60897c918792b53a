/*
 * Loads one page of forum rows for a GongqiuCategoryFragment and shows them in its list.
 * onPreExecute runs first on the UI thread and shows the spinner and the stored refresh time.
 * doInBackground hands off to fetchForums, which sends the request with the fragment's category,
 * sort and page and parses the reply into the forums field. onPostExecute hands the result to
 * onForumsLoaded, which updates the list and clears the fragment's refreshing and loading-more
 * flags. The task reads and writes the fragment's fields directly, so the fragment keeps the state
 * between runs.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.lorvono.R;
import com.lorvono.adapter.ProductAdapter;
import com.lorvono.util.HttpUtils;

class CategoryLoadTask extends AsyncTask{
	final GongqiuCategoryFragment category;
	/**
	 * Carries the parsed rows from fetchForums on the worker thread to onForumsLoaded on the UI
	 * thread.
	 */
	ArrayList forums = new ArrayList();
	CategoryLoadTask(GongqiuCategoryFragment category){
		this.category=category;
	}
	protected JSONObject fetchForums(Void... params) {
		JSONObject jsonObj = new JSONObject();

		List postParams = new ArrayList();
		postParams.add(new BasicNameValuePair("mod","fbook"));
		postParams.add(new BasicNameValuePair("ac","forumlist"));
		// The request carries the fragment's category id, the sort type and the page number, read
		// when the task runs.
		postParams.add(new BasicNameValuePair("fid", ""+category.categoryId));
		postParams.add(new BasicNameValuePair("sortid", ""+category.sortType));
		postParams.add(new BasicNameValuePair("pager",""+category.page));

		HttpUtils httpUtils = new HttpUtils();
		// A null reply counts as a failed load: no parsing here, and onForumsLoaded shows the
		// empty view.
		jsonObj = httpUtils.requestJson("http://service.example/webservice.php", "GET",
				postParams, "utf-8");
		if (jsonObj != null) {
			// Only the first page stamps the refresh time, so loading more pages keeps the
			// pull-to-refresh time; with sortType 2 the key is "LastRefreshTime_gongqiu2", which
			// onPreExecute reads back.
			if (category.page == 0) {
				String now = category.dateFormat.format(new Date());
				category.prefsEditor.putString(
						"LastRefreshTime_gongqiu" + category.sortType, now);
				category.prefsEditor.commit();
			}
			// parseForumList receives the list to fill, and its return value replaces the field.
			forums = category.parseForumList(jsonObj, forums);
		}

		return jsonObj;
	}

	protected void onForumsLoaded(JSONObject jsonObj) {
		super.onPostExecute(jsonObj);
		
		if (jsonObj == null) {
			category.listView.setVisibility(View.GONE);
			category.emptyView.setVisibility(View.VISIBLE);
			category.emptyImage.setVisibility(View.VISIBLE);
		} else {
			category.listView.setVisibility(View.VISIBLE);
			category.emptyView.setVisibility(View.GONE);
			category.emptyImage.setVisibility(View.GONE);
			category.progressBar.setVisibility(View.GONE);
			// If the fragment's hasError flag is set, the rows are not applied and a toast is
			// shown; isAdded guards getString, which needs an attached fragment.
			if (!category.hasError) {
				// Page 0 replaces the rows and later pages append: 10 rows on page 0 and 10 on
				// page 1 leave 20 items.
				if (category.page == 0)
					category.items.clear();
				int forumsCount = forums.size();
				for (int i = 0; i < forumsCount; i++) {
					HashMap forum = (HashMap) forums.get(i);
					category.items.add(forum);
				}

				// A new adapter is built on every successful load and kept in the fragment class's
				// static field.
				GongqiuCategoryFragment.forumAdapter = new ProductAdapter(category.context,
						category.sortType, category.items,
						category.isLoadingMore);
				category.listView.setAdapter(GongqiuCategoryFragment.forumAdapter);
			} else {
				if (category.isAdded())
					Toast.makeText(category.context,
							category.getString(R.string.failed_data),
							Toast.LENGTH_SHORT).show();
			}
		}
		// Setting the adapter resets the scroll, so a load-more puts it back: firstVisiblePos 12
		// with offset firstVisibleTop selects row 11.
		if (category.isLoadingMore)
			category.listView.setSelectionFromTop(category.firstVisiblePos - 1,
					category.firstVisibleTop);
		// Runs on success and on failure, so a failed load still ends the refresh state and
		// re-enables both pull gestures.
		GongqiuCategoryFragment.refreshing = false;
		category.isLoadingMore = false;

		category.listView.setPullLoadEnable(true);
		category.listView.setPullRefreshEnable(true);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// fetchForums does not use its arguments.
		return fetchForums((Void[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		onForumsLoaded((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		// Before the request the list is hidden and the spinner shown; the list reappears only
		// when onForumsLoaded gets a non-null reply.
		super.onPreExecute();
		category.progressBar.setVisibility(View.VISIBLE);
		category.listView.setVisibility(View.GONE);
		category.emptyView.setVisibility(View.VISIBLE);
		category.emptyImage.setVisibility(View.GONE);

		// The key matches what fetchForums writes for page 0; it is null until a first page has
		// loaded for this sortType.
		String lastRefresh = category.prefs.getString("LastRefreshTime_gongqiu"+category.sortType, null);
		category.listView.setRefreshTime(lastRefresh);
	}
}
