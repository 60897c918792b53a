/*
 * Background loader for one page of a UserPostsFragment's posts. onPreExecute shows the spinner
 * and disables both pull gestures. fetchPosts, off the UI thread, requests the current page,
 * stamps the refresh time for page 0 and parses rows into this task's own list. handleResult then
 * merges them into the fragment's dataList and rebuilds the adapter. Whether or not the request
 * succeeded, it finally clears refreshing and loadingMore and enables both pulls again.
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

class PostsLoadTask extends AsyncTask<Void, Void, JSONObject> {
	final UserPostsFragment owner;
	/**
	 * Filled on the background thread and kept apart from dataList, which is only changed in
	 * handleResult on the UI thread.
	 */
	ArrayList posts = new ArrayList();
	
	PostsLoadTask(UserPostsFragment frag) {
		owner = frag;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.listView.setVisibility(View.GONE);
		// While loading, the error layout stays visible with its retry button hidden.
		owner.errorLayout.setVisibility(View.VISIBLE);
		owner.retryButton.setVisibility(View.GONE);
		String lastRefreshTime = owner.prefs.getString("LastRefreshTime_fabu", null);
		owner.listView.setRefreshTime(lastRefreshTime);
		// Both pulls stay disabled until handleResult, so a second request cannot start during
		// this one.
		owner.listView.setPullLoadEnable(false);
		owner.listView.setPullRefreshEnable(false);
	}
	
	
	@Override
	protected JSONObject doInBackground(Void... voids) {
		return fetchPosts(voids);
	}

	
	protected JSONObject fetchPosts(Void... voids) {
		JSONObject jsonObject = new JSONObject();
		final int userId = owner.prefs.getInt("userid", 0);
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mod","member"));
		nameValuePairs.add(new BasicNameValuePair("ac","forum"));
		nameValuePairs.add(new BasicNameValuePair("uid", userId + ""));
		// Sends the fragment's zero-based page index.
		nameValuePairs.add(new BasicNameValuePair("pager", owner.page + ""));
		HttpUtils httpService = new HttpUtils();
		jsonObject  = httpService.requestJson("http://service.example/webservice.php", "GET", nameValuePairs, "utf-8");
		if (jsonObject != null) {
			if (owner.page == 0) {
				// 下拉刷新才更新lastRefreshTime
				String refreshTime = owner.dateFormat.format(new Date());
				owner.prefsEditor.putString("LastRefreshTime_fabu", refreshTime);
				owner.prefsEditor.commit();			
			}
			// parsePosts appends to posts and returns the same list.
			posts = owner.parsePosts(jsonObject, posts);        		
		}
		return jsonObject;
	}

	
	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result);
	}

	protected void handleResult(JSONObject jsonObject) {
		super.onPostExecute(jsonObject);
		if (jsonObject != null) {
			owner.listView.setVisibility(View.VISIBLE);
			owner.errorLayout.setVisibility(View.GONE);
			owner.retryButton.setVisibility(View.GONE);
			owner.progressBar.setVisibility(View.GONE);
			// When the owner's loading flag is set, the parsed rows are dropped and only a no-data
			// toast is shown.
			if (!owner.loading) {
				// Page 0 replaces the rows and later pages append: 10 rows on page 0 leave 10,
				// then 10 more on page 1 make 20.
				if (owner.page == 0) {
					owner.dataList.clear();
				}
				int postsSize = posts.size();
				for (int i = 0; i < postsSize; i++) {
					owner.dataList.add((HashMap) posts.get(i));
				}
				// A fresh adapter is built on every load with the static pageType.
				owner.adapter = new TopicListAdapter(owner.context, owner.dataList, owner.pageType);
				owner.listView.setAdapter(owner.adapter);
			} else {
				if (owner.isAdded())
					Toast.makeText(owner.context, owner.getString(R.string.refresh_no_data), Toast.LENGTH_SHORT).show();
			}
		} else {
			owner.listView.setVisibility(View.GONE);
			owner.errorLayout.setVisibility(View.VISIBLE);
			owner.retryButton.setVisibility(View.VISIBLE);
			owner.progressBar.setVisibility(View.GONE);
		}
		// Restores the position saved by the scroll listener, one row earlier. For example, a
		// saved position of 5 at offset -12 becomes row 4 at -12.
		if (owner.loadingMore)
			owner.listView.setSelectionFromTop(owner.firstVisiblePosition - 1, owner.firstVisibleTop);
		// refreshing is static, so this clears it for every UserPostsFragment instance.
		owner.refreshing = false;
		owner.loadingMore = false;
		owner.listView.setPullLoadEnable(true);
		owner.listView.setPullRefreshEnable(true);
	}
	
}
