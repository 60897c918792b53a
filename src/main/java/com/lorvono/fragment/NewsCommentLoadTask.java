/*
 * Fetches one page of an article's comments from the web service on a background thread and merges
 * it into the owning NewsCommentFragment's comment list. The page number is read from
 * owner.pageIndex when the task is built, so changing the fragment's index later does not affect a
 * task already created. On the UI thread the list view's refresh and load-more indicators are
 * stopped first. Page 0 then replaces the list while higher pages append, and an empty later page
 * shows a no-more-data toast.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of an article's comments; page 0 replaces the list.
 */
class NewsCommentLoadTask extends AsyncTask<Void, Void, JSONObject> {
	final NewsCommentFragment owner;
	private final int page;

	NewsCommentLoadTask(NewsCommentFragment owner) {
		this.owner = owner;
		this.page = owner.pageIndex;
	}

	@Override
	protected JSONObject doInBackground(Void... arg) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mod", "portal"));
		params.add(new BasicNameValuePair("ac", "viewcomment"));
		// The article id comes from a static field on NewsCommentFragment, so every instance of
		// the fragment shares the same value.
		params.add(new BasicNameValuePair("aid", NewsCommentFragment.newsId + ""));
		params.add(new BasicNameValuePair("pager", page + ""));
		return new HttpUtils().requestJson("http://service.example/webservice.php", "GET", params, "utf-8");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		// Both indicators are stopped before the null check, so a failed request still ends the
		// spinner.
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
		if (json == null) {
			return;
		}
		try {
			if (json.getInt("errorcode") == 0) {
				JSONArray data = json.getJSONArray("data");
				// The list is cleared only after a successful response, so the old comments stay
				// visible when a refresh fails.
				if (page == 0) {
					owner.comments.clear();
				}
				for (int i = 0; i < data.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("message2", data.getJSONObject(i).getString("message"));
					map.put("author", data.getJSONObject(i).getString("author"));
					map.put("dateline", data.getJSONObject(i).getString("dateline"));
					owner.comments.add(map);
				}
				owner.adapter.notifyDataSetChanged();
				// isAdded guards getString, which throws when the fragment is not attached to an
				// activity.
				if (data.length() == 0 && page > 0 && owner.isAdded()) {
					Toast.makeText(owner.context, owner.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			// A missing or mistyped field ends the loop here with only a log entry.
			Log.e("Exception", e + "");
		}
	}
}
