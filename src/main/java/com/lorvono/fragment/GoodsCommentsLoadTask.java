/*
 * Loads one page of comments for the owning fragment's article and appends them to its dataList.
 * doInBackground sends articleId and pageIndex as query parameters. On the UI thread,
 * onPostExecute turns each comment into a map of message, author and dateline, rebuilds the
 * adapter over the whole list and resizes the list view. ReloadRunnable and LoadMoreRunnable set
 * pageIndex and clear or keep dataList before they call the fragment's loadRelatedNews.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorvono.R;
import com.lorvono.adapter.GoodsCommentAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 *
 */
class GoodsCommentsLoadTask extends AsyncTask<Void, Void, JSONObject> {
	final GoodsDetailsFragment fragment;
	
	GoodsCommentsLoadTask(GoodsDetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject jObject = new JSONObject();
		List postParams = new ArrayList();
		postParams.add(new BasicNameValuePair("mod", "fbook"));
		postParams.add(new BasicNameValuePair("ac", "viewcomment"));
		postParams.add(new BasicNameValuePair("tid", fragment.articleId + ""));
		postParams.add(new BasicNameValuePair("pager", fragment.pageIndex + ""));
		HttpUtils httpUtils = new HttpUtils();
		jObject = httpUtils.requestJson("http://service.example/webservice.php", "GET", postParams, "utf-8");
		return jObject;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(JSONObject jObject) {
		super.onPostExecute(jObject);
		try {
			// A null reply maps to -1, which like any other non-zero errorcode adds nothing, yet
			// it still reaches the flag resets below.
			int errorCode = jObject == null ? -1 : jObject.getInt("errorcode");
			switch (errorCode) {
			case 0:
				JSONArray jsonArray = jObject.getJSONArray("data");
				if (jsonArray.length() > 0) {
					// Each comment object must carry message, author and dateline; if one is
					// missing, getString throws and the rest of the handler is skipped.
					for (int i=0;i<=jsonArray.length()-1;i++) {
						Map<String, String> map = new HashMap<String, String>();
						String message = jsonArray.getJSONObject(i).getString("message");
						String author = jsonArray.getJSONObject(i).getString("author");
						String dateline = jsonArray.getJSONObject(i).getString("dateline");
						map.put("message", message);
						map.put("author", author);
						map.put("dateline", dateline);
						// Appends rather than replaces, so pages add up: after pages 0 and 1 with
						// 10 comments each, dataList holds 20 entries.
						fragment.dataList.add(map);
					}
					fragment.adapter = new GoodsCommentAdapter(fragment.context, fragment.dataList);
					fragment.newsList.setAdapter(fragment.adapter);
					// This is called after the new adapter is set, because the height it sets
					// depends on the rows just added.
					AppUtils.setListViewHeight(fragment.context, fragment.newsList);
				} else {
					// An empty page 0 shows nothing, while an empty later page shows the
					// no-more-data toast if the fragment is still attached.
					if (fragment.pageIndex != 0 && fragment.isAdded()) {
						Toast.makeText(fragment.context,fragment.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
			// These run after any parsed reply, with or without data, so pull-to-refresh and
			// load-more work again; a JSONException skips them and leaves both flags set.
			fragment.refreshing = false;
			fragment.loadingMore = false;
			fragment.newsList.setPullLoadEnable(true);
			fragment.newsList.setPullRefreshEnable(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
